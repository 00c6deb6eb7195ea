/*
 * Holds an info text and an integer error code; the no-argument constructor starts from an empty
 * info string and code 0.
 */
package sar.result;

public class ErrorDetail {
    public String info;
    public int errorCode;

    public ErrorDetail(String infoIn, int errorCodeIn) {
        this.info = infoIn;
        this.errorCode = errorCodeIn;
    }

    public ErrorDetail() {
        this.info = "";
        this.errorCode = 0;
    }
}
