/*
 * Lists status codes as enum constants, each holding an int code. Every code except success has
 * 0x0A in its top byte, and the codes fall into ascending blocks: 0x0A000xxx, 0x0A001xxx,
 * 0x0A002xxx, 0x0A003xxx, 0x0A004000, 0x0A005xxx and 0x0A006xxx. fromCode sorts a numeric value
 * into one of only three constants by range. It does not look up the constants' own codes.
 * toString turns a constant's current code into a Chinese description through one switch. Neither
 * method keeps any state between calls.
 */
package sar.result;

/**
 * Because toString is overridden, printing or concatenating a constant gives its description.
 * name() still returns the identifier, and valueOf expects that identifier, not the description.
 */
public enum  ResultCode {
    /**
     * SAR_OK is the only constant with code 0, and fromCode returns it only for an input of
     * exactly 0.
     */
    SAR_OK(0),
    /**
     * As an int, every code from here on is above 167 million, far past fromCode's 20000
     * threshold. So fromCode(0x0A000006) yields SAR_COMPUTEERR, not SAR_INVALIDPARAMERR.
     */
    SAR_FAIL (0x0A000001),
    SAR_UNKNOWNERR (0x0A000002),
    SAR_NOTSUPPORTYETERR (0x0A000003),
    SAR_FILEERR (0x0A000004),
    SAR_INVALIDHANDLEERR (0x0A000005),
    SAR_INVALIDPARAMERR (0x0A000006),
    SAR_READFILEERR (0x0A000007),
    SAR_WRITEFILEERR (0x0A000008),
    SAR_NAMELENERR (0x0A000009),
    SAR_KEYUSAGEERR (0x0A00000A),
    SAR_MODULUSLENERR (0x0A00000B),
    SAR_NOTINITIALIZEERR (0x0A00000C),
    SAR_OBJERR (0x0A00000D),
    SAR_MEMORYERR (0x0A00000E),
    SAR_TIMEOUTERR (0x0A00000F),
    SAR_INDATALENERR (0x0A000010),
    SAR_INDATAERR (0x0A000011),
    SAR_GENRANDERR (0x0A000012),
    SAR_HASHOBJERR (0x0A000013),
    SAR_HASHERR (0x0A000014),
    SAR_GENRSAKEYERR (0x0A000015),
    SAR_RSAMODULUSLENERR (0x0A000016),
    SAR_CSPIMPORTPUBKEYERR (0x0A000017),
    SAR_RSAENCERR (0x0A000018),
    SAR_RSADECERR (0x0A000019),
    SAR_HASHNOTEQUALERR (0x0A00001A),
    SAR_KEYNOTFOUNDERR (0x0A00001B),
    SAR_CERTNOTFOUNDERR (0x0A00001C),
    SAR_NOTEXPORTERR (0x0A00001D),
    SAR_DECRYPTPADERR (0x0A00001E),
    SAR_MACLENERR (0x0A00001F),
    SAR_BUFFERTOOSMALL (0x0A000020),
    SAR_KEYINFOTYPEERR (0x0A000021),
    SAR_NOTEVENTERR (0x0A000022),
    SAR_DEVICEREMOVEDERR (0x0A000023),
    SAR_PININCORRECT (0x0A000024),
    SAR_PINLOCKED (0x0A000025),
    SAR_PININVALID (0x0A000026),
    SAR_PINLENRANGE (0x0A000027),
    SAR_USERALREADYLOGGEDIN (0x0A000028),
    SAR_USERPINNOTINITIALIZED (0x0A000029),
    SAR_USERTYPEINVALID (0x0A00002A),
    SAR_APPLICATIONNAMEINVALID (0x0A00002B),
    SAR_APPLICATIONEXISTS (0x0A00002C),
    SAR_USERNOTLOGGEDIN (0x0A00002D),
    SAR_APPLICATIONNOTEXISTS (0x0A00002E),
    SAR_FILEALREADYEXISTS (0x0A00002F),
    SAR_NOROOM (0x0A000030),
    SAR_FILENOTEXISTS (0x0A000031),
    SAR_REACHMAXCONTAINERCOUNT (0x0A000032),
    /**
     * The 0x0A001xxx block starts at 0x0A001001 and then jumps to 0x0A001004, so no constant
     * carries 0x0A001002 or 0x0A001003.
     */
    SAR_DEVICENOTEXIST(0x0A001001), //设备不存在
    SAR_CONTAINERNOTEXIST (0x0A001004),
    SAR_CONTAINERALREADYEXIST (0x0A001005),
    SAR_PINERR (0x0A001006),
    SAR_USERCANCELERR (0x0A001007),
    SAR_APPLICATIONALREADYOPENED (0x0A001008),
    SAR_CONTAINERALREADYOPENED (0x0A001009),
    SAR_ENCRYPTERR (0x0A00100A),
    SAR_ENCRYPTPADERR (0x0A00100B),
    SAR_DECRYPTERR (0x0A00100C),
    SAR_PARSEERR (0x0A00100D),
    SAR_GENROOTERR (0x0A00100E),
    SAR_COMPUTEERR (0x0A00100F),
    SAR_HARDWAREERR (0x0A001010),
    SAR_DATAKEYERR (0x0A001011),
    SAR_NOTAUTHORIZED (0x0A001012),
    SAR_NOTSUPPORTALG(0x0A001013),
    SAR_CONTAINERTYPEERR (0x0A001014),
    SAR_KEYALREADYEXISTS (0x0A001015),
    SAR_ALREADYCLOSED (0x0A001016),
    SAR_MAXOPENEDCIPHEROBJCOUNT(0x0A001017),//最大密码对象数目
    /**
     * This block runs from 0x0A002000 to 0x0A00200A, and no constant uses 0x0A002007.
     */
    SAR_SERVERCOMMERR (0x0A002000),
    SAR_SERVERPARAMMISSING (0x0A002001),
    SAR_SERVERFAILEDSPECIFIED (0x0A002002),
    SAR_SERVERITEMNOTFOUND (0x0A002003),
    SAR_SERVERNOMORESERVICE (0x0A002004),
    SAR_SERVERNOLOGINAUTH (0x0A002005),
    SAR_SERVERDBERROR (0x0A002006),
    SAR_SERVERVERSIONERROR (0x0A002008),
    SAR_SERVEROPCODEERROR (0x0A002009),
    SAR_SERVERUNKNOWNERROR (0x0A00200A),
    /**
     * A sub-range inside the 0x0A002xxx block, numbered from 0x0A002101 up to 0x0A002109.
     */
    SAR_SERVERCREATESOCKETERR (0x0A002101),
    SAR_SERVERCONNECTERR (0x0A002102),
    SAR_SERVERSENDERR (0x0A002103),
    SAR_SERVERRECVERR (0x0A002104),
    SAR_SERVERRELEASESOCKETERR (0x0A002105),
    SAR_SERVERLISTEMPTY (0x0A002106),
    SAR_SERVERNOTAVAILABLE (0x0A002107),
    SAR_SERVERMAKEREQUESTERR (0x0A002108),
    SAR_SERVERPARSERESPONSEERR (0x0A002109),
    /**
     * The 0x0A003xxx block has three codes, 0x0A003001 to 0x0A003003.
     */
    SAR_KEYBACKUPDATAERR (0x0A003001),
    SAR_ROOTKEYALREADYEXIST (0x0A003002),
    SAR_ROOTKEYBACKUPNONEXIST (0x0A003003),
    /**
     * The only constant in the 0x0A004xxx range.
     */
    SAR_THREADSYNCHRONIZEERR (0x0A004000),
    /**
     * The 0x0A005xxx block; SAR_SERVER_INVALIDPARAMERR is also what fromCode returns for every
     * input below 20000 other than 0.
     */
    SAR_SERVER_INVALIDPARAMERR (0x0A005001),
    SAR_SERVER_NO_RECORD (0x0A005002),
    SAR_SERVER_ENCRYPT_ERR (0x0A005003),
    SAR_SERVER_GEN_RANDOM (0x0A005004),
    SAR_SERVER_HASH_ERR (0x0A005005),
    SAR_SERVER_BASE64_ERR (0x0A005006),
    SAR_SERVER_DECRYPT_ERR (0x0A005007),
    SAR_SERVER_PININCORRECT (0x0A005008),
    SAR_SERVER_MAX_PINID (0x0A005009),
    /**
     * The literals are hexadecimal, so 0x0A005010 directly follows 0x0A005009. Values 0x0A00500A
     * to 0x0A00500F are skipped, and the block ends at 0x0A005015.
     */
    SAR_SERVER_GENKEY_ERR (0x0A005010),
    SAR_SERVER_SIGN_ERR (0x0A005011),
    SAR_SERVER_PKISERVER_ERR (0x0A005012),
    SAR_SERVER_DB_ERR (0x0A005013),
    SAR_SERVER_UNKNOWNERR (0x0A005014),
    SAR_SERVER_VERIFY_RR (0x0A005015),
    /**
     * Java reads the uppercase 0X prefix the same as 0x. The semicolon after the last constant
     * ends the constant list, so fields and methods can follow.
     */
    SAR_GENKEYERR(0X0A006001), //生成密钥错误
    SAR_SM2_COMPUTEERR(0X0A006002),//SM2计算失败
    SAR_MAX_TIME(0X0A006003),//最大尝试次数
    SAR_VERIFY_SIGN(0X0A006004);//verify
    /**
     * The initializer 0 is always overwritten by the constructor. The field is public and not
     * final, so toString reads whatever value it holds at the time of the call.
     */
    public int code = 0;

    /**
     * Enum constructors are implicitly private, and each constant passes its literal once at class
     * initialization.
     */
    ResultCode(int code) {
        this.code = code;
    }

    // 0 is success, any other code below 20000 maps to a server parameter error, the rest to a compute error
    public static ResultCode fromCode(long code)
    {
        // This default stays for every input that is neither 0 nor below 20000. For example,
        // fromCode(20000) and fromCode(0x0A00100F) both return SAR_COMPUTEERR.
        ResultCode ret = SAR_COMPUTEERR;
        try
        {
            // The parameter is long, so values outside the int range are compared without
            // truncation. For example, fromCode(0x100000000L) is neither 0 nor below 20000, so it
            // stays SAR_COMPUTEERR.
            if (code == 0)
                ret =  ResultCode.SAR_OK;
            else if(code < 20000)
            {
                // Negative inputs also land here: fromCode(-1) and fromCode(19999) both return
                // SAR_SERVER_INVALIDPARAMERR.
                ret = ResultCode.SAR_SERVER_INVALIDPARAMERR;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // The result is always one of three constants and never null.
        return ret;

    }

    /**
     * Declared final, so constants with their own class bodies cannot override it.
     */
    @Override
    public final String toString() {
        // Java rejects duplicate case labels at compile time, so each code value maps to exactly
        // one text. The order of the cases does not affect which one matches.
        switch(this.code) {
            case 94:
                return "根密钥没有备份";
            case 95:
                return "线程同步发生错误";
            // The success text, reached by SAR_OK and by any constant whose code field has been
            // set to 0.
            case 0:
                return "成功";
            case 0x0A000001:
                return "失败";
            case 0x0A000002:
                return "未知错误";
            case 0x0A000003:
                return "不支持的类型";
            case 0x0A000004:
                return "文件错误";
            case 0x0A000005:
                return "对象句柄不存在";
            case 0x0A000006:
                return "输入、请求中的参数错误";
            case 0x0A000007:
                return "读文件错误";
            case 0x0A000008:
                return "写文件错误";
            case 0x0A000009:
                return "名称长度不合法";
            case 0x0A00000A:
                return "密钥用法错误";
            case 0x0A00000B:
                return "模数长度错误";
            case 0x0A00000C:
                return "未初始化";
            case 0x0A00000D:
                return "对象错误，参数为空";
            case 0x0A00000E:
                return "内存分配错误";
            case 0x0A00000F:
                return "超时";
            case 0x0A000010:
                return "输入数据长度错误";
            case 0x0A000011:
                return "输入数据错误";
            case 0x0A000012:
                return "生成随机数错误";
            case 0x0A000013:
                return "HASH对象错误";
            case 0x0A000014:
                return "HASH错误";
            case 0x0A000015:
                return "RSA密钥生成错误";
            case 0x0A000016:
                return "RSA模数长度错误";
            case 0x0A000017:
                return "导入公钥错误";
            case 0x0A000018:
                return "RSA加密错误";
            case 0x0A000019:
                return "RSA解密错误";
            case 0x0A00001A:
                return "HASH结果不一致";
            case 0x0A00001B:
                return "密钥不存在";
            case 0x0A00001C:
                return "证书不存在";
            case 0x0A00001D:
                return "未导出";
            case 0x0A00001E:
                return "解密填充部分时错误";
            case 0x0A00001F:
                return "MAC长度错误";
            case 0x0A000020:
                return "缓冲区长度不足";
            case 0x0A000021:
                return "密钥信息类型错误";
            case 0x0A000022:
                return "非事件错误";
            case 0x0A000023:
                return "设备已经移除";
            case 0x0A000024:
                // SAR_PININCORRECT here and SAR_PINERR at 0x0A001006 return identical text.
                // Compare the constant or its code, not the string, to tell them apart.
                return "PIN码错误";
            case 0x0A000025:
                return "PIN码已经锁定";
            case 0x0A000026:
                return "PIN码非法";
            case 0x0A000027:
                return "PIN码长度范围错误";
            case 0x0A000028:
                return "用户已经登录";
            case 0x0A000029:
                return "尚未初始化用户PIN码";
            case 0x0A00002A:
                return "用户类型不合法";
            case 0x0A00002B:
                return "应用名称不合法";
            case 0x0A00002C:
                return "应用已经存在";
            case 0x0A00002D:
                return "用户尚未登录";
            case 0x0A00002E:
                return "应用不存在";
            case 0x0A00002F:
                return "文件已经存在";
            case 0x0A000030:
                return "空间不足";
            case 0x0A000031:
                return "文件不存在";
            case 0x0A000032:
                return "容器数目达到上限";
            case 0x0A001001:
                return "设备不存在";
            case 0x0A004000:
                return "线程同步发生错误";
            // The 0x0A006xxx cases come before the 0x0A001004 cases, but the placement only
            // affects readability, not the result.
            case 0x0A006001:
                return "密钥生成错误";
            case 0x0A006002:
                return "SM2计算失败";
            case 0x0A006003:
                return "最大尝试次数";
            case 0x0A006004:
                return "SM2验证失败";
            case 0x0A001004:
                return "容器不存在";
            case 0x0A001005:
                return "容器已经存在";
            case 0x0A001006:
                return "PIN码错误";
            case 0x0A001007:
                return "用户退出";
            case 0x0A001008:
                return "应用已经打开";
            case 0x0A001009:
                return "容器已经打开";
            case 0x0A00100A:
                return "加密失败";
            case 0x0A00100B:
                return "加密填充失败";
            case 0x0A00100C:
                return "解密失败";
            case 0x0A00100D:
                return "解析内容失败";
            case 0x0A00100E:
                return "根密钥生成计算失败";
            case 0x0A00100F:
                return "计算失败";
            case 0x0A001010:
                return "获取硬件信息失败";
            case 0x0A001011:
                return "本地数据密钥错误";
            case 0x0A001012:
                return "第三方应用尚未认证";
            case 0x0A001013:
                return "不支持的算法";
            case 0x0A001014:
                return "请求的操作与容器类型不一致";
            case 0x0A001015:
                return "密钥对已经存在";
            case 0x0A001016:
                return "对象已经关闭";
            case 0x0A001017:
                return "打开的密码对象数量已经达到允许的最大值";
            case 0x0A002000:
                return "与协作端通信出错";
            case 0x0A002001:
                return "客户端请求中参数错误";
            case 0x0A002002:
                return "协作端发生内部错误";
            case 0x0A002003:
                return "客户端所请求对象不存在";
            case 0x0A002004:
                return "协作端不能提供更多服务";
            case 0x0A002005:
                return "客户端未登录或未认证";
            case 0x0A002006:
                return "协作端数据库错误";
            case 0x0A002008:
                return "客户端请求的版本号错误";
            case 0x0A002009:
                return "客户端请求的操作码错误";
            case 0x0A00200A:
                return "协作端未知错误";
            case 0x0A002101:
                return "创建SOCKET失败，无法连接协作端";
            case 0x0A002102:
                return "连接协作端失败";
            case 0x0A002103:
                return "向协作端发送数据失败";
            case 0x0A002104:
                return "从协作端收取数据失败";
            case 0x0A002105:
                return "释放与协作端的连接失败";
            case 0x0A002106:
                return "可选择的协作端列表为空";
            case 0x0A002107:
                return "无法连接到可用的协作端";
            case 0x0A002108:
                return "生成请求消息失败";
            case 0x0A002109:
                return "解析协作端响应消息失败";
            case 0x0A003001:
                return "备份的密钥数据错误";
            case 0x0A003002:
                return "根密钥已经存在";
            case 0x0A003003:
                return "根密钥没有备份";
            case 0x0A005001:
                return "协作端参数错误";
            case 0x0A005002:
                return "协作端找不到对应记录";
            case 0x0A005003:
                return "协作端加密失败";
            case 0x0A005004:
                return "协作端随机数生成失败";
            case 0x0A005005:
                return "协作端哈希失败";
            case 0x0A005006:
                return "协作端Base64编码失败";
            case 0x0A005007:
                return "协作端解密失败";
            case 0x0A005008:
                return "协作端Pin码校验失败";
            case 0x0A005009:
                return "协作端PIN_ID已到最大值";
            case 0x0A005010:
                return "协作端生成密钥失败";
            // 0x0A005011 has no statement of its own and falls through to the next return, so it
            // and 0x0A005012 give the same text.
            case 0x0A005011:
            case 0x0A005012:
                return "协作端签名失败";
            case 0x0A005013:
                return "协作端密码机运算错误";
            // Same fall-through: 0x0A005014 and 0x0A005015 share one text.
            case 0x0A005014:
            case 0x0A005015:
                return "协作端其它未知错误";
            // Any code without a case label breaks out here, including a value assigned through
            // the public code field, and reaches the fallback below.
            default:
                break;
        }
        // Fallback text for unmatched codes; it differs from SAR_UNKNOWNERR's text only by its
        // last character.
        return "未知错误码";
    }
}
