/*
 * Converts between byte arrays and hexadecimal text, with an uppercase encoder, a lowercase
 * encoder and a decoder.
 */
package license.keytools;

public class HexUtil {
    public static char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    public HexUtil() {
    }

    /**
     * 转换字节数组为16进制字串
     *@param b
     *          字节数组
     *@return 16进制字串
     */
    public static String toHexUpper(byte[] b) {
        String result = "";
        // Builds the result by string concatenation one byte at a time; a null array throws
        // NullPointerException on b.length.
        for (int n = 0; n < b.length; n++) {
            String stmp = (Integer.toHexString(b[n] & 0XFF));
            if (stmp.length() == 1) {
                stmp = "0" + stmp;
            }
            result = result + stmp.toUpperCase();
        }
        return result;
    }

    public static String toHexChars(byte[] raw) {
        int l = raw.length;
        char[] out = new char[l << 1];
        int i = 0;
        int j = 0;

        while (i < l) {
            // Each byte becomes two lowercase digits: the high nibble comes from mask 240 and
            // shift 4, the low nibble from mask 15. For example, 0x3C gives '3' then 'c'.
            out[j++] = HEX_DIGITS[(240 & raw[i]) >>> 4];
            out[j++] = HEX_DIGITS[15 & raw[i]];
            ++i;
        }

        return new String(out);
    }

    public static byte[] hexToBytes(String s) {
        // Null or empty input, and odd-length input below, return an empty array instead of
        // throwing.
        if (s != null && !s.equals("")) {
            s = s.toLowerCase();
            byte[] b = s.toLowerCase().getBytes();
            int i;

            if (b.length % 2 == 1) {
                return new byte[0];
            } else {
                byte[] b2 = new byte[b.length / 2];

                for (i = 0; i < b2.length; ++i) {
                    // Works on ASCII codes: characters below 'a' (97) subtract 48 as digits, and
                    // the others subtract 87 so 'a' becomes 10. The high nibble is then multiplied
                    // by 16 and added to the low one, so "3c" gives 3*16+12 = 60.
                    b2[i] = (byte) (b[i * 2 + 0] + (byte) (b[i * 2 + 0] < 97 ? -48 : -87));
                    b2[i] = (byte) (b2[i] * 16 + (byte) (b[i * 2 + 1] + (byte) (b[i * 2 + 1] < 97 ? -48 : -87)));
                }

                return b2;
            }
        } else {
            return new byte[0];
        }
    }
}
