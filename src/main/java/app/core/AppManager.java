/*
 * Keeps process-wide state for a set of named application directories under the app's files
 * directory, and also offers SM2 signature checks and SM2 public-key encryption. initialize must
 * succeed first; until then the other methods, apart from setServerInfo, report a not-initialized
 * code. createApplication and openApplication validate the name and check the directory. They then
 * build an ApplicationManager from filesDir, context and serverInfo, record it in appList and
 * point currentApp at it. setServerInfo supplies the serverInfo that those managers and the
 * license request in createApplication receive. Errors come back as ResultCode values or as a
 * CodeException carrying a ResultCode's code.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import com.melvinix.securecore.CoreLib;
import com.melvinix.securecore.bean.PKI_DATA;

import app.container.ApplicationManager;
import app.core.crypto.Sm2Context;
import app.core.crypto.Sm2Encryptor;
import app.error.CodeException;
import license.keytools.HexUtil;
import license.keytools.LicenseClient;
import sar.result.ByteBlob;
import sar.result.ContextInfo;
import sar.result.EccPoint;
import sar.result.ErrorDetail;
import sar.result.KeyHandle;
import sar.result.ResponseMessage;
import sar.result.ResultCode;
import sar.result.SignCallback;
import sar.result.CryptoAlgorithm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public class AppManager implements AppService {

    public static AppManager instance = null;
    /**
     * Set to true only by initialize and never cleared in this class; the other methods test it
     * before doing any work.
     */
    public boolean initialized = false;
    /**
     * Used for the PIN digests (digestHex) and for the server call (requestLicenses) in
     * createApplication.
     */
    public LicenseClient hasher = new LicenseClient();

    /**
     * packageName keeps at most the last 64 characters of the package name; filesDir is the root
     * under which each application gets its own subdirectory, and it is what enumApplications
     * lists.
     */
    public String packageName = "",
           filesDir = "";
    public Context context = null;
    /**
     * Null until setServerInfo stores a host; it is passed unchanged to every ApplicationManager
     * and to requestLicenses.
     */
    public ErrorDetail serverInfo = null;
    public List<ApplicationManager> appList = new ArrayList<>(16);//保存对应的App容器
    /**
     * The manager most recently created or opened; the failure paths in createApplication put the
     * earlier value back.
     */
    public SecureStore currentApp = null;

    /**
     * A repeat call returns SAR_OK at once, so a later call with another context changes nothing;
     * a null context gives SAR_OBJERR and leaves the object uninitialized.
     */
    public ResultCode initialize(Context context) {

        String filesPath;
        if (this.initialized)
            return ResultCode.SAR_OK;
        else if (context == null)
            return ResultCode.SAR_OBJERR;
        else {
            filesPath = context.getFilesDir().getPath();
            Log.d("Constraints", "Initialize: var2:" + filesPath);
            String downloadsPath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS;
            Log.d("Constraints", "Initialize: var3:" + downloadsPath);
            this.filesDir = filesPath;
            Settings.Secure.getString(context.getContentResolver(), "android_id");
            String serialNo = Build.SERIAL;
            this.packageName = context.getApplicationInfo().packageName;

            //包名最多保留末尾64个字符
            if (this.packageName.length() > 64) {
                // Example: a 70-character name keeps characters 6 to 69, so its first 6 characters
                // are dropped.
                this.packageName = this.packageName.substring(this.packageName.length() - 64);
            }

            synchronized (this) {
                this.initialized = true;
            }
            this.context = context;
            return ResultCode.SAR_OK;
        }
    }

    /**
     * Exceptions are raised in this order of checks: not initialized, invalid name, directory
     * already exists, directory or capacity failure, server failure. Every failure after the
     * directory has been made deletes it again and restores currentApp.
     */
    public SecureStore createApplication(String appName, String userPin, String adminPin) throws CodeException {
        Objects.requireNonNull(hasher);
        String regex = "[a-zA-Z0-9_\\.\\-\\u4e00-\\u9fa5]{1,64}";
        Boolean yes = appName != null && Pattern.compile(regex).matcher(appName).matches();
        if (!this.initialized) {
            throw (new CodeException(ResultCode.SAR_NOTINITIALIZEERR.code));
        } else if (appName != null && yes == true) {
            // Each application is the directory filesDir/appName.
            File appFile = new File(this.filesDir, appName);
            String path = appFile.getPath();
            String name = appFile.getName();
            if (appFile.exists()) throw new CodeException(ResultCode.SAR_APPLICATIONEXISTS.code);//应用目录已存在
            // A false result from mkdir and any Throwable it raises are both reported as
            // SAR_FILEERR.
            try{
                if (!appFile.mkdir()) throw new CodeException(ResultCode.SAR_FILEERR.code);//在数据目录下新建应用目录
            }catch(Throwable e){
                throw new CodeException(ResultCode.SAR_FILEERR.code);
            }
            // currentApp is replaced before the capacity check; a failed call puts the previous one back.
            SecureStore previousApp = this.currentApp;
            ApplicationManager app = new ApplicationManager(appName, this.filesDir, this.context,this.serverInfo);
            this.currentApp = app;
            // The size is checked before the add, so the list can reach 17 entries: with 16
            // present the check passes and the add makes 17. Only at 17 or more does it prune
            // managers whose appDir is null, and it fails if none are removed.
            if (appList.size() > 16) {
                for (Iterator<ApplicationManager> it = appList.iterator(); it.hasNext(); ) {
                    if (it.next().appDir == null) it.remove();
                }
                if (appList.size() > 16) {
                    // delete succeeds here because the directory was just created and is still
                    // empty.
                    appFile.delete();
                    this.currentApp = previousApp;
                    throw new CodeException(ResultCode.SAR_FILEERR.code);
                }
            }
            appList.add(app);//添加容器
            String newPin = userPin == null || userPin.length() == 0 ? "12345678" : userPin;//为空时使用默认PIN
            String newAdminPin = adminPin == null || adminPin.length() == 0 ? "123456789" : adminPin;//同上
            // The digest is split into halves. For a 64-character hex string iter is 32, so
            // restorePwdFac gets characters 0-31 and uPin_Hash gets 32-63; an odd length puts the
            // extra character into the second half.
            String userPinHash = hasher.digestHex(newPin);
            int iter = userPinHash.length() / 2;
            String restorePwdFac = userPinHash.substring(0, iter);
            String uPin_Hash = userPinHash.substring(iter);
            ContextInfo reqInfo = new ContextInfo();
            Objects.requireNonNull(reqInfo.privateKey);
            Objects.requireNonNull(reqInfo.privateKey);
            Objects.requireNonNull(reqInfo.privateKey);
            Objects.requireNonNull(reqInfo.privateKey);
            KeyHandle keyHandle = reqInfo.publicKey;
            // userPinHash is reused to hold the admin PIN digest.
            userPinHash = hasher.digestHex(newAdminPin);
            Objects.requireNonNull(keyHandle);
            Objects.requireNonNull(reqInfo.publicKey);
            // serverInfo is still null here unless setServerInfo ran earlier.
            String requestServer = hasher.requestLicenses(serverInfo, reqInfo);
            if (requestServer == null || requestServer.isEmpty())
            {
                // A null or empty answer undoes the work in reverse order: directory, list entry,
                // then currentApp.
                appFile.delete();
                appList.remove(app);
                this.currentApp = previousApp;
                throw new CodeException(ResultCode.SAR_FILEERR.code);
            }
            try {
                // Gson's parse errors are RuntimeExceptions, so they reach the catch below just as
                // a null header does.
                Objects.requireNonNull(new com.google.gson.Gson().fromJson(requestServer, ResponseMessage.class).header);
                //解析响应后总是抛出异常，统一按服务器通信错误处理
                throw null;
            } catch (Exception e1) {
                // Same three undo steps as above, but reported as SAR_SERVERCOMMERR.
                appFile.delete();
                appList.remove(app);
                this.currentApp = previousApp;
                throw new CodeException(ResultCode.SAR_SERVERCOMMERR.code);
            }
        } else {
            // Reached for a null name or one that fails the pattern.
            throw new CodeException(ResultCode.SAR_INVALIDPARAMERR.code);
        }
    }

    /**
     * Hashes ed together with the encoded public key and a fixed ID using CoreLib's SM3, then
     * checks the 64-byte signature from signCallback against that digest with Sm2Verifier. Returns
     * SAR_OK on a match and SAR_FAIL for a mismatch or an IOException. Missing inputs give
     * SAR_OBJERR and badly sized ones SAR_INVALIDPARAMERR.
     */
    public ResultCode verifySignature(EccPoint pu, byte[] ed, SignCallback signCallback) {//验证签名
        CoreLib CoreLib = new CoreLib();
        if (!this.initialized) {
            return ResultCode.SAR_NOTINITIALIZEERR;
        } else if (ed != null && ed.length != 0) {
            PKI_DATA PKI_DATAEd = new PKI_DATA(ed);
            PKI_DATA idFlag = new PKI_DATA("1234567812345678");
            PKI_DATA HashEd = new PKI_DATA();
            //公钥参数：00010000 + 补零的x + 补零的y
            PKI_DATA keyFlag = new PKI_DATA(HexUtil.hexToBytes(
                    "00010000"
                    + "0000000000000000000000000000000000000000000000000000000000000000" + HexUtil.toHexChars(pu.x)
                    + "0000000000000000000000000000000000000000000000000000000000000000" + HexUtil.toHexChars(pu.y)));
            // HashEd receives the digest and ed is then replaced by it, so the length checks below
            // apply to the digest, not to the caller's data.
            CoreLib.SDF_Hash(0L, CryptoAlgorithm.SGD_SM3.value, keyFlag, idFlag, PKI_DATAEd, HashEd);
            ed = HashEd.a;
            if (!this.initialized) {
                return ResultCode.SAR_NOTINITIALIZEERR;
            } else {
                String puhex = pu.toString();
                String sighex = HexUtil.toHexChars(signCallback.toPkiData().a);
                if (pu.toString() == null || pu.toString().length() == 0) {
                    return ResultCode.SAR_OBJERR;//不存在的介质
                }
                if(ed == null || ed.length == 0){
                    return ResultCode.SAR_OBJERR;
                }
                if(signCallback.toPkiData().b == 0){
                    return ResultCode.SAR_OBJERR;
                }
                // The key string must be 128 to 130 characters: 128 is taken as bare x||y, and 130
                // as already carrying its prefix byte.
                if (puhex.length() > 130 || puhex.length() < 128) {
                    return ResultCode.SAR_INVALIDPARAMERR;
                }
                // The digest must be 32 bytes and the signature 128 hex characters, which is the
                // 64-byte r||s layout that Sm2Verifier splits.
                if (ed.length != 32) {
                    return ResultCode.SAR_INVALIDPARAMERR;
                }
                if (sighex.length() != 128) {
                    return ResultCode.SAR_INVALIDPARAMERR;
                }
                PKI_DATA pkidata = new PKI_DATA(ed);
                PKI_DATA PKI_DATAed;
                // Prefixing "04" turns a 128-character key into a 65-byte uncompressed point for
                // decodePoint.
                if (puhex.length() == 128) {
                    String tem = "04";
                    PKI_DATAed = new PKI_DATA(HexUtil.hexToBytes(tem + puhex));
                } else PKI_DATAed = new PKI_DATA(HexUtil.hexToBytes(puhex));
                PKI_DATA sigdata = signCallback.toPkiData();//签名
                Sm2Context Sm2Context = new Sm2Context();
                try {
                    // verify returns 0 on a match, -1 for a malformed signature and -2 for a
                    // mismatch; every nonzero value maps to SAR_FAIL.
                    int result = Sm2Context.verifier.verify(pkidata, PKI_DATAed, sigdata);
                    if (result != 0) {
                        return ResultCode.SAR_FAIL;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return ResultCode.SAR_FAIL;
                }
                return ResultCode.SAR_OK;
            }
        } else {
            // Reached for a null or empty ed.
            return ResultCode.SAR_OBJERR;
        }

    }



    /**
     * Appends the name of every subdirectory of filesDir to the caller's list without clearing the
     * list, so a reused list keeps its earlier entries. Plain files are skipped, and the scan runs
     * under this object's lock. File.listFiles gives no guaranteed order.
     */
    public ResultCode enumApplications(List<String> appNameList){
        if (!this.initialized) return ResultCode.SAR_NOTINITIALIZEERR;
    synchronized(this) {
        Log.d("Constraints", "SKF_EnumApplication: filePath:" + filesDir);
        File filePath = new File(filesDir);
        File[] files = filePath.listFiles();
        for (File file : files) {
            if (file.isDirectory()) {
                appNameList.add(file.getName());
            }
        }
    }
        return ResultCode.SAR_OK;
}


    /**
     * Applies the same key-string checks as verifySignature and widens a 128-character key to the
     * 04-prefixed form. It writes Sm2Encryptor's output into encrypted.data only after encryption
     * succeeds. A Throwable from the encryption step gives SAR_ENCRYPTERR and leaves encrypted
     * untouched.
     */
    public ResultCode encryptData(EccPoint pu, byte[] plain, ByteBlob encrypted) {//用公钥加密明文
        String puhex = pu.toString();

        if (!this.initialized) {
            return ResultCode.SAR_NOTINITIALIZEERR;
        }
        if (
                pu.toString() == null || pu.toString().length() == 0) {
            return ResultCode.SAR_OBJERR;//不存在的介质
        }

        if(plain == null || plain.length == 0){
            return ResultCode.SAR_OBJERR;
        }

        // Same 128-to-130 character rule as in verifySignature.
        if (puhex.length() > 130 || puhex.length() < 128) {
            return ResultCode.SAR_INVALIDPARAMERR;
        }
        String fullPuHex;
        if (puhex.length() == 128) {//补上未压缩点前缀04
            String tem = "04";
            fullPuHex = tem + puhex;
        } else fullPuHex = puhex;

        new Sm2Context();
        byte enpu[] = HexUtil.hexToBytes(fullPuHex);
        try {
            Sm2Encryptor sm2encrpt = new Sm2Encryptor();
            PKI_DATA data1 = new PKI_DATA(plain);
            PKI_DATA pkidata2 = new PKI_DATA();
            PKI_DATA pkidata = new PKI_DATA(enpu);
            sm2encrpt.encrypt(pkidata, data1, pkidata2);
            encrypted.data = pkidata2.a;
        } catch (Throwable e) {
            e.printStackTrace();
            return ResultCode.SAR_ENCRYPTERR;
        }
        return ResultCode.SAR_OK;
       }

    /**
     * Throws a CodeException for not initialized, an invalid name (same pattern as
     * createApplication), a missing directory, or a full list. If appList already holds a manager
     * for this directory name, that manager is returned; otherwise the new one is added and
     * returned.
     */
    public SecureStore openApplication(String appname) throws CodeException{

        Objects.requireNonNull(hasher);
        String regex = "[a-zA-Z0-9_\\.\\-\\u4e00-\\u9fa5]{1,64}";
        Boolean yes = appname != null && Pattern.compile(regex).matcher(appname).matches();

        if (!this.initialized) {
            throw (new CodeException(ResultCode.SAR_NOTINITIALIZEERR.code));
        }

        if (appname == null || yes == false) {
            throw new CodeException(ResultCode.SAR_INVALIDPARAMERR.code);
        }

        File appFile = new File(this.filesDir, appname);//应用程序目录
        if (!appFile.exists()) throw new CodeException(ResultCode.SAR_APPLICATIONNOTEXISTS.code);//应用程序不存在
        ApplicationManager app = new ApplicationManager(appname, this.filesDir, this.context,this.serverInfo);
        this.currentApp = app;
        if (appList.size() > 16) {
            for (Iterator<ApplicationManager> it = appList.iterator(); it.hasNext(); ) {
                if (it.next().appDir == null) it.remove();
            }
            if (appList.size() > 16) {
                throw new CodeException(ResultCode.SAR_FILEERR.code);
            }
        }
        // Removes null entries and entries without an appDir through the iterator, which avoids a
        // ConcurrentModificationException, and returns the first entry whose directory name equals
        // appname.
        for (Iterator<ApplicationManager> it = appList.iterator(); it.hasNext(); ) {
            ApplicationManager info = it.next();
            if(info != null && info.appDir != null ){
                if (info.appDir.getName().equals(appname)) {
                    return info;
                }
            } else{
                it.remove();
            }
        }
        appList.add(app);
        return currentApp;

    }

    /**
     * Accepts exactly one host; an empty or longer list returns SAR_INDATALENERR and keeps the
     * previous serverInfo. There is no initialized check, so this may be called before initialize.
     */
    public ResultCode setServerInfo(String userid, String pwd, List<ErrorDetail> hosts) {
        if (hosts.size() != 1) {
            Log.e("Constraints", "setServerAuthInfo: 目前暂时只支持一个服务器");
            return ResultCode.SAR_INDATALENERR;
        } else {
            this.serverInfo = hosts.get(0);
            return ResultCode.SAR_OK;
        }
    }
}
