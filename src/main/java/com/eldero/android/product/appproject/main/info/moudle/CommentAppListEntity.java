/*
 * Holds one comment from a comment list. It carries the comment text and times, the replies and
 * reply times from the service department and the official side, three like counts with the
 * current user's like state for each, and a nested list of CommentAppReplyListEntity replies.
 * Every field except the reply list is a String, so any count arithmetic or comparison needs
 * parsing first. The class implements Parcelable so it can travel in an Intent or Bundle.
 * writeToParcel and the Parcel constructor must handle the nineteen strings and then the reply
 * list in exactly the same order, and CREATOR is the hook Android uses to rebuild the object.
 */
package com.eldero.android.product.appproject.main.info.moudle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 评论列表
 */
public class CommentAppListEntity implements Parcelable {
    //评论时间
    private String createtime;
    //评论id
    private String commentid;
    //该评论回复部门
    private String replydepartment;
    //评论等级
    private String level;
    //客户端类型
    private String clienttype;
    //回复该评论时间
    private String replytime;
    //评论内容
    private String context;
    //该评论政务那边回复时间,
    private String officialreplytime;
    //评论人登陆名,
    private String lgname;
    //服务部门,
    private String servicedepartment;
    //该评论政务那边回复内容,
    private String officialreply;
    //该评论服务部门回复内容,
    private String servicedepartmentreply;
    //是否为置顶评论
    private String istop;
    //点赞数
    private String goodCounts;
    //主管点赞数
    private String OfficeGoodCounts;
    //服务部门点赞数
    private String ServiceGoodCounts;
    //当前用户点赞状态
    private String goodCountState;
    //当前用户服务点赞情况
    private String ServiceGoodCountState;
    //当前用户主管点赞情况
    private String OfficeGoodCountState;

    /**
     * Replies attached to this comment. The field is null until set, and also after unparcelling a
     * comment whose list was null, so check it before iterating.
     */
    private List<CommentAppReplyListEntity> replylist;

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getGoodCountState() {
        return goodCountState;
    }

    public void setGoodCountState(String goodCountState) {
        this.goodCountState = goodCountState;
    }

    public String getGoodCounts() {
        return goodCounts;
    }

    public void setGoodCounts(String goodCounts) {
        this.goodCounts = goodCounts;
    }

    public String getIstop() {
        return istop;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLgname() {
        return lgname;
    }

    public void setLgname(String lgname) {
        this.lgname = lgname;
    }

    public String getOfficeGoodCountState() {
        return OfficeGoodCountState;
    }

    public void setOfficeGoodCountState(String officeGoodCountState) {
        // The field name starts with a capital letter and the parameter with a small one, and Java
        // treats these as different names, so the assignment reaches the field without this; the
        // other capitalized setters work the same way.
        OfficeGoodCountState = officeGoodCountState;
    }

    public String getOfficeGoodCounts() {
        return OfficeGoodCounts;
    }

    public void setOfficeGoodCounts(String officeGoodCounts) {
        OfficeGoodCounts = officeGoodCounts;
    }

    public String getOfficialreply() {
        return officialreply;
    }

    public void setOfficialreply(String officialreply) {
        this.officialreply = officialreply;
    }

    public String getOfficialreplytime() {
        return officialreplytime;
    }

    public void setOfficialreplytime(String officialreplytime) {
        this.officialreplytime = officialreplytime;
    }

    public String getReplydepartment() {
        return replydepartment;
    }

    public void setReplydepartment(String replydepartment) {
        this.replydepartment = replydepartment;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through it changes this
     * comment's replies.
     */
    public List<CommentAppReplyListEntity> getReplylist() {
        return replylist;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here and are
     * parcelled with the comment.
     */
    public void setReplylist(List<CommentAppReplyListEntity> replylist) {
        this.replylist = replylist;
    }

    public String getReplytime() {
        return replytime;
    }

    public void setReplytime(String replytime) {
        this.replytime = replytime;
    }

    public String getServiceGoodCountState() {
        return ServiceGoodCountState;
    }

    public void setServiceGoodCountState(String serviceGoodCountState) {
        ServiceGoodCountState = serviceGoodCountState;
    }

    public String getServiceGoodCounts() {
        return ServiceGoodCounts;
    }

    public void setServiceGoodCounts(String serviceGoodCounts) {
        ServiceGoodCounts = serviceGoodCounts;
    }

    public String getServicedepartment() {
        return servicedepartment;
    }

    public void setServicedepartment(String servicedepartment) {
        this.servicedepartment = servicedepartment;
    }

    public String getServicedepartmentreply() {
        return servicedepartmentreply;
    }

    public void setServicedepartmentreply(String servicedepartmentreply) {
        this.servicedepartmentreply = servicedepartmentreply;
    }

    @Override
    public String toString() {
        // Prints only the thirteen fields from createtime to istop, in declaration order, each
        // wrapped in single quotes; a null field prints as null.
        return "CommentAppListEntity{" +
                "createtime='" + createtime + '\'' +
                ", commentid='" + commentid + '\'' +
                ", replydepartment='" + replydepartment + '\'' +
                ", level='" + level + '\'' +
                ", clienttype='" + clienttype + '\'' +
                ", replytime='" + replytime + '\'' +
                ", context='" + context + '\'' +
                ", officialreplytime='" + officialreplytime + '\'' +
                ", lgname='" + lgname + '\'' +
                ", servicedepartment='" + servicedepartment + '\'' +
                ", officialreply='" + officialreply + '\'' +
                ", servicedepartmentreply='" + servicedepartmentreply + '\'' +
                ", istop='" + istop + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // The return value is a bit mask of special contents; 0 says the parcel holds no file
        // descriptors, only strings and nested parcelables.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nineteen strings in field declaration order, then the reply list. The Parcel
        // constructor reads by position only, so adding, removing or reordering a write here needs
        // the same change there, or every later field lands in the wrong slot.
        dest.writeString(this.createtime);
        dest.writeString(this.commentid);
        dest.writeString(this.replydepartment);
        dest.writeString(this.level);
        dest.writeString(this.clienttype);
        dest.writeString(this.replytime);
        dest.writeString(this.context);
        dest.writeString(this.officialreplytime);
        dest.writeString(this.lgname);
        dest.writeString(this.servicedepartment);
        dest.writeString(this.officialreply);
        dest.writeString(this.servicedepartmentreply);
        dest.writeString(this.istop);
        dest.writeString(this.goodCounts);
        dest.writeString(this.OfficeGoodCounts);
        dest.writeString(this.ServiceGoodCounts);
        dest.writeString(this.goodCountState);
        dest.writeString(this.ServiceGoodCountState);
        dest.writeString(this.OfficeGoodCountState);
        // Writes the list size, or -1 for a null list, then each reply through its own
        // writeToParcel; a null list comes back as null and an empty one as empty.
        dest.writeTypedList(this.replylist);
    }

    /**
     * Used when building a comment field by field through the setters; all fields start null.
     */
    public CommentAppListEntity() {
    }

    /**
     * Rebuilds a comment from a parcel made by writeToParcel. A parcel written in any other order
     * gives shifted values or failed reads.
     */
    public CommentAppListEntity(Parcel in) {
        this.createtime = in.readString();
        this.commentid = in.readString();
        this.replydepartment = in.readString();
        this.level = in.readString();
        this.clienttype = in.readString();
        this.replytime = in.readString();
        this.context = in.readString();
        this.officialreplytime = in.readString();
        this.lgname = in.readString();
        this.servicedepartment = in.readString();
        this.officialreply = in.readString();
        this.servicedepartmentreply = in.readString();
        this.istop = in.readString();
        this.goodCounts = in.readString();
        this.OfficeGoodCounts = in.readString();
        this.ServiceGoodCounts = in.readString();
        this.goodCountState = in.readString();
        this.ServiceGoodCountState = in.readString();
        this.OfficeGoodCountState = in.readString();
        // Uses the reply class's CREATOR to rebuild each element, mirroring writeTypedList; this
        // read must stay last because the list was written last.
        this.replylist = in.createTypedArrayList(CommentAppReplyListEntity.CREATOR);
    }

    /**
     * Android looks this public static field up by the exact name CREATOR to unparcel the class,
     * for example when reading a parcelled list of comments.
     */
    public static final Creator<CommentAppListEntity> CREATOR = new Creator<CommentAppListEntity>() {
        @Override
        public CommentAppListEntity createFromParcel(Parcel source) {
            return new CommentAppListEntity(source);
        }

        @Override
        public CommentAppListEntity[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, for the framework's use
            // when reading parcelled arrays.
            return new CommentAppListEntity[size];
        }
    };
}
