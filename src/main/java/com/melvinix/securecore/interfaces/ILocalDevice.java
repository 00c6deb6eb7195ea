/*
 * Declares the soft key device: set it up with an Android Context and an optional storage path,
 * then create, list, open or delete applications, and use device-level SM2 verification,
 * encryption, digest and key generation that need no container. The label, device info, lock,
 * unlock and transmit calls declare UnsupportedOperationException.
 */
package com.melvinix.securecore.interfaces;

import android.content.Context;
import com.melvinix.securecore.bean.DeviceInfo;
import com.melvinix.securecore.bean.ECCCipherBlob;
import com.melvinix.securecore.bean.ECCKeyPairBlob;
import com.melvinix.securecore.bean.ECCPublicKeyBlob;
import com.melvinix.securecore.bean.ECCSignatureBlob;
import com.melvinix.securecore.bean.RSAPublicKeyBlob;
import com.melvinix.securecore.bean.ResultCode;
import com.melvinix.securecore.bean.ServerInfo;
import com.melvinix.securecore.exception.SecureCoreException;

import java.util.List;

/**
 * The soft key device: applications under a storage folder, SM2 checks and encryption, and the key server it works with.
 */
public interface ILocalDevice {
    ResultCode Initialize(Context context);
    ResultCode Initialize(String filePath,Context context);
    ResultCode SKF_DisconnectDev();
    ResultCode SKF_DevAuth(String DevAuthID, String randomSize);
    ResultCode SKF_RSAVerify(RSAPublicKeyBlob publicKey, byte[] text, byte[] signature);
    ResultCode SKF_SetLabel(String label) throws UnsupportedOperationException;
    DeviceInfo SKF_GetDevInfo() throws UnsupportedOperationException;
    ResultCode SKF_LockDev(long timeOutMs) throws UnsupportedOperationException;
    ResultCode SKF_UnlockDev() throws UnsupportedOperationException;
    byte[] SKF_Transmit(byte[] commandApdu) throws UnsupportedOperationException;
    ResultCode SKF_ChangeDevAuthKey(byte[] DevAuthKey);
    /**
     * Creating an application needs both the user and the admin PIN; deleting it later needs the
     * admin PIN, while opening it takes no PIN.
     */
    ILocalApplication SKF_CreateApplication(String appName, String userPin, String adminPin) throws SecureCoreException;
    ResultCode SKF_EnumApplication(List<String> appNameList);
    ResultCode SKF_DeleteApplication(String appName, String adminPin);
    ILocalApplication SKF_OpenApplication(String appName) throws SecureCoreException;
    byte[] SKF_GenRandom(int bRandomLen);
    ResultCode SKF_ECCVerify(ECCPublicKeyBlob publicKey, byte[] message, ECCSignatureBlob ECCSignatureBlob);
    ResultCode SKF_ECCHashAndVerify(ECCPublicKeyBlob publicKey, byte[] message, ECCSignatureBlob ECCSignatureBlob);
    ResultCode SKF_ExtECCEncrypt(ECCPublicKeyBlob publicKey, byte[] message,ECCCipherBlob EncryptedData);
    /**
     * Returns an IHash whose digest covers the public key and UserID; IHashImp falls back to
     * 1234567812345678 when UserID is null or empty.
     */
    IHash SKF_DigestInit(long This,ECCPublicKeyBlob PubKey,byte[] UserID) throws SecureCoreException;
    boolean setAdminPublicKey(ECCPublicKeyBlob publicKey);
    ECCKeyPairBlob generateECCKeyPair() throws SecureCoreException;
    /**
     * Decrypts with a raw private key passed in, unlike the container's decryption calls, which
     * take a PIN instead.
     */
    byte[] SM2Decrypt(byte[] privateKey, byte[] cipherText) throws SecureCoreException;
    ResultCode setServerAuthInfo(String authId, String authKey, List<ServerInfo> serverInfos);
}
