/*
 * A checked exception carrying an integer result code; when no message is given, the code's hex
 * text becomes the message.
 */
package com.melvinix.securecore.exception;

/**
 * Error of the secure core, carrying a ResultCode value.
 */
public class SecureCoreException extends Exception {
    private final int errorCode;

    public SecureCoreException(int errorCode) {
        // For example, code 255 gives the message "ff", with no 0x prefix and no leading zeros.
        this(errorCode, Integer.toHexString(errorCode));
    }

    public SecureCoreException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
