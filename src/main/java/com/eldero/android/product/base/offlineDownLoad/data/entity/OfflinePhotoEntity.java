/*
 * Holds an image's title and caption as two strings, exposed through getters only.
 */
package com.eldero.android.product.base.offlineDownLoad.data.entity;

import java.io.Serializable;

/**
 * 离线图集的一张图：标题与说明
 */
public class OfflinePhotoEntity implements Serializable {

    private String title;
    private String text;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
