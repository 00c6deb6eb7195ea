/*
 * Holds one city as CityRepository reads it from the citylist asset. Fields are filled once
 * through the constructor and only read afterwards. When CityRepository builds the item, missing
 * JSON keys arrive as empty strings rather than null.
 */
package com.eldero.android.product.application.data.entity;

/**
 * 可选的城市：站点 webid、所属省份、行政区划代码与资源、服务编号
 */
public class CityItem {

    private String name;
    private String webId;
    /**
     * Equals the id of the owning CityGroup; in the asset this is the parid key.
     */
    private String parentId;
    private String region;
    private String resId;
    private String serviceId;

    public CityItem(String name, String webId, String parentId, String region, String resId, String serviceId) {
        this.name = name;
        this.webId = webId;
        this.parentId = parentId;
        this.region = region;
        this.resId = resId;
        this.serviceId = serviceId;
    }

    public String getName() {
        return name;
    }

    public String getWebId() {
        return webId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getRegion() {
        return region;
    }

    public String getResId() {
        return resId;
    }

    public String getServiceId() {
        return serviceId;
    }
}
