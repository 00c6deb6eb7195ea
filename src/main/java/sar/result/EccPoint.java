/*
 * Holds an ECC point as X and Y bytes; toString joins their hex forms with no separator.
 */
package sar.result;

import license.keytools.HexUtil;

public class EccPoint {
    /**
     * 公钥坐标X
     */
    public byte[] x;

    /**
     * 公钥坐标Y
     */
    public byte[] y;

    @Override
    public String toString() {
        return HexUtil.toHexChars(x) + HexUtil.toHexChars(y);
    }
}
