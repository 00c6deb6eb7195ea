/*
 * View and presenter pair for a ColumnEntity list; requestList takes a page size but no start
 * page, and showList delivers the rows.
 */
package com.eldero.android.product.appproject.search.contract;

import com.eldero.android.base.IView;
import com.eldero.android.product.appproject.search.model.ColumnEntity;

import java.util.List;

public class SearchServiceListContract {
    public interface View extends IView{
        void showList(List<ColumnEntity> searchEntities);
    }

    public interface Presenter{
        void requestList(String content,String pagesize,int type);
    }
}
