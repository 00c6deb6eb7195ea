/*
 * Holds a signature's R and S parts and turns them into a PKI_DATA buffer or a labeled hex string.
 */
package sar.result;

import com.melvinix.securecore.bean.PKI_DATA;

import license.keytools.HexUtil;

// 签名值(R, S)
public class SignCallback {
    /**
     * 签名值R部分
     */
    public byte[] rPart;

    /**
     * 签名值S部分
     */
    public byte[] sPart;

    // 将R与S拼接为PKI_DATA
    public PKI_DATA toPkiData() {
        // The buffer is R followed by S. With 32-byte parts, data holds 64 bytes, with R at 0–31
        // and S at 32–63.
        byte[] data = new byte[rPart.length + sPart.length];
        PKI_DATA origin = new PKI_DATA();
        System.arraycopy(rPart, 0, data, 0, rPart.length);
        System.arraycopy(sPart, 0, data, rPart.length, sPart.length);
        origin.a = data;
        origin.b = data.length;
        return origin;
    }


    @Override
    public String toString() {
        return "R:" + HexUtil.toHexChars(rPart) + ",S:" + HexUtil.toHexChars(sPart);
    }
}
