/*
 * Computes a digest through CoreLib.SDF_Hash. The constructor fixes the public key and the user
 * id, and each SKF_Digest call builds a key structure from them and hashes the data with SM3. Any
 * nonzero native return becomes a SecureCoreException carrying SAR_HASHERR.
 */
package com.melvinix.securecore.interfaces.interfaceimp;

import com.melvinix.securecore.CoreLib;
import com.melvinix.securecore.bean.Algorithm;
import com.melvinix.securecore.bean.ECCPublicKeyBlob;
import com.melvinix.securecore.bean.PKI_DATA;
import com.melvinix.securecore.bean.ResultCode;
import com.melvinix.securecore.exception.SecureCoreException;
import com.melvinix.securecore.interfaces.IHash;
import com.melvinix.securecore.utils.HextoString;

/**
 * SM3 of Z || data in the secure core, Z over the signer's public key and id (1234567812345678 when none is
 * given).
 */
public class IHashImp implements IHash {

    private final ECCPublicKeyBlob pubKey;
    private final byte[] userId;

    public IHashImp(ECCPublicKeyBlob pubKey, byte[] userId) {
        this.pubKey = pubKey;
        // An empty array is treated the same as null.
        this.userId = userId == null || userId.length == 0 ? "1234567812345678".getBytes() : userId;
    }

    @Override
    public byte[] SKF_Digest(byte[] data) throws SecureCoreException {
        String fill = "0000000000000000000000000000000000000000000000000000000000000000";
        // The key bytes are a fixed 4-byte prefix, 32 zero bytes, x, another 32 zero bytes, then
        // y; with 32-byte coordinates that makes 4+32+32+32+32 = 132 bytes.
        PKI_DATA key = new PKI_DATA(HextoString.string2bytes("00010000" + fill
                + HextoString.bytes2string(pubKey.getXCoordinate()) + fill + HextoString.bytes2string(pubKey.getYCoordinate())));
        PKI_DATA out = new PKI_DATA();
        if (new CoreLib().SDF_Hash(0L, Algorithm.SGD_SM3.value(), key, new PKI_DATA(userId), new PKI_DATA(data), out) != 0) {
            throw new SecureCoreException(ResultCode.SAR_HASHERR.value());
        }
        return out.getValue();
    }
}
