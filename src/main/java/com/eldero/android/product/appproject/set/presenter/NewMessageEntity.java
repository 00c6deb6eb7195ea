/*
 * Holds one message record as ten plain String fields, each with a getter and a setter. No field
 * is validated, converted or defaulted, so any field not set stays null.
 */
package com.eldero.android.product.appproject.set.presenter;

@SuppressWarnings("ALL")
public class NewMessageEntity {
    private String appLogoUrl;
    private String appName;
    private String appcode;
    private String content;
    private String iid;
    /**
     * msgType and pushType are free strings; no set of allowed values is checked here.
     */
    private String msgType;
    private String pushType;
    /**
     * sendTime is kept as text; no date format is parsed or enforced.
     */
    private String sendTime;
    private String title;
    /**
     * url is stored as given and is not checked for form.
     */
    private String url;

    public String getAppLogoUrl() {
        return appLogoUrl;
    }

    public void setAppLogoUrl(String appLogoUrl) {
        this.appLogoUrl = appLogoUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppcode() {
        return appcode;
    }

    public void setAppcode(String appcode) {
        this.appcode = appcode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
