/*
 * Keeps an SM2 key container as a directory of small named files, and carries out signing,
 * decryption and key setup by combining native calls on CoreLib and SignJni with JSON requests
 * sent through ApplicationAndContainerUtils to serverInfo; the header Buss_id selects the server
 * operation. SKF_CreateFile, SKF_WriteFile and SKF_ReadFile fix the on-disk format of every key,
 * certificate and key ID. The PIN hash, PIN_ID and retry counters live in the parent directory and
 * are shared by the PIN checks. Signing needs the files written by sign key generation, and
 * SKF_ECCDecrypt needs the Enc files written by SKF_GenEncECCKeyPair or SKF_ImportECCKeyPair.
 * SKF_CloseContainer nulls containerDir, after which guarded methods report SAR_ALREADYCLOSED.
 */
package com.melvinix.securecore.interfaces.interfaceimp;

import android.content.Context;
import android.util.Log;

import com.melvinix.securecore.CoreLib;
import com.melvinix.securecore.bean.Algorithm;
import com.melvinix.securecore.bean.ContainerType;
import com.melvinix.securecore.bean.ECCCipherBlob;
import com.melvinix.securecore.bean.ECCPublicKeyBlob;
import com.melvinix.securecore.bean.ECCSignatureBlob;
import com.melvinix.securecore.bean.EnvelopedKeyBlob;
import com.melvinix.securecore.bean.FileAttribute;
import com.melvinix.securecore.bean.HttpCode;
import com.melvinix.securecore.bean.Message;
import com.melvinix.securecore.bean.PKI_DATA;
import com.melvinix.securecore.bean.RSAPublicKeyBlob;
import com.melvinix.securecore.bean.ResultCode;
import com.melvinix.securecore.bean.ServerInfo;
import com.melvinix.securecore.bean.returnData;
import com.melvinix.securecore.exception.SecureCoreException;
import com.melvinix.securecore.interfaces.IHash;
import com.melvinix.securecore.interfaces.ILocalAgreement;
import com.melvinix.securecore.interfaces.ILocalContainer;
import com.melvinix.securecore.interfaces.ISessionKey;
import com.melvinix.securecore.interfaces.OriginInterfaces.SignJni;
import com.melvinix.securecore.utils.ApplicationAndContainerUtils;
import com.melvinix.securecore.utils.HextoString;
import com.melvinix.securecore.utils.HttpInfo;
import com.melvinix.securecore.utils.KeyFormatUtils;
import com.melvinix.securecore.utils.PHlog;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.util.List;

/**
 * @Description 本地容器操作实现类
 */

public class ILocalContainerimp implements ILocalContainer {

    /**
     * Value stored as the remaining PIN tries whenever a PIN check or a key generation succeeds.
     * It is static and public, so changing it affects every container instance and every later
     * reset.
     */
    public static int RetryTime = 6;
    /**
     * Directory holding this container's files. Its parent is the application directory, which
     * holds the PIN hash, PIN_ID and retry record. Null after SKF_CloseContainer; most methods
     * test it first.
     */
    public File containerDir = null;
    public String TAG = "ILocalContainerimp";
    public ApplicationAndContainerUtils applicationAndContainerUtils = new ApplicationAndContainerUtils();
    public KeyFormatUtils formatUtils = new KeyFormatUtils();
    /**
     * Taken from the directory name in the constructor and only returned by getName.
     */
    public String containerName = "";
    private Context context = null;
    /**
     * Server that every request in this class is sent to. It is fixed in the constructor;
     * setServerAuthInfo does not replace it.
     */
    private ServerInfo serverInfo = null;
    private String ip = "";
    private String port = "";


    /**
     * Blocks creation without a directory, so every instance passes the existence check in the
     * other constructor.
     */
    private ILocalContainerimp() {
    }

    /**
     * Resolves containername under the given directory. The object exists only if that path is
     * already a directory; creating the directory is not done here.
     */
    ILocalContainerimp(String containername, String containerDir, Context context, ServerInfo serverInfo) throws SecureCoreException {
        this.containerDir = new File(containerDir, containername);
        PHlog.d(TAG, "ILocalContainerimp: 文件路径：" + this.containerDir.getAbsolutePath());
        if (this.containerDir.exists()) {
            PHlog.d(TAG, "ILocalContainerimp: 文件名：" + containername);
        }
        // isDirectory is false both for a missing path and for a regular file with that name, so
        // either case throws SAR_CONTAINERNOTEXIST.
        if (!this.containerDir.isDirectory()) {
            throw new SecureCoreException(ResultCode.SAR_CONTAINERNOTEXIST.value());
        }
        // Read back from the File rather than copied from the argument, so the stored name is the
        // last path element even if containername held separators.
        this.containerName = this.containerDir.getName();
        this.context = context;
        this.serverInfo = serverInfo;
    }

    /**
     * Only drops the directory reference: no file is touched and no native state is released. A
     * second call still returns SAR_OK, while later guarded calls return or throw
     * SAR_ALREADYCLOSED.
     */
    @Override
    public ResultCode SKF_CloseContainer() {

        PHlog.d(TAG, "SKF_CloseContainer: ........" + Thread.currentThread().getName());
        containerDir = null;
        return ResultCode.SAR_OK;
    }

    /*获取当前容器的类型*/
    @Override
    public ContainerType SKF_GetContainerType() {
        // Reported type is constant and does not depend on which key files exist.
        return ContainerType.SM2_COOP;
    }


    /*导入证书*/
    @Override
    public ResultCode SKF_ImportCertificate(boolean bSignFlag, byte[] certData) {

        // Checked before the argument, so a closed container reports SAR_ALREADYCLOSED even for
        // empty certificate data.
        if (containerDir == null) {
            return ResultCode.SAR_ALREADYCLOSED;
        }

        if (certData == null || certData.length == 0) {
            return ResultCode.SAR_INVALIDPARAMERR;
        }

        ResultCode resultCode = ResultCode.SAR_OK;
        // The sign certificate goes to signCert and the other one to encryptCert. FileOutputStream
        // truncates an existing file, so an import always replaces the whole earlier certificate
        // rather than patching it.
        if (bSignFlag) {
            File file = new File(containerDir, "signCert");
            try {
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(certData);
                    fos.flush();
                } finally {
                    fos.close();
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // FileNotFoundException here means the file could not be opened for writing, for
                // example when the container directory no longer exists on disk; it is reported as
                // SAR_FILENOTEXISTS rather than a write error.
                return ResultCode.SAR_FILENOTEXISTS;
            } catch (IOException e) {
                e.printStackTrace();
                return ResultCode.SAR_WRITEFILEERR;
            }
        } else {
            File file = new File(containerDir, "encryptCert");
            try {
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(certData);
                fos.flush();
                fos.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return ResultCode.SAR_FILENOTEXISTS;
            } catch (IOException e) {
                e.printStackTrace();
                return ResultCode.SAR_WRITEFILEERR;
            }
        }

        return resultCode;
    }

    /*导出证书*/
    @Override
    public byte[] SKF_ExportCertificate(boolean bSignFlag) throws SecureCoreException {

        StringBuilder error = new StringBuilder();

        // Unlike the import, a closed container here is an exception because the return type is
        // the certificate bytes.
        if (containerDir == null) {
            throw new SecureCoreException(ResultCode.SAR_ALREADYCLOSED.value());
        }


        if (bSignFlag) {
            File file = new File(containerDir, "signCert");
            // The buffer is sized from file.length(), which is 0 for a missing file; the
            // FileInputStream constructor then fails and the caller gets SAR_CERTNOTFOUNDERR
            // instead of an empty array.
            byte data[] = new byte[Long.valueOf(file.length()).intValue()];
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                fis.read(data);
                fis.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // A missing certificate file maps to SAR_CERTNOTFOUNDERR, other I/O failures to
                // SAR_READFILEERR, matching the sign branch.
                throw new SecureCoreException(ResultCode.SAR_CERTNOTFOUNDERR.value());
            } catch (IOException e) {
                e.printStackTrace();
                throw new SecureCoreException(ResultCode.SAR_READFILEERR.value());
            }
            return data;
        } else {
            File file = new File(containerDir, "encryptCert");
            FileInputStream fis;
            try {
                fis = new FileInputStream(file);
                byte data[] = new byte[Long.valueOf(file.length()).intValue()];
                fis.read(data);
                fis.close();
                return data;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                throw new SecureCoreException(ResultCode.SAR_CERTNOTFOUNDERR.value());
            } catch (IOException e) {
                e.printStackTrace();
                throw new SecureCoreException(ResultCode.SAR_READFILEERR.value());
            }
        }
    }

    /*生成公私钥对（RSA）*/
    @Override
    public ResultCode SKF_GenRSAKeyPair(long ulBitsLen, RSAPublicKeyBlob rsaPKeyBlob) {
        return null;
    }

    /*导入公私钥对*/
    @Override
    public ResultCode SKF_ImportRSAKeyPair(Algorithm ulSymAlgId, byte[] pbWrappedKey, byte[] pbEncryptedData) {
        return null;
    }

    /*（RSA）签名*/
    @Override
    public byte[] SKF_RSASignData(byte[] data) throws SecureCoreException {
        return new byte[0];
    }

    /*RSA加密导出会话密钥*/
    @Override
    public ISessionKey SKF_RSAExportSessionKey(Algorithm ulAlgID, RSAPublicKeyBlob pubKeyBlob, byte[] pbData) throws SecureCoreException {
        return null;
    }

    /**
     * 生成本地公私钥对
     *
     * @param algorithm sm2
     * @param pubkey    生成的公钥
     * @param PIN       PIN码
     */
    private ResultCode SKF_GenECCKeyPair(String PIN, Algorithm algorithm, ECCPublicKeyBlob pubkey) {


        // Private single attempt at the local half of the sign key: generates a 256-bit pair
        // natively, cuts out the 32-byte coordinates and scalar, fills pubkey with the local X and
        // Y, and stores the scalar in LocalPrivateKey and the 65-byte public point in LocalPubKey.
        // Only SKF_GenECCKeyPair1 calls it, after the PIN has already been compared.
        ResultCode result;
        if (containerDir == null) {
            return ResultCode.SAR_ALREADYCLOSED;
        }
        // Here an empty PIN is also rejected, which the public overload does not check; both
        // return SAR_OBJERR for missing arguments.
        if (PIN == null || PIN.length() == 0 || pubkey == null || algorithm == null) {
            result = ResultCode.SAR_OBJERR;
        } else {
            // Format check only; the PIN value itself was compared earlier by the public overload.
            if (!applicationAndContainerUtils.parsePINFarmat(PIN)) {
                result = ResultCode.SAR_PININVALID;
            } else {

                File signFile = new File(containerDir, "LocalPrivateKey");
                File encFile = new File(containerDir, "LocalPubKey");
                CoreLib coreLib = new CoreLib();
                PKI_DATA pubkeyRaw = new PKI_DATA();
                PKI_DATA prikeyRaw = new PKI_DATA();


                // Any non-zero native return is reported as SAR_GENRANDERR, whatever the native
                // cause.
                long ulRv = coreLib.SDF_GenerateKeyPair_ECC_PartOne(0, algorithm.value(), 256, pubkeyRaw, prikeyRaw);
                if (ulRv != 0) {
                    result = ResultCode.SAR_GENRANDERR;
                } else {

                    PHlog.d(TAG, "SDF_GenerateKeyPair_ECC_PartOne: 公钥原文：" + pubkeyRaw.getSize());
                    PHlog.d(TAG, "SDF_GenerateKeyPair_ECC_PartOne: 私钥原文：" + prikeyRaw.getSize());

                    PHlog.d(TAG, "SDF_GenerateKeyPair_ECC_PartOne: 公钥原文：" + HextoString.Bytes2HexString(pubkeyRaw.getValue()));
                    byte x[] = new byte[32];
                    byte y[] = new byte[32];
                    byte pri[] = new byte[32];

                    // Fixed offsets into the native buffers: X is bytes 36 to 67 and Y bytes 100
                    // to 131 of the public output, and the scalar is bytes 36 to 67 of the private
                    // output. The buffers must therefore be at least 132 and 68 bytes long, or
                    // arraycopy throws.
                    System.arraycopy(pubkeyRaw.getValue(), 36, x, 0, 32);
                    System.arraycopy(pubkeyRaw.getValue(), 100, y, 0, 32);
                    System.arraycopy(prikeyRaw.getValue(), 36, pri, 0, 32);


                    pubkey.setXCoordinate(x);
                    pubkey.setYCoordinate(y);
                    // The hex text of pubkey is prefixed with "04" and decoded, giving the 65-byte
                    // uncompressed point when X and Y are 32 bytes each. SKF_GenECCKeyPair1 reads
                    // exactly these 65 bytes back.
                    PKI_DATA signData = new PKI_DATA(HextoString.string2bytes("04" + pubkey.toString()));
                    PHlog.d(TAG, "SKF_GenECCKeyPair: 公钥原文：" + HextoString.Bytes2HexString(signData.getValue()));
                    PHlog.d(TAG, "SKF_GenECCKeyPair: 公钥原文长度：" + HextoString.Bytes2HexString(signData.getValue()).length());
                    /*创建文件，写入密钥原文*/
                    ResultCode r = SKF_CreateFile("LocalPrivateKey", pri.length);
                    // If the files survive from an earlier generation, SKF_CreateFile returns
                    // SAR_FILEALREADYEXISTS and leaves them as they are. The writes then overwrite
                    // from offset 0, so a regeneration replaces the key bytes but keeps the old
                    // file length.
                    ResultCode r2 = SKF_CreateFile("LocalPubKey", signData.getSize());
                    ResultCode w1 = SKF_WriteFile("12345678", "LocalPrivateKey", 0, pri, pri.length);
                    ResultCode w2 = SKF_WriteFile("12345678", "LocalPubKey", 0, signData.getValue(), signData.getSize());
                    // Reports the private key write's failure first; otherwise the public key
                    // write's result decides.
                    result = w1 != ResultCode.SAR_OK ? w1 : w2;

                }

            }
        }
        return result;
    }


    /*生成一对新的公私钥对，上传公钥，将公钥ID写入本地*/
    @Override
    public ResultCode SKF_GenECCKeyPair(String PIN, Algorithm algorithm, String applicationID, String AppKey, List<ServerInfo> serverInfos, ECCPublicKeyBlob pubKey) {

        // Public entry for sign key generation. It compares the PIN locally against the stored
        // hash, charging one try on mismatch, and then runs SKF_GenECCKeyPair1 up to three times.
        // Each attempt regenerates the local key pair and repeats the server exchange.
        ResultCode result;
        if (containerDir == null) {
            return ResultCode.SAR_ALREADYCLOSED;
        }
        if (PIN == null || algorithm == null || applicationID == null || AppKey == null || serverInfos == null || pubKey == null) {
            result = ResultCode.SAR_OBJERR;
        } else {
            // A device identifier is required before any PIN work, because every server request
            // carries it as PhoneCode.
            String iemi = applicationAndContainerUtils.getImie(context);
            if (iemi == null) {
                result = ResultCode.SAR_HARDWAREERR;
            } else {
                // The retry record is read from the application directory. As the update below
                // shows, index 0 counts failures and index 1 holds the remaining tries; 0
                // remaining means the PIN is locked.
                int retryTime[] = applicationAndContainerUtils.RetryCount(containerDir.getParent());
                if (retryTime[1] == 0) {
                    result = ResultCode.SAR_PINLOCKED;
                } else {
                    //比较
                    String localPIN = applicationAndContainerUtils.getLocalPIN(containerDir.getParent());
                    // The PIN is hashed locally and only the first half of the hash text is
                    // compared with the stored value. For example, a 64-character hash is compared
                    // by its first 32 characters.
                    String pin = applicationAndContainerUtils.HashDataWithnotPubKey(PIN);
                    if (!pin.substring(0, pin.length() / 2).equals(localPIN)) {
                        // A mismatch stores failures plus one and remaining minus one, for example
                        // from [0, 6] to [1, 5]. After RetryTime consecutive misses the remaining
                        // count is 0 and the next call stops at SAR_PINLOCKED. A match does not
                        // reset the record here; SKF_GenECCKeyPair1 does that after its self-test
                        // succeeds.
                        applicationAndContainerUtils.storeretryCount(containerDir.getParent(), retryTime[0] + 1, retryTime[1] - 1);
                        result = ResultCode.SAR_PINERR;
                    } else {
                        result = null;
                        int i = 0;
                        // Up to three attempts. Success and every PIN-related code end the loop at
                        // once, since repeating cannot change them. Any other failure is retried,
                        // and after the third such failure the last code is replaced by
                        // SAR_MAX_TIME.
                        for (; i < 3; i++) {
                            result = SKF_GenECCKeyPair1(PIN, algorithm, applicationID, AppKey, serverInfos, pubKey);
                            if (result.value == 0 || result.value == ResultCode.SAR_PINERR.value || result.value == ResultCode.SAR_PININCORRECT.value || result.value == ResultCode.SAR_PINLOCKED.value || result.value == ResultCode.SAR_PININVALID.value) {
                                return result;
                            }
                        }
                        if (i == 3) {
                            result = ResultCode.SAR_MAX_TIME;
                        }

                        return result;
                    }
                }
            }
        }
        return result;


    }

    /**
     * One generation attempt. It builds the local key pair, sends the local public key to the
     * server (Buss_id 1), stores the server's public key and key ID, then signs a fixed 32-byte
     * test value and verifies it against the server key. Only a verified signature makes the
     * attempt succeed and resets the PIN retry record.
     */
    public ResultCode SKF_GenECCKeyPair1(String PIN, Algorithm algorithm, String applicationID, String AppKey, List<ServerInfo> serverInfos, ECCPublicKeyBlob pubKey) {
        ResultCode result;
        if (containerDir == null) {
            return ResultCode.SAR_ALREADYCLOSED;
        }
        // Repeats the null checks of the public overload because this method is public and can
        // also be called directly, bypassing the local PIN comparison.
        if (PIN == null || algorithm == null || applicationID == null || AppKey == null || serverInfos == null || pubKey == null) {
            result = ResultCode.SAR_OBJERR;
        } else {
            //生成公私钥对，保存本地公私钥文件
            result = SKF_GenECCKeyPair(PIN, algorithm, pubKey);
            PHlog.d(TAG, "onCreate: 导出的签名公钥  X：" + HextoString.bytes2string(pubKey.getXCoordinate()));
            PHlog.d(TAG, "onCreate: 导出的签名公钥  Y：" + HextoString.bytes2string(pubKey.getYCoordinate()));

            /*如果生成密钥成功，进行下一步操作*/
            if (result == ResultCode.SAR_OK) {
                // Reached only when the local key files were written. The request itself is sent
                // to serverInfo, not rebuilt from ip and port.
                ip = serverInfo.getIP();
                port = String.valueOf(serverInfo.getPort());
                /*读取本地公钥*/
                ECCPublicKeyBlob localPubKey = new ECCPublicKeyBlob();
                try {
                    // Reads back the 65 bytes written by the private overload and rebuilds an X
                    // and Y blob from their hex. A read failure is only printed, so the request
                    // would then carry the text of an empty blob.
                    byte[] localPublicKey = SKF_ReadFile("12345678", "LocalPubKey", 0, 65);
                    localPubKey = formatUtils.setXandY(HextoString.bytes2string(localPublicKey));
                } catch (SecureCoreException e) {
                    e.printStackTrace();
                }
                String pubkey = localPubKey.toString();
                PHlog.d(TAG, "SKF_GenECCKeyPair  pubKey：" + pubkey);
                /*生成消息结构体*/
                com.melvinix.securecore.bean.Message message = new com.melvinix.securecore.bean.Message();

                /*构建消息包*/
                message.getHeader().setBuss_id("1");
                message.getHeader().setAuth_Code(HttpCode.getAuth_Code());
                message.getHeader().setApp_id(HttpCode.getApp_id());
                message.getHeader().setVersion(HttpCode.getVersion());


                // The server receives a value derived from the PIN by getServerPIN, not the PIN as
                // typed.
                message.getContent().setPIN(applicationAndContainerUtils.getServerPIN(PIN));
                message.getContent().setAsyAlgo("sm2");
                message.getContent().setP1(pubkey);
                String imei = applicationAndContainerUtils.getImie(context);
                if (imei != null) {
                    message.getContent().setPhoneCode(imei);
                } else {
                    return ResultCode.SAR_HARDWAREERR;
                }
                String dic = containerDir.getParentFile().getAbsolutePath();
                // PIN_ID is stored in the application directory. Without it there is no registered
                // application to bind the key to, so the attempt ends with
                // SAR_APPLICATIONNOTEXISTS before anything is sent.
                String PIN_ID = applicationAndContainerUtils.getPIN_ID(dic);
                if (PIN_ID == null) {
                    result = ResultCode.SAR_APPLICATIONNOTEXISTS;
                } else {

                    message.getContent().setPIN_ID(PIN_ID);
                    /*发向服务器*/
                    String jsonStr = applicationAndContainerUtils.sendMessageToServerInfo(serverInfo, message);
                    Gson gson = new Gson();
                    returnData returnData;
                    String IDStr, pubKey_S;
                    try {
                        returnData = gson.fromJson(jsonStr, returnData.class);
                        PHlog.d(TAG, "SKF_GenECCKeyPair1: 服务端返回值：" + jsonStr);
                        //解析错误码
                        result = HttpInfo.parseHttpErrorCode(returnData);
                        if (result.value != 0) {
                            return result;

                        }
                        /*如果服务端返回错误，返回错误码*/
                        if (!returnData.getMessage_header().getErrorCode().equals("0")) {
                            // Any non-zero server ErrorCode collapses to SAR_OBJERR; the specific
                            // code is only logged.
                            PHlog.d(TAG, "SKF_GenECCKeyPair: 错误码：" + returnData.getMessage_header().getErrorCode());
                            return ResultCode.SAR_OBJERR;
                        }

                        pubKey_S = returnData.getMessage_content().getPubKey();
                    } catch (Exception e) {
                        return ResultCode.SAR_SERVERCOMMERR;
                    }
                    IDStr = returnData.getMessage_content().getID();


                    // The server returns the key ID and public key as hex, and both are decoded
                    // before being stored.
                    byte[] ID = HextoString.string2bytes(IDStr);
                    byte[] pubKey_s = HextoString.string2bytes(pubKey_S);


                    /*写入密钥ID和密钥*/
                    SKF_CreateFile("ServerPubkey", 1000);
                    // Both files are created at 1000 bytes, longer than their content; readers
                    // take fixed prefixes (65 bytes of ServerPubkey, 32 of ServerPubkeyID), so the
                    // rest is never read. On a repeat run the files already exist and the new
                    // bytes overwrite from offset 0.
                    SKF_WriteFile(PIN, "ServerPubkey", 0, pubKey_s, pubKey_s.length);
                    SKF_CreateFile("ServerPubkeyID", 1000);
                    SKF_WriteFile(PIN, "ServerPubkeyID", 0, ID, ID.length);

                    /*签名测试 */
                    byte[] pucreault = HextoString.string2bytes("3132333435363738393031323334353637383930313233343536373839303132");
                    // The fixed test value is signed through the full cooperative path, so a
                    // successful check proves that the local key, the stored key ID and the server
                    // key agree.
                    ECCSignatureBlob signature = new ECCSignatureBlob();
                    ECCPublicKeyBlob pubkey1 = new ECCPublicKeyBlob();
                    byte[] x = new byte[32];
                    byte[] y = new byte[32];
                    // The server public key is taken as a 65-byte uncompressed point: byte 0 is
                    // skipped, bytes 1 to 32 are X and bytes 33 to 64 are Y. These overwrite the
                    // caller's pubKey, so on return it holds the server's public key, not the
                    // local one.
                    System.arraycopy(pubKey_s, 1, x, 0, 32);
                    System.arraycopy(pubKey_s, 33, y, 0, 32);
                    pubKey.setXCoordinate(x);
                    pubKey.setYCoordinate(y);
                    PHlog.d(TAG, "SKF_GenECCKeyPair: 开始测试 签名  。。。。。。。。。。。");
                    // Up to three sign-and-verify rounds. A signing failure or a failed
                    // verification just moves on to the next round, while an exception from the
                    // verifier ends the attempt with SAR_GENKEYERR.
                    int i = 0;
                    for (; i < 3; i++) {


                        /*测试签名*/
                        ResultCode res = SKF_ECCSignData(PIN, pucreault, signature);
                        if (res == ResultCode.SAR_OK) {
                            PHlog.d(TAG, "SKF_GenECCKeyPair: signatureBlob：" + signature.toString());
                            try {
                                res = formatUtils.SKF_ECCVerify(pubKey, pucreault, signature);
                            } catch (Exception e) {
                                return ResultCode.SAR_GENKEYERR;
                            }
                            PHlog.d(TAG, "SKF_GenECCKeyPair1: 生成密钥验签结果：" + res.value);
                            if (res == ResultCode.SAR_OK) {
                                // Only a verified signature resets the record to 0 failures and
                                // RetryTime tries, completing the PIN success that the public
                                // overload left pending.
                                applicationAndContainerUtils.storeretryCount(containerDir.getParent(), 0, RetryTime);
                                return ResultCode.SAR_OK;

                            }
                        }


                    }


                    // Three rounds without a verified signature make the attempt fail with
                    // SAR_GENKEYERR, which the public overload treats as retryable.
                    if (i == 3) {
                        result = ResultCode.SAR_GENKEYERR;
                    }

                }
            }
        }
        return result;


    }


    /*导入加密密钥，并上传，云端生成密钥*/
    @Override
    public ResultCode SKF_ImportECCKeyPair(String PIN, EnvelopedKeyBlob pubKeyBlob) {



        // Imports an enveloped encryption key in two server round trips. Buss_id 17 sends the
        // wrapped key cipher with the sign key ID and returns R, which the local sign private key
        // decrypts natively into a key index. Buss_id 16 then sends that index with the encrypted
        // private key and public key. The server's R, the returned ID and the blob's public key
        // are stored in EncPrivKey1, EncPubKeyID and EncPubKey.
        String pubKeyStr = pubKeyBlob.getPubKey().toString();
        byte[] abcPrikey = pubKeyBlob.getEncryptedPrikey();
        ECCCipherBlob eccCipherBlob = pubKeyBlob.getECCCipherBlob();
        pubKeyBlob.getSymmAlg();
        byte[] ZHPubKey = HextoString.string2bytes(pubKeyStr);
        byte abc1pubKey[] = eccCipherBlob.getCipher();
        // The blob's symmetric algorithm decides the AsyAlgo code sent in the second request.
        int alg = pubKeyBlob.getSymmAlg();
        String abcPriKey = HextoString.bytes2string(abcPrikey);
        ResultCode resultCode = ResultCode.SAR_OK;




        /*验证本地PIN*/
        boolean pinVerified = applicationAndContainerUtils.AuthPIN(serverInfo, applicationAndContainerUtils.getPIN_ID(containerDir.getParentFile().getAbsolutePath()), PIN, containerDir.getParentFile().getAbsolutePath());
        if (!pinVerified)
            return ResultCode.SAR_PINERR;


        PKI_DATA pkiData = new PKI_DATA(abc1pubKey);
        SignJni signJni = new SignJni();

        /*读本地密钥*/
        byte[] priKey = null;
        try {
            // The local private key is read as 32 bytes; when its hex begins with "00", it is read
            // again as 33 bytes and passed on at that length.
            priKey = SKF_ReadFile(PIN, "LocalPrivateKey", 0, 32);
            if (HextoString.bytes2string(priKey).startsWith("00"))
                priKey = SKF_ReadFile(PIN, "LocalPrivateKey", 0, 33);
        } catch (SecureCoreException e) {
            e.printStackTrace();
            return ResultCode.SAR_FILENOTEXISTS;
        }

        PKI_DATA abcPrikeyPi = new PKI_DATA(priKey);
        PKI_DATA abcPubKeyp = new PKI_DATA();

        /*读服务器签名公钥ID*/
        byte[] signpubKey = null;
        try {
            // The first 32 bytes of ServerPubkeyID, as hex, identify the sign key to the server,
            // so a sign key must have been generated first.
            signpubKey = SKF_ReadFile(PIN, "ServerPubkeyID", 0, 32);
        } catch (SecureCoreException e) {
            e.printStackTrace();
            return ResultCode.SAR_FILENOTEXISTS;
        }
        String pubKeyID = HextoString.bytes2string(signpubKey);

        try {
            Gson gson = new Gson();
            // First request (Buss_id 17) sends the cipher from the envelope. SKF_ECCDecrypt_Sign
            // sends the same request.
            Message message = new Message();
            //生成请求包
            message.getHeader().setBuss_id("17");
            message.getHeader().setVersion(HttpCode.getVersion());
            message.getHeader().setAuth_Code(HttpCode.getAuth_Code());
            message.getHeader().setApp_id(HttpCode.getApp_id());
            message.getContent().setID(pubKeyID);
            message.getContent().setPhoneCode(applicationAndContainerUtils.getImie(context));
            message.getContent().setPIN_ID(applicationAndContainerUtils.getPIN_ID(containerDir.getParentFile().getAbsolutePath()));
            message.getContent().setIndataData(HextoString.bytes2string(pkiData.getValue()));


            /*向服务端发送请求*/
            String jsonStr = applicationAndContainerUtils.sendMessageToServerInfo(serverInfo, message);
            returnData returnData = gson.fromJson(jsonStr, returnData.class);

            PHlog.d(TAG, "SKF_ImportECCKeyPair: 返回：" + jsonStr);
            /*通过解析错误码生成SDK端错误码*/
            resultCode = HttpInfo.parseHttpErrorCode(returnData);
            if (resultCode.value != 0) {
                return resultCode;
            }
            /*如果服务端返回错误，返回错误码*/
            if (!returnData.getMessage_header().getErrorCode().equals("0")) {

                return ResultCode.SAR_SERVERFAILEDSPECIFIED;
            }

            /*r为密钥索引*/
            String r = returnData.getMessage_content().getR();
            PKI_DATA pri1 = new PKI_DATA();
            // The server's R is decoded and handed with the local private key to the native
            // decryption. Its hex output becomes the key index sent in the second request.
            long res = signJni.SDF_ExternalDecrypt_ECC_PartTwo(0, Algorithm.SGD_SM2_1.value(), abcPrikeyPi, new PKI_DATA(HextoString.string2bytes(r)), pri1);
            if (res != 0) {
                Log.e(TAG, "SKF_ImportECCKeyPair: 解密出错");
                return ResultCode.SAR_DECRYPTERR;
            }
            String priKeyIndex = HextoString.bytes2string(pri1.getValue());

            // The Message object is reused. PhoneCode and PIN_ID keep their values from the first
            // request, while ID and IndataData are overwritten with the new values.
            message.getHeader().setBuss_id("16");
            message.getHeader().setVersion(HttpCode.getVersion());
            message.getHeader().setAuth_Code(HttpCode.getAuth_Code());
            message.getHeader().setApp_id(HttpCode.getApp_id());
            message.getContent().setID(priKeyIndex);

            message.getContent().setIndataData(HextoString.bytes2string(pkiData.getValue()));
            message.getContent().setP1(abcPriKey);
            message.getContent().setQ1(pubKeyStr);
            PHlog.d(TAG, "SKF_ImportECCKeyPair2 : alg：" + alg);
            // SM4 ECB sends code "104"; every other symmetric algorithm sends "101".
            if (alg == Algorithm.SGD_SM4_ECB.value()) {
                message.getContent().setAsyAlgo("104");
            } else {
                message.getContent().setAsyAlgo("101");
            }
            PHlog.d(TAG, "SKF_ImportECCKeyPair2 : message：" + message);
            String jsonStr1 = applicationAndContainerUtils.sendMessageToServerInfo(serverInfo, message);

            PHlog.d(TAG, "SKF_ImportECCKeyPair2 : 返回：" + jsonStr1);

            returnData returnData1 = gson.fromJson(jsonStr1, returnData.class);
            resultCode = HttpInfo.parseHttpErrorCode(returnData1);
            /*通过解析错误码生成SDK端错误码*/
            if (resultCode.value != 0) {
                return resultCode;
            }

            if (!returnData1.getMessage_header().getErrorCode().equals("0")) {
                return ResultCode.SAR_SERVERFAILEDSPECIFIED;


            }

            // R from the second reply is stored as EncPrivKey1 and the ID as EncPubKeyID.
            // SKF_ECCDecrypt reads both later.
            String indataS = returnData1.getMessage_content().getR();
            String idS = returnData1.getMessage_content().getID();

            PKI_DATA p1 = new PKI_DATA(HextoString.string2bytes(pubKeyStr));
            PKI_DATA miyao = new PKI_DATA(HextoString.string2bytes(indataS));

            PHlog.d(TAG, "SKF_ImportECCKeyPair: ID:" + idS);
            // Sizes are taken from hex string lengths, which are twice the byte counts. A
            // 64-character ID gives a 64-byte EncPubKeyID file of which the write fills the first
            // 32 bytes, and readers take exactly those 32.
            ResultCode rr = SKF_CreateFile("EncPubKeyID", idS.length());
            PHlog.d(TAG, "SKF_ImportECCKeyPair: SKF_CreateFile EncPubKeyID：" + rr.value + rr.toString());
            ResultCode rr2 = SKF_CreateFile("EncPubKey", pubKeyStr.length());
            PHlog.d(TAG, "SKF_ImportECCKeyPair: SKF_CreateFile EncPubKey：" + rr2.value + rr2.toString());
            ResultCode rr3 = SKF_CreateFile("EncPrivKey1", indataS.length());
            PHlog.d(TAG, "SKF_ImportECCKeyPair: SKF_CreateFile EncPrivKey1：" + rr3.value + rr3.toString());
            ResultCode ddd = SKF_WriteFile(PIN, "EncPubKeyID", 0, HextoString.string2bytes(idS), idS.length() / 2);
            PHlog.d(TAG, "SKF_ImportECCKeyPair: SKF_WriteFile EncPubKeyID：" + ddd.value + ddd.toString());



            PHlog.d(TAG, "SKF_ImportECCKeyPair: 写入的公钥Id：" + idS);
            PHlog.d(TAG, "SKF_ImportECCKeyPair: 写入的公钥：" + HextoString.bytes2string(p1.getValue()));


            // EncPubKey receives the decoded bytes of the blob's public key hex, and EncPrivKey1
            // the decoded server R. If the files already existed, these writes overwrite from
            // offset 0.
            SKF_WriteFile(PIN, "EncPubKey", 0, p1.getValue(), p1.getSize());
            SKF_WriteFile(PIN, "EncPrivKey1", 0, miyao.getValue(), miyao.getSize());


            PHlog.d(TAG, "SKF_ImportECCKeyPair: EncPubKey 写入的本地加密私钥：" + HextoString.bytes2string(p1.getValue()));


        } catch (Exception e) {
            // Every exception in the exchange, including JSON parse failures and null reply
            // fields, is reported as SAR_SERVERCOMMERR.
            return ResultCode.SAR_SERVERCOMMERR;
        }


        return ResultCode.SAR_OK;
    }

    /*在服务端生成密钥*/
    @Override
    public ResultCode SKF_GenEncECCKeyPair(String PIN) {

        // Asks the server to generate the encryption key pair (Buss_id 19) and stores what it
        // returns, in the same files and layout as SKF_ImportECCKeyPair: R in EncPrivKey1, the ID
        // in EncPubKeyID and the public key in EncPubKey.
        ResultCode resultCode = ResultCode.SAR_OK;
        /*验证本地PIN码*/
        String dir = containerDir.getParentFile().getAbsolutePath();
        // The PIN goes through AuthPIN with the application directory; the retry record is left
        // unchanged here.
        String localPin_ID = applicationAndContainerUtils.getPIN_ID(dir);
        boolean pinVerified = applicationAndContainerUtils.AuthPIN(serverInfo, localPin_ID, PIN, dir);
        if (!pinVerified)
            return ResultCode.SAR_PINERR;
        /*如果验证PIN码成功，继续执行生成密钥操作*/
        SignJni signJni = new SignJni();

        /*读取服务器签名公钥ID*/
        byte[] pubKey = null;
        try {
            // The request is tied to the sign key by its ID, so the sign key must exist before an
            // encryption key can be generated.
            pubKey = SKF_ReadFile(PIN, "ServerPubkeyID", 0, 32);
        } catch (SecureCoreException e) {
            e.printStackTrace();
            return ResultCode.SAR_FILENOTEXISTS;
        }

        String pubKeyID = HextoString.bytes2string(pubKey);


        try {
            com.melvinix.securecore.bean.Message message;
            Gson gson = new Gson();
            // Unlike the import, this request carries the PIN value from getServerPIN as well as
            // PIN_ID and PhoneCode.
            message = new com.melvinix.securecore.bean.Message();
            //生成请求包
            message.getHeader().setBuss_id("19");
            message.getHeader().setVersion(HttpCode.getVersion());
            message.getHeader().setAuth_Code(HttpCode.getAuth_Code());
            message.getHeader().setApp_id(HttpCode.getApp_id());
            message.getContent().setID(pubKeyID);
            message.getContent().setPhoneCode(applicationAndContainerUtils.getImie(context));
            message.getContent().setPIN_ID(applicationAndContainerUtils.getPIN_ID(containerDir.getParentFile().getAbsolutePath()));
            message.getContent().setPIN(applicationAndContainerUtils.getServerPIN(PIN));
            /*向服务端发送请求*/
            String jsonStr = applicationAndContainerUtils.sendMessageToServerInfo(serverInfo, message);
            returnData returnData = gson.fromJson(jsonStr, returnData.class);

            PHlog.d(TAG, "SKF_GenEncECCKeyPair: 返回：" + jsonStr);
            /*通过解析错误码生成SDK端错误码*/
            resultCode = HttpInfo.parseHttpErrorCode(returnData);
            if (resultCode.value != 0) {
                return resultCode;
            }
            /*如果生成密钥不成功，返回错误码*/
            if (!returnData.getMessage_header().getErrorCode().equals("0")) {

                return ResultCode.SAR_SERVERFAILEDSPECIFIED;
            }

            /*r为密钥索引*/
            String r = returnData.getMessage_content().getR();
            // The reply carries the key ID and the public key as hex next to R. All three must be
            // present; a null makes the code below throw and the method return SAR_SERVERCOMMERR.
            String idS = returnData.getMessage_content().getID();
            String pubKeyStr = returnData.getMessage_content().getPubKey();
            PHlog.d(TAG, "SKF_GenEncECCKeyPair: pubKeyStr：" + pubKeyStr);
            PHlog.d(TAG, "SKF_GenEncECCKeyPair: pubKeyStr：" + pubKeyStr);
            PKI_DATA p1 = new PKI_DATA(HextoString.string2bytes(pubKeyStr));
            PKI_DATA miyao = new PKI_DATA(HextoString.string2bytes(r));
            PHlog.d(TAG, "SKF_GenEncECCKeyPair: ID:" + idS);
            // As in the import, sizes come from hex character counts, so each file is twice as
            // long as the bytes written into it. Readers rely on fixed-length prefixes.
            ResultCode rr = SKF_CreateFile("EncPubKeyID", idS.length());
            PHlog.d(TAG, "SKF_GenEncECCKeyPair: SKF_CreateFile EncPubKeyID：" + rr.value + rr.toString());
            ResultCode rr2 = SKF_CreateFile("EncPubKey", pubKeyStr.length());
            PHlog.d(TAG, "SKF_GenEncECCKeyPair: SKF_CreateFile EncPubKey：" + rr2.value + rr2.toString());
            ResultCode rr3 = SKF_CreateFile("EncPrivKey1", r.length());
            PHlog.d(TAG, "SKF_GenEncECCKeyPair: SKF_CreateFile EncPrivKey1：" + rr3.value + rr3.toString());
            ResultCode ddd = SKF_WriteFile(PIN, "EncPubKeyID", 0, HextoString.string2bytes(idS), idS.length() / 2);
            PHlog.d(TAG, "SKF_GenEncECCKeyPair: SKF_WriteFile EncPubKeyID：" + ddd.value + ddd.toString());




            // Written even when creation reported the file as already existing, so a repeat
            // generation overwrites the earlier key from offset 0.
            SKF_WriteFile(PIN, "EncPubKey", 0, p1.getValue(), p1.getSize());
            SKF_WriteFile(PIN, "EncPrivKey1", 0, miyao.getValue(), miyao.getSize());
            PHlog.d(TAG, "SKF_ImportECCKeyPair: 写入的公钥Id：" + idS);
            PHlog.d(TAG, "SKF_ImportECCKeyPair: 写入的公钥：" + HextoString.bytes2string(p1.getValue()));
            PHlog.d(TAG, "SKF_ImportECCKeyPair: EncPubKey 写入的本地加密私钥：" + HextoString.bytes2string(p1.getValue()));


        } catch (Exception e) {
            return ResultCode.SAR_SERVERCOMMERR;
        }


        return ResultCode.SAR_OK;
    }

    /*ECC使用签名私钥进行签名*/
    @Override
    public ResultCode SKF_ECCSignData(String PIN, byte[] pbData, ECCSignatureBlob pSignature) {


        // Makes a cooperative signature over pbData as given, without hashing it. A native first
        // step yields Q1 and R1. Q1 and the data go to the server (Buss_id 2) with the sign key
        // ID, and the server's r, s2 and s3 are combined natively with the sign private key into
        // the final R and S.
        ResultCode result;
        byte[] ID = null;
        PKI_DATA R1Pi = new PKI_DATA();
        PKI_DATA QPi = new PKI_DATA();
        ResultCode resultCode = ResultCode.SAR_OK;
        CoreLib coreLib = new CoreLib();

        if (containerDir == null) {
            return ResultCode.SAR_ALREADYCLOSED;
        }


        /*判断PIN是否被锁定*/
        int retryTime[] = applicationAndContainerUtils.RetryCount(containerDir.getParent());
        // The same lock test as in generation: no remaining tries means SAR_PINLOCKED without
        // touching the PIN.
        if (retryTime[1] == 0) {
            return ResultCode.SAR_PINLOCKED;
        }
        String localPIN = applicationAndContainerUtils.getLocalPIN(containerDir.getParent());
        // The PIN is compared by the first half of its hash text against the stored value, as in
        // key generation.
        String pin = applicationAndContainerUtils.HashDataWithnotPubKey(PIN);
        /*比较PIN*/
        if (!pin.substring(0, pin.length() / 2).equals(localPIN)) {

            // A mismatch charges one try, for example from [2, 4] to [3, 3], and returns before
            // any native or server work.
            applicationAndContainerUtils.storeretryCount(containerDir.getParent(), retryTime[0] + 1, retryTime[1] - 1);
            return ResultCode.SAR_PINERR;
        }

        // The record is reset as soon as the PIN matches, so later server or native failures do
        // not consume tries.
        applicationAndContainerUtils.storeretryCount(containerDir.getParent(), 0, RetryTime);

        if (containerDir == null) {
            return ResultCode.SAR_ALREADYCLOSED;
        }

        // QPi and R1Pi are filled in this call; R1Pi must go into PartOne_2 below unchanged,
        // because it carries this signature's state between the two native steps.
        long ulRv = coreLib.SDF_ExternalSign_ECC_PartOne_1(0, Algorithm.SGD_SM2_1.value(), QPi, R1Pi);

        PHlog.d(TAG, "SDF_ExternalSign_ECC_PartOne_1: Q1:" + HextoString.bytes2string(QPi.getValue()));


        // Native failures are mapped through ResultCode.ErrorCode rather than a fixed code, so the
        // caller sees which native error occurred.
        if (ulRv != 0) {
            resultCode = ResultCode.ErrorCode(ulRv);
            result = resultCode;
        } else {

            String signKeyID = "";
            try {
                // The stored sign key ID is required; without the file the signature fails with
                // SAR_FILENOTEXISTS.
                ID = SKF_ReadFile(PIN, "ServerPubkeyID", 0, 32);
                signKeyID = HextoString.bytes2string(ID);
            } catch (SecureCoreException e) {
                e.printStackTrace();
                return ResultCode.SAR_FILENOTEXISTS;
            }

            byte x[] = new byte[32];
            byte y[] = new byte[32];

            // Q1 coordinates sit at the same offsets 36 and 100 used for the generated public key,
            // and are sent as 128 hex characters, X then Y, without a "04" prefix.
            System.arraycopy(QPi.getValue(), 36, x, 0, 32);
            System.arraycopy(QPi.getValue(), 100, y, 0, 32);

            String q1 = HextoString.bytes2string(x) + HextoString.bytes2string(y);
            //签名pucData_1
            Message message = new Message();
            //生成请求包

            message.getHeader().setBuss_id("2");
            message.getHeader().setVersion(HttpCode.getVersion());
            message.getHeader().setAuth_Code(HttpCode.getAuth_Code());
            message.getHeader().setApp_id(HttpCode.getApp_id());
            // Each signature sends getServerPIN's value, the algorithm name, Q1, the key ID, the
            // data hex, PhoneCode and PIN_ID.
            message.getContent().setPIN(applicationAndContainerUtils.getServerPIN(PIN));
            message.getContent().setAsyAlgo("sm2");
            message.getContent().setQ1(q1);
            message.getContent().setID(signKeyID);
            message.getContent().setIndataData(HextoString.bytes2string(pbData));
            String imei = applicationAndContainerUtils.getImie(context);
            if (imei != null) {
                message.getContent().setPhoneCode(imei);
            } else {
                return ResultCode.SAR_HARDWAREERR;
            }
            String PIN_ID = applicationAndContainerUtils.getPIN_ID(containerDir.getParentFile().getAbsolutePath());
            message.getContent().setPIN_ID(PIN_ID);
            // The reply is parsed inside the try below, so malformed JSON or missing fields become
            // SAR_SERVERCOMMERR.
            String jsonStr = applicationAndContainerUtils.sendMessageToServerInfo(serverInfo, message);
            Gson gson = new Gson();
            returnData returnData;
            try {
                returnData = gson.fromJson(jsonStr, returnData.class);

                //解析错误码
                result = HttpInfo.parseHttpErrorCode(returnData);
                // A transport error returns its mapped code; a non-zero server ErrorCode returns
                // SAR_OBJERR.
                if (result.value != 0) return result;
                /*如果服务端返回错误，返回错误码*/
                if (!returnData.getMessage_header().getErrorCode().equals("0")) {

                    return ResultCode.SAR_OBJERR;
                }

                //-------解析----------------------
                String rS = returnData.getMessage_content().getR();
                // r, s2 and s3 arrive as hex and are decoded after a fixed prefix.
                String s2S = returnData.getMessage_content().getS2();
                String s3S = returnData.getMessage_content().getS3();
                // Each server value is placed after the same fixed prefix of 72 hex characters, so
                // a 64-character value becomes a 68-byte buffer whose value starts at byte 36.
                PKI_DATA r = new PKI_DATA(HextoString.string2bytes("000100000000000000000000000000000000000000000000000000000000000000000000" + rS));
                PKI_DATA s2 = new PKI_DATA(HextoString.string2bytes("000100000000000000000000000000000000000000000000000000000000000000000000" + s2S));
                PKI_DATA s3 = new PKI_DATA(HextoString.string2bytes("000100000000000000000000000000000000000000000000000000000000000000000000" + s3S));
                PKI_DATA r1 = new PKI_DATA();
                /*读取签名私钥*/
                String key = formatUtils.getSignPriKey(this);
                // The sign private key text comes from getSignPriKey with this container, and is
                // wrapped in the same prefixed layout before the second native step.
                PKI_DATA p = new PKI_DATA(HextoString.string2bytes("000100000000000000000000000000000000000000000000000000000000000000000000" + key));

                r1 = new PKI_DATA();
                /*再次进行签名*/
                long l = coreLib.SDF_ExternalSign_ECC_PartOne_2(0, Algorithm.SGD_SM2_1.value(), p, R1Pi, r, s2, s3, r1);
                PHlog.d(TAG, "SKF_ECCSignData: SDF_ExternalSign_ECC_PartOne_2：" + l);
                if (l != 0) {
                    return ResultCode.ErrorCode(l);
                }

                // From the native output, bytes 32 to 63 become R and bytes 96 to 127 become S, so
                // the output must be at least 128 bytes long. The 64-byte R then S result is split
                // again into the two 32-byte halves.
                byte R[] = new byte[64];
                System.arraycopy(r1.getValue(), 32, R, 0, 32);
                System.arraycopy(r1.getValue(), 96, R, 32, 32);
                r1 = new PKI_DATA(R);
                PHlog.d(TAG, "SKF_ECCSignData: outSignData：" + HextoString.Bytes2HexString(r1.getValue()));

                byte ss[] = r1.getValue();
                byte[] R1, S1;
                R1 = new byte[32];
                S1 = new byte[32];
                System.arraycopy(ss, 0, R1, 0, 32);
                System.arraycopy(ss, 32, S1, 0, 32);

                // pSignature is written only on success; on any failure it keeps whatever it held
                // before.
                pSignature.setS(S1);
                pSignature.setR(R1);
                result = ResultCode.SAR_OK;
                PHlog.d(TAG, "SKF_ECCSignData: 最终签名值：" + HextoString.bytes2string(r1.getValue()));
            } catch (Exception e) {
                return ResultCode.SAR_SERVERCOMMERR;
            }

        }

        return result;

    }

    /*ECC使用签名私钥进行hash运算以及签名*/
    @Override
    public ResultCode SKF_ECCHashAndSignData(String PIN, byte[] pbData, ECCSignatureBlob pSignature) {

        // Hashes pbData with SM3, using the stored server public key and a fixed ID, then signs
        // the digest with SKF_ECCSignData. Each signature is verified against the same server key,
        // with up to three attempts.
        CoreLib coreLib = new CoreLib();
        ResultCode rCode = ResultCode.SAR_OK;

        if (containerDir == null) {
            return ResultCode.SAR_ALREADYCLOSED;
        }


        /*读取服务端签名公钥*/
        byte[] ServerPub = new byte[65];
        try {
            // ServerPubkey is read as its first 65 bytes, the length written during key
            // generation.
            ServerPub = SKF_ReadFile(PIN, "ServerPubkey", 0, 65);
            PHlog.d(TAG, "SKF_ECCHashAndSignData: 服务端公钥：" + HextoString.bytes2string(ServerPub));
        } catch (SecureCoreException e) {
            e.printStackTrace();
            return ResultCode.SAR_DATAKEYERR;
        }

        // The first byte (two hex characters) is dropped and the rest split in half. For a 65-byte
        // key: 128 characters remain, giving 32 bytes of X and 32 of Y.
        String s = HextoString.bytes2string(ServerPub);
        s = s.substring(2);
        byte[] x = HextoString.string2bytes(s.substring(0, s.length() / 2));
        PHlog.d(TAG, "SKF_ECCHashAndSignData: X的值为：" + HextoString.bytes2string(x));
        byte[] y = HextoString.string2bytes(s.substring(s.length() / 2));

        PHlog.d(TAG, "SKF_ECCHashAndSignData: Y的值为：" + HextoString.bytes2string(y));

        ECCPublicKeyBlob blob = new ECCPublicKeyBlob();
        blob.setXCoordinate(x);
        blob.setYCoordinate(y);
        /*哈希杂凑运算*/
        String IDDDDD = "1234567812345678";
        // Fixed ID string passed to SDF_Hash; the verifier receives only the digest.
        PKI_DATA PIID = new PKI_DATA(IDDDDD);
        PKI_DATA PMessage = new PKI_DATA(pbData);
        PKI_DATA abcS = new PKI_DATA();
        // The public key buffer repeats the generated layout: a 4-byte header, 32 zero bytes then
        // X from byte 36, 32 zero bytes then Y from byte 100.
        PKI_DATA pi = new PKI_DATA(HextoString.string2bytes("00010000" + "0000000000000000000000000000000000000000000000000000000000000000" + HextoString.bytes2string(x) + "0000000000000000000000000000000000000000000000000000000000000000" + HextoString.bytes2string(y)));
        PHlog.d(TAG, "SKF_ECCHashAndSignData: pucPublicKey：" + HextoString.bytes2string(pi.getValue()));
        // A non-zero hash result is mapped through ResultCode.ErrorCode and ends the call before
        // any signing or PIN check.
        long res = coreLib.SDF_Hash(0, Algorithm.SGD_SM3.value(), pi, PIID, PMessage, abcS);
        if (res != 0) {
            PHlog.d(TAG, "SDF_Hash：" + res);
            return ResultCode.ErrorCode(res);
        }
        PHlog.d(TAG, "SKF_ECCHashAndSignData: pucHash：" + HextoString.bytes2string(abcS.getValue()));

        byte[] pucData_1 = abcS.getValue();
        PHlog.d(TAG, "SKF_ECCHashAndSignData: hashData：" + HextoString.bytes2string(pucData_1));

        /*签名，最多尝试三次*/
        int i;
        // Starts as SAR_FAIL so a value is always defined; each round overwrites it.
        rCode = ResultCode.SAR_FAIL;
        // Each round signs the same digest. A PIN error ends the loop at once because repeating
        // would only consume more tries. Other signing errors retry, and a verified signature
        // breaks with i below 3.
        for (i = 0; i < 3; i++) {

            rCode = SKF_ECCSignData(PIN, pucData_1, pSignature);
            PHlog.d(TAG, "SKF_ECCHashAndSignData:  rCode.value：" + rCode.value);
            if (rCode.value == ResultCode.SAR_PINERR.value || rCode.value == ResultCode.SAR_PININCORRECT.value || rCode.value == ResultCode.SAR_PINLOCKED.value || rCode.value == ResultCode.SAR_PININVALID.value) {
                break;
            }
            if (rCode.value != 0) {
                continue;
            }
            /*签名测试*/
            try {
                // Verification is local against the server public key; an exception here ends the
                // call with SAR_VERIFY_SIGN, not a retry.
                rCode = formatUtils.SKF_ECCVerify(blob, pucData_1, pSignature);
            } catch (Exception e) {
                e.printStackTrace();
                return ResultCode.SAR_VERIFY_SIGN;
            }
            if (rCode.value == 0)
                break;

        }

        // Reached with i at 3 only when no round broke out, so a signature verified on the third
        // round keeps SAR_OK.
        if (i == 3) {
            rCode = ResultCode.SAR_MAX_TIME;
        }

        return rCode;

    }


    /*ECC使用加密私钥进行解密*/
    @Override
    public byte[] SKF_ECCDecrypt(String PIN, ECCCipherBlob pCipher) throws SecureCoreException {


        /*判断PIN是否被锁定*/
        int retryTime[] = applicationAndContainerUtils.RetryCount(containerDir.getParent());
        // Decrypts with the encryption key. The PIN is checked through AuthPIN with retry
        // counting, then the cipher and the encryption key ID are sent (Buss_id 8), and the
        // server's R is combined natively with EncPrivKey1 and the cipher to give the plaintext.
        // Every failure is thrown as SecureCoreException.
        if (retryTime[1] == 0) {
            throw new SecureCoreException(ResultCode.SAR_PINLOCKED.value(), ResultCode.SAR_PINLOCKED.toString());
        }


        /*验证本地PIN*/
        String dir = containerDir.getParentFile().getAbsolutePath();
        String localPin_ID = applicationAndContainerUtils.getPIN_ID(dir);
        // Unlike SKF_GenEncECCKeyPair, this check updates the record: a failure charges one try
        // and a success resets it to RetryTime.
        boolean pinVerified = applicationAndContainerUtils.AuthPIN(serverInfo, localPin_ID, PIN, dir);
        if (!pinVerified) {
            applicationAndContainerUtils.storeretryCount(containerDir.getParent(), retryTime[0] + 1, retryTime[1] - 1);
            throw new SecureCoreException(ResultCode.SAR_PINERR.value(), ResultCode.SAR_PINERR.toString());
        }
        applicationAndContainerUtils.storeretryCount(containerDir.getParent(), 0, RetryTime);
        /*取加密密钥ID,读公钥，读私钥*/
        byte[] id = SKF_ReadFile(PIN, "EncPubKeyID", 0, 32);
        // Fixed-length reads: 32 bytes of ID, 65 of public key and 32 of private key, whatever
        // length the files were created with.
        byte[] pubKey = SKF_ReadFile(PIN, "EncPubKey", 0, 65);
        byte[] priKey = SKF_ReadFile(PIN, "EncPrivKey1", 0, 32);
        byte[] data = pCipher.getCipher();
        String pubKeyStr = HextoString.bytes2string(pubKey);
        String ID, pubKey1Str;

        // When the 65 bytes do not start with the uncompressed-point marker but end in a zero
        // byte, the key is read again as 64 bytes; the result is only used for logging.
        if (!pubKeyStr.startsWith("04") && pubKeyStr.endsWith("00")) {
            pubKey = SKF_ReadFile(PIN, "EncPubKey", 0, 64);
        }
        pubKey1Str = HextoString.bytes2string(pubKey);

        PHlog.d(TAG, "SKF_ECCDecrypt: 解密使用的公钥：" + pubKey1Str);
        ID = HextoString.bytes2string(id);
        // Here any "00" in the private key's hex, not only a leading one, triggers a re-read of 33
        // bytes, which is then what the native step gets.
        if (HextoString.bytes2string(priKey).contains("00")) {
            priKey = SKF_ReadFile(PIN, "EncPrivKey1", 0, 33);

        }

        Gson gson = new Gson();
        SignJni signJni = new SignJni();
        PKI_DATA pkiData = new PKI_DATA(data);

        Message message;
        //生成请求包
        message = new Message();
        // The request carries only the key ID, the cipher hex, PIN_ID and PhoneCode; no PIN value
        // is sent.
        message.getContent().setID(ID);
        message.getContent().setIndataData(HextoString.bytes2string(pkiData.getValue()));
        message.getContent().setPIN_ID(applicationAndContainerUtils.getPIN_ID(containerDir.getParentFile().getAbsolutePath()));
        message.getContent().setPhoneCode(applicationAndContainerUtils.getImie(context));
        message.getHeader().setBuss_id("8");
        message.getHeader().setVersion(HttpCode.getVersion());
        message.getHeader().setAuth_Code(HttpCode.getAuth_Code());
        message.getHeader().setApp_id(HttpCode.getApp_id());


        // The send happens outside the try, so whatever sendMessageToServerInfo throws reaches the
        // caller unwrapped.
        String jsonStr = applicationAndContainerUtils.sendMessageToServerInfo(serverInfo, message);
        returnData returnData;
        String r;
        try {
            // Malformed JSON or missing fields are caught below and rethrown as SAR_SERVERCOMMERR.
            returnData = gson.fromJson(jsonStr, returnData.class);

            PHlog.d(TAG, "返回值: 错误码：" + jsonStr);
            /*通过解析错误码生成SDK端错误码*/
            ResultCode httpCode = HttpInfo.parseHttpErrorCode(returnData);
            if (httpCode.value != 0) {
                throw new SecureCoreException(httpCode.value);
            }
            /*如果服务端返回错误，返回错误码*/
            if (!returnData.getMessage_header().getErrorCode().equals("0")) {
                PHlog.d(TAG, "SKF_ECCDecrypt: 错误码：" + returnData.getMessage_header().getErrorCode());
                throw new SecureCoreException(ResultCode.SAR_SERVERCOMMERR.value(), ResultCode.SAR_SERVERCOMMERR.toString());
            }

            r = returnData.getMessage_content().getR();
            PHlog.d(TAG, "pucDataB_1Str：" + r);
        } catch (SecureCoreException e) {
            // SecureCoreException from the two checks is rethrown unchanged so its code survives;
            // only other exceptions are rewrapped.
            throw e;
        } catch (Exception e) {
            throw new SecureCoreException(ResultCode.SAR_SERVERCOMMERR.value);
        }
        PKI_DATA rPkidata = new PKI_DATA(HextoString.string2bytes(r));
        PKI_DATA out = new PKI_DATA();
        PKI_DATA pri = new PKI_DATA(priKey);
        PHlog.d(TAG, "SKF_ECCDecrypt: 读取公钥:" + pubKey1Str);
        /*外部验证解密*/


        int res_b = signJni.SDF_ExternalDecrypt_ECC_ph_byKMC_PartOne(0, Algorithm.SGD_SM2_1.value(), pri, pkiData, rPkidata, out);
        if (res_b != 0) {
            PHlog.d(TAG, "SKF_ECCDecrypt: 解密失败" + res_b);
            throw new SecureCoreException(ResultCode.SAR_DECRYPTERR.value);
        }

        PHlog.d(TAG, "SKF_ECCDecrypt: pucData_1:" + HextoString.bytes2string(rPkidata.getValue()));

        // Returns the plaintext bytes from the native call as they are.
        return out.getValue();
    }


    /*使用传入的公钥加密，生成会话密钥*/
    @Override
    public ISessionKey SKF_ECCExportSessionKey(Algorithm ulAlgID, ECCPublicKeyBlob pECCPubKeyBlob, ECCCipherBlob sessionKey) throws SecureCoreException {

        // Creates a new session key for the named algorithm, encrypts its key with the given
        // public key, writes the cipher into sessionKey and returns the session, which holds the
        // plain key.
        SignJni signJni = new SignJni();
        ISessionKeyimp session;

        byte[] pubKeyRaw;

        PHlog.d(TAG, "SKF_ECCExportSessionKey: 算法类型：" + ulAlgID.name());
        // The session is created from the algorithm name and supplies its own key; the caller
        // provides no key material.
        session = new ISessionKeyimp(ulAlgID.name());
        String key = session.getKey();

        String pubKeyStr = "04" + pECCPubKeyBlob.toString();
        // "04" plus the blob's hex must reach 128 characters. Two 32-byte coordinates give 130 and
        // pass; a blob with missing coordinates is rejected as SAR_INVALIDPARAMERR.
        if (pubKeyStr.length() < 128)
            throw new SecureCoreException(ResultCode.SAR_INVALIDPARAMERR.value());
        pubKeyRaw = HextoString.string2bytes(pubKeyStr);

        PKI_DATA pubKey_null = new PKI_DATA(pubKeyRaw);
        // The session key hex is decoded to bytes before the native encryption.
        PKI_DATA sessionKey_null = new PKI_DATA(HextoString.string2bytes(key));

        PKI_DATA out_data = new PKI_DATA();
        // Any non-zero native result becomes SAR_ENCRYPTERR, and sessionKey is not written in that
        // case.
        long ulRv = signJni.SDF_ExternalEncrypt_ECC(0, Algorithm.SGD_SM2_1.value(), pubKey_null, sessionKey_null, out_data);
        if (ulRv != 0) {
            throw new SecureCoreException(ResultCode.SAR_ENCRYPTERR.value());
        }


        // The cipher is written into the caller's blob, which acts as the second output besides
        // the returned session.
        sessionKey.setCipher(out_data.getValue());


        return session;
    }


    /*（ECC）生成密钥协商*/
    @Override
    public ILocalAgreement SKF_GenerateAgreementDataWithECC(Algorithm ulSymAlgId, ECCPublicKeyBlob pTempECCPubKeyBlob, byte[] pucID) throws SecureCoreException {
        return null;
    }

    /*ECC产生协商数据同时计算会话密钥*/
    @Override
    public ISessionKey SKF_GenerateAgreementDataAndKeyWithECC(String PIN, Algorithm ulAlgId, ECCPublicKeyBlob pECCPubKeyBlobB, ECCPublicKeyBlob pECCPubKeyBlobA, ECCPublicKeyBlob pECCPubKeyBlobTmpB, byte[] pucIDA, byte[] pucIDB) throws SecureCoreException {
        return null;
    }

    /*导出签名或加密公钥*/
    @Override
    public byte[] SKF_ExportPublicKey(boolean bSignFlag) throws SecureCoreException {

        // The sign public key is the hex from getSignPubKey, decoded. The encryption key is read
        // from EncPubKey, with retries at longer lengths when its hex contains "00".
        if (bSignFlag) {
            try {

                String pubKey = formatUtils.getSignPubKey(this);
                return HextoString.string2bytes(pubKey);
            } catch (SecureCoreException e) {
                throw e;
            }
        } else {
            try {

                // First read takes 65 bytes. Any exception from here to the end of the branch,
                // including a missing file, becomes SAR_DATAKEYERR.
                byte[] bytes = SKF_ReadFile("12345678", "EncPubKey", 0, 65);
                if (bytes == null) {
                    throw new SecureCoreException(ResultCode.SAR_DATAKEYERR.value(), ResultCode.SAR_ALREADYCLOSED.toString());
                }
                String pubKeyStr = HextoString.bytes2string(bytes);
                String pubX = pubKeyStr.substring(2);
                /*如果是非标准公钥，则处理公钥*/
                if (pubX.contains("00")) {
                    // When the hex after the first byte contains "00", the key is read again as 66
                    // bytes.
                    bytes = SKF_ReadFile("12345678", "EncPubKey", 0, 66);
                    if (bytes == null) {
                        throw new SecureCoreException(ResultCode.SAR_DATAKEYERR.value(), ResultCode.SAR_ALREADYCLOSED.toString());
                    }
                    pubKeyStr = HextoString.bytes2string(bytes);
                    pubX = pubKeyStr.substring(2);
                    // A leading "00" after the first byte is stripped before the second test, so
                    // only a later "00" triggers the third read.
                    if (pubX.startsWith("00"))
                        pubX = pubX.substring(2);
                    // A remaining "00" leads to a 67-byte read, which is returned as is. Example:
                    // 65 bytes with an inner zero byte give a 66-byte read, and 67 bytes if a zero
                    // byte is still present after the strip.
                    if (pubX.contains("00")) {
                        bytes = SKF_ReadFile("12345678", "EncPubKey", 0, 67);
                        if (bytes == null) {
                            throw new SecureCoreException(ResultCode.SAR_DATAKEYERR.value(), ResultCode.SAR_ALREADYCLOSED.toString());
                        }
                    }
                }

                return bytes;
            } catch (Exception e) {
                throw new SecureCoreException(ResultCode.SAR_DATAKEYERR.value(), ResultCode.SAR_ALREADYCLOSED.toString());

            }
        }
    }

    /*检查密钥存在*/
    @Override
    public ResultCode SKF_CheckKeyPairExistence(boolean bSignFlag) {
        // Checks only whether the files exist, not their content or length.
        if (containerDir == null) {
            return ResultCode.SAR_ALREADYCLOSED;

        }

        // The sign key counts as present when LocalPubKey and ServerPubkey both exist;
        // LocalPrivateKey and ServerPubkeyID are not checked.
        if (bSignFlag) {
            File signFile = new File(containerDir, "LocalPubKey");
            if (!signFile.exists())
                return ResultCode.SAR_KEYNOTFOUNDERR;

            File serverPubkeyFile = new File(containerDir, "ServerPubkey");
            if (!serverPubkeyFile.exists())
                return ResultCode.SAR_KEYNOTFOUNDERR;
            return ResultCode.SAR_OK;
        } else {
            // The encryption key needs EncPubKey and EncPrivKey1; EncPubKeyID is not checked.
            File signFile = new File(containerDir, "EncPubKey");
            if (!signFile.exists())
                return ResultCode.SAR_KEYNOTFOUNDERR;
            signFile = new File(containerDir, "EncPrivKey1");
            if (!signFile.exists())
                return ResultCode.SAR_KEYNOTFOUNDERR;

            return ResultCode.SAR_OK;

        }

    }

    /**
     * Decrypts with the cooperative sign key instead of the encryption key. Buss_id 17 sends the
     * cipher with the sign key ID, and the server's R is decrypted with LocalPrivateKey into an
     * intermediate key. A second native step combines that key with the cipher into the plaintext.
     * The first half matches SKF_ImportECCKeyPair's first request.
     */
    public byte[] SKF_ECCDecrypt_Sign(String PIN, ECCCipherBlob pCipher) throws SecureCoreException {

        /*判断PIN是否被锁定*/
        int retryTime[] = applicationAndContainerUtils.RetryCount(containerDir.getParent());
        // The same lock check and retry counting as SKF_ECCDecrypt, using the retry record in the
        // application directory.
        if (retryTime[1] == 0) {
            throw new SecureCoreException(ResultCode.SAR_PINLOCKED.value(), ResultCode.SAR_PINLOCKED.toString());
        }

        /*验证本地PIN*/
        String dir = containerDir.getParentFile().getAbsolutePath();
        String localPin_ID = applicationAndContainerUtils.getPIN_ID(dir);
        boolean pinVerified = applicationAndContainerUtils.AuthPIN(serverInfo, localPin_ID, PIN, dir);
        if (!pinVerified) {
            applicationAndContainerUtils.storeretryCount(containerDir.getParent(), retryTime[0] + 1, retryTime[1] - 1);
            throw new SecureCoreException(ResultCode.SAR_PINERR.value(), ResultCode.SAR_PINERR.toString());
        }
        // The reset happens before any file read or server call, so later failures do not consume
        // tries.
        applicationAndContainerUtils.storeretryCount(containerDir.getParent(), 0, RetryTime);
        SignJni signJni = new SignJni();

        /*读本地密钥*/
        byte[] prikey = null;
        try {
            // Read as 32 bytes, and as 33 when the hex begins with "00", the same rule as in
            // SKF_ImportECCKeyPair.
            prikey = SKF_ReadFile(PIN, "LocalPrivateKey", 0, 32);
            if (HextoString.bytes2string(prikey).startsWith("00"))
                prikey = SKF_ReadFile(PIN, "LocalPrivateKey", 0, 33);
        } catch (SecureCoreException e) {
            e.printStackTrace();
            throw new SecureCoreException(ResultCode.SAR_FILENOTEXISTS.value);
        }
        PKI_DATA Priket = new PKI_DATA(prikey);
        PKI_DATA R1Pi1 = new PKI_DATA();

        /*读服务器签名公钥ID*/
        byte[] signpubKey = null;
        try {
            // Missing key files are rethrown as SAR_FILENOTEXISTS, hiding the read's own code.
            signpubKey = SKF_ReadFile(PIN, "ServerPubkeyID", 0, 32);
        } catch (SecureCoreException e) {
            e.printStackTrace();
            throw new SecureCoreException(ResultCode.SAR_FILENOTEXISTS.value);
        }



        String pubKeyID = HextoString.bytes2string(signpubKey);

        Gson gson = new Gson();
        Message message;
        //生成请求包
        message = new Message();
        // Buss_id 17 with the sign key ID and the cipher hex; no PIN value is sent.
        message.getHeader().setBuss_id("17");
        message.getHeader().setVersion(HttpCode.getVersion());
        message.getHeader().setAuth_Code(HttpCode.getAuth_Code());
        message.getHeader().setApp_id(HttpCode.getApp_id());
        message.getContent().setID(pubKeyID);
        message.getContent().setPhoneCode(applicationAndContainerUtils.getImie(context));
        message.getContent().setPIN_ID(applicationAndContainerUtils.getPIN_ID(containerDir.getParentFile().getAbsolutePath()));
        // The cipher is sent whole; the server's answer R depends on it.
        message.getContent().setIndataData(HextoString.bytes2string(pCipher.getCipher()));


        /*向服务端发送请求*/
        String jsonStr = applicationAndContainerUtils.sendMessageToServerInfo(serverInfo, message);
        returnData returnData = gson.fromJson(jsonStr, returnData.class);

        PHlog.d(TAG, "SKF_ECCDecrypt_Sign:::::::: 返回：" + jsonStr);
        /*通过解析错误码生成SDK端错误码*/
        ResultCode resultCode = HttpInfo.parseHttpErrorCode(returnData);
        // Send and parse are outside any try, so JSON errors surface as runtime exceptions rather
        // than SecureCoreException.
        if (resultCode.value != 0) {
            throw new SecureCoreException(resultCode.value);
        }
        /*如果服务端返回错误，返回错误码*/
        if (!returnData.getMessage_header().getErrorCode().equals("0")) {

            throw new SecureCoreException(ResultCode.SAR_SERVERFAILEDSPECIFIED.value);
        }

        String r = returnData.getMessage_content().getR();

        PKI_DATA PDK1 = new PKI_DATA();
        // The first native step turns R and the local private key into PDK1, which only the next
        // step uses.
        long l = signJni.SDF_ExternalDecrypt_ECC_PartTwo(0, Algorithm.SGD_SM2_1.value(), Priket, new PKI_DATA(HextoString.string2bytes(r)), PDK1);
        if (l != 0) {
            Log.e(TAG, "SKF_ECCDecrypt_Sign: 解密出错");
            throw new SecureCoreException(ResultCode.SAR_DECRYPTERR.value);
        }

        PKI_DATA pkiData = new PKI_DATA(pCipher.getCipher());


        PKI_DATA PiOut = new PKI_DATA();
        // The second step combines PDK1 with the cipher; PiOut holds the plaintext.
        l = signJni.SDF_ExternalDecrypt_ECC_PartOne_2(0, Algorithm.SGD_SM2_1.value(), PDK1, pkiData, PiOut);
        if (l != 0) {
            Log.e(TAG, "SKF_ECCDecrypt_Sign: 解密出错");
            throw new SecureCoreException(ResultCode.SAR_DECRYPTERR.value);
        }
        PHlog.d(TAG, "SKF_ECCDecrypt: t1:" + HextoString.bytes2string(pkiData.getValue()));

        // Returns the native output unchanged; callers such as SKF_ImportSessionKey hex-encode it.
        return PiOut.getValue();
    }

    @Override
    public ISessionKey SKF_ImportSessionKey(String PIN, Algorithm alg, byte[] cipher) throws SecureCoreException {
        // Chooses the decryption key by file existence: when the sign key files exist, the sign
        // key decrypts, otherwise the encryption key. The plaintext hex becomes the session's
        // symmetric key.
        try {
            ISessionKeyimp session;
            // SKF_CheckKeyPairExistence is tested for value 0, so a closed container or a missing
            // sign key file falls through to the encryption key path.
            if (SKF_CheckKeyPairExistence(true).value == 0) {

                ECCCipherBlob eccCipherBlob = new ECCCipherBlob();
                eccCipherBlob.setCipher(cipher);
                byte[] decryptKey = SKF_ECCDecrypt_Sign(PIN, eccCipherBlob);
                session = new ISessionKeyimp(alg.name());
                session.setSymmeKey(HextoString.bytes2string(decryptKey));
            } else {
                ECCCipherBlob eccCipherBlob = new ECCCipherBlob();
                eccCipherBlob.setCipher(cipher);
                // Both branches build the same session type from the algorithm name; only the
                // decryption call differs.
                byte[] decryptKey = SKF_ECCDecrypt(PIN, eccCipherBlob);
                session = new ISessionKeyimp(alg.name());
                session.setSymmeKey(HextoString.bytes2string(decryptKey));
            }
            return session;
        } catch (Exception e) {
            // Every exception, including PIN errors and a locked PIN, is rethrown as
            // SAR_DECRYPTERR, so callers cannot tell a wrong PIN from a failed decryption.
            throw new SecureCoreException(ResultCode.SAR_DECRYPTERR.value(), ResultCode.SAR_DECRYPTERR.toString());
        }
    }

    /*创建文件*/
    @Override
    public ResultCode SKF_CreateFile(String szFileName, int ulFileSize) {
        // Creates a file of a fixed length that later writes fill in place. An existing file is
        // left untouched and reported as SAR_FILEALREADYEXISTS, so callers that ignore the result
        // go on to overwrite old content from offset 0.
        ResultCode result;
        if (containerDir == null) {
            result = ResultCode.SAR_ALREADYCLOSED;
        } else {
            File file = new File(containerDir.getAbsolutePath(), szFileName);

            // An existing name is never truncated or resized, so a stale file keeps its old
            // length.
            if (file.exists()) {
                result = ResultCode.SAR_FILEALREADYEXISTS;
            } else {
                try {
                    // createNewFile then setLength gives the file its length before any data is
                    // written. A zero size leaves an empty file.
                    file.createNewFile();
                    RandomAccessFile fileRandom = new RandomAccessFile(file, "rw");
                    fileRandom.setLength(ulFileSize);
                    fileRandom.close();
                    result = ResultCode.SAR_OK;


                } catch (IOException e) {
                    e.printStackTrace();
                    result = ResultCode.SAR_FILEERR;
                }

            }
        }

        return result;
    }

    /*删除文件*/
    @Override
    public ResultCode SKF_DeleteFile(String szFileName) {

        // Deletes a single file in the container. A missing file gives SAR_FILENOTEXISTS, and a
        // failed delete or any throwable gives SAR_FILEERR.
        ResultCode result;
        if (containerDir == null) {
            result = ResultCode.SAR_ALREADYCLOSED;
        } else {
            File file = new File(containerDir.getAbsolutePath(), szFileName);

            if (!file.exists()) {
                result = ResultCode.SAR_FILENOTEXISTS;
            } else {
                try {
                    // delete returns false rather than throwing for most failures; both paths map
                    // to SAR_FILEERR.
                    result = file.delete() ? ResultCode.SAR_OK : ResultCode.SAR_FILEERR;


                } catch (Throwable e) {
                    e.printStackTrace();
                    result = ResultCode.SAR_FILEERR;
                }

            }
        }

        return result;

    }

    /*枚举文件*/
    @Override
    public ResultCode SKF_EnumFiles(List<String> szFileList) {
        // Appends the names of regular files only; subdirectories are skipped. The list is not
        // cleared first, so earlier entries stay.
        ResultCode result;
        if (containerDir == null) {
            result = ResultCode.SAR_ALREADYCLOSED;
        } else {
            if (szFileList == null) {
                result = ResultCode.SAR_OBJERR;
            } else {
                // listFiles order is not defined, so the names come back in no particular order.
                File[] files = containerDir.listFiles();
                for (int i = 0; i < files.length; i++) {
                    File s = files[i];
                    if (s.isFile()) {
                        szFileList.add(s.getName());
                    }
                }
                result = ResultCode.SAR_OK;
            }

        }

        return result;
    }

    /*（ECC）获取文件信息*/
    @Override
    public ResultCode SKF_GetFileInfo(String szFileName, FileAttribute fileInfo) {

        // Fills fileInfo from the file system. A missing file gives SAR_FILENOTEXISTS, and any
        // throwable while reading attributes gives SAR_READFILEERR.
        ResultCode result;
        if (containerDir == null) {
            result = ResultCode.SAR_ALREADYCLOSED;
        } else {


            File file = new File(containerDir.getAbsolutePath(), szFileName);
            if (!file.exists()) {
                result = ResultCode.SAR_FILENOTEXISTS;
            } else {
                try {
                    fileInfo.setFileName(file.getName());
                    // The long length is narrowed with intValue, so sizes above Integer.MAX_VALUE
                    // wrap.
                    fileInfo.setFileSize(Long.valueOf(file.length()).intValue());
                    // Rights are 0 when the access is allowed and 1 when it is not.
                    fileInfo.setReadRights(file.canRead() ? 0 : 1);
                    fileInfo.setWriteRights(file.canWrite() ? 0 : 1);
                    result = ResultCode.SAR_OK;


                } catch (Throwable e) {
                    e.printStackTrace();
                    result = ResultCode.SAR_READFILEERR;
                }
            }

        }

        return result;
    }

    /*读取文件*/
    @Override
    public byte[] SKF_ReadFile(String PIN, String szFileName, int ulOffset, int ulSize) throws SecureCoreException {
        // Returns exactly ulSize bytes starting at ulOffset. The PIN argument is not used. The
        // buffer is zero-filled at allocation, so a short read leaves zeros: reading 65 bytes from
        // a 64-byte file returns 64 bytes of data and one trailing zero.
        byte[] out = new byte[ulSize];

        if (containerDir == null) {
            throw new SecureCoreException(ResultCode.SAR_ALREADYCLOSED.value(), ResultCode.SAR_ALREADYCLOSED.toString());

        } else {

            File file = new File(containerDir.getAbsolutePath(), szFileName);

            PHlog.d(TAG, "SKF_ReadFile: 读取文件路径：" + file.getAbsolutePath());
            if (!file.exists()) {

                throw new SecureCoreException(ResultCode.SAR_FILENOTEXISTS.value(), ResultCode.SAR_FILENOTEXISTS.toString());

            } else {
                try {
                    RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
                    try {
                        // Seeking past the end is allowed; the read below then returns -1.
                        randomAccessFile.seek(ulOffset);
                        int l = randomAccessFile.read(out);
                        // -1 means the offset is at or beyond the end of the file, reported as
                        // SAR_INVALIDPARAMERR. A read that returns fewer bytes than requested is
                        // not an error.
                        if (l == -1) {

                            throw new SecureCoreException(ResultCode.SAR_INVALIDPARAMERR.value(), ResultCode.SAR_INVALIDPARAMERR.toString());
                        }
                    } finally {
                        randomAccessFile.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    throw new SecureCoreException(ResultCode.SAR_READFILEERR.value(), ResultCode.SAR_READFILEERR.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new SecureCoreException(ResultCode.SAR_INVALIDPARAMERR.value(), ResultCode.SAR_INVALIDPARAMERR.toString());
                }


            }
        }
        // Only one read call is made, so the returned array may hold fewer file bytes than ulSize.
        return out;
    }

    /*写入文件*/
    @Override
    public ResultCode SKF_WriteFile(String PIN, String szFileName, int ulOffset, byte[] pbData, int ulSize) {

        // Writes ulSize bytes of pbData at ulOffset into an existing file; SKF_CreateFile must run
        // first, or SAR_FILENOTEXISTS is returned. ulSize must not exceed pbData.length, and the
        // PIN is not used.
        ResultCode result;
        if (containerDir == null) {
            result = ResultCode.SAR_ALREADYCLOSED;
        } else {

            File file = new File(containerDir.getAbsolutePath(), szFileName);
            // Unlike SKF_ReadFile, failures are returned as codes, not thrown.
            if (!file.exists()) {
                result = ResultCode.SAR_FILENOTEXISTS;
            } else {
                try {
                    RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
                    try {
                        /*偏移量为文件内的写入位置*/
                        randomAccessFile.seek(ulOffset);
                        // RandomAccessFile extends the file when the write passes its end and
                        // never truncates, so a shorter write leaves the old bytes after it in
                        // place.
                        randomAccessFile.write(pbData, 0, ulSize);
                    } finally {
                        randomAccessFile.close();
                    }
                    // Set only after close succeeds; a failing close lands in the IOException
                    // branch as SAR_WRITEFILEERR.
                    result = ResultCode.SAR_OK;


                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    result = ResultCode.SAR_READFILEERR;
                } catch (IOException e) {
                    e.printStackTrace();
                    result = ResultCode.SAR_WRITEFILEERR;
                }
            }

        }

        return result;
    }

    /*获取签名公钥ID*/
    @Override
    public String getSignKeyID() {
        // Returns the hex of the first 32 bytes of ServerPubkeyID, 64 characters, or null when the
        // file is missing or the container is closed.
        String signKeyID = null;
        try {
            // The empty PIN is passed because SKF_ReadFile does not use it.
            byte[] ID = SKF_ReadFile("", "ServerPubkeyID", 0, 32);
            signKeyID = HextoString.bytes2string(ID);
        } catch (SecureCoreException e) {
            e.printStackTrace();
        }


        return signKeyID;
    }


    @Override
    public ResultCode changeSignKeyPIN(String old_PIN, String new_PIN) {


        return null;
    }

    @Override
    public byte[] backupSignKey() throws SecureCoreException {

        // Backup layout is the key ID bytes followed by the sign public key bytes. restoreSignKey
        // splits at byte 32, so the ID must decode to 32 bytes.
        String signKeyID = getSignKeyID();
        byte[] ServerSignPub = SKF_ExportPublicKey(true);
        // Sized as public key length plus 32. With a 65-byte public key the backup is 97 bytes: ID
        // in bytes 0 to 31, key in 32 to 96.
        byte cipher[] = new byte[ServerSignPub.length + 32];
        byte[] signKeyID_null = HextoString.string2bytes(signKeyID);
        System.arraycopy(signKeyID_null, 0, cipher, 0, signKeyID_null.length);
        System.arraycopy(ServerSignPub, 0, cipher, signKeyID_null.length, ServerSignPub.length);
        return cipher;
    }

    @Override
    public ResultCode restoreSignKey(String pin, byte[] cipher) {
        /*验证本地PIN*/
        String dir = containerDir.getParentFile().getAbsolutePath();
        String localPin_ID = applicationAndContainerUtils.getPIN_ID(dir);
        // The PIN is verified by AuthPIN before any parsing of the backup; a wrong PIN returns
        // SAR_PINERR without touching files.
        boolean pinVerified = applicationAndContainerUtils.AuthPIN(serverInfo, localPin_ID, pin, dir);
        if (!pinVerified)
            return ResultCode.SAR_PINERR;

        // At least the 32-byte ID is required; exactly 32 bytes restores the ID with an empty
        // public key.
        if (cipher == null || cipher.length < 32)
            return ResultCode.SAR_INVALIDPARAMERR;

        /*获取密钥ID和密钥*/
        byte id[] = new byte[32];
        // Reverses backupSignKey: bytes 0 to 31 are the key ID and the remainder is the public
        // key. For 97 bytes the key is 65 bytes.
        byte pubkey[] = new byte[cipher.length - 32];
        System.arraycopy(cipher, 0, id, 0, 32);
        System.arraycopy(cipher, id.length, pubkey, 0, cipher.length - 32);


        /*导入服务器签名公钥ID和密钥*/
        ResultCode rCode;
        // Creation may report SAR_FILEALREADYEXISTS; its result is replaced by the write's, so an
        // existing file is overwritten from offset 0.
        rCode = SKF_CreateFile("ServerPubkey", 1000);
        rCode = SKF_WriteFile(pin, "ServerPubkey", 0, pubkey, pubkey.length);
        if (rCode != ResultCode.SAR_OK)
            return rCode;
        // The ID is written only after the public key succeeded, so a failure leaves the old ID in
        // place.
        rCode = SKF_CreateFile("ServerPubkeyID", 1000);
        rCode = SKF_WriteFile(pin, "ServerPubkeyID", 0, id, id.length);
        return rCode;
    }

    @Override
    public ResultCode restoreSignKey(String keyID, String key) {
        return null;
    }


    /*设置服务器端用户信息*/
    @Override
    public ResultCode setServerAuthInfo(String userID, String userKey, List<ServerInfo> serverInfos) {

        // Accepts exactly one server and records its address in ip and port; serverInfo, which
        // requests use, is unchanged.
        ResultCode resultCode;
        // An empty list and a list with several servers both give SAR_INDATALENERR.
        if (serverInfos.size() != 1) {
            Log.e(TAG, "setServerAuthInfo: 目前暂时只支持一个服务器");
            resultCode = ResultCode.SAR_INDATALENERR;
        } else {
            ServerInfo serverInfo = serverInfos.get(0);
            ip = serverInfo.getIP();
            port = String.valueOf(serverInfo.getPort());
            resultCode = ResultCode.SAR_OK;

        }

        return resultCode;
    }


    /*获取容器名字*/
    @Override
    public String getName() {
        return containerName;
    }

    /*获取签名PIN码信息加密密文*/
    @Override
    public byte[] getSignKeyPINInfoCipher() throws SecureCoreException {


        return new byte[0];
    }

    /*重置签名私钥PIN*/
    @Override
    public ResultCode resetSignKeyPIN(byte[] PINInfoCipher, String new_PIN) {
        return null;
    }

    /*通过签名私钥解密*/
    @Override
    public byte[] decryptBySignKey(String PIN, ECCCipherBlob eccCipherBlob) {
        return new byte[0];
    }

    /*通过签名私钥进行哈希运算以及签名*/
    @Override
    public ResultCode SKF_ECCHashAndSignData(String PIN, String pucUserID, String publicKey, ECCSignatureBlob pSignature) {
        // Digests the hex-decoded pucUserID with an IHashImp built from the given public key, then
        // signs the digest through SKF_ECCSignData. Each signature is verified against the same
        // key, with up to three rounds.
        ResultCode rCode;
        // The public key hex loses its first byte, and the rest is split evenly into X and Y: 130
        // characters leave 128, giving two 32-byte halves.
        String s = publicKey.substring(2);


        byte[] x = HextoString.string2bytes(s.substring(0, s.length() / 2));
        byte[] y = HextoString.string2bytes(s.substring(s.length() / 2));

        ECCPublicKeyBlob blob = new ECCPublicKeyBlob();
        blob.setXCoordinate(x);
        blob.setYCoordinate(y);

        // The hash object receives only the public key blob and null; the hashing itself happens
        // in SKF_Digest.
        IHash hash = new IHashImp(blob, null);
        try {
            byte[] data = hash.SKF_Digest(HextoString.string2bytes(pucUserID));
            int i = 0;
            rCode = ResultCode.SAR_FAIL;
            // Success or any PIN-related code ends the loop. Unlike the other overload there is no
            // SAR_MAX_TIME: after three failed rounds the last code is returned.
            for (; i < 3; i++) {

                rCode = SKF_ECCSignData(PIN, data, pSignature);

                /*签名测试*/
                if (rCode.value == 0)
                    rCode = formatUtils.SKF_ECCVerify(blob, data, pSignature);

                // A failed verification leaves a non-zero code and leads to another round, like a
                // failed signature.
                if (rCode.value == 0 || rCode.value == ResultCode.SAR_PINERR.value || rCode.value == ResultCode.SAR_PININCORRECT.value || rCode.value == ResultCode.SAR_PINLOCKED.value || rCode.value == ResultCode.SAR_PININVALID.value) {
                    break;
                }

            }
        } catch (SecureCoreException e) {
            e.printStackTrace();
            rCode = ResultCode.SAR_FAIL;
        }


        // A SecureCoreException from hashing or verification has already been turned into SAR_FAIL
        // by the catch above.
        return rCode;
    }
}
