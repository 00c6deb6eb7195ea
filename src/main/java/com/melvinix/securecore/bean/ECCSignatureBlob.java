/*
 * Holds an SM2 signature's r and s, both starting as empty arrays, and joins them into one
 * PKI_DATA that serves as the output and as the hex text.
 */
package com.melvinix.securecore.bean;

import com.melvinix.securecore.utils.HextoString;

/**
 * SM2 signature: r and s, 32 bytes each; getSigndata gives r||s.
 */
public class ECCSignatureBlob {
    private byte[] r = new byte[0];
    private byte[] s = new byte[0];

    public void setR(byte[] r) {
        this.r = r;
    }

    public void setS(byte[] s) {
        this.s = s;
    }

    public PKI_DATA getSigndata() {
        // The array is sized from the actual parts, so a 32-byte r and a 32-byte s give 64 bytes,
        // with s starting at offset 32, and an unset part adds nothing.
        byte[] data = new byte[r.length + s.length];
        System.arraycopy(r, 0, data, 0, r.length);
        System.arraycopy(s, 0, data, r.length, s.length);
        return new PKI_DATA(data);
    }

    @Override
    public String toString() {
        return HextoString.bytes2string(getSigndata().getValue());
    }
}
