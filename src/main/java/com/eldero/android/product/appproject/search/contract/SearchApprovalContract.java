/*
 * Pairs a view and presenter for a paged approval search: requestList takes the text, start page,
 * page size and an int type, and showList receives the rows.
 */
package com.eldero.android.product.appproject.search.contract;

import com.eldero.android.base.IView;
import com.eldero.android.product.appproject.search.model.ShenpiSearchEntity;

import java.util.List;

public class SearchApprovalContract {
    public interface View extends IView{
        void showList(List<ShenpiSearchEntity> searchEntities);
    }

    public interface Presenter{
        void requestList(String content,String startpage,String pagesize,int type);
    }
}
