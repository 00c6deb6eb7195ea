/*
 * Holds the fields of one list item and moves them between screens as a Parcelable. The Parcel
 * constructor and writeToParcel must handle the same eighteen values in the same order: sixteen
 * strings, then the comment count as an int, then the read flag as a byte. A field added to one
 * side must be added to the other at the same place. isVideoShow is left out, so a copy rebuilt
 * from a parcel starts with it false.
 */
package com.eldero.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of an information list (article, picture set, video, audio, link), filled by
 * InfoListParser and handed to the article screens as the "infoEntity" extra.
 */
public class InfoBean implements Parcelable {

    private String infoId;
    private String resourceId;
    private String infoType;
    private String infotitle;
    private String titleSubtext;
    private String url;
    private String imageurl;
    private String listType;
    private String time;
    private String source;
    private String resName;
    private String tagname;
    private String tagcolor;
    private String poitype;
    private String audiourl;
    private String audiotime;
    /**
     * The comment count is a number and is parcelled with writeInt; it is 0 when never set.
     */
    private int commentcount;
    /**
     * Whether the item was read; it travels through the parcel as a byte, 1 for true and 0 for
     * false.
     */
    private boolean read;

    /** Whether this row's video player is showing; list state only, not parcelled. */
    public boolean isVideoShow;

    /**
     * Leaves every string null, commentcount 0 and read false until the setters fill them.
     */
    public InfoBean() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, since a Parcel carries no field
     * names; a shift by one would put resourceId into infoId, for example.
     */
    protected InfoBean(Parcel in) {
        infoId = in.readString();
        resourceId = in.readString();
        infoType = in.readString();
        infotitle = in.readString();
        titleSubtext = in.readString();
        url = in.readString();
        imageurl = in.readString();
        listType = in.readString();
        time = in.readString();
        source = in.readString();
        resName = in.readString();
        tagname = in.readString();
        tagcolor = in.readString();
        poitype = in.readString();
        audiourl = in.readString();
        audiotime = in.readString();
        commentcount = in.readInt();
        // Any nonzero byte counts as read, which matches the 1 written for true.
        read = in.readByte() != 0;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getInfotitle() {
        return infotitle;
    }

    public void setInfotitle(String infotitle) {
        this.infotitle = infotitle;
    }

    public String getTitleSubtext() {
        return titleSubtext;
    }

    public void setTitleSubtext(String titleSubtext) {
        this.titleSubtext = titleSubtext;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public String getTagcolor() {
        return tagcolor;
    }

    public void setTagcolor(String tagcolor) {
        this.tagcolor = tagcolor;
    }

    public String getPoitype() {
        return poitype;
    }

    public void setPoitype(String poitype) {
        this.poitype = poitype;
    }

    public String getAudiourl() {
        return audiourl;
    }

    public void setAudiourl(String audiourl) {
        this.audiourl = audiourl;
    }

    public String getAudiotime() {
        return audiotime;
    }

    public void setAudiotime(String audiotime) {
        this.audiotime = audiotime;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * Writes the sixteen strings first, in field order, then the int and the byte; null strings
     * pass through writeString and readString as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(infoId);
        dest.writeString(resourceId);
        dest.writeString(infoType);
        dest.writeString(infotitle);
        dest.writeString(titleSubtext);
        dest.writeString(url);
        dest.writeString(imageurl);
        dest.writeString(listType);
        dest.writeString(time);
        dest.writeString(source);
        dest.writeString(resName);
        dest.writeString(tagname);
        dest.writeString(tagcolor);
        dest.writeString(poitype);
        dest.writeString(audiourl);
        dest.writeString(audiotime);
        dest.writeInt(commentcount);
        // Stored as 1 or 0, so the constructor's nonzero check restores the same value.
        dest.writeByte((byte) (read ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework uses this to rebuild instances, and arrays of them, from a parcel.
     */
    public static final Creator<InfoBean> CREATOR = new Creator<InfoBean>() {
        @Override
        public InfoBean createFromParcel(Parcel in) {
            return new InfoBean(in);
        }

        @Override
        public InfoBean[] newArray(int size) {
            return new InfoBean[size];
        }
    };
}
