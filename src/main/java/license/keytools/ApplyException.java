/*
 * Checked I/O exception type that carries no message or cause.
 */
package license.keytools;

import java.io.IOException;

public class ApplyException extends IOException {
    public ApplyException() {

    }
}
