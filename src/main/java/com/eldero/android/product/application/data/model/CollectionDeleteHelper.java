/*
 * Fetches one page of a column's info list by reusing CollectionModel's shared column request and
 * parser.
 */
package com.eldero.android.product.application.data.model;

import android.content.Context;
import android.os.Handler;

/**
 * 便民服务栏目下的信息列表，按页取；结果以消息 CollectionModel.MSG_COLUMN_LIST 发出
 */
public class CollectionDeleteHelper {

    private final Handler handler;

    public CollectionDeleteHelper(Context context, Handler handler) {
        this.handler = handler;
    }

    public void requestInfoList(String webId, String columnId, int page) {
        // Page size, parsing and failure handling are exactly those of requestColumns.
        CollectionModel.requestColumns("bmfwinfolist", handler, webId, columnId, page);
    }
}
