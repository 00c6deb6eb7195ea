package com.melvinix.securecore.utils;

import com.melvinix.securecore.bean.ECCPublicKeyBlob;
import com.melvinix.securecore.bean.ECCSignatureBlob;
import com.melvinix.securecore.bean.PKI_DATA;
import com.melvinix.securecore.bean.ResultCode;
import com.melvinix.securecore.exception.SecureCoreException;
import com.melvinix.securecore.interfaces.interfaceimp.ILocalContainerimp;

import app.core.crypto.Sm2Context;

import java.io.IOException;

/**
 * Key formats of a container: public keys from hex, the signing key's parts read from the container's files,
 * and the check of an SM2 signature on a 32-byte hash.
 */
public class KeyFormatUtils {

    /** A public key from hex x||y, with or without the 04 prefix. */
    public ECCPublicKeyBlob setXandY(String hex) {
        if (hex.length() % 64 != 0) {
            hex = hex.substring(2);
        }
        ECCPublicKeyBlob blob = new ECCPublicKeyBlob();
        blob.setXCoordinate(HextoString.string2bytes(hex.substring(0, hex.length() / 2)));
        blob.setYCoordinate(HextoString.string2bytes(hex.substring(hex.length() / 2)));
        return blob;
    }

    public ResultCode SKF_ECCVerify(ECCPublicKeyBlob publicKey, byte[] hash, ECCSignatureBlob signature) {
        PKI_DATA key = new PKI_DATA(HextoString.string2bytes("04" + publicKey.toString()));
        try {
            int result = new Sm2Context().verifier.verify(new PKI_DATA(hash), key, signature.getSigndata());
            return result == 0 ? ResultCode.SAR_OK : ResultCode.SAR_FAIL;
        } catch (IOException e) {
            return ResultCode.SAR_FAIL;
        }
    }

    /** The container's half of the signing key (hex, 32 bytes) */
    public String getSignPriKey(ILocalContainerimp container) throws SecureCoreException {
        return HextoString.bytes2string(container.SKF_ReadFile("", "LocalPrivateKey", 0, 32));
    }

    /** The signing public key that the key server made (hex, 04||x||y) */
    public String getSignPubKey(ILocalContainerimp container) throws SecureCoreException {
        return HextoString.bytes2string(container.SKF_ReadFile("", "ServerPubkey", 0, 65));
    }
}
