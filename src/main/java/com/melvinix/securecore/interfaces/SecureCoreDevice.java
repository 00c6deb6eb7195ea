/*
 * Implements the local security device as a lazily created singleton that keeps "applications" as
 * directories under a storage path and exposes SM2/SM3 helper operations. Initialize must run
 * first, since most methods check initFlag and rely on the filePath, context and package name it
 * records. Creating an application hashes the user PIN, splits the hash into a local storage key
 * and a server-side PIN hash, and registers it with the single server chosen by setServerAuthInfo;
 * the returned PIN_ID is stored in the directory. Deleting sends the admin PIN hash with that
 * PIN_ID back to the server before files are removed. Create and open share openList, which tracks
 * live application objects and is pruned of entries whose applicationDir is null.
 */
package com.melvinix.securecore.interfaces;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import androidx.annotation.NonNull;
import android.util.Log;

import org.bouncycastle.math.ec.ECPoint;
import com.melvinix.securecore.CoreLib;
import com.melvinix.securecore.bean.Algorithm;
import com.melvinix.securecore.bean.DeviceInfo;
import com.melvinix.securecore.bean.ECCCipherBlob;
import com.melvinix.securecore.bean.ECCKeyPairBlob;
import com.melvinix.securecore.bean.ECCPublicKeyBlob;
import com.melvinix.securecore.bean.ECCSignatureBlob;
import com.melvinix.securecore.bean.HttpCode;
import com.melvinix.securecore.bean.Message;
import com.melvinix.securecore.bean.PKI_DATA;
import com.melvinix.securecore.bean.RSAPublicKeyBlob;
import com.melvinix.securecore.bean.ResultCode;
import com.melvinix.securecore.bean.ServerInfo;
import com.melvinix.securecore.bean.returnData;
import com.melvinix.securecore.exception.SecureCoreException;
import app.core.crypto.Sm2Context;
import com.melvinix.securecore.interfaces.OriginInterfaces.SM2Utils;
import com.melvinix.securecore.interfaces.OriginInterfaces.SignJni;
import com.melvinix.securecore.interfaces.interfaceimp.IHashImp;
import com.melvinix.securecore.interfaces.interfaceimp.ILocalApplicationimp;
import com.melvinix.securecore.utils.ApplicationAndContainerUtils;
import com.melvinix.securecore.utils.Cipher;
import com.melvinix.securecore.utils.HextoString;
import com.melvinix.securecore.utils.KeyFormatUtils;
import com.melvinix.securecore.utils.PHlog;
import com.melvinix.securecore.utils.Util;
import com.melvinix.securecore.utils.fileService;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * 外部安全设备接口实现类
 */
public class SecureCoreDevice implements ILocalDevice{
    //设备对象
    private static SecureCoreDevice instance=null;
    //初始化标志
    private boolean initFlag = false;
    //App运行上下文
    private Context context = null;
    //创建KeyFormatUtils对象
    KeyFormatUtils keyFormatUtils = new KeyFormatUtils();
    //创建ApplicationAndContainerUtils对象
    ApplicationAndContainerUtils applicationAndContainerUtils = new ApplicationAndContainerUtils();
    //应用文件存储目录
    private String filePath = "";
    //app包名
    private String appPackageName = "";
    //设备号
    private String deviceSerial = "";
    //云端服务器（这里只是单台，所以直接创建为单台对象）
    private ServerInfo serverInfo = null;
    //存储已打开文件夹的List
    private List<ILocalApplicationimp> openList =new ArrayList<>(16);

    /**
     * The object most recently built by SKF_CreateApplication or SKF_OpenApplication; it is the
     * one added to openList unless an already-open entry is returned instead.
     */
    ILocalApplication currentApp=null;
    /**
     * 对外提供获取本设备对象
     * @return 设备对象
     */
    public static ILocalDevice getInstance() {
        // Creation has no locking, and after SKF_DisconnectDev clears instance the next call
        // builds a fresh object whose initFlag is false, so Initialize has to run again.
        if(instance==null) {
            instance = new SecureCoreDevice();
        }
        return instance;
    }

    /**
     * 【自有方法】 初始化接口 使用App私有目录作为存储路径
     * @param context 运行App上下文
     * @return 任务执行的结果， SAR_OK，表示成功
     */
    @Override
    public  ResultCode Initialize(Context context)
    {
        // A repeated call returns SAR_OK without touching filePath or context, so the values from
        // the first successful Initialize stay in effect.
        if(initFlag)
        {
           return ResultCode.SAR_OK;
        }
        if(context==null)
        {
           return ResultCode.SAR_OBJERR;
        }
        String appFilesPath=context.getFilesDir().getPath();
        Log.d("Constraints","Initialize: var2:"+appFilesPath);
        String downloadPath=Environment.getExternalStorageDirectory()+"/"+ Environment.DIRECTORY_DOWNLOADS;
        Log.d("Constraints","Initialize: var3:"+downloadPath);

        // Application directories are created directly under the app-private files directory.
        filePath=appFilesPath;
        // The serial joins ANDROID_ID and Build.SERIAL with a colon.
        deviceSerial =  Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)+":"+Build.SERIAL;
        appPackageName = context.getApplicationInfo().packageName;
        // Only the last 64 characters are kept; for example, a 70-character package name loses its
        // first 6 characters.
        if(appPackageName.length()>64)
        {
            appPackageName = appPackageName.substring(appPackageName.length()-64);
        }
        // The flag is written while holding the instance lock, the same monitor
        // SKF_EnumApplication takes.
        synchronized (this)
        {
            initFlag =true;
        }
        this.context =context;
        return ResultCode.SAR_OK;
    }

    /**
     * 【自有方法】初始化接口 由APP指定存储路径
     * @param filePath 存储路径
     * @param context 上下文
     * @return 任务执行的结果， SAR_OK，表示成功
     */
    @Override
    public  ResultCode Initialize(String filePath,Context context)
    {
        if(initFlag)
        {
            return ResultCode.SAR_OK;
        }
        if(context==null)
        {
            return ResultCode.SAR_OBJERR;
        }
        String appFilesPath=context.getFilesDir().getPath();
        Log.d("Constraints","Initialize: var2:"+appFilesPath);
        String externalPath=Environment.getExternalStorageDirectory()+"/"+filePath;
        Log.d("Constraints","Initialize: var3:"+externalPath);

        // Unlike the other overload, the caller's path is stored as given and used as the parent
        // of every application directory.
        this.filePath=filePath;
        deviceSerial =  Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)+":"+Build.SERIAL;
        appPackageName = context.getApplicationInfo().packageName;
        if(appPackageName.length()>64)
        {
            appPackageName = appPackageName.substring(appPackageName.length()-64);
        }
        synchronized (this)
        {
            initFlag =true;
        }
        this.context =context;
        return ResultCode.SAR_OK;
    }


    /**
     * 【自有方法】断开连接·销毁设备对象（该设备使用完毕后可以调用此方法）
     * @return 任务执行的结果， SAR_OK，表示成功
     */
    @Override
    public ResultCode SKF_DisconnectDev() {
        // Only the static reference is dropped; code still holding the old object keeps using it,
        // and getInstance will hand out a new, uninitialized one.
        instance = null;
        return ResultCode.SAR_OK;
    }

    //***********************************IC级-不实现

    /**
     * 【IC级】权限验证[不实现]
     * @param DevAuthID  32 字节的授权码
     * @param randomSize 随机数长度，1-32
     */
    @Override
    public ResultCode SKF_DevAuth(String DevAuthID, String randomSize) {
        return null;
    }
    /**
     * 【IC级】RSA签名验签[不实现]
     * @param publicKey RSA 公钥，具体见 RSAPUBLICKEYBLOB
     * @param text 待验证数据：长度必须为签名主体
     * @param signature 签名结果：用 RSA 验签算法加密后数据的长度
     */
    @Override
    public ResultCode SKF_RSAVerify(RSAPublicKeyBlob publicKey, byte[] text, byte[] signature){
        return null;
    }
    /**
     * 【IC级】设置设备标签[不实现]
     * @param label 设置的标签
     */
    @Override
    public ResultCode SKF_SetLabel(String label) throws UnsupportedOperationException {
        return null;
    }
    /**
     * 【IC级】获取设备信息
     */
    @Override
    public DeviceInfo SKF_GetDevInfo() throws UnsupportedOperationException {
        // The context passed in is the one stored by Initialize, so it is null before
        // initialization.
        DeviceInfo deviceInfo =new DeviceInfo();
        //使用imei号作为设备号
        deviceInfo.setDeviceId(new ApplicationAndContainerUtils().getImie(context));
        return deviceInfo;
    }

    /**
     * 【IC级】锁定设备[不实现]
     * @param timeOutMs 超时时间
     */
    @Override
    public ResultCode SKF_LockDev(long timeOutMs) throws UnsupportedOperationException {
        return null;
    }

    /**
     * 【IC级】解锁设备[不实现]
     */
    @Override
    public ResultCode SKF_UnlockDev() throws UnsupportedOperationException {
        return null;
    }

    /**
     * 【IC级】与设备交换数据[不实现]
     * @param commandApdu 发送的指令
     */
    @Override
    public byte[] SKF_Transmit(byte[] commandApdu) throws UnsupportedOperationException {
        return new byte[0];
    }

    /**
     * 【IC级】修改设备认证密钥[不实现]
     * @param DevAuthKey 新的设备认证密钥
     */
    @Override
    public ResultCode SKF_ChangeDevAuthKey(byte[] DevAuthKey){
        return null;
    }
    ///**********************************签名和设备

    /**
     * 【服务端创建文件用】创建应用和文件空间
     * @param appName 应用名称
     * @param userPin 普通用户口令
     * @param adminPin 管理员用户口令
     * @return ILocalApplication 本地应用对象
     */
    @Override
    public ILocalApplication SKF_CreateApplication(String appName, String userPin, String adminPin) throws SecureCoreException {
        //调用工具类判断应用名称是否符合标准
        Boolean parseResult = applicationAndContainerUtils.parseApplicationName(appName);
        // Checks run in order: initialization first, then a null or rejected name, then whether
        // the directory already exists; parseApplicationName is called before the null test and so
        // receives null names too.
        if(!initFlag)
        {
            //未进行初始化
            throw new SecureCoreException(ResultCode.SAR_NOTINITIALIZEERR.value());
        }else if(appName==null|| parseResult==false)
        {
            //参数定位错误，应用名字为空
            throw new SecureCoreException(ResultCode.SAR_INVALIDPARAMERR.value());
        }else {
            //先检查创建的容器是否已经存在了
            File appfile=new File(filePath,appName);
            PHlog.d("Constraints", "SKF_CreateApplication: filePath："+appfile.getPath()+appfile.getName());
            // An existing directory is never reused; the caller must open it with
            // SKF_OpenApplication instead.
            if(appfile.exists())
            {
                throw new SecureCoreException(ResultCode.SAR_APPLICATIONEXISTS.value());
            } else
            {
                //新创建文件夹
                try {
                    // Only a thrown error from mkdir is mapped to SAR_FILEERR here.
                    appfile.mkdir();
                } catch (Throwable e) {
                    throw new SecureCoreException(ResultCode.SAR_FILEERR.value());
                }

                //创建本地应用对象
                currentApp=new ILocalApplicationimp(appName, filePath, context, serverInfo) ;
                //打开数量超过上限时，先清理已失效的记录
                if (openList.size() > 16) {
                    // Iterating over a copy lets entries be removed from openList without a
                    // ConcurrentModificationException.
                    for (ILocalApplicationimp localApplicationimp : new ArrayList<>(openList)) {
                        if (localApplicationimp.applicationDir == null) {
                            openList.remove(localApplicationimp);
                        }
                    }
                    if (openList.size() > 16) {
                        throw new SecureCoreException(ResultCode.SAR_FILEERR.value());
                    }
                }

                //****计算PIN哈希
                String ChangeuserPin="";
                String adminPinSource="";
                // A null or empty PIN falls back to a fixed default, and the user and admin
                // defaults differ, so their hashes differ too.
                if(userPin==null||userPin.length()==0)
                {
                    ChangeuserPin = "12345678";
                }else
                {
                    ChangeuserPin =userPin;
                }
                if(adminPin==null||adminPin.length()==0)
                {
                    adminPinSource = "123456789";
                }else
                {
                    adminPinSource =adminPin;
                }

                //****父级userpin加密存储
                String ApplicationUserPinHash= applicationAndContainerUtils.HashDataWithnotPubKey(ChangeuserPin);
                //初步从中间分割出来密钥和哈希
                String storageKey= ApplicationUserPinHash.substring(0,ApplicationUserPinHash.length()/2);
                String userPinHash=ApplicationUserPinHash.substring(ApplicationUserPinHash.length()/2);

                //寄存云端,Pin  PinID
                //填写要发送的Message消息封装类
                Message message = new Message();
                // Business ID 14 marks this as the create request; version, auth code and app ID
                // all come from HttpCode.
                String buss_id = "14";//发送业务ID
                message.getHeader().setBuss_id(buss_id);//发送业务
                message.getHeader().setVersion(HttpCode.getVersion());
                message.getHeader().setAuth_Code(HttpCode.getAuth_Code());
                message.getHeader().setApp_id(HttpCode.getApp_id());
                //adminPIN的哈希编码
                message.getContent().setAdminPIN(applicationAndContainerUtils.HashDataWithnotPubKey(adminPinSource));
                //Application的父级PIN码
                message.getContent().setUserPIN(userPinHash);
                //发送给云端
                String Response=  applicationAndContainerUtils.sendMessageToServerInfo(serverInfo,message);
                // With no reply the new directory is removed and creation fails, so a failed
                // registration does not leave the application looking created.
                if(Response==null|| Response.length()==0)
                {
                    appfile.delete();
                    throw new SecureCoreException(ResultCode.SAR_FILEERR.value());
                }else
                {
                    //发送成功了，判断返回值并且将哈希值PinID存到本地
                    try {
                        Gson gson=new Gson();
                        returnData returnMessage= gson.fromJson(Response, returnData.class);
                        String errorCode=returnMessage.getMessage_header().getErrorCode();
                        // An errorCode of "0" means the server accepted the PINs; its PIN_ID is
                        // then stored in the directory with the storage key, a count of 0 and
                        // ILocalApplicationimp.RetryTime, and any result other than "0" from
                        // storePIN_ID rolls the directory back.
                        if(errorCode.equals("0"))
                        {
                            String PINIDHEX =  returnMessage.getMessage_content().getPIN_ID();
                            String marks =applicationAndContainerUtils.storePIN_ID(PINIDHEX,appfile.getAbsolutePath(),storageKey,0, ILocalApplicationimp.RetryTime);
                            if(!marks.equals("0"))
                            {
                                appfile.delete();
                                throw new SecureCoreException(ResultCode.SAR_FILEERR.value());
                            }
                        }else
                        {
                            appfile.delete();
                            throw new SecureCoreException(ResultCode.SAR_FILEERR.value());
                        }
                    } catch (SecureCoreException e) {
                        throw e;
                    } catch (Exception e) {
                        appfile.delete();
                        throw new SecureCoreException(ResultCode.SAR_SERVERCOMMERR.value());
                    }
                    // The application is registered as open only after the server accepted it and
                    // the PIN_ID was stored.
                    openList.add((ILocalApplicationimp) currentApp);
                    return currentApp;
                }
            }
        }

    }

    /**
     * 【服务端创建文件用】模拟底层的本地容器对象API
     * 枚举已存在的应用名称（存储路径下的所有文件夹）
     * @param appNameList 应用名称
     */
    @Override
    public ResultCode SKF_EnumApplication(List<String> appNameList) {
        if(!initFlag)
        {
            return ResultCode.SAR_NOTINITIALIZEERR;
        }
        if(appNameList==null)
        {
            return ResultCode.SAR_OBJERR;
        }

        // Directory listing is done while holding the same lock Initialize uses when setting
        // initFlag.
        synchronized(this) {
            //遍历文件夹结果
            PHlog.d("Constraints", "SKF_EnumApplication: filePath:" + filePath);
            File[] files = new File(filePath).listFiles();
            // listFiles gives null when the path is not a readable directory; this is reported as
            // success with nothing added.
            if (files == null) {
                return ResultCode.SAR_OK;
            }
            // Only subdirectories count as applications, and names are appended to the caller's
            // list without clearing it, so earlier entries stay.
            for (File file: files){
                String var_marks =file.getName();
                if(file.isDirectory())
                {
                    //保留文件名称
                    appNameList.add(var_marks);
                }
            }

        }
        return ResultCode.SAR_OK;
    }

    /**
     * 【父级用户】删除应用及其下所有文件，需要管理员PIN经云端验证
     * @param appName 应用名称
     * @param adminPin 管理员用户口令
     */
    @Override
    public ResultCode SKF_DeleteApplication(String appName, String adminPin) {
        //检查合法性
        Boolean parseResult = applicationAndContainerUtils.parseApplicationName(appName);
        if(!initFlag)
        {
            return ResultCode.SAR_NOTINITIALIZEERR;
        }else if(appName==null|| parseResult==false)
        {
            return ResultCode.SAR_INVALIDPARAMERR;
        }else
        {
            // An application whose directory name matches an open entry cannot be deleted and
            // returns SAR_APPLICATIONALREADYOPENED; dead entries with a null applicationDir are
            // pruned on the way.
            for (ILocalApplicationimp localApplicationimp : new ArrayList<>(openList))
            {
                if(localApplicationimp.applicationDir==null)
                {
                    openList.remove(localApplicationimp);
                }else
                {
                    if(localApplicationimp.applicationDir.getName().equals(appName))
                    {
                        return ResultCode.SAR_APPLICATIONALREADYOPENED;
                    }
                }
            }
                File file=new File(filePath,appName);
                // A missing directory returns SAR_APPLICATIONNAMEINVALID, not
                // SAR_APPLICATIONNOTEXISTS.
                if(file.exists())
                {
                    file.listFiles();
                    //向云端发起删除，需要输入PIN码验证
                    Message message = new Message();
                    // Business ID 15 is the delete request; the admin PIN is hashed with the same
                    // helper used at creation so the server can compare it against the hash
                    // registered then.
                    String buss_id = "15";//业务ID
                    message.getHeader().setBuss_id(buss_id);//发送业务
                    message.getHeader().setVersion(HttpCode.getVersion());
                    message.getHeader().setAuth_Code(HttpCode.getAuth_Code());
                    message.getHeader().setApp_id(HttpCode.getApp_id());
                    //adminPIN的哈希编码
                    message.getContent().setAdminPIN(applicationAndContainerUtils.HashDataWithnotPubKey(adminPin));
                    //Application的父级PIN码ID组
                    String PIN_ID = applicationAndContainerUtils.getPIN_ID(file.getAbsolutePath());
                    if(PIN_ID!=null)
                    {
                        message.getContent().setPIN_ID(PIN_ID);
                        //发送组包
                        String Response = applicationAndContainerUtils.sendMessageToServerInfo(serverInfo, message);
                        // A nonzero errorCode is reported as a wrong PIN, and any failure to parse
                        // the reply or read its header becomes SAR_SERVERCOMMERR; in both cases
                        // nothing has been deleted yet.
                        try {
                            Gson gson = new Gson();
                            returnData returnMessage = gson.fromJson(Response, returnData.class);
                            PHlog.d("Constraints", "SKF_DeleteApplication: 服务端返回值："+Response);
                            String errorCode = returnMessage.getMessage_header().getErrorCode();
                            if (!errorCode.equals("0")) {
                                //PIN码验证失败
                                return ResultCode.SAR_PININCORRECT;
                            }
                        } catch (Exception e) {
                            //其他错误
                            return ResultCode.SAR_SERVERCOMMERR;
                        }
                    }else
                    {
                        return ResultCode.SAR_FILEERR;
                    }
                    //删除应用目录下的文件和子目录
                    File[] files2 = file.listFiles();
                    for (File applicationOrdinary : files2 ){
                        PHlog.d("Constraints", "SKF_DeleteApplication"+applicationOrdinary.getPath());
                        if(applicationOrdinary.isDirectory())
                        {
                            PHlog.d("Constraints", "开始删除目录");
                            if(!fileService.deleteDir(applicationOrdinary.getPath()))
                            {
                                PHlog.d("Constraints", applicationOrdinary.getPath()+applicationOrdinary.getName()+"删除目录失败 ");
                                //抛出未知错误
                                return ResultCode.SAR_FAIL;
                            }
                        }else
                        {
                            //直接删除文件
                            if(!applicationOrdinary.delete())
                            {
                                PHlog.d("Constraints", applicationOrdinary.getPath()+applicationOrdinary.getName()+"删除文件失败 ");
                                //抛出未知错误
                                return ResultCode.SAR_FAIL;
                            }
                        }
                    }
                    //完成目录删除
                    if(file.delete())
                    {
                        return ResultCode.SAR_OK;
                    }else
                    {
                        PHlog.d("Constraints", "删除目录失败 ");
                        return ResultCode.SAR_FAIL;//抛出未知错误
                    }
                }else
                {
                    return ResultCode.SAR_APPLICATIONNAMEINVALID;
                }
            }
    }

    /**
     * 【自有方法】
     * 打开应用【这里是服务端创建文件用】
     * @param appName 应用名称
     */
    @Override
    public ILocalApplication SKF_OpenApplication(String appName) throws SecureCoreException {
        //检查合法性
        Boolean parseResult = applicationAndContainerUtils.parseApplicationName(appName);
        if(!initFlag)
        {
            //未进行初始化
            throw new SecureCoreException(ResultCode.SAR_NOTINITIALIZEERR.value());
        }else if(appName==null|| parseResult==false)
        {
            //参数定位错误，应用名字为空
            throw new SecureCoreException(ResultCode.SAR_INVALIDPARAMERR.value());
        }else
        {
            //先检查创建的容器是否已经存在了
            File appfile =new File(filePath,appName);
            if(appfile.exists())
            {
                PHlog.d("Constraints", "SKF_OpenApplication: 文件夹存在");
                // A new object is built before openList is searched; if the application is already
                // open, the existing object is returned instead, so callers opening the same name
                // share one object.
                currentApp= new ILocalApplicationimp(appName,filePath, context, serverInfo) ;

                //打开数量超过上限时，先清理已失效的记录
                if(openList.size()>16)
                {
                    for (ILocalApplicationimp localApplicationimp : new ArrayList<>(openList))
                    {
                        if(localApplicationimp.applicationDir==null)
                        {
                            openList.remove(localApplicationimp);
                        }
                    }
                    if(openList.size()>16)
                    {
                        PHlog.d("Constraints", "SKF_OpenApplication: 打开数量已达到上限");
                        throw new  SecureCoreException(ResultCode.SAR_FILEERR.value());
                    }
                }
                //已打开过的应用直接返回已有对象
                for (ILocalApplicationimp localApplicationimp : new ArrayList<>(openList))
                {
                    // Null entries and entries whose applicationDir is null are dropped while
                    // searching for a name match.
                    if(localApplicationimp==null||localApplicationimp.applicationDir==null)
                    {
                        openList.remove(localApplicationimp);

                    }else
                    {
                        if(localApplicationimp.applicationDir.getName().equals(appName))
                        {
                            return localApplicationimp;
                        }
                    }
                }
                openList.add((ILocalApplicationimp) currentApp);
                return currentApp;
            }else
            {
                //不存在这个文件夹
                throw new SecureCoreException(ResultCode.SAR_APPLICATIONNOTEXISTS.value());
            }
        }
    }

    //*************-------面向开发者++++++***********
    /**
     * 【安全通道】生成指定长度的随机数
     * @param bRandomLen 随机数的长度
     */
    @Override
    public byte[] SKF_GenRandom(int bRandomLen) {
        // A length of 0 gives an empty array, while a negative length makes the array allocation
        // throw NegativeArraySizeException.
        byte[] result = new byte[bRandomLen];
        new SecureRandom().nextBytes(result);
        return result;
    }

    /**
     * 【安全通道】ECC验签
     * @param publicKey  ECC 公钥结构
     * @param message 带签名的消息
     * @param ECCSignatureBlob  ECC 签名结构
     */
    @Override
    public ResultCode SKF_ECCVerify(ECCPublicKeyBlob publicKey, byte[] message, ECCSignatureBlob ECCSignatureBlob){
        if(!initFlag)
        {
            return ResultCode.SAR_NOTINITIALIZEERR;
        }
        // The key and signature are handled as hex strings; the key must be 128 or 130 characters
        // (64 bytes, or 65 with a prefix byte), and the signature exactly 128 characters (64
        // bytes).
        String marks =publicKey.toString();
        String marks2= HextoString.bytes2string(ECCSignatureBlob.getSigndata().getValue());
        if(publicKey.toString()==null||publicKey.toString().length()==0)
        {
            return ResultCode.SAR_OBJERR;
        }
        if(message==null||message.length==0)
        {
            return ResultCode.SAR_OBJERR;
        }
        if(ECCSignatureBlob==null|| ECCSignatureBlob.getSigndata().getSize()==0)
        {
            return ResultCode.SAR_OBJERR;
        }

        if(marks.length()>130||marks.length()<128)
        {
            return ResultCode.SAR_INVALIDPARAMERR;
        }
        // The message must be exactly 32 bytes, so callers pass an already computed digest rather
        // than raw data; SKF_ECCHashAndVerify produces such a digest.
        if(message.length!=32)
        {
            return ResultCode.SAR_INVALIDPARAMERR;
        }
        if(marks2.length()!=128)
        {
            return ResultCode.SAR_INVALIDPARAMERR;
        }

        //补齐未压缩公钥的04前缀
        if(marks.length()==128)
        {
            marks = "04"+marks;
        }
        PKI_DATA messageData =new PKI_DATA(message);
        PKI_DATA publicKeyData =new PKI_DATA(HextoString.string2bytes(marks));
        PKI_DATA signData= ECCSignatureBlob.getSigndata();
        Sm2Context sm2 = new Sm2Context();
        try {
            // The verifier reports a valid signature as 0; any other value, or an IOException,
            // ends in SAR_FAIL.
            int markOrignal = sm2.verifier.verify(messageData,publicKeyData,signData);
            PHlog.d("Constraints", "SKF_ECCVerify: 验签结果："+markOrignal);
            if(markOrignal!=0)
            {
                return ResultCode.SAR_FAIL;
            }
            return ResultCode.SAR_OK;
        } catch (IOException e) {
            e.printStackTrace();
        }
        //非正常

        return ResultCode.SAR_FAIL;
    }

    /**
     * 【安全通道】单次HASH数字验签
     * @param publicKey  ECC 公钥结构
     * @param message 来自Client发送的消息
     * @param ECCSignatureBlob  ECC 签名结构
     */
    @Override
    public ResultCode SKF_ECCHashAndVerify(ECCPublicKeyBlob publicKey, byte[] message, ECCSignatureBlob ECCSignatureBlob){
        // The CoreLib object is created before the initialization check, but hashing only starts
        // after the message is checked to be non-empty.
        CoreLib coreLib= new CoreLib();
        if(!initFlag)
        {
            return ResultCode.SAR_NOTINITIALIZEERR;
        }
        if(message==null||message.length==0)
        {
            return ResultCode.SAR_OBJERR;
        }
        // The fixed ID string is wrapped as the user ID data passed to the hash together with the
        // message.
        String id="1234567812345678";

        PKI_DATA id_Data=new PKI_DATA(id);
        PKI_DATA message_Data =new PKI_DATA(message);
        PKI_DATA ZAHash_Data =new PKI_DATA();
        String FillpbString= "0000000000000000000000000000000000000000000000000000000000000000";
        String ABString = "000100000000000000000000000000000000000000000000000000000000000000000000";

        // The key input is built by hex concatenation: the fixed prefix in ABString, then the X
        // coordinate, a run of zero characters, and the Y coordinate, all decoded into one byte
        // array for SDF_Hash.
        String pbString= HextoString.bytes2string(publicKey.getXCoordinate())+FillpbString+HextoString.bytes2string(publicKey.getYCoordinate());

        ABString+= pbString;
        PKI_DATA publicKeyData =new PKI_DATA(HextoString.string2bytes(ABString));
        //底层直接调用哈希
        coreLib.SDF_Hash(0L,Algorithm.SGD_SM3.value(),publicKeyData,id_Data,message_Data,ZAHash_Data);
        // The SM3 result in ZAHash_Data is checked by SKF_ECCVerify, which also applies the
        // key-length, 32-byte-digest and signature-length checks.
        ResultCode verifyResult = SKF_ECCVerify(publicKey,ZAHash_Data.getValue(),ECCSignatureBlob);


        return verifyResult;
    }

    /**
     * 【安全通道】ECCs公钥加密数据
     * @param publicKey  ECC 公钥结构
     * @param message 带加密的消息
     * @param EncryptedData  加密后数据
     */
    @Override
    public ResultCode SKF_ExtECCEncrypt(ECCPublicKeyBlob publicKey, byte[] message,ECCCipherBlob EncryptedData){
        String marks =publicKey.toString();
        if(!initFlag)
        {
            return ResultCode.SAR_NOTINITIALIZEERR;
        }
        if(publicKey.toString()==null||publicKey.toString().length()==0)
        {
            return ResultCode.SAR_OBJERR;
        }
        if(message==null||message.length==0)
        {
            return ResultCode.SAR_OBJERR;
        }
        if(EncryptedData==null)
        {
            return ResultCode.SAR_OBJERR;
        }
        // Same key rule as in SKF_ECCVerify: 128 or 130 hex characters, with 128 receiving the 04
        // prefix before being decoded to bytes.
        if(marks.length()>130||marks.length()<128)
        {
            return ResultCode.SAR_INVALIDPARAMERR;
        }

        //补齐未压缩公钥的04前缀
        if(marks.length()==128)
        {
            marks = "04"+marks;
        }
        new Sm2Context();
        byte[] mark2= HextoString.string2bytes(marks);

        try {
            SignJni signJni =new SignJni();
            PKI_DATA input =new PKI_DATA(message);
            PKI_DATA output = new PKI_DATA();
            byte[] PublicKey =mark2;
            PKI_DATA publicKeyData = new PKI_DATA(PublicKey);
            // Encryption uses the SGD_SM2_1 algorithm ID; the ciphertext is copied into the
            // caller's EncryptedData, and any Throwable along the way is reported as
            // SAR_ENCRYPTERR.
            signJni.SDF_ExternalEncrypt_ECC(0L, Algorithm.SGD_SM2_1.value(),publicKeyData, input,output);
            EncryptedData.setCipher(output.getValue());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return ResultCode.SAR_ENCRYPTERR;
        }

        return ResultCode.SAR_OK;
    }

    /**
     * 【安全通道】杂凑运算开始
     * @param This    杂凑算法标识
     * @param PubKey  签名者的ECC 公钥（用于计算 ZA 的杂凑值）
     * @param UserID  签名者的用户 ID （用于计算 ZA 的杂凑值）
     */
    @Override
    public IHash SKF_DigestInit(long This,ECCPublicKeyBlob PubKey,byte[] UserID) throws SecureCoreException {
        // Returns a hash object built from the signer's public key and user ID, which hashing with
        // that object uses for the ZA value.
        return new IHashImp(PubKey,UserID);
    }

    /**
     * 【管理员用】 写入管理员公钥 （这里要留下完整api的方法）
     * @param publicKey  ECC 公钥结构
     */
    @Override
    public boolean setAdminPublicKey(@NonNull ECCPublicKeyBlob publicKey) {
        return false;
    }
    /**
     * 【安全通道】生成SM2密钥对
     */
    @Override
    public ECCKeyPairBlob generateECCKeyPair() throws SecureCoreException {
        //1、生成公私钥对
        ECCKeyPairBlob eccKeyPairBlob = new ECCKeyPairBlob();
        SM2Utils sm2Utils=new SM2Utils();
        PKI_DATA publickey = new PKI_DATA();
        PKI_DATA privateKey = new PKI_DATA();
        PKI_DATA temp =new PKI_DATA();
        // The generator fills the public and private PKI_DATA objects passed in.
        new SM2Utils().generateKeyPair(publickey,privateKey,temp);

        //2、封装
        byte[] pubkey = publickey.getValue();
        //截掉04开头
        byte[] tmp= new byte[pubkey.length-1];
        System.arraycopy(pubkey,1,tmp,0,pubkey.length-1);
        byte[] x = new byte[tmp.length/2];
        byte[] y = new byte[tmp.length/2];
        System.arraycopy(tmp,0,x,0,(tmp.length)/2);
        System.arraycopy(tmp,(tmp.length)/2,y,0,(tmp.length)/2);
        //x,y
        eccKeyPairBlob.getPublicKey().setXCoordinate(x);
        eccKeyPairBlob.getPublicKey().setYCoordinate(y);
        //私钥
        byte[] privatekey2 = privateKey.getValue();
        // A 33-byte private key loses its first byte so that 32 bytes are stored; any other length
        // is stored as returned.
        if(privateKey.getValue().length==33){
            byte[] tmp2= new byte[privatekey2.length-1];
            System.arraycopy(privatekey2,1,tmp2,0,privatekey2.length-1);
            privatekey2 = tmp2;
        }

        eccKeyPairBlob.setPrivateKey(privatekey2);
        return eccKeyPairBlob;
    }

    /**
     * SM2私钥解密，密文格式为C1C2C3
     * @param privateKey 私钥
     * @param cipherText 密文
     * @return 解密后数据
     */
    @Override
    public byte[] SM2Decrypt(byte[] privateKey, byte[] cipherText) throws SecureCoreException {
        byte[] outbytes = null;

        // Null or empty inputs return null instead of throwing.
        if(privateKey==null|| privateKey.length==0)
            return outbytes;

        if(cipherText==null|| cipherText.length ==0)
            return outbytes;

        String encryData = Util.byteToHex(cipherText);

        //C1为65字节，C3为32字节，其余为C2
        String C1 = encryData.substring(0,  130);
        String C3 = encryData.substring(encryData .length() - 64);
        String C2 = encryData.substring(130, encryData.length() - 64);



        byte[] c1 = Util.hexToByte(C1);
        byte[] c2 = Util.hexToByte(C2);
        byte[] c3 = Util.hexToByte(C3);
        // The received C3 is copied before Dofinal, which writes into the c3 array, so the
        // original value is still available for the comparison below.
        byte[] expectedC3 = c3.clone();
        Sm2Context sm2 = new Sm2Context();

        // The private key bytes are read as an unsigned big-endian integer.
        BigInteger userD = new BigInteger(1, privateKey);

        //C1
        ECPoint  c1ECcPOINT = sm2.domain.decodePoint(c1);
        Cipher cipher = new Cipher();
        cipher.Init_dec(userD, c1ECcPOINT);

        //C2原地解密
        cipher.Decrypt(c2);
        outbytes = c2;
        cipher.Dofinal( c3);
        // MessageDigest.isEqual compares the expected and computed C3; a mismatch throws SAR_FAIL
        // instead of returning the plaintext.
        if(!MessageDigest.isEqual(expectedC3, c3))
        {
            throw new SecureCoreException(ResultCode.SAR_FAIL.value());
        }
        return outbytes;
    }

    /**
     * 设置服务器授权信息
     * @param authId    服务器设备授权需要的ID
     * @param authKey   服务器设备授权Key
     * @param serverInfos 服务器信息列表
     * @return 任务执行的结果， SAR_OK，表示成功
     */
    @Override
    public ResultCode setServerAuthInfo(String authId, String authKey, List<ServerInfo> serverInfos) {
        // Exactly one server is accepted and stored for later create and delete requests; any
        // other count returns SAR_INDATALENERR and leaves the current server unchanged.
        if(serverInfos.size()!=1)
        {
            Log.e("Constraints", "setServerAuthInfo: 目前暂时只支持一个服务器");
            return ResultCode.SAR_INDATALENERR;
        }else
        {
            serverInfo = serverInfos.get(0);
        }
        return ResultCode.SAR_OK;
    }
}
