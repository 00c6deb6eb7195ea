/*
 * Carries an authentication request between components as a Parcelable: the cert token and its
 * signature, the mode, and the holder's name, ID number and validity dates. The Parcel constructor
 * reads the fields in the order writeToParcel writes them, so adding or moving a field means
 * changing both together. Callers build an instance with the no-arg constructor and the setters.
 */
package cn.zaltalor.sdk.wiiauth.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 认证请求：证书 Token 及其签名、认证模式和身份信息
 */
public class AuthRequestContent implements Parcelable {

    private String certToken;
    private String certTokenSignature;
    private int mode;
    private String fullName;
    private String idNum;
    private String idStartDate;
    private String idEndDate;

    public AuthRequestContent() {
    }

    /**
     * The order must match writeToParcel: token, signature, mode, name, ID number, start date, end
     * date.
     */
    protected AuthRequestContent(Parcel in) {
        certToken = in.readString();
        certTokenSignature = in.readString();
        mode = in.readInt();
        fullName = in.readString();
        idNum = in.readString();
        idStartDate = in.readString();
        idEndDate = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<AuthRequestContent> CREATOR = new Creator<AuthRequestContent>() {
        @Override
        public AuthRequestContent createFromParcel(Parcel in) {
            return new AuthRequestContent(in);
        }

        @Override
        public AuthRequestContent[] newArray(int size) {
            return new AuthRequestContent[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString carry null through, so unset fields come back as null.
        dest.writeString(certToken);
        dest.writeString(certTokenSignature);
        dest.writeInt(mode);
        dest.writeString(fullName);
        dest.writeString(idNum);
        dest.writeString(idStartDate);
        dest.writeString(idEndDate);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    public String getCertToken() {
        return certToken;
    }

    public void setCertToken(String certToken) {
        this.certToken = certToken;
    }

    public String getCertTokenSignature() {
        return certTokenSignature;
    }

    public void setCertTokenSignature(String certTokenSignature) {
        this.certTokenSignature = certTokenSignature;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getIdStartDate() {
        return idStartDate;
    }

    public void setIdStartDate(String idStartDate) {
        this.idStartDate = idStartDate;
    }

    public String getIdEndDate() {
        return idEndDate;
    }

    public void setIdEndDate(String idEndDate) {
        this.idEndDate = idEndDate;
    }
}
