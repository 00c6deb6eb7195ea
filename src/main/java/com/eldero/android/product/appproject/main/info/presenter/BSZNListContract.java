/*
 * Declares only interfaces: three view callbacks that each take a list of BanshiEntity, and three
 * paged requests keyed by webid and a page index. The two top-level requests also take theme,
 * department and keyword filters, and the sub-item request takes an item id.
 */
package com.eldero.android.product.appproject.main.info.presenter;

import com.eldero.android.base.IView;
import com.eldero.android.product.appproject.main.info.moudle.BanshiEntity;

import java.util.List;

/**
 * Service-guide item lists: personal (Gr), legal-person (Fr) and the sub-items of one item (zixiang).
 */
public class BSZNListContract {

    public interface View extends IView {

        void showGr(List<BanshiEntity> list);

        void showFr(List<BanshiEntity> list);

        void showBanshizixiang(List<BanshiEntity> list);
    }

    public interface Presenter {

        void requestBanshiUrl(String webid, String themeid, String dutydeptid, int pageindex, String keyword);

        void requestBanshifarenUrl(String webid, String themeid, String dutydeptid, int pageindex, String keyword);

        void requestBanshizixiangUrl(String webid, String zxid, int pageindex);
    }
}
