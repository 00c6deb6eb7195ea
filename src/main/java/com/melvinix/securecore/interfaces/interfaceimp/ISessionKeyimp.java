package com.melvinix.securecore.interfaces.interfaceimp;

import com.melvinix.securecore.interfaces.ISessionKey;
import com.melvinix.securecore.utils.HextoString;

import java.security.SecureRandom;

/**
 * A session key of the named algorithm: 16 random bytes (hex) until another key is set.
 */
public class ISessionKeyimp implements ISessionKey {

    private final String algorithm;
    private String key;

    public ISessionKeyimp(String algorithm) {
        this.algorithm = algorithm;
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        key = HextoString.bytes2string(bytes);
    }

    @Override
    public String getKey() {
        return key;
    }

    public void setSymmeKey(String key) {
        this.key = key;
    }
}
