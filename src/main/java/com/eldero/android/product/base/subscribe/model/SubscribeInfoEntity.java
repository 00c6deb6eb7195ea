/*
 * Carries one subscribable column. fastjson parses it from the cached info and mine lists and
 * writes it back with toJSONString, so every field with a getter and setter survives the round
 * trip through SharedPreferences. Apart from the ids, name, subscribed flag and topOrder, the
 * fields are only stored and passed on here.
 */
package com.eldero.android.product.base.subscribe.model;

/**
 * 可订阅的一个栏目（资源）：所属分类、打开栏目页所需的字段、是否已订阅，以及在我的订阅里的置顶序号（0 为未置顶）
 */
public class SubscribeInfoEntity {

    /**
     * Compared with equals in SubscribeModel.getInfoList. A null id keeps the column out of every
     * classify.
     */
    private String classifyId;
    /**
     * The identity key: indexOf, the adapters and the subscribe requests all match entries by this
     * value.
     */
    private String resourceId;
    private String resourceName;
    private String resourceType;
    private String commonType;
    private String hudongType;
    private String hudongUrl;
    private String cateImgUrl;
    private String bannerId;
    private String lightAppUrl;
    private String columnType;
    /**
     * Recomputed from the stored my-subscription list by SubscribeModel.getInfoList and by
     * SubscribeInfoAdapter, so any stored value is overwritten before display.
     */
    private boolean subscribed;
    /**
     * A higher value means pinned later and sorts earlier. When the server list replaces the
     * stored one, requestMyList carries this value over by resource id, so a column pinned with 2
     * keeps 2.
     */
    private int topOrder;

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getCommonType() {
        return commonType;
    }

    public void setCommonType(String commonType) {
        this.commonType = commonType;
    }

    public String getHudongType() {
        return hudongType;
    }

    public void setHudongType(String hudongType) {
        this.hudongType = hudongType;
    }

    public String getHudongUrl() {
        return hudongUrl;
    }

    public void setHudongUrl(String hudongUrl) {
        this.hudongUrl = hudongUrl;
    }

    public String getCateImgUrl() {
        return cateImgUrl;
    }

    public void setCateImgUrl(String cateImgUrl) {
        this.cateImgUrl = cateImgUrl;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getLightAppUrl() {
        return lightAppUrl;
    }

    public void setLightAppUrl(String lightAppUrl) {
        this.lightAppUrl = lightAppUrl;
    }

    public String getColumnType() {
        return columnType;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public int getTopOrder() {
        return topOrder;
    }

    public void setTopOrder(int topOrder) {
        this.topOrder = topOrder;
    }
}
