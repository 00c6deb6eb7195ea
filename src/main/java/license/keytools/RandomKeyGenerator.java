package license.keytools;

import java.security.SecureRandom;

/**
 * Holds curve parameters and a SecureRandom, and declares no methods of its own.
 */
public class RandomKeyGenerator  implements j.e.b.a.b_2 {

    public j.e.a.a.a ecParams;
    public SecureRandom random;


    }
