/*
 * The presenter loads without arguments; the view either shows the list or is told to send the
 * user to login.
 */
package com.eldero.android.collect.contract;

import com.eldero.android.base.IView;
import com.eldero.android.bean.InfoBean;

import java.util.List;

/**
 * 我的收藏（信息）
 */
public class CollectContract {

    public interface View extends IView {
        void intentLogin();

        void showCollectList(List<InfoBean> list);
    }

    public interface Presenter {
        void getCollectList();
    }
}
