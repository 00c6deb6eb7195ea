package com.melvinix.securecore.interfaces.OriginInterfaces;

import com.melvinix.securecore.bean.PKI_DATA;

/**
 * JNI bindings into the 'native-lib' library for SM2 encryption and the device's half of the decryptions
 * shared with the key server. Method names, parameter types and this class's package must match the native
 * library's exported JNI symbols.
 */
public class SignJni {

    static {
        System.loadLibrary("native-lib");
    }

    /** SM2 encryption of in to the public key pucPublicKey (04||x||y); out gets C1||C2||C3. */
    public native long SDF_ExternalEncrypt_ECC(long hSessionHandle, int uiAlgID, PKI_DATA pucPublicKey, PKI_DATA in, PKI_DATA out);

    /** The device's half of a decryption under the signing key: its key share applied to the server's part. */
    public native long SDF_ExternalDecrypt_ECC_PartTwo(long hSessionHandle, int uiAlgID, PKI_DATA priKey, PKI_DATA serverPart, PKI_DATA out);

    public native long SDF_ExternalDecrypt_ECC_PartOne_2(long hSessionHandle, int uiAlgID, PKI_DATA partKey, PKI_DATA cipher, PKI_DATA out);

    /** Decryption of cipher (C1||C2||C3) with the device's key share priKey and the key server's part r (its share times C1). */
    public native int SDF_ExternalDecrypt_ECC_ph_byKMC_PartOne(long hSessionHandle, int uiAlgID, PKI_DATA priKey, PKI_DATA cipher, PKI_DATA r, PKI_DATA out);
}
