/*
 * Java bindings for routines in the native library "native-lib". Each method is a synchronized
 * native instance method that takes a session handle, an algorithm id or length, and PKI_DATA
 * objects, and returns a long. Because they are synchronized on the instance, calls through one
 * CoreLib object never run at the same time.
 */
package com.melvinix.securecore;

import com.melvinix.securecore.bean.PKI_DATA;

public final class CoreLib {

    // Loads the 'native-lib' library when this class is first used.
    static {
        // Runs once, on first use of the class. If the library cannot be loaded, the
        // UnsatisfiedLinkError escapes here, and later uses of the class fail with
        // NoClassDefFoundError.
        System.loadLibrary("native-lib");
    }

    public synchronized native long SDF_GenerateKeyPair_ECC_PartOne(long hSessionHandle, int uiAlgID, int uiKeyBits, PKI_DATA public_part_key, PKI_DATA em_data);

    public synchronized native long SDF_ExternalSign_ECC_PartOne_1(long hSessionHandle, int uiAlgID, PKI_DATA data, PKI_DATA des);

    public synchronized native long SDF_ExternalSign_ECC_PartOne_2(long hSessionHandle, int uiAlgID, PKI_DATA e_r_2, PKI_DATA e_s_2, PKI_DATA ps_r_1, PKI_DATA ps_s_1, PKI_DATA out_data, PKI_DATA out_data_len);

    public synchronized native long SDF_ExternalDecrypt_ECC_PartOne_1(long hSessionHandle, int uiAlgID, PKI_DATA em_data, PKI_DATA r_data, PKI_DATA s_data);

    public synchronized native long SDF_ExternalDecrypt_ECC_PartOne_2(long hSessionHandle, int uiAlgID, PKI_DATA e_r_2, PKI_DATA e_s_2, PKI_DATA ps_r_1, PKI_DATA ps_s_1);

    public synchronized native long SDF_Hash(long hSessionHandle, int uiAlgID, PKI_DATA R, PKI_DATA S, PKI_DATA pucData, PKI_DATA data);

    public synchronized native long SDF_GenerateKeyPair_ECC(long hSessionHandle, int uiAlgID, int uiKeyBits, PKI_DATA publicKey, PKI_DATA privateKey);

    public synchronized native long SDF_GenRandom(long hSessionHandle, int uiLength, PKI_DATA text);
}
