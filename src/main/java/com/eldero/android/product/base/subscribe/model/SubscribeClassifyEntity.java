/*
 * Holds one classify: its id, which SubscribeModel.getInfoList matches against each column's
 * classifyId, and the name that SubscribeClassifyAdapter shows.
 */
package com.eldero.android.product.base.subscribe.model;

/**
 * 订阅的一个分类：分类号与名称
 */
public class SubscribeClassifyEntity {

    private String classifyId;
    private String classifyName;

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }
}
