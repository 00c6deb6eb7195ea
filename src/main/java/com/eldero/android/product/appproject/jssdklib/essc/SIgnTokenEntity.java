/*
 * Holds four strings, msg, code, channel_no and token, and moves them through an Android Parcel.
 * writeToParcel writes them in that order and the Parcel constructor reads them back in the same
 * order, which both must keep. CREATOR is the factory Android uses to rebuild single instances and
 * arrays.
 */
package com.eldero.android.product.appproject.jssdklib.essc;

import android.os.Parcel;
import android.os.Parcelable;

public class SIgnTokenEntity implements Parcelable {

    private String msg;
    private String code;
    private String channel_no;
    private String token;

    public String getChannel_no() {
        return channel_no;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public void setChannel_no(String channel_no) {
        this.channel_no = channel_no;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        // Zero means the contents hold no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must go at the same position here and in the Parcel constructor, or the
        // values shift into the wrong fields.
        dest.writeString(this.msg);
        dest.writeString(this.code);
        dest.writeString(this.channel_no);
        dest.writeString(this.token);
    }

    public SIgnTokenEntity() {
    }

    public SIgnTokenEntity(Parcel in) {
        this.msg = in.readString();
        this.code = in.readString();
        this.channel_no = in.readString();
        this.token = in.readString();
    }

    /**
     * Android looks this field up by name when unparcelling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<SIgnTokenEntity> CREATOR = new Parcelable.Creator<SIgnTokenEntity>() {
        @Override
        public SIgnTokenEntity createFromParcel(Parcel source) {
            return new SIgnTokenEntity(source);
        }

        @Override
        public SIgnTokenEntity[] newArray(int size) {
            return new SIgnTokenEntity[size];
        }
    };
}
