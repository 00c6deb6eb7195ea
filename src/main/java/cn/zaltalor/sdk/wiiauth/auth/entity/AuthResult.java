package cn.zaltalor.sdk.wiiauth.auth.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 授权结果实体类
 * 封装了认证的结果数据，包含认证结果码和相关信息
 */
public class AuthResult implements Parcelable {

    /**
     * 认证模式
     */
    private int mode;

    /**
     * 认证结果码
     */
    private int retCode;

    /**
     * 认证结果字符串
     */
    private String authStr;

    /**
     * 认证结果令牌
     */
    private String certToken;

    /**
     * 人像照片
     */
    private String portrait;

    /**
     * 认证结果信息
     */
    private String retMessage;

    /**
     * 获取认证模式
     * @return 认证模式
     */
    public int getMode() {
        return mode;
    }

    /**
     * 设置认证模式
     * @param mode 认证模式
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 获取认证结果码
     * @return 认证结果码
     */
    public int getRetCode() {
        return retCode;
    }

    /**
     * 设置认证结果码
     * @param retCode 认证结果码
     */
    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    /**
     * 获取认证结果字符串
     * @return 认证结果字符串
     */
    public String getAuthStr() {
        return authStr;
    }

    /**
     * 设置认证结果字符串
     * @param authStr 认证结果字符串
     */
    public void setAuthStr(String authStr) {
        this.authStr = authStr;
    }

    /**
     * 获取认证结果令牌
     * @return 认证结果令牌
     */
    public String getCertToken() {
        return certToken;
    }

    /**
     * 设置认证结果令牌
     * @param certToken 认证结果令牌
     */
    public void setCertToken(String certToken) {
        this.certToken = certToken;
    }

    /**
     * 获取人像照片
     * @return 人像照片字符串
     */
    public String getPortrait() {
        return portrait;
    }

    /**
     * 设置人像照片
     * @param portrait 人像照片字符串
     */
    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    /**
     * 获取认证结果信息
     * @return 认证结果信息
     */
    public String getRetMessage() {
        return retMessage;
    }

    /**
     * 设置认证结果信息
     * @param retMessage 认证结果信息
     */
    public void setRetMessage(String retMessage) {
        this.retMessage = retMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 将对象写入序列化流中
     * 
     * @param dest 目标序列化流
     * @param flags 序列化标志
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mode);
        dest.writeInt(this.retCode);
        dest.writeString(this.authStr);
        dest.writeString(this.certToken);
        dest.writeString(this.portrait);
        dest.writeString(this.retMessage);
    }

    public AuthResult() {
    }

    /**
     * 从序列化流中创建对象
     * 
     * @param in 源序列化流
     */
    protected AuthResult(Parcel in) {
        this.mode = in.readInt();
        this.retCode = in.readInt();
        this.authStr = in.readString();
        this.certToken = in.readString();
        this.portrait = in.readString();
        this.retMessage = in.readString();
    }

    /**
     * 序列化创建器
     */
    public static final Parcelable.Creator<AuthResult> CREATOR = new Parcelable.Creator<AuthResult>() {
        
        /**
         * 从序列化流中创建单个对象
         * 
         * @param source 序列化流
         * @return AuthResult实例
         */
        @Override
        public AuthResult createFromParcel(Parcel source) {
            return new AuthResult(source);
        }

        /**
         * 创建指定大小的对象数组
         * 
         * @param size 数组大小
         * @return AuthResult数组
         */
        @Override
        public AuthResult[] newArray(int size) {
            return new AuthResult[size];
        }
    };
}
