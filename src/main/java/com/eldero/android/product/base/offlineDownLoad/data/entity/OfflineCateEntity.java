/*
 * Plain column record with a setter for every field. offlineFlag is kept as a string and compared
 * with "1" by OfflineCateAdapter, so any other value, null included, counts as not offline.
 */
package com.eldero.android.product.base.offlineDownLoad.data.entity;

import java.io.Serializable;

/**
 * 可离线阅读的一个栏目：栏目号、名称与离线标记（"1" 选为离线，"2" 取消）
 */
public class OfflineCateEntity implements Serializable {

    private String cateId;
    private String name;
    private String offlineFlag;

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOfflineFlag() {
        return offlineFlag;
    }

    public void setOfflineFlag(String offlineFlag) {
        this.offlineFlag = offlineFlag;
    }
}
