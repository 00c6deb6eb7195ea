/*
 * Adds load as another name for requestInfo, so results arrive as MSG_INFO or REQUEST_FAILED
 * exactly as from InfoListService.
 */
package com.eldero.android.product.base.infolist.model;

import android.content.Context;
import android.os.Handler;

/**
 * 同 InfoListService：load 即 requestInfo
 */
public class ResourceEntityLoader extends InfoListService {

    /** 一页资讯列表（Bundle 的 infolist） */
    public static final int INFO_LIST = 112;

    public ResourceEntityLoader(Context context, Handler handler) {
        super(context, handler);
    }

    public void load(String infoId, String resourceId) {
        requestInfo(infoId, resourceId);
    }
}
