package app.env;

import android.content.Context;

// Holds two byte arrays, secretKey and secretIv, cleared when the module is initialised.
public final class SecretStore implements Lifecycle {

    public static SecretStore instance;

    public byte[] secretKey;

    public byte[] secretIv;

    /**
     * Writes through the static instance, not this. instance must already point to this object, as
     * AppContext.init() ensures.
     */
    @Override
    public void init(Context context) {
        // Clear both arrays.
        instance.secretKey = null;
        instance.secretIv = null;
    }

    @Override
    public void release() {
    }
}
