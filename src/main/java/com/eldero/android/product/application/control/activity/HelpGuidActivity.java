/*
 * Shows a three-page pager of guide images and leaves when the user taps the enter button or tries
 * to swipe beyond the last page. Leaving starts the home activity by component name and then
 * finishes only when the "from" extra is "splash"; otherwise it just finishes. onPageScrolled and
 * onPageScrollStateChanged share scrollOffset to tell a real page move from a swipe that went
 * nowhere.
 */
package com.eldero.android.product.application.control.activity;

import android.content.ComponentName;
import android.content.Intent;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.fenghj.android.utilslibrary.SpHelper;
import com.eldero.android.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.application.control.adapter.GuidePagerAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 应用初始化引导界面
 *
 */
@ContentView(R.layout.product_help_guid)
public class HelpGuidActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * 引导页
     */
    @ViewInject(R.id.guidePages)
    private ViewPager guidePager;
    /**
     * 进入按钮
     */
    @ViewInject(R.id.enterll)
    private LinearLayout enterLayout;
    private int scrollOffset = 0;// 滚动偏移量
    private String from = "";

    /**
     * 引导页图片
     */
    private int[] guideImages = {R.drawable.spalsh_first, R.drawable.spalsh_second, R.drawable.spalsh_third};

    @Override
    public void initView() {
        // Writes a fixed webid JSON string into the "jssdk_sp" preference store each time the
        // guide is shown.
        SpHelper.getInstance("jssdk_sp").putString("webid", "{\"webid\":\"1\"}");
        from = getIntent().getStringExtra("from");
        guidePager.setAdapter(new GuidePagerAdapter(HelpGuidActivity.this, guideImages));
        guidePager.addOnPageChangeListener(this);
        enterLayout.setOnClickListener(v -> {
            if ("splash".equals(from)) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), AppConstants.HOME_ACTIVITY));
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        });

        super.initView();
    }

    @Override
    public void onPageScrollStateChanged(int id) {
        if (id == ViewPager.SCROLL_STATE_IDLE) {
            // A gesture that ends with no recorded pixel offset while on the last page means the
            // pager could not move further, so it counts as swiping past the end; swiping from
            // page 2 to page 3 records a positive offset and does not exit on arrival.
            if (scrollOffset == 0 && guidePager.getCurrentItem() == guideImages.length - 1) {
                if ("splash".equals(from)) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(getPackageName(), AppConstants.HOME_ACTIVITY));
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
            // Reset on every idle state so the next gesture starts measuring from zero.
            scrollOffset = 0;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Only the first offset seen in a gesture is kept; once it is non-zero, later callbacks
        // leave it unchanged.
        if (scrollOffset == 0) {
            scrollOffset = Math.max(scrollOffset, arg2);
        }
    }

    @Override
    public void onPageSelected(int arg0) {

    }

}
