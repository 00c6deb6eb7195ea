/*
 * Lists the columns under its resourceid using the columnlist request of the list base class.
 * Opening one column replaces this fragment in its own container with that column's item list.
 */
package com.eldero.android.product.base.column.fragment;

import android.os.Bundle;

import com.eldero.android.product.base.infolist.fragment.InfoListFragment;
import com.eldero.android.product.base.infolist.model.ListEntity;

/**
 * 栏目页：列出参数 resourceid 下的栏目（jmportal 接口 columnlist）；点一个栏目，在本处换成它的信息列表，返回键回到栏目
 */
public class ColumnFragment extends InfoListFragment {

    public ColumnFragment() {
        super("columnlist");
    }

    @Override
    protected void open(ListEntity entity) {
        Bundle args = new Bundle();
        args.putString("resourceid", entity.getResourceId());
        ColumnListFragment fragment = new ColumnListFragment();
        fragment.setArguments(args);
        // replace uses this fragment's container id, and addToBackStack lets the back key pop back
        // to the column list.
        getParentFragmentManager().beginTransaction().replace(getId(), fragment).addToBackStack(null).commit();
    }
}
