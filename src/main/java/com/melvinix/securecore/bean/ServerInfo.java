package com.melvinix.securecore.bean;

/**
 * Address of a key server, given by the caller.
 */
public class ServerInfo {
    private final String IP;
    private final int port;

    public ServerInfo(String IP, int port) {
        this.IP = IP;
        this.port = port;
    }

    public String getIP() {
        return IP;
    }

    public int getPort() {
        return port;
    }
}
