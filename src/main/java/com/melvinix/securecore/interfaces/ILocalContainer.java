/*
 * Declares the operations on one key container: closing it, importing and exporting certificates,
 * RSA and SM2 key work, session keys, files stored in it, and management of its signing key. Calls
 * that return data throw SecureCoreException on failure. Calls that return a ResultCode take their
 * output holders, such as ECCPublicKeyBlob or ECCSignatureBlob, as parameters.
 */
package com.melvinix.securecore.interfaces;

import com.melvinix.securecore.bean.Algorithm;
import com.melvinix.securecore.bean.ContainerType;
import com.melvinix.securecore.bean.ECCCipherBlob;
import com.melvinix.securecore.bean.ECCPublicKeyBlob;
import com.melvinix.securecore.bean.ECCSignatureBlob;
import com.melvinix.securecore.bean.EnvelopedKeyBlob;
import com.melvinix.securecore.bean.FileAttribute;
import com.melvinix.securecore.bean.RSAPublicKeyBlob;
import com.melvinix.securecore.bean.ResultCode;
import com.melvinix.securecore.bean.ServerInfo;
import com.melvinix.securecore.exception.SecureCoreException;

import java.util.List;

/**
 * A key container in an application: its SM2 keys (made with the key server), certificates and files.
 */
public interface ILocalContainer {
    ResultCode SKF_CloseContainer();
    ContainerType SKF_GetContainerType();
    /**
     * In SKF style, bSignFlag picks the signature slot when true and the encryption slot when
     * false; the same flag appears in SKF_ExportCertificate, SKF_ExportPublicKey and
     * SKF_CheckKeyPairExistence.
     */
    ResultCode SKF_ImportCertificate(boolean bSignFlag, byte[] certData);
    byte[] SKF_ExportCertificate(boolean bSignFlag) throws SecureCoreException;
    ResultCode SKF_GenRSAKeyPair(long ulBitsLen, RSAPublicKeyBlob rsaPKeyBlob);
    ResultCode SKF_ImportRSAKeyPair(Algorithm ulSymAlgId, byte[] pbWrappedKey, byte[] pbEncryptedData);
    byte[] SKF_RSASignData(byte[] data) throws SecureCoreException;
    ISessionKey SKF_RSAExportSessionKey(Algorithm ulAlgID, RSAPublicKeyBlob pubKeyBlob, byte[] pbData) throws SecureCoreException;
    /**
     * This is the only key generation call that is given key servers, which fits the container's
     * SM2 key being shared with the server; pubKey is the holder that receives the public half.
     */
    ResultCode SKF_GenECCKeyPair(String PIN, Algorithm algorithm, String applicationID, String AppKey, List<ServerInfo> serverInfos, ECCPublicKeyBlob pubKey);
    /**
     * EnvelopedKeyBlob carries the encryption key pair under a symmetric key wrapped to the
     * container's signing key, so the signing key must exist before this call.
     */
    ResultCode SKF_ImportECCKeyPair(String PIN, EnvelopedKeyBlob pubKeyBlob);
    ResultCode SKF_GenEncECCKeyPair(String PIN);
    ResultCode SKF_ECCSignData(String PIN, byte[] pbData, ECCSignatureBlob pSignature);
    ResultCode SKF_ECCHashAndSignData(String PIN, byte[] pbData, ECCSignatureBlob pSignature);
    byte[] SKF_ECCDecrypt(String PIN, ECCCipherBlob pCipher) throws SecureCoreException;
    ISessionKey SKF_ECCExportSessionKey(Algorithm ulAlgID, ECCPublicKeyBlob pECCPubKeyBlob, ECCCipherBlob sessionKey) throws SecureCoreException;
    ILocalAgreement SKF_GenerateAgreementDataWithECC(Algorithm ulSymAlgId, ECCPublicKeyBlob pTempECCPubKeyBlob, byte[] pucID) throws SecureCoreException;
    ISessionKey SKF_GenerateAgreementDataAndKeyWithECC(String PIN, Algorithm ulAlgId, ECCPublicKeyBlob pECCPubKeyBlobB, ECCPublicKeyBlob pECCPubKeyBlobA, ECCPublicKeyBlob pECCPubKeyBlobTmpB, byte[] pucIDA, byte[] pucIDB) throws SecureCoreException;
    byte[] SKF_ExportPublicKey(boolean bSignFlag) throws SecureCoreException;
    ResultCode SKF_CheckKeyPairExistence(boolean bSignFlag);
    ISessionKey SKF_ImportSessionKey(String PIN, Algorithm alg, byte[] cipher) throws SecureCoreException;
    ResultCode SKF_CreateFile(String szFileName, int ulFileSize);
    ResultCode SKF_DeleteFile(String szFileName);
    ResultCode SKF_EnumFiles(List<String> szFileList);
    ResultCode SKF_GetFileInfo(String szFileName, FileAttribute fileInfo);
    byte[] SKF_ReadFile(String PIN, String szFileName, int ulOffset, int ulSize) throws SecureCoreException;
    ResultCode SKF_WriteFile(String PIN, String szFileName, int ulOffset, byte[] pbData, int ulSize);
    String getSignKeyID();
    /**
     * resetSignKeyPIN takes the cipher from getSignKeyPINInfoCipher in place of the old PIN that
     * changeSignKeyPIN needs.
     */
    ResultCode changeSignKeyPIN(String old_PIN, String new_PIN);
    byte[] backupSignKey() throws SecureCoreException;
    /**
     * Two overloads exist: one takes a PIN and a byte cipher like the one backupSignKey returns,
     * and the other takes a key id and a key as strings.
     */
    ResultCode restoreSignKey(String pin, byte[] cipher);
    ResultCode restoreSignKey(String keyID, String key);
    ResultCode setServerAuthInfo(String userID, String userKey, List<ServerInfo> serverInfos);
    String getName();
    byte[] getSignKeyPINInfoCipher() throws SecureCoreException;
    ResultCode resetSignKeyPIN(byte[] PINInfoCipher, String new_PIN);
    byte[] decryptBySignKey(String PIN, ECCCipherBlob eccCipherBlob);
    /**
     * This overload takes no data to sign, only a PIN, a user id and a public key as strings.
     */
    ResultCode SKF_ECCHashAndSignData(String PIN, String pucUserID, String publicKey, ECCSignatureBlob pSignature);
}
