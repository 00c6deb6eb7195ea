/*
 * Holds one service resource entry with five string fields. Only resourcename and spec have
 * getters, so the other three can be set but not read back through this class.
 */
package com.eldero.android.product.appproject.weexlib;

/**
 * 服务资源（好差评地址等）
 */
public class ApprovalResourceEntity {

    private String resourcetype;
    private String cateimgurl;
    private String resourcename;
    private String resourceid;
    private String spec;

    public void setResourcetype(String resourcetype) {
        this.resourcetype = resourcetype;
    }

    public void setCateimgurl(String cateimgurl) {
        this.cateimgurl = cateimgurl;
    }

    public String getResourcename() {
        return resourcename;
    }

    public void setResourcename(String resourcename) {
        this.resourcename = resourcename;
    }

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }
}
