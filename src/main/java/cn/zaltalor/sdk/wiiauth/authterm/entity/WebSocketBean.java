/*
 * Holds one message from the terminal's WebSocket feed. There are no setters, so a reflective
 * parser such as Gson fills the fields, and the nested CtidRes carries the status and message of
 * the authentication.
 */
package cn.zaltalor.sdk.wiiauth.authterm.entity;

/**
 * 终端经 WebSocket 发来的消息：结果码（0 为正常）、说明、所处步骤（FirstConn、EndCtid …）和认证结果
 */
public class WebSocketBean {
    private int retCode;
    private String retMessage;
    private String step;
    /**
     * Stays null when the parsed message has no ctidRes object.
     */
    private CtidRes ctidRes;

    public int getRetCode() {
        return retCode;
    }

    public String getRetMessage() {
        return retMessage;
    }

    public String getStep() {
        return step;
    }

    public CtidRes getCtidRes() {
        return ctidRes;
    }

    public static class CtidRes {
        private String status;
        private String msg;

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }
    }
}
