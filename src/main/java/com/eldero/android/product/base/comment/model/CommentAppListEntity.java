/*
 * An app comment built on CommentItem. The comment's own name, text, time and like count live in
 * base-class fields and are read through aliases such as getUserName and getContent. The replies
 * and the liked states are stored here. The setters named after server fields route into the same
 * base fields, so fastjson's setter-based parsing in CommentModel fills them. It is Parcelable, so
 * a page can hand one comment to another.
 */
package com.eldero.android.product.base.comment.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 轻应用的一条评论（旧版评论页）：评论本身是列表的一行（CommentItem），id 即评论 id（infoId），
 * 另带对它的一条回复，以及两者的点赞状态（"0" 未赞，"1" 已赞）和点赞数；整条经 Parcel 交给回复详情页
 */
public class CommentAppListEntity extends CommentItem implements Parcelable {
    /**
     * Liked state of the comment itself; setGoodCountState also writes here.
     */
    private String commentPraised;
    private String replyUserName;
    private String replyContent;
    private String replyTime;
    private String replyPraised;
    private String replyPraiseCount;
    private String secondReplyUserName;
    private String secondReplyPraised;
    private String secondReplyPraiseCount;

    /** 详情页评论列表（appcommentlistnew）的字段名：评论人 lgname、时间 createtime、点赞数 goodCounts、当前用户是否已赞 goodCountState */
    public void setLgname(String lgname) {
        setName(lgname);
    }

    public void setCreatetime(String createtime) {
        setInfotime(createtime);
    }

    /**
     * Both this and setCommentPraiseCount write the same base like count.
     */
    public void setGoodCounts(String goodCounts) {
        setGoodnum(goodCounts);
    }

    public void setGoodCountState(String goodCountState) {
        setCommentPraised(goodCountState);
    }

    public String getSecondReplyUserName() {
        return secondReplyUserName;
    }

    public void setSecondReplyUserName(String secondReplyUserName) {
        this.secondReplyUserName = secondReplyUserName;
    }

    public String getSecondReplyPraised() {
        return secondReplyPraised;
    }

    public void setSecondReplyPraised(String secondReplyPraised) {
        this.secondReplyPraised = secondReplyPraised;
    }

    public String getSecondReplyPraiseCount() {
        return secondReplyPraiseCount;
    }

    public void setSecondReplyPraiseCount(String secondReplyPraiseCount) {
        this.secondReplyPraiseCount = secondReplyPraiseCount;
    }

    /**
     * Returns the base commentid, the same value that getId in CommentItem returns.
     */
    public String getInfoId() {
        return getCommentid();
    }

    public String getUserName() {
        return getName();
    }

    public String getContent() {
        return getContext();
    }

    public String getCommentTime() {
        return getInfotime();
    }

    public String getCommentPraiseCount() {
        return getGoodnum();
    }

    public void setCommentPraiseCount(String count) {
        setGoodnum(count);
    }

    public String getCommentPraised() {
        return commentPraised;
    }

    public void setCommentPraised(String commentPraised) {
        this.commentPraised = commentPraised;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getReplyPraised() {
        return replyPraised;
    }

    public void setReplyPraised(String replyPraised) {
        this.replyPraised = replyPraised;
    }

    public String getReplyPraiseCount() {
        return replyPraiseCount;
    }

    public void setReplyPraiseCount(String replyPraiseCount) {
        this.replyPraiseCount = replyPraiseCount;
    }

    /**
     * The no-arg constructor lets fastjson create instances, since the Parcel constructor is not
     * usable for that.
     */
    public CommentAppListEntity() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, so a new field must go at
     * the same position in both. The second-reply fields are not in the parcel, so a copy rebuilt
     * here has them null.
     */
    protected CommentAppListEntity(Parcel in) {
        setCommentid(in.readString());
        setName(in.readString());
        setContext(in.readString());
        setInfotime(in.readString());
        setGoodnum(in.readString());
        commentPraised = in.readString();
        replyUserName = in.readString();
        replyContent = in.readString();
        replyTime = in.readString();
        replyPraised = in.readString();
        replyPraiseCount = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: commentid, name, context, infotime, goodnum, then the six fields of this class;
        // it must match the Parcel constructor.
        dest.writeString(getCommentid());
        dest.writeString(getName());
        dest.writeString(getContext());
        dest.writeString(getInfotime());
        dest.writeString(getGoodnum());
        dest.writeString(commentPraised);
        dest.writeString(replyUserName);
        dest.writeString(replyContent);
        dest.writeString(replyTime);
        dest.writeString(replyPraised);
        dest.writeString(replyPraiseCount);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<CommentAppListEntity> CREATOR = new Creator<CommentAppListEntity>() {
        @Override
        public CommentAppListEntity createFromParcel(Parcel source) {
            return new CommentAppListEntity(source);
        }

        @Override
        public CommentAppListEntity[] newArray(int size) {
            return new CommentAppListEntity[size];
        }
    };
}
