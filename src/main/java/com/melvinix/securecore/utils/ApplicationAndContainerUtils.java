package com.melvinix.securecore.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.melvinix.securecore.bean.Message;
import com.melvinix.securecore.bean.ServerInfo;

import license.keytools.LicenseClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Helpers of applications and containers, on LicenseClient (the PIN file "pinid" of an application: PIN id,
 * first half of the SM3 PIN hash, tries, remaining tries) and the key server's interface.
 */
public class ApplicationAndContainerUtils extends LicenseClient {

    public Boolean parseApplicationName(String name) {
        return name != null && isValidName(name);
    }

    /** SM3 of the text, 64 hex characters */
    public String HashDataWithnotPubKey(String data) {
        return digestHex(data);
    }

    /** The PIN as the key server knows it: the second half of its hash */
    public String getServerPIN(String PIN) {
        return getDigestSecondHalf(PIN);
    }

    public boolean parsePINFarmat(String PIN) {
        return PIN.matches("[0-9A-Za-z]{6,16}");
    }

    public String getPIN_ID(String appDir) {
        return readPinId(appDir);
    }

    public String getLocalPIN(String appDir) {
        return readPinValue(appDir);
    }

    public int[] RetryCount(String appDir) {
        return readPinIds(appDir);
    }

    public String storeretryCount(String appDir, int tryCount, int remaining) {
        return writePinIds(appDir, tryCount, remaining);
    }

    /** Writes a new PIN file; "0" when written */
    public String storePIN_ID(String PIN_ID, String appDir, String localPin, int tryCount, int remaining) {
        try (FileWriter fw = new FileWriter(new File(appDir, "pinid"))) {
            fw.write(PIN_ID + "\n" + localPin + "\n" + tryCount + "\n" + remaining);
            return "0";
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The PIN checked against the application's PIN file */
    public boolean AuthPIN(ServerInfo serverInfo, String PIN_ID, String PIN, String appDir) {
        String pin = digestHex(PIN);
        return PIN_ID != null && pin.substring(0, pin.length() / 2).equals(readPinValue(appDir));
    }

    /** The device id, or null without the phone permission */
    public String getImie(Context context) {
        try {
            return getDeviceId(context);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Posts the message as JsonString to the key server; its answer, or "" when there is none */
    public String sendMessageToServerInfo(ServerInfo serverInfo, Message message) {
        if (serverInfo == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        try {
            URL url = new URL("http://" + serverInfo.getIP() + ":" + serverInfo.getPort() + "/UnionKeyService/keyService.do");
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = con.getOutputStream()) {
                out.write(("JsonString=" + URLEncoder.encode(new Gson().toJson(message), "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    result.append(line);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return result.toString();
    }
}
