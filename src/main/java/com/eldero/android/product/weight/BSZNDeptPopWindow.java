/*
 * Department variant of the filter dropdown: shows each BumenEntity by title, writes its departid
 * as the id, and keeps the selected row in a static field.
 */
package com.eldero.android.product.weight;

import android.app.Activity;
import android.widget.TextView;

import com.eldero.android.product.appproject.main.info.moudle.BumenEntity;

import java.util.List;

/**
 * 按部门筛选的下拉框，DeptPos 为选中项
 */
public class BSZNDeptPopWindow extends BSZNPopWindow<BumenEntity> {
    /**
     * Static, so every instance highlights the same row and a new popup starts from the last
     * choice; row 0 is the default.
     */
    public static int DeptPos = 0;

    public BSZNDeptPopWindow(Activity activity, PopWindowBackground background, List<BumenEntity> list, TextView dept,
                             TextView deptId, TextView them, TextView otherTitle) {
        super(activity, background, list, dept, deptId, them, otherTitle);
    }

    @Override
    String name(BumenEntity item) {
        return item.getTitle();
    }

    @Override
    String id(BumenEntity item) {
        return item.getDepartid();
    }

    @Override
    int getPos() {
        return DeptPos;
    }

    @Override
    void setPos(int pos) {
        DeptPos = pos;
    }
}
