/*
 * Holds an authentication result as an immutable Parcelable: the code, message and cert token are
 * all set in the constructor, and there are no setters.
 */
package cn.zaltalor.sdk.wiiauth.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 认证结果：结果码（10000 为认证通过）、说明和证书 Token
 */
public class AuthResultContent implements Parcelable {

    private int retCode;
    private String retMessage;
    private String certToken;

    public AuthResultContent(int retCode, String retMessage, String certToken) {
        this.retCode = retCode;
        this.retMessage = retMessage;
        this.certToken = certToken;
    }

    protected AuthResultContent(Parcel in) {
        // Reads in the order writeToParcel writes (code, message, token) and relies on Java
        // evaluating arguments left to right.
        this(in.readInt(), in.readString(), in.readString());
    }

    public static final Creator<AuthResultContent> CREATOR = new Creator<AuthResultContent>() {
        @Override
        public AuthResultContent createFromParcel(Parcel in) {
            return new AuthResultContent(in);
        }

        @Override
        public AuthResultContent[] newArray(int size) {
            return new AuthResultContent[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor.
        dest.writeInt(retCode);
        dest.writeString(retMessage);
        dest.writeString(certToken);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getRetMessage() {
        return retMessage;
    }

    public String getCertToken() {
        return certToken;
    }
}
