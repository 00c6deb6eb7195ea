/*
 * Pairs a view and presenter for a combined search: one requestList call with text, type and
 * siteid, answered by a single showList carrying four lists whose element types match the search
 * adapters.
 */
package com.eldero.android.product.appproject.search.contract;

import com.eldero.android.base.IView;
import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.appproject.search.model.HotlineEntity;
import com.eldero.android.product.appproject.search.model.ShenpiSearchEntity;

import java.util.List;

public class SearchInfoContract {
    public interface View extends IView{
        void showList(List<ColumnEntity> service,List<ShenpiSearchEntity> shenpi,List<ShenpiSearchEntity> info,List<HotlineEntity> msg);
    }

    public interface Presenter{
        void requestList(String content,String type,String siteid);
    }
}
