/*
 * Reads child columns from the column tree stored in preferences, and asks the server to delete a
 * user's certificate image. Each lookup parses the stored JSON array again and searches it
 * depth-first. The delete result reaches the handler as DELETE_RESULT, with the string "true" or
 * "false" as obj.
 */
package com.eldero.android.product.base.column.model;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.base.indexFrame.model.IndexPresenter;
import com.eldero.android.product.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * 栏目与证照图片的请求；删除用户的一张证照图片，结果以 DELETE_RESULT 发出，obj 为 "true" 或 "false"
 */
public class CategoryModel {

    public static final int DELETE_RESULT = 601;

    private final Handler handler;

    /**
     * The context is not kept; only the handler is, for the delete result.
     */
    public CategoryModel(Context context, Handler handler) {
        this.handler = handler;
    }

    /**
     * 首页存下的栏目树（IndexPresenter.requestColumns）中，上级栏目 parId、资源 resId 那一栏的子栏目，没有时为空表
     */
    public List<ColumnEntity> getColumns(String parId, String resId) {
        // parId and resId must be non-null, because equals is called on them. A node matches only
        // when both its parid and resourceId are equal.
        return children(stored(), c -> parId.equals(c.getString("parid")) && resId.equals(c.getString("resourceId")));
    }

    /**
     * 首页存下的栏目树中某栏目（按栏目 id）的子栏目，没有时为空表
     */
    public List<ColumnEntity> getChildColumns(int columnId) {
        // getIntValue reads a node with no id as 0, so a columnId of 0 can match such a node.
        return children(stored(), c -> c.getIntValue("id") == columnId);
    }

    private static JSONArray stored() {
        // When nothing is stored it falls back to "[]", an empty tree, so every lookup returns an
        // empty list.
        return JSON.parseArray((String) PrefsUtil.get(IndexPresenter.COLUMNS_KEY, "[]"));
    }

    /**
     * 树中第一个合乎 match 且有子栏目（children）的栏目的子栏目
     */
    private static List<ColumnEntity> children(JSONArray columns, Predicate<com.alibaba.fastjson.JSONObject> match) {
        List<ColumnEntity> found = new ArrayList<>();
        // The loop stops once found is non-empty. A matching node with no children yields an empty
        // list, so the search goes on past it. For example, if the first match has no children and
        // a later match has three, those three are returned.
        for (int i = 0; i < columns.size() && found.isEmpty(); i++) {
            JSONArray children = columns.getJSONObject(i).getJSONArray("children");
            // A node without a children key is treated as a leaf.
            children = children == null ? new JSONArray() : children;
            // A node that does not match is searched recursively, so matches at any depth are
            // found, in document order.
            found = match.test(columns.getJSONObject(i)) ? children.toJavaList(ColumnEntity.class) : children(children, match);
        }
        return found;
    }

    public void deleteImage(String userId, String time) {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "deletezhengzhao").upForms("userid", userId).upForms("time", time)
                .execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                String result;
                try {
                    // Only a top-level code of "200" counts as success; any other code, or none
                    // (optString gives ""), gives "false".
                    result = String.valueOf("200".equals(new JSONObject(data).optString("code")));
                } catch (JSONException e) {
                    // An unparseable body is reported the same way as a failed delete.
                    result = "false";
                }
                handler.sendMessage(handler.obtainMessage(DELETE_RESULT, result));
            }

            @Override
            public void onFail(int code, String msg) {
                // A network failure also sends "false", so the page handles one message in every
                // case.
                handler.sendMessage(handler.obtainMessage(DELETE_RESULT, "false"));
            }
        });
    }
}
