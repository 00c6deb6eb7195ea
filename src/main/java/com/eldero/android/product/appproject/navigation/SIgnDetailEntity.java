/*
 * Holds ten nullable string fields of one record and carries them between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two sequences must always be
 * changed together.
 */
package com.eldero.android.product.appproject.navigation;

import android.os.Parcel;
import android.os.Parcelable;

public class SIgnDetailEntity implements Parcelable {

    private String actionType;
    private String siNo;
    private String channelNo;
    private String name;
    private String actionTypeInfo;
    private String signNo;
    private String userId;
    private String msg;
    private String code;
    private String type;

    /**
     * Leaves every field null; callers fill values through the setters before passing the object
     * on.
     */
    public SIgnDetailEntity() {
    }

    /**
     * Parcel data has no field names, only positions, so these reads must follow writeToParcel
     * exactly; swapping siNo and channelNo in just one of the two methods would silently put each
     * value into the other field.
     */
    public SIgnDetailEntity(Parcel in) {
        actionType = in.readString();
        siNo = in.readString();
        channelNo = in.readString();
        name = in.readString();
        actionTypeInfo = in.readString();
        signNo = in.readString();
        userId = in.readString();
        msg = in.readString();
        code = in.readString();
        type = in.readString();
    }

    /**
     * Android looks this field up by name when rebuilding the object from a Parcel, so it has to
     * stay public, static, final and named CREATOR.
     */
    public static final Creator<SIgnDetailEntity> CREATOR = new Creator<SIgnDetailEntity>() {
        @Override
        public SIgnDetailEntity createFromParcel(Parcel in) {
            return new SIgnDetailEntity(in);
        }

        @Override
        public SIgnDetailEntity[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for Parcel code that
            // reads arrays of this type.
            return new SIgnDetailEntity[size];
        }
    };

    public String getActionType() {
        return actionType;
    }

    public String getActionTypeInfo() {
        return actionTypeInfo;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public String getSiNo() {
        return siNo;
    }

    public String getSignNo() {
        return signNo;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setActionTypeInfo(String actionTypeInfo) {
        this.actionTypeInfo = actionTypeInfo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSiNo(String siNo) {
        this.siNo = siNo;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        // Zero because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(actionType);
        dest.writeString(siNo);
        dest.writeString(channelNo);
        dest.writeString(name);
        dest.writeString(actionTypeInfo);
        dest.writeString(signNo);
        dest.writeString(userId);
        dest.writeString(msg);
        dest.writeString(code);
        dest.writeString(type);
    }
}
