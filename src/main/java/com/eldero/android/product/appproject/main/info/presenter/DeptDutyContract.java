/*
 * Pairs a view that receives a list of BanshiEntity items with a presenter that requests one page
 * of them by webid, columnid and type.
 */
package com.eldero.android.product.appproject.main.info.presenter;

import com.eldero.android.base.IView;
import com.eldero.android.product.appproject.main.info.moudle.BanshiEntity;

import java.util.List;

public class DeptDutyContract {

    public interface View extends IView {
        void showData(List<BanshiEntity> lists);
    }

    public interface Presenter {
        void requestData(String webid, String columnid, int pagenum, String type);
    }
}
