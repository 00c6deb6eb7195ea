/*
 * Couples the collected light-app view and its presenter: the presenter loads by user id and the
 * view receives the list.
 */
package com.eldero.android.collect.contract;

import com.eldero.android.base.IView;
import com.eldero.android.lightapp.LightAppBean;

import java.util.List;

/**
 * 我的收藏（轻应用）
 */
public class CollectAppContract {

    public interface View extends IView {
        void showCollectList(List<LightAppBean> appBeans);
    }

    public interface Presenter {
        void getCollectList(String userID);
    }
}
