/*
 * Defines the library's result codes as enum constants, each wrapping a 32-bit int code. The codes
 * fall into ranges: 0x0A000xxx for general file, handle, key, PIN, user and application failures;
 * 0x0A001xxx for container and cipher-object failures; 0x0A002xxx for talking to the cooperating
 * end; 0x0A003xxx for root-key backup; 0x0A004000 for thread sync; 0x0A005xxx for errors reported
 * by the cooperating end; and 0x0A006xxx for key generation and SM2. toString turns a constant's
 * code back into a Chinese message through one switch. The static ErrorCode sorts a numeric status
 * into one of three constants by range.
 */
package com.melvinix.securecore.bean;

import com.melvinix.securecore.utils.ResultCodeUtils;

/**
 * Codes are written with both 0x and 0X prefixes, which Java treats alike. For example,
 * SAR_KEYUSAGEERR is 0X0A00000A, which is 0x0A000000 (167772160) plus 10, or 167772170. Codes
 * within a range have gaps: there is no 0x0A001002, 0x0A001003 or 0x0A002007. Declaration order
 * runs in ascending code order, so ordinal() and compareTo agree with numeric order as the list
 * stands.
 */
public enum ResultCode {

    //成功
    SAR_OK(0x00000000),
    //失败
    SAR_FAIL(0X0A000001),
    //未知错误
    SAR_UNKNOWNERR(0X0A000002),
    //不支持的类型
    SAR_NOTSUPPORTYETERR(0X0A000003),
    //文件操作错误
    SAR_FILEERR(0X0A000004),
    //无效的句柄
    SAR_INVALIDHANDLEERR(0X0A000005),
    //无效的参数
    SAR_INVALIDPARAMERR(0X0A000006),
    //读文件错误
    SAR_READFILEERR(0X0A000007),
    //写文件错误
    SAR_WRITEFILEERR(0X0A000008),
    //名称长度错误
    SAR_NAMELENERR(0X0A000009),

    //密钥用途错误
    SAR_KEYUSAGEERR(0X0A00000A),
    //模的长度错误
    SAR_MODULUSLENERR(0X0A00000B),
    //未初始化
    SAR_NOTINITIALIZEERR(0X0A00000C),
    //对象错误
    SAR_OBJERR(0X0A00000D),
    //内存分配错误
    SAR_MEMORYERR(0X0A00000E),
    //超时
    SAR_TIMEOUTERR(0X0A00000F),
    //输入数据长度错误
    SAR_INDATALENERR(0X0A000010),
    //输入数据错误
    SAR_INDATAERR(0X0A000011),
    //生成随机数错误
    SAR_GENRANDERR(0X0A000012),
    //HASH 对象错误
    SAR_HASHOBJERR(0X0A000013),

    //HASH 错误
    SAR_HASHERR(0X0A000014),
    //生成 RSA 密钥错误
    SAR_GENRSAKEYERR(0X0A000015),
    //RSA 密钥模长错误
    SAR_RSAMODULUSLENERR(0X0A000016),
    //CSP 服务导入公钥错误
    SAR_CSPIMPORTPUBKEYERR(0X0A000017),
    //RSA 加密错误
    SAR_RSAENCERR(0X0A000018),
    //RSA 解密错误
    SAR_RSADECERR(0X0A000019),
    //HASH 值不相等
    SAR_HASHNOTEQUALERR(0X0A00001A),
    //密钥未发现
    SAR_KEYNOTFOUNDERR(0X0A00001B),
    //证书未发现
    SAR_CERTNOTFOUNDERR(0X0A00001C),
    //对象未导出
    SAR_NOTEXPORTERR(0X0A00001D),
    //解密时填充错误
    SAR_DECRYPTPADERR(0X0A00001E),

    //MAC 长度错误
    SAR_MACLENERR(0X0A00001F),
    //缓冲区不足
    SAR_BUFFERTOOSMALL(0X0A000020),
    //密钥类型错误
    SAR_KEYINFOTYPEERR(0X0A000021),
    //事件错误
    SAR_NOTEVENTERR(0X0A000022),
    //设备已移除
    SAR_DEVICEREMOVEDERR(0X0A000023),
    //pin 码错误
    SAR_PININCORRECT(0X0A000024),
    //pin 码锁死
    SAR_PINLOCKED(0X0A000025),
    //pin 码无效
    SAR_PININVALID(0X0A000026),
    //pin 长度错误
    SAR_PINLENRANGE(0X0A000027),

    //用户已经登录
    SAR_USERALREADYLOGGEDIN(0X0A000028),
    //没有初始化用户口令
    SAR_USERPINNOTINITIALIZED(0X0A000029),
    //错误的用户类型
    SAR_USERTYPEINVALID(0X0A00002A),
    //应用名称无效
    SAR_APPLICATIONNAMEINVALID(0X0A00002B),
    //应用已经存在
    SAR_APPLICATIONEXISTS(0X0A00002C),
    //用户没有登录
    SAR_USERNOTLOGGEDIN(0X0A00002D),
    //应用不存在
    SAR_APPLICATIONNOTEXISTS(0X0A00002E),
    //文件已经存在
    SAR_FILEALREADYEXISTS(0X0A00002F),
    //无空间
    SAR_NOROOM(0X0A000030),
    //无文件
    SAR_FILENOTEXISTS(0X0A000031),
    //容器数目达到上限
    SAR_REACHMAXCONTAINERCOUNT(0X0A000032),

    //设备不存在
    SAR_DEVICENOTEXIST(0x0A001001),
    //容器不存在
    SAR_CONTAINERNOTEXIST(0x0A001004),
    //容器已存在
    SAR_CONTAINERALREADYEXIST(0x0A001005),
    //PIN码错误
    SAR_PINERR(0x0A001006),
    //用户取消错误
    SAR_USERCANCELERR(0x0A001007),
    //应用已打开
    SAR_APPLICATIONALREADYOPENED(0x0A001008),
    //容器已经打开
    SAR_CONTAINERALREADYOPENED(0x0A001009),
    //加密错误
    SAR_ENCRYPTERR(0x0A00100A),
    //加密填充错误
    SAR_ENCRYPTPADERR(0x0A00100B),
    //解密错误
    SAR_DECRYPTERR(0x0A00100C),
    //解析错误
    SAR_PARSEERR(0x0A00100D),
    //根密钥生成计算错误
    SAR_GENROOTERR(0x0A00100E),
    //计算错误
    SAR_COMPUTEERR(0x0A00100F),
    //获取硬件信息失败
    SAR_HARDWAREERR(0x0A001010),
    //本地数据密钥错误
    SAR_DATAKEYERR(0x0A001011),
    //第三方应用未认证
    SAR_NOTAUTHORIZED(0x0A001012),
    //不支持的算法
    SAR_NOTSUPPORTALG(0x0A001013),
    //请求的操作与容器类型不一致
    SAR_CONTAINERTYPEERR(0x0A001014),
    //密钥已存在
    SAR_KEYALREADYEXISTS(0x0A001015),
    //对象已经关闭
    SAR_ALREADYCLOSED(0x0A001016),
    //打开的密码对象数量已经达到允许的最大值
    SAR_MAXOPENEDCIPHEROBJCOUNT(0x0A001017),

    //协作端通信错误
    SAR_SERVERCOMMERR(0X0A002000),
    //协作端参数丢失
    SAR_SERVERPARAMMISSING(0X0A002001),
    //协作端发生内部错误
    SAR_SERVERFAILEDSPECIFIED(0X0A002002),
    //客户端所请求的对象不存在
    SAR_SERVERITEMNOTFOUND(0X0A002003),
    //没有更多的服务
    SAR_SERVERNOMORESERVICE(0X0A002004),
    //未登录或未认证
    SAR_SERVERNOLOGINAUTH(0X0A002005),
    //协作端数据库错误
    SAR_SERVERDBERROR(0X0A002006),
    //客户端请求的版本号错误
    SAR_SERVERVERSIONERROR(0X0A002008),
    //客户端请求的操作码错误
    SAR_SERVEROPCODEERROR(0X0A002009),
    //协作端未知错误
    SAR_SERVERUNKNOWNERROR(0X0A00200A),
    //创建SOCKET失败，无法连接协作端
    SAR_SERVERCREATESOCKETERR(0X0A002101),
    //连接协作端失败
    SAR_SERVERCONNECTERR(0X0A002102),
    //向协作端发送数据失败
    SAR_SERVERSENDERR(0X0A002103),
    //从协作端收取数据失败
    SAR_SERVERRECVERR(0X0A002104),
    //释放与协作端的连接失败
    SAR_SERVERRELEASESOCKETERR(0X0A002105),
    //可选择的协作端列表为空
    SAR_SERVERLISTEMPTY(0X0A002106),
    //无法连接到可用的协作端
    SAR_SERVERNOTAVAILABLE(0X0A002107),
    //生成请求消息失败
    SAR_SERVERMAKEREQUESTERR(0X0A002108),
    //解析协作端响应消息失败
    SAR_SERVERPARSERESPONSEERR(0X0A002109),

    //密钥备份数据错误
    SAR_KEYBACKUPDATAERR(0x0A003001),
    //根密钥已经存在
    SAR_ROOTKEYALREADYEXIST(0x0A003002),
    //根密钥没有备份
    SAR_ROOTKEYBACKUPNONEXIST(0x0A003003),

    //线程同步错误
    SAR_THREADSYNCHRONIZEERR(0x0A004000),

    //协作端参数错误
    SAR_SERVER_INVALIDPARAMERR(0x0A005001),
    //协作端找不到对应记录
    SAR_SERVER_NO_RECORD(0x0A005002),
    //协作端加密失败
    SAR_SERVER_ENCRYPT_ERR(0x0A005003),
    //协作端随机数生成失败
    SAR_SERVER_GEN_RANDOM(0x0A005004),
    //协作端哈希失败
    SAR_SERVER_HASH_ERR(0x0A005005),
    //协作端Base64编码失败
    SAR_SERVER_BASE64_ERR(0x0A005006),
    //协作端解密失败
    SAR_SERVER_DECRYPT_ERR(0x0A005007),
    //协作端PIN码校验失败
    SAR_SERVER_PININCORRECT(0x0A005008),
    //协作端PIN_ID已到最大值
    SAR_SERVER_MAX_PINID(0x0A005009),

    //协作端生成密钥失败
    SAR_SERVER_GENKEY_ERR(0x0A005010),
    //协作端签名失败
    SAR_SERVER_SIGN_ERR(0x0A005011),
    //协作端签名失败
    SAR_SERVER_PKISERVER_ERR(0x0A005012),
    //协作端密码机运算错误
    SAR_SERVER_DB_ERR(0x0A005013),
    //协作端未知错误
    SAR_SERVER_UNKNOWNERR(0x0A005014),
    //协作端其它未知错误
    SAR_SERVER_VERIFY_RR(0x0A005015),

    //密钥生成错误
    SAR_GENKEYERR(0x0A006001),
    //SM2算法计算失败
    SAR_SM2_COMPUTEERR(0x0A006002),
    //最大尝试次数
    SAR_MAX_TIME(0x0A006003),
    //验证签名错误
    SAR_VERIFY_SIGN(0x0A006004),
    /**
     * The lone semicolon ends the constant list so that fields, the constructor and methods can
     * follow inside the enum.
     */
    ;

    /**
     * Holds the constant's code. The 0 initializer runs first and is then replaced by the
     * constructor, so no constant is seen with 0 unless it was declared with 0, as SAR_OK is.
     */
    public int value = 0;


    /**
     * Enum constructors are implicitly private, so only the constant list above creates instances,
     * each passing its code here.
     */
    ResultCode(int value) {
        this.value = value;
    }

    /**
     * Returns the code; toString switches on this accessor rather than reading the field directly.
     */
    public final int value() {
        return this.value;
    }

    private String TAG = ResultCode.class.getSimpleName();

    /**
     * Returns a Chinese description instead of the constant name, so use name() wherever the
     * identifier is needed, for example with valueOf. Descriptions are not unique:
     * SAR_PININCORRECT (0X0A000024) and SAR_PINERR (0x0A001006) both yield "PIN码错误", and
     * 0x0A005014 and 0x0A005015 share another text. A message therefore cannot be mapped back to a
     * single constant. The texts here are kept separately from the comments beside the constants
     * and can differ from them; SAR_USERCANCELERR, for instance, yields "用户退出".
     */
    @Override
    public final String toString() {
        // Message returned when the switch finds no case equal to the code; it is also why ret is
        // never null at the return.
        String ret = "未知错误码";
        ResultCodeUtils resultCodeUtils = new ResultCodeUtils();
        // The switch matches integer literals, not constants, so a case fires only when its
        // literal equals this constant's code. A constant added to the list needs a case here with
        // the same number, or its toString falls back to the default text. Because every case ends
        // in break, the order of cases does not matter.
        switch (this.value()) {
            case 0x00000000:
                ret = "成功";
                break;
            case 0X0A000001:
                ret = "失败";
                break;
            case 0X0A000002:
                ret = "未知错误";
                break;
            case 0X0A000003:
                ret = "不支持的类型";
                break;
            case 0X0A000004:
                ret = "文件错误";
                break;
            case 0X0A000005:
                ret = "对象句柄不存在";
                break;
            case 0X0A000006:
                ret = "输入、请求中的参数错误";
                break;
            case 0X0A000007:
                ret = "读文件错误";
                break;
            case 0X0A000008:
                ret = "写文件错误";
                break;
            case 94:
                ret = "根密钥没有备份";
                break;
            case 95:
                ret = "线程同步发生错误";
                break;
            case 0X0A000009:
                ret = "名称长度不合法";
                break;
            case 0X0A00000A:
                ret = "密钥用法错误";
                break;
            case 0X0A00000B:
                ret = "模数长度错误";
                break;
            case 0X0A00000C:
                ret = "未初始化";
                break;
            case 0X0A00000D:
                ret = "对象错误，参数为空";
                break;
            case 0X0A00000E:
                ret = "内存分配错误";
                break;
            case 0X0A00000F:
                ret = "超时";
                break;
            case 0X0A000010:
                ret = "输入数据长度错误";
                break;
            case 0X0A000011:
                ret = "输入数据错误";
                break;
            case 0X0A000012:
                ret = "生成随机数错误";
                break;
            case 0X0A000013:
                ret = "HASH对象错误";
                break;
            case 0X0A000014:
                ret = "HASH错误";
                break;
            case 0X0A000015:
                ret = "RSA密钥生成错误";
                break;
            case 0X0A000016:
                ret = "RSA模数长度错误";
                break;
            case 0X0A000017:
                ret = "导入公钥错误";
                break;
            case 0X0A000018:
                ret = "RSA加密错误";
                break;
            case 0X0A000019:
                ret = "RSA解密错误";
                break;
            case 0X0A00001A:
                ret = "HASH结果不一致";
                break;
            case 0X0A00001B:
                ret = "密钥不存在";
                break;
            case 0X0A00001C:
                ret = "证书不存在";
                break;
            case 0X0A00001D:
                ret = "未导出";
                break;
            case 0X0A00001E:
                ret = "解密填充部分时错误";
                break;
            case 0X0A00001F:
                ret = "MAC长度错误";
                break;
            case 0X0A000020:
                ret = "缓冲区长度不足";
                break;
            case 0X0A000021:
                ret = "密钥信息类型错误";
                break;
            case 0X0A000022:
                ret = "非事件错误";
                break;
            case 0X0A000023:
                ret = "设备已经移除";
                break;
            case 0X0A000024:
                ret = "PIN码错误";
                break;
            case 0X0A000025:
                ret = "PIN码已经锁定";
                break;
            case 0X0A000026:
                ret = "PIN码非法";
                break;
            case 0X0A000027:
                ret = "PIN码长度范围错误";
                break;
            case 0X0A000028:
                ret = "用户已经登录";
                break;
            case 0X0A000029:
                ret = "尚未初始化用户PIN码";
                break;
            case 0X0A00002A:
                ret = "用户类型不合法";
                break;
            case 0X0A00002B:
                ret = "应用名称不合法";
                break;
            case 0X0A00002C:
                ret = "应用已经存在";
                break;
            case 0X0A00002D:
                ret = "用户尚未登录";
                break;
            case 0X0A00002E:
                ret = "应用不存在";
                break;
            case 0X0A00002F:
                ret = "文件已经存在";
                break;

            case 0X0A000030:
                ret = "空间不足";
                break;
            case 0X0A000031:
                ret = "文件不存在";
                break;
            case 0X0A000032:
                ret = "容器数目达到上限";
                break;
            case 0x0A001001:
                ret = "设备不存在";
                break;
            case 0x0A001004:
                ret = "容器不存在";
                break;
            case 0x0A001005:
                ret = "容器已经存在";
                break;
            case 0x0A001006:
                ret = "PIN码错误";
                break;
            case 0x0A001007:
                ret = "用户退出";
                break;
            case 0x0A001008:
                ret = "应用已经打开";
                break;
            case 0x0A001009:
                ret = "容器已经打开";
                break;
            case 0x0A00100A:
                ret = "加密失败";
                break;
            case 0x0A00100B:
                ret = "加密填充失败";
                break;
            case 0x0A00100C:
                ret = "解密失败";
                break;
            case 0x0A00100D:
                ret = "解析内容失败";
                break;
            case 0x0A00100E:
                ret = "根密钥生成计算失败";
                break;
            case 0x0A00100F:
                ret = "计算失败";
                break;
            case 0x0A001010:
                ret = "获取硬件信息失败";
                break;
            case 0x0A001011:
                ret = "本地数据密钥错误";
                break;
            case 0x0A001012:
                ret = "第三方应用尚未认证";
                break;
            case 0x0A001013:
                ret = "不支持的算法";
                break;
            case 0x0A001014:
                ret = "请求的操作与容器类型不一致";
                break;
            case 0x0A001015:
                ret = "密钥对已经存在";
                break;
            case 0x0A001016:
                ret = "对象已经关闭";
                break;
            case 0x0A001017:
                ret = "打开的密码对象数量已经达到允许的最大值";
                break;

            /**========================协同端错误码=============================*/
            case 0x0A005001:
                ret = "协作端参数错误";
                break;
            case 0x0A005002:
                ret = "协作端找不到对应记录";
                break;
            case 0x0A005003:
                ret = "协作端加密失败";
                break;
            case 0x0A005004:
                ret = "协作端随机数生成失败";
                break;
            case 0x0A005005:
                ret = "协作端哈希失败";
                break;
            case 0x0A005006:
                ret = "协作端Base64编码失败";
                break;
            case 0x0A005007:
                ret = "协作端解密失败";
                break;
            case 0x0A005008:
                ret = "协作端Pin码校验失败";
                break;
            case 0x0A005009:
                ret = "协作端PIN_ID已到最大值";
                break;
            case 0x0A005010:
                ret = "协作端生成密钥失败";
                break;
            case 0x0A005011:
                ret = "协作端签名失败";
                break;
            case 0x0A005012:
                ret = "协作端签名失败";
                break;
            case 0x0A005013:
                ret = "协作端密码机运算错误";
                break;
            case 0x0A005014:
                ret = "协作端其它未知错误";
                break;
            case 0x0A005015:
                ret = "协作端其它未知错误";
                break;
            //密钥备份数据错误
            case 0x0A003001:
                ret = "备份的密钥数据错误";
                break;
            //根密钥已经存在
            case 0x0A003002:
                ret = "根密钥已经存在";
                break;
            //根密钥没有备份
            case 0x0A003003:
                ret = "根密钥没有备份";
                break;
            case 0x0A006001:
                ret = "密钥生成错误";
                break;
            // The 0x0A003xxx, 0x0A004000, 0x0A006xxx and 0x0A002xxx cases are interleaved out of
            // numeric order from here on. This is harmless because each case breaks, but search by
            // value rather than position when editing.
            case 0x0A004000:
                ret = "线程同步发生错误";
                break;
            case 0x0A006002:
                ret = "SM2计算失败";
                break;
            case 0x0A002000:
                ret = "与协作端通信出错";
                break;
            case 0x0A002001:
                ret = "客户端请求中参数错误";
                break;
            case 0x0A002002:
                ret = "协作端发生内部错误";
                break;
            case 0x0A002003:
                ret = "客户端所请求对象不存在";
                break;
            case 0x0A002004:
                ret = "协作端不能提供更多服务";
                break;
            case 0x0A002005:
                ret = "客户端未登录或未认证";
                break;
            case 0x0A002006:
                ret = "协作端数据库错误";
                break;
            case 0x0A002008:
                ret = "客户端请求的版本号错误";
                break;
            case 0x0A002009:
                ret = "客户端请求的操作码错误";
                break;
            case 0x0A00200A:
                ret = "协作端未知错误";
                break;
            case 0x0A002101:
                ret = "创建SOCKET失败，无法连接协作端";
                break;
            case 0x0A002102:
                ret = "连接协作端失败";
                break;
            case 0x0A002103:
                ret = "向协作端发送数据失败";
                break;
            case 0x0A002104:
                ret = "从协作端收取数据失败";
                break;
            case 0x0A002105:
                ret = "释放与协作端的连接失败";
                break;
            case 0x0A002106:
                ret = "可选择的协作端列表为空";
                break;
            case 0x0A002107:
                ret = "无法连接到可用的协作端";
                break;
            case 0x0A002108:
                ret = "生成请求消息失败";
                break;
            case 0x0A002109:
                ret = "解析协作端响应消息失败";
                break;
            case 0x0A006003:
                ret = "最大尝试次数";
                break;
            case 0x0A006004:
                ret = "SM2验证失败";
                break;
        }

        // Single exit point: ret is either the default text or the text set by the one matching
        // case.
        return ret;
    }

    /**
     * Maps a long status to a constant by range rather than by looking up a matching code. Zero
     * gives SAR_OK; anything below 20000, including negatives, gives SAR_SERVER_INVALIDPARAMERR;
     * 20000 or more keeps SAR_COMPUTEERR. So ErrorCode(0x0A00000A) returns SAR_COMPUTEERR, not
     * SAR_KEYUSAGEERR, since 167772170 is far above 20000.
     */
    public static ResultCode ErrorCode(long errorCode) {
        // Starting value and the result for any input of 20000 or more. It is also what the catch
        // returns if nothing was reassigned before an exception.
        ResultCode resultCode = ResultCode.SAR_COMPUTEERR;
        try {
            // Zero must be tested before the range check, because 0 is also below 20000 and would
            // otherwise become SAR_SERVER_INVALIDPARAMERR.
            if (errorCode == 0) {
                resultCode = ResultCode.SAR_OK;
            } else if (errorCode < 20000) {
                // Reached for inputs such as -1, 1 and 19999; an input of exactly 20000 skips this
                // branch and keeps SAR_COMPUTEERR.
                resultCode = ResultCode.SAR_SERVER_INVALIDPARAMERR;
            }
        } catch (Exception e) {
            // Prints the trace to standard error, and the next line returns whichever constant
            // resultCode held when the exception occurred.
            e.printStackTrace();
            return resultCode;
        }
        // Normal exit, returning SAR_OK, SAR_SERVER_INVALIDPARAMERR or the SAR_COMPUTEERR default
        // according to the range checks above.
        return resultCode;
    }
}
