package com.melvinix.securecore.bean;

import com.melvinix.securecore.utils.HextoString;

/**
 * SM2 public key: the 32-byte x and y coordinates; toString gives them in hex, x then y.
 */
public class ECCPublicKeyBlob {
    private byte[] xCoordinate = new byte[0];
    private byte[] yCoordinate = new byte[0];

    public byte[] getXCoordinate() {
        return xCoordinate;
    }

    public void setXCoordinate(byte[] xCoordinate) {
        this.xCoordinate = xCoordinate;
    }

    public byte[] getYCoordinate() {
        return yCoordinate;
    }

    public void setYCoordinate(byte[] yCoordinate) {
        this.yCoordinate = yCoordinate;
    }

    @Override
    public String toString() {
        return HextoString.bytes2string(xCoordinate) + HextoString.bytes2string(yCoordinate);
    }
}
