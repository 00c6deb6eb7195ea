/*
 * Click handler that calls onMoreOption on the held JhmpPageActivity for any click, whichever view
 * triggered it.
 */
package app.weex.jhmp;

import android.view.View;

import com.eldero.android.weex.jhmp.JhmpPageActivity;

/**
 * 更多选项点击事件
 */
public final class JhmpMoreOptionClickListener implements View.OnClickListener {
    public final JhmpPageActivity activity;

    @Override
    public final void onClick(View v) {
        activity.onMoreOption();
    }

    public JhmpMoreOptionClickListener(JhmpPageActivity activity) {
        this.activity = activity;
    }
}
