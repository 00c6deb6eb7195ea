/*
 * Hosts the article detail screen. It is opened by route and gets the article and optional video
 * fields as injected extras. initData places the article fragment into its container and passes
 * the same four values on to it. The window is marked secure while the binding is created, and
 * back presses go to the Jzvd video player first.
 */
package com.eldero.android.article;

import static com.eldero.android.arouter.ARouterConfig.ARTICLE_ACTIVITY_PATH;
import static com.eldero.android.arouter.ARouterConfig.ARTICLE_FRAGMENT_PATH;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.article.databinding.ActivityArticleBinding;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.bean.InfoBean;
import com.eldero.android.complat.BarUtils;

import cn.jzvd.Jzvd;
import com.eldero.android.product.R;

@Route(path = ARTICLE_ACTIVITY_PATH)
public class ArticleActivity extends BaseActivity<ArticlePresenter, ActivityArticleBinding> {

    /**
     * Filled by ARouter injection from the "infoEntity" extra and forwarded to the fragment as it
     * is, including when it is null.
     */
    @Autowired
    public InfoBean infoEntity;
    @Autowired
    public String infotype;
    @Autowired
    public String videoUrl;
    @Autowired
    public String videoImg;

    /**
     * The error, empty and toast hooks do nothing, so the activity shows no such UI of its own.
     */
    @Override
    public void showErrorView() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void setPresenter() {
    }

    @Override
    public void initView() {
        BarUtils.setStatusBarColor(this, Color.WHITE, true);
        binding.topToolbar.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // navigation returns Object, and the cast relies on ARTICLE_FRAGMENT_PATH resolving to a
        // Fragment; the four extras are forwarded under the same keys the activity received.
        Fragment fragment = (Fragment) ARouter.getInstance().build(ARTICLE_FRAGMENT_PATH)
                .withParcelable("infoEntity", infoEntity)
                .withString("infotype", infotype)
                .withString("videoUrl", videoUrl)
                .withString("videoImg", videoImg)
                .navigation();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is added into wrap_fl, the content container of ActivityArticleBinding.
        ft.add(R.id.wrap_fl, fragment);
        ft.commit();
    }

    @Override
    public ActivityArticleBinding getBinding(LayoutInflater inflater) {
        // FLAG_SECURE is set before the layout is inflated; it blocks screenshots and screen
        // recording of this window and blanks it in the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        return ActivityArticleBinding.inflate(inflater);
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true, the back press is consumed and the activity stays
        // open.
        if (Jzvd.backPress()) return;
        super.onBackPressed();
    }
}
