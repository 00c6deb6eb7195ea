/*
 * Converts big integers to exactly 32-byte big-endian arrays and turns byte arrays into uppercase
 * hex text.
 */
package license.keytools;

import java.math.BigInteger;

public class BigIntegerUtil {
    public BigIntegerUtil() {
    }

    /**
     * Returns null for null input. Otherwise it normalises the two's-complement output to 32
     * bytes: a 33-byte array drops its leading sign byte, and a 32-byte array is used as is. A
     * shorter array is left-padded with zeros, so a value whose toByteArray has 3 bytes lands in
     * result[29..31].
     */
    static public byte[] toFixedBytes(BigInteger b) {
        if(b == null) {
            return null;
        } else {
            byte[] result;
            if(b.toByteArray().length == 33) {
                result = new byte[32];
                System.arraycopy(b.toByteArray(), 1, result, 0, 32);
            } else if(b.toByteArray().length == 32) {
                result = b.toByteArray();
            } else {
                result = new byte[32];

                for(int i = 0; i < 32 - b.toByteArray().length; ++i) {
                    result[i] = 0;
                }

                System.arraycopy(b.toByteArray(), 0, result, 32 - b.toByteArray().length, b.toByteArray().length);
            }

            return result;
        }
    }

    public static String bytesToHex(byte[] b) {
        if(b == null) {
            throw new IllegalArgumentException("Argument b ( byte array ) is null! ");
        } else {
            String hs = "";

            for(int n = 0; n < b.length; ++n) {
                // Masking with 255 maps negative bytes to 0-255, so each byte gives one or two hex
                // digits, and single digits get a leading zero.
                String stmp = Integer.toHexString(b[n] & 255);
                if(stmp.length() == 1) {
                    hs = hs + "0" + stmp;
                } else {
                    hs = hs + stmp;
                }
            }

            return hs.toUpperCase();
        }
    }
}
