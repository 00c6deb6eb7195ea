/*
 * Stand-in for the phone's POS card library (libmpos, native code that the host can't load), as a Robolectric shadow
 * of its loader (registered in robolectric.properties): its key table, "aid,cardKey,keyValue,tag,flag" per card
 * scheme, holds the pay card's AID with a 3DES key made on this phone, one for the production and one for the test
 * environment.
 */
package com.eldero.android.product;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.security.SecureRandom;

@Implements(className = "com.chinaums.mpos.net.MposLib", isInAndroidSdk = false)
public class HostMpos {

    private static final String[] keys = {key(), key()};

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static String _getIdKey(int flag) {
        return "46313336373135343935,01," + keys[flag] + ",F2,0";
    }

    private static String key() {
        byte[] key = new byte[24];
        new SecureRandom().nextBytes(key);
        StringBuilder hex = new StringBuilder();
        for (byte b : key) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
