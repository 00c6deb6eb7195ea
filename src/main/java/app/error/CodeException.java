/*
 * Checked exception carrying an integer result code and an optional message; toString joins them
 * without a separator, so code 5 with message "x" gives "5x".
 */
package app.error;

public class CodeException extends Exception {
    public CodeException(int code) {
        this.code = code;
    }

    public int code = 0;

    public String message = "";

    @Override
    public String toString() {
        return Integer.toString(this.code) + this.message;
    }

    public CodeException(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
