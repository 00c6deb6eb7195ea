/*
 * View and presenter pair for a paged ShenpiSearchEntity list; requestList takes a start page but,
 * unlike the approval contract, no page size.
 */
package com.eldero.android.product.appproject.search.contract;

import com.eldero.android.base.IView;
import com.eldero.android.product.appproject.search.model.ShenpiSearchEntity;

import java.util.List;

public class SearchInfoListContract {
    public interface View extends IView{
        void showList(List<ShenpiSearchEntity> searchEntities);
    }

    public interface Presenter{
        void requestList(String content,String startpage,int type);
    }
}
