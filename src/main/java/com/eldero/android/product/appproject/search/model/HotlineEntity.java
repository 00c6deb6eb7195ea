/*
 * Holds one hotline knowledge entry as plain string fields with getters and setters, of which
 * SearchMsgHotAdapter shows knoTitle. Unlike ColumnEntity and HotsearchEntity, it is not
 * Serializable.
 */
package com.eldero.android.product.appproject.search.model;

public class HotlineEntity {
    /**
     * id has no initializer and stays null until set, while every other field starts as "".
     */
    private String id;
    private String knoTitle = "";
    private String knoOrigin = "";
    private String knoType = "";
    private String knoPriFieldId = "";
    private String knoPriFieldName = "";
    private String knoDept = "";

    public String getId() {
        return id;
    }

    public String getKnoDept() {
        return knoDept;
    }

    public String getKnoOrigin() {
        return knoOrigin;
    }

    public String getKnoPriFieldId() {
        return knoPriFieldId;
    }

    public String getKnoPriFieldName() {
        return knoPriFieldName;
    }

    /**
     * Shown by SearchMsgHotAdapter; "" unless set, though setKnoTitle can store null.
     */
    public String getKnoTitle() {
        return knoTitle;
    }

    public String getKnoType() {
        return knoType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKnoDept(String knoDept) {
        this.knoDept = knoDept;
    }

    public void setKnoOrigin(String knoOrigin) {
        this.knoOrigin = knoOrigin;
    }

    public void setKnoPriFieldId(String knoPriFieldId) {
        this.knoPriFieldId = knoPriFieldId;
    }

    public void setKnoPriFieldName(String knoPriFieldName) {
        this.knoPriFieldName = knoPriFieldName;
    }

    public void setKnoTitle(String knoTitle) {
        this.knoTitle = knoTitle;
    }

    public void setKnoType(String knoType) {
        this.knoType = knoType;
    }
}
