/*
 * Carries one search term with two companion strings, all null until set; SearchHistoryAdapter
 * stores lists of these as JSON.
 */
package com.eldero.android.product.appproject.search.model;

import java.io.Serializable;

/**
 * No equals override, so list removal matches by object identity only.
 */
public class HotsearchEntity implements Serializable{
    private String name;
    private String collectiontime;
    private String mack;
    public HotsearchEntity(){

    }

    public String getCollectiontime() {
        return collectiontime;
    }

    public String getMack() {
        return mack;
    }

    public String getName() {
        return name;
    }

    public void setCollectiontime(String collectiontime) {
        this.collectiontime = collectiontime;
    }

    public void setMack(String mack) {
        this.mack = mack;
    }

    public void setName(String name) {
        this.name = name;
    }
}
