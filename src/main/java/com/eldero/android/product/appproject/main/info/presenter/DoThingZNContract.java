/*
 * Declares a view that takes a BumenEntity list through showDept and ColumnEntity lists through
 * showGr and showFr. The presenter side offers two requests, each taking a webid and a themeid.
 */
package com.eldero.android.product.appproject.main.info.presenter;

import com.eldero.android.base.IView;
import com.eldero.android.product.appproject.main.info.moudle.BumenEntity;
import com.eldero.android.product.appproject.search.model.ColumnEntity;

import java.util.List;

public class DoThingZNContract {
    public interface View extends IView {
        void showDept(List<BumenEntity> lists);

        void showGr(List<ColumnEntity> list);

        void showFr(List<ColumnEntity> list);
    }

    public interface Presenter {
        void requestZNColUrl(String webid, String themeid);
        void requesbumenUrl(String webid, String themeid);
    }
}
