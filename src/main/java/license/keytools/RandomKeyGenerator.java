/*
 * Holds elliptic-curve domain parameters and a SecureRandom source, and declares no methods of its
 * own.
 */
package license.keytools;

import java.security.SecureRandom;

public class RandomKeyGenerator  implements org.bouncycastle.math.ec.ECConstants {

    public org.bouncycastle.crypto.params.ECDomainParameters ecParams;
    public SecureRandom random;


    }
