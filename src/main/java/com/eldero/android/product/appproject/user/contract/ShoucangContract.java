/*
 * The presenter loads one page of collected items for a login name and deletes an item; the view
 * receives a page through showData.
 */
package com.eldero.android.product.appproject.user.contract;

import com.eldero.android.base.IView;
import com.eldero.android.product.appproject.main.info.moudle.BanshiEntity;

import java.util.ArrayList;

public class ShoucangContract {
    public interface View extends IView {
        void showData(ArrayList<BanshiEntity> list);
    }

    public interface Presenter {
        /**
         * page is 1-based: the activity sends 1 on refresh and one more for each load-more.
         */
        void requestShoucang(String loginname,int page);

        void requestDelete(String biaoshi, String loginname);
    }
}
