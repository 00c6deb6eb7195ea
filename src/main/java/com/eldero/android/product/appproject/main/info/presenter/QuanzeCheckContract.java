/*
 * Pairs a view that displays BanshiEntity lists through showBanshi with a presenter that loads
 * them by webid and page number.
 */
package com.eldero.android.product.appproject.main.info.presenter;

import com.eldero.android.base.IView;
import com.eldero.android.product.appproject.main.info.moudle.BanshiEntity;

import java.util.List;

public class QuanzeCheckContract {

    public interface View extends IView {

        void showBanshi(List<BanshiEntity> list);

    }

    public interface Presenter {


        void requestBanshizixiangUrl(String webid, String zxid, int pagenum);
        void requestData(String webid, String type, String deptid, int pagenum, String kind);

    }
}
