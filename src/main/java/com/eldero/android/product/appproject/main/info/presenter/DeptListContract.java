/*
 * Pairs a view that receives BumenEntity items with a presenter that requests them for a single
 * webid.
 */
package com.eldero.android.product.appproject.main.info.presenter;

import com.eldero.android.base.IView;
import com.eldero.android.product.appproject.main.info.moudle.BumenEntity;

import java.util.List;

public class DeptListContract {
    public interface View extends IView {
        void showData(List<BumenEntity> list);
    }

    public interface Presenter {
        void requestData(String webid);
    }
}
