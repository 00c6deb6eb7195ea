package com.eldero.android.product.base.infolist.model;

import com.eldero.android.bean.InfoBean;

import java.io.Serializable;

/**
 * 旧版信息列表的一条：即信息列表的 InfoBean，另记它是否在收藏里（文章页返回时带回当前状态）
 */
public class ListEntity extends InfoBean implements Serializable {
    private boolean favorite;

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
