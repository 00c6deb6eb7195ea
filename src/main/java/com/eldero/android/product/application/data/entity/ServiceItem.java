/*
 * One list row built by CollectionModel. Title, content and the two ids are fixed at construction,
 * while zxid, childCount and type are set afterwards, depending on which request produced the
 * item.
 */
package com.eldero.android.product.application.data.entity;

/**
 * 清单中的一个事项：标题、内容与详情页用的资源号、信息号
 */
public class ServiceItem {

    private final String title;
    private final String content;
    private final String resourceId;
    private final String infoId;
    /**
     * Set on check-list rows; it is the value requestChildList takes to fetch this item's
     * children.
     */
    private String zxid;
    /**
     * Kept as the raw hason string, not parsed into a number.
     */
    private String childCount;
    private String type;

    public ServiceItem(String title, String content, String resourceId, String infoId) {
        this.title = title;
        this.content = content;
        this.resourceId = resourceId;
        this.infoId = infoId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getZxid() {
        return zxid;
    }

    public void setZxid(String zxid) {
        this.zxid = zxid;
    }

    public String getChildCount() {
        return childCount;
    }

    public void setChildCount(String childCount) {
        this.childCount = childCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
