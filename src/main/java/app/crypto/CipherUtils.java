package app.crypto;

import android.util.Base64;

/**
 * Encoding of the pay plugin's stored values: Base64 text of their bytes.
 */
public final class CipherUtils {

    private CipherUtils() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return text == null ? new byte[0] : Base64.decode(text, Base64.NO_WRAP);
    }
}
