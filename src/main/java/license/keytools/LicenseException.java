/*
 * Checked I/O exception type that carries only a message string.
 */
package license.keytools;

import java.io.IOException;

public class LicenseException extends IOException {
    public LicenseException(String s) {
        super(s);
    }
}
