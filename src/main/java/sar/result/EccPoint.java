package sar.result;

import license.keytools.HexUtil;

public class EccPoint {
    /**
     * 签名值R部分
     */
    public byte[] signatureR;

    /**
     * 签名值S部分
     */
    public byte[] signatureS;

    @Override
    public String toString() {
        return HexUtil.toHexChars(signatureR) + HexUtil.toHexChars(signatureS);
    }
}
