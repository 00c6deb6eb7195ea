/*
 * Only getters exist, because the fields are meant to be filled by name from the reply's JSON
 * keys, so they must keep these exact names, capitals included.
 */
package com.melvinix.securecore.bean;

/**
 * The key server's answer, read from JSON: message_header carries ErrorCode ("0" on success) and ErrorInfo,
 * message_content the values (hex strings).
 */
public class returnData {
    /**
     * Nothing here gives these parts a default, so each stays null unless the parsed reply
     * supplies it.
     */
    private Header message_header;
    private Content message_content;

    public Header getMessage_header() {
        return message_header;
    }

    public Content getMessage_content() {
        return message_content;
    }

    public static class Header {
        /**
         * Buss_id and ErrorInfo have no getter, so only ErrorCode can be read back from the
         * header.
         */
        private String Buss_id;
        private String ErrorCode;
        private String ErrorInfo;

        public String getErrorCode() {
            return ErrorCode;
        }
    }

    public static class Content {
        private String ID;
        private String pubKey;
        private String R;
        private String S2;
        private String S3;
        private String PIN_ID;

        public String getID() {
            return ID;
        }

        public String getPubKey() {
            return pubKey;
        }

        public String getR() {
            return R;
        }

        public String getS2() {
            return S2;
        }

        public String getS3() {
            return S3;
        }

        public String getPIN_ID() {
            return PIN_ID;
        }
    }
}
