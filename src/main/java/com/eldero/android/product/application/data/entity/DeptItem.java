package com.eldero.android.product.application.data.entity;

/**
 * 一个部门：名称、图标与它的清单栏目
 */
public class DeptItem {

    private final String columnId;
    private final String name;
    private final String iconPath;

    public DeptItem(String columnId, String name, String iconPath) {
        this.columnId = columnId;
        this.name = name;
        this.iconPath = iconPath;
    }

    public String getColumnId() {
        return columnId;
    }

    public String getName() {
        return name;
    }

    public String getIconPath() {
        return iconPath;
    }
}
