/*
 * Pairs a view with a presenter that loads search history and hot searches separately, each
 * delivered as HotsearchEntity rows to its own show method.
 */
package com.eldero.android.product.appproject.search.contract;

import com.eldero.android.base.IView;
import com.eldero.android.product.appproject.search.model.HotsearchEntity;

import java.util.List;

public class SearchMainContract {
    public interface View extends IView{
        void showHistory(List<HotsearchEntity> data);
        void showHot(List<HotsearchEntity> data);
    }

    public interface Presenter{
        void requestHistory();
        void requestHot();
    }
}
