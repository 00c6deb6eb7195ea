/*
 * Holds the SecureRandom that Sm2Context assigns as its signRandom component.
 */
package app.core.crypto;

import java.security.SecureRandom;

public class SignRandomHolder {
    public SecureRandom random;
}
