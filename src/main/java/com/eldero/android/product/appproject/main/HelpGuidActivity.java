/*
 * Shows the first-run guide as a ViewPager of images. It leaves for the main activity either
 * through the enter view's listener or through an extra swipe on the last page. The page-change
 * callbacks share the max field to tell a scroll that moved the pager from one that moved nothing.
 */
package com.eldero.android.product.appproject.main;

import android.view.LayoutInflater;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.complat.BarUtils;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.helpguide.HelpGuidePresenter;
import com.eldero.android.product.databinding.ActivityHelpGuidBinding;

import app.listeners.HelpGuideStartListener;

@Route(path = "/product/main/HelpGuideActivity")
public class HelpGuidActivity extends BaseActivity<HelpGuidePresenter, ActivityHelpGuidBinding>
        implements ViewPager.OnPageChangeListener {
    /**
     * Becomes nonzero once any pixel offset is reported during the current scroll, and is reset to
     * 0 whenever scrolling goes idle.
     */
    private int max = 0;
    private HelpGuidAdapter mAdapter;

    @Override
    public void initData() {
        binding.enterll.setOnClickListener(new HelpGuideStartListener(this));
    }

    @Override
    public void initView() {
        BarUtils.hideStatusBar(this, false);
        mAdapter = new HelpGuidAdapter(this);
        binding.guidePages.setAdapter(mAdapter);
        binding.guidePages.addOnPageChangeListener(this);
    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the change away from zero matters, so the first nonzero offset is kept and later
        // ones are ignored.
        if (max == 0) {
            max = Math.max(max, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (max == 0) {
                // Exit fires only when a scroll ended with no offset while on the last page. For
                // instance, with three images, a drag on page index 2 that cannot move any further
                // exits.
                if (binding.guidePages.getCurrentItem() == mAdapter.getImgUrls().length - 1) {
                    ARouter.getInstance().build("/main/MainActivity").navigation();
                    SPUtils.init().put("isFirst", false);
                    finish();
                }
            }

            max = 0;
        }
    }

    @Override
    public ActivityHelpGuidBinding getBinding(LayoutInflater inflater) {
        return ActivityHelpGuidBinding.inflate(inflater);
    }
}
