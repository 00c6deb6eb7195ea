/*
 * Holds one reply to a comment: who wrote it, its text and time, the ids that link it to its
 * comment and to a child reply, and two like counts with the current user's like state. It is
 * Parcelable, so a list of replies can travel inside a CommentAppListEntity. writeToParcel and the
 * Parcel constructor share a fixed field order that differs from the declaration order below.
 */
package com.eldero.android.product.appproject.main.info.moudle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评论回复列表
 */
public class CommentAppReplyListEntity implements Parcelable {
    /**
     * This is the only int field and is parcelled with writeInt, so it reads 0 rather than null
     * when never set.
     */
    private int goodCountsForReplay;// 点赞数(评论回复)
    private String Createtime;// 创建时间
    private String Replaycontent;// 回复内容
    private String Childiid;// 子回复 iid
    private String Username;// 回复用户昵称
    private String goodCountStateForReplay;// 点赞状态(评论回复)
    private String Userid;// 回复用户
    private String Commentid;// 针对评论iid
    private String Childusername;
    private String Replayiid;// 回复iid
    /**
     * Kept as a String, separate from the int goodCountsForReplay; nothing in this class keeps the
     * two in step.
     */
    private String goodCount;// 点赞数

    public int getGoodCountsForReplay() {
        return goodCountsForReplay;
    }

    public void setGoodCountsForReplay(int goodCountsForReplay) {
        this.goodCountsForReplay = goodCountsForReplay;
    }

    public String getCreatetime() {
        return Createtime;
    }

    public void setCreatetime(String createtime) {
        // The field and the parameter differ only in the case of their first letter, which Java
        // treats as different names, so no this is needed here or in the other capitalized
        // setters.
        Createtime = createtime;
    }

    public String getReplaycontent() {
        return Replaycontent;
    }

    public void setReplaycontent(String replaycontent) {
        Replaycontent = replaycontent;
    }

    public String getChildiid() {
        return Childiid;
    }

    public void setChildiid(String childiid) {
        Childiid = childiid;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getGoodCountStateForReplay() {
        return goodCountStateForReplay;
    }

    public void setGoodCountStateForReplay(String goodCountStateForReplay) {
        this.goodCountStateForReplay = goodCountStateForReplay;
    }

    public String getUserid() {
        return Userid;
    }

    public void setUserid(String userid) {
        Userid = userid;
    }

    public String getCommentid() {
        return Commentid;
    }

    public void setCommentid(String commentid) {
        Commentid = commentid;
    }

    public String getChildusername() {
        return Childusername;
    }

    public void setChildusername(String childusername) {
        Childusername = childusername;
    }

    public String getReplayiid() {
        return Replayiid;
    }

    public void setReplayiid(String replayiid) {
        Replayiid = replayiid;
    }

    public String getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(String goodCount) {
        this.goodCount = goodCount;
    }

    @Override
    public String toString() {
        // Prints all eleven fields in parcel order. The int goodCountsForReplay is also wrapped in
        // quotes, so the text does not show which values are numbers.
        return "CommentAppReplyListEntity{" +
                "Createtime='" + Createtime + '\'' +
                ", Commentid='" + Commentid + '\'' +
                ", Replayiid='" + Replayiid + '\'' +
                ", goodCount='" + goodCount + '\'' +
                ", Username='" + Username + '\'' +
                ", goodCountStateForReplay='" + goodCountStateForReplay + '\'' +
                ", Userid='" + Userid + '\'' +
                ", goodCountsForReplay='" + goodCountsForReplay + '\'' +
                ", Childusername='" + Childusername + '\'' +
                ", Replaycontent='" + Replaycontent + '\'' +
                ", Childiid='" + Childiid + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes ten strings and one int in a fixed order. The Parcel constructor reads by
        // position, so each change here needs the matching change there.
        dest.writeString(this.Createtime);
        dest.writeString(this.Commentid);
        dest.writeString(this.Replayiid);
        dest.writeString(this.goodCount);
        dest.writeString(this.Username);
        dest.writeString(this.goodCountStateForReplay);
        dest.writeString(this.Userid);
        // The int sits eighth in the stream, between Userid and Childusername. Reading it with
        // readString, or at another position, shifts every later field.
        dest.writeInt(this.goodCountsForReplay);
        dest.writeString(this.Childusername);
        dest.writeString(this.Replaycontent);
        dest.writeString(this.Childiid);
    }

    public CommentAppReplyListEntity() {
    }

    /**
     * Rebuilds a reply from a parcel made by writeToParcel; the readInt here must line up with the
     * writeInt there.
     */
    public CommentAppReplyListEntity(Parcel in) {
        this.Createtime = in.readString();
        this.Commentid = in.readString();
        this.Replayiid = in.readString();
        this.goodCount = in.readString();
        this.Username = in.readString();
        this.goodCountStateForReplay = in.readString();
        this.Userid = in.readString();
        this.goodCountsForReplay = in.readInt();
        this.Childusername = in.readString();
        this.Replaycontent = in.readString();
        this.Childiid = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR. CommentAppListEntity passes it
     * to createTypedArrayList to rebuild each reply in its list.
     */
    public static final Creator<CommentAppReplyListEntity> CREATOR = new Creator<CommentAppReplyListEntity>() {
        @Override
        public CommentAppReplyListEntity createFromParcel(Parcel source) {
            return new CommentAppReplyListEntity(source);
        }

        @Override
        public CommentAppReplyListEntity[] newArray(int size) {
            return new CommentAppReplyListEntity[size];
        }
    };
}
