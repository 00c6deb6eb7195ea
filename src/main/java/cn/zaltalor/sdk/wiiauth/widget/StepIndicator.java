/*
 * Draws one numbered label per ViewPager page and recolors the labels whenever the pager reports a
 * newly selected page, through a listener added to that pager.
 */
package cn.zaltalor.sdk.wiiauth.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * 认证步骤指示：每页一个序号，当前及已完成的步骤高亮
 */
public class StepIndicator extends LinearLayout {

    public StepIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        removeAllViews();
        // A pager without an adapter gets zero labels. The labels are not rebuilt if the adapter's
        // count changes later.
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TextView step = new TextView(getContext());
            step.setText(String.valueOf(i + 1));
            step.setGravity(Gravity.CENTER);
            // Width 0 with weight 1 splits the row equally among the steps.
            addView(step, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Colors the labels once for the current page, because the listener fires only on later
        // page changes.
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /**
     * Labels at or before position turn blue and later ones gray; for example, position 1 of 4
     * colors steps 1 and 2.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i <= position ? Color.parseColor("#1E6FD9") : Color.GRAY);
        }
    }
}
