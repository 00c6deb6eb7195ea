/*
 * Hosts the article screen: it whitens the status bar, hides its own toolbar, and in initData
 * builds a fragment from the "/article/ArticleFragment" route, passing on the same five values it
 * received, then adds it to wrap_fl. ArticleNewActivity$$ARouter$$Autowired.inject copies the
 * launch extras into the routed fields. The presenter hook and the status-view callbacks here are
 * left empty.
 */
package com.eldero.android.product.appproject.main;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.bean.InfoBean;
import com.eldero.android.complat.BarUtils;
import com.eldero.android.helpguide.HelpGuidePresenter;
import com.eldero.android.product.R;
import com.eldero.android.product.databinding.ActivityArticeNewBinding;

//资讯

@Route(path = "/product/appproject/main/ArticleNewActivity")
public class ArticleNewActivity extends BaseActivity<HelpGuidePresenter, ActivityArticeNewBinding> {

    @Autowired
    public InfoBean infoEntity;
    @Autowired
    public String infotype = "";
    @Autowired
    public String videoUrl = "";
    @Autowired
    public String videoImg = "";
    /**
     * This field has no initializer, so when the launch carries no extras siteId stays null and is
     * forwarded as a null string argument.
     */
    @Autowired
    public String siteId;

    @Override
    public void setPresenter() {

    }
    @Override
    public void initView() {
        BarUtils.setStatusBarColor(this, Color.WHITE,true);
        binding.topToolbar.setVisibility(View.GONE);
    }

    @Override
    public void initData() {

        // The fragment is built before the wrap_fl check, so when that check returns early this
        // instance is dropped without being added.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/article/ArticleFragment")
                .withParcelable("infoEntity", infoEntity)
                .withString("infotype", infotype)
                .withString("videoUrl", videoUrl)
                .withString("videoImg", videoImg)
                .withString("siteId", siteId)
                .navigation();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Keeps a second fragment from being stacked in wrap_fl when one is already there, for
        // example one the fragment manager restored after the activity was recreated.
        if (fragmentManager.findFragmentById(R.id.wrap_fl) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // No tag is given; a fragment is added into wrap_fl only when it holds none yet.
        fragmentTransaction.add(R.id.wrap_fl, fragment);
        fragmentTransaction.commit();
    }


    @Override
    public void showErrorView() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String message) {

    }

    @Override
    public ActivityArticeNewBinding getBinding(LayoutInflater inflater) {
        return ActivityArticeNewBinding.inflate(inflater);
    }
}
