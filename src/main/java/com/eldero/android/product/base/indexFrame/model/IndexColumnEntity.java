/*
 * Holds one home column built from a JSON object. optString yields an empty string for a missing
 * key, so neither field is null.
 */
package com.eldero.android.product.base.indexFrame.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 首页栏目：网关 indexcolumnlist 的一项（columnid、name）
 */
public class IndexColumnEntity implements Serializable {

    private final String columnId;
    private final String name;

    public IndexColumnEntity(JSONObject json) {
        columnId = json.optString("columnid");
        name = json.optString("name");
    }

    public String getColumnId() {
        return columnId;
    }

    public String getName() {
        return name;
    }
}
