/*
 * Holds one reply to a comment as a set of mostly string fields, with plain getters and setters,
 * and lets it travel between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor move the eleven fields in one fixed order, ten strings and one int. CREATOR is the
 * entry point Android uses to rebuild instances from a Parcel.
 */
package com.eldero.android.product.base.comment.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentAppReplyListEntity implements Parcelable{
    private String createTime;
    private String commentId;
    private String replyId;
    private String goodCount;
    private String username;
    private String goodCountStateForReplay;
    private String userId;
    /**
     * The only int field. It is written with writeInt and read with readInt at the eighth slot,
     * while every other field goes through the string calls.
     */
    private int goodCountsForReplay;
    private String childUsername;
    private String replyContent;
    private String childId;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setGoodCount(String goodCount) {
        this.goodCount = goodCount;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGoodCountStateForReplay() {
        return goodCountStateForReplay;
    }

    public void setGoodCountStateForReplay(String goodCountStateForReplay) {
        this.goodCountStateForReplay = goodCountStateForReplay;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getGoodCountsForReplay() {
        return goodCountsForReplay;
    }

    public void setGoodCountsForReplay(int goodCountsForReplay) {
        this.goodCountsForReplay = goodCountsForReplay;
    }

    public String getChildUsername() {
        return childUsername;
    }

    public void setChildUsername(String childUsername) {
        this.childUsername = childUsername;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    @Override
    public String toString() {
        // The labels in this text are spelled as written here, not as the field names (replyId
        // prints as Replayiid), which matters when searching logs for a field.
        return "CommentAppReplyListEntity{" +
                "Createtime='" + createTime + '\'' +
                ", Commentid='" + commentId + '\'' +
                ", Replayiid='" + replyId + '\'' +
                ", goodCount='" + goodCount + '\'' +
                ", Username='" + username + '\'' +
                ", goodCountStateForReplay='" + goodCountStateForReplay + '\'' +
                ", Userid='" + userId + '\'' +
                ", goodCountsForReplay='" + goodCountsForReplay + '\'' +
                ", Childusername='" + childUsername + '\'' +
                ", Replaycontent='" + replyContent + '\'' +
                ", Childiid='" + childId + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field is a file descriptor, so no content flag bits are set.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the parcel layout. The Parcel constructor reads back in exactly
     * this order, so adding, removing or reordering a field here must be mirrored there. Otherwise
     * every later field lands in the wrong slot: swapping userId and goodCountsForReplay here
     * alone would read a string slot as an int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.createTime);
        dest.writeString(this.commentId);
        dest.writeString(this.replyId);
        dest.writeString(this.goodCount);
        dest.writeString(this.username);
        dest.writeString(this.goodCountStateForReplay);
        dest.writeString(this.userId);
        dest.writeInt(this.goodCountsForReplay);
        dest.writeString(this.childUsername);
        dest.writeString(this.replyContent);
        dest.writeString(this.childId);
    }

    /**
     * Used to build an instance by hand and fill it through setters. All strings start null and
     * goodCountsForReplay starts at 0.
     */
    public CommentAppReplyListEntity() {
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them. A string written as null comes
     * back as null.
     */
    protected CommentAppReplyListEntity(Parcel in) {
        this.createTime = in.readString();
        this.commentId = in.readString();
        this.replyId = in.readString();
        this.goodCount = in.readString();
        this.username = in.readString();
        this.goodCountStateForReplay = in.readString();
        this.userId = in.readString();
        this.goodCountsForReplay = in.readInt();
        this.childUsername = in.readString();
        this.replyContent = in.readString();
        this.childId = in.readString();
    }

    /**
     * Android looks up this static field by name to unparcel the class. createFromParcel delegates
     * to the Parcel constructor, and newArray only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<CommentAppReplyListEntity> CREATOR = new Parcelable.Creator<CommentAppReplyListEntity>() {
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
