/*
 * Builds the request body for the key server: a header and a content object, each created once
 * with the message and filled through setters, then turned into JSON by Gson from the field names
 * and posted as JsonString by sendMessageToServerInfo. Callers get both parts through getHeader
 * and getContent and set only the values their business needs. Under Gson's default settings,
 * fields left null are left out of the JSON.
 */
package com.melvinix.securecore.bean;

/**
 * A request to the key server, sent as JSON: message_header names the business (Buss_id), message_content
 * holds its values (hex strings).
 */
public class Message {
    /**
     * The names message_header and message_content, and the capitalised field names inside Header
     * and Content, are the JSON keys Gson writes, so renaming any field changes what the server
     * receives.
     */
    private final Header message_header = new Header();
    private final Content message_content = new Content();

    public Header getHeader() {
        return message_header;
    }

    public Content getContent() {
        return message_content;
    }

    public static class Header {
        private String Buss_id;
        private String version;
        private String Auth_Code;
        private String App_id;

        public void setBuss_id(String buss_id) {
            Buss_id = buss_id;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setAuth_Code(String auth_Code) {
            Auth_Code = auth_Code;
        }

        public void setApp_id(String app_id) {
            App_id = app_id;
        }
    }

    public static class Content {
        private String AdminPIN;
        private String UserPIN;
        private String PIN_ID;
        private String PIN;
        private String AsyAlgo;
        private String P1;
        private String Q1;
        private String PhoneCode;
        private String ID;
        private String IndataData;

        public void setAdminPIN(String adminPIN) {
            AdminPIN = adminPIN;
        }

        public void setUserPIN(String userPIN) {
            UserPIN = userPIN;
        }

        public void setPIN_ID(String PIN_ID) {
            this.PIN_ID = PIN_ID;
        }

        public void setPIN(String PIN) {
            this.PIN = PIN;
        }

        public void setAsyAlgo(String asyAlgo) {
            AsyAlgo = asyAlgo;
        }

        public void setP1(String p1) {
            P1 = p1;
        }

        public void setQ1(String q1) {
            Q1 = q1;
        }

        public void setPhoneCode(String phoneCode) {
            PhoneCode = phoneCode;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setIndataData(String indataData) {
            IndataData = indataData;
        }
    }
}
