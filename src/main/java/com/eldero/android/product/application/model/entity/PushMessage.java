/*
 * Carries the custom fields of a push payload as strings that start null. yurl is the only field
 * with a getter; the other seven fields (id, rstate, clasid, claskind, suuid, shurl, isimportant)
 * have only setters here.
 */
package com.eldero.android.product.application.model.entity;

/**
 * 信鸽推送的自定义内容（推送点击时由 MessageReceiver 从 JSON 读出）；yurl 为推送正文的网页地址
 */
public class PushMessage {

    private String id;
    /**
     * The one value other code can read back, through getYurl.
     */
    private String yurl;
    private String rstate;
    private String clasid;
    private String claskind;
    private String suuid;
    private String shurl;
    private String isimportant;

    public void setId(String id) {
        this.id = id;
    }

    public String getYurl() {
        return yurl;
    }

    public void setYurl(String yurl) {
        this.yurl = yurl;
    }

    public void setRstate(String rstate) {
        this.rstate = rstate;
    }

    public void setClasid(String clasid) {
        this.clasid = clasid;
    }

    public void setClaskind(String claskind) {
        this.claskind = claskind;
    }

    public void setSuuid(String suuid) {
        this.suuid = suuid;
    }

    public void setShurl(String shurl) {
        this.shurl = shurl;
    }

    public void setIsimportant(String isimportant) {
        this.isimportant = isimportant;
    }
}
