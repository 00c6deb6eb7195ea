/*
 * Two-press exit. The first back press shows a toast; a second press within 2000 ms finishes the
 * activity.
 */
package com.eldero.android.product.base.column.fragment;

import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import com.eldero.android.R;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.base.WrapFragmentActivity;

/**
 * 退出守护：第一次按返回键提示“再按一次退出程序”，两秒内再按才关闭页面
 */
public class ExitGuardHandler extends Fragment implements BackHandler, WrapFragmentActivity.BackPressListener {

    /**
     * Starting at -2000 means now - lastBack is at least 2000 even when now is 0, so the first
     * press never counts as the second.
     */
    private long lastBack = -2000;

    @Override
    public void onBackPress() {
        // elapsedRealtime is not changed by the wall clock, so setting the time cannot shorten or
        // stretch the window.
        long now = SystemClock.elapsedRealtime();
        if (now - lastBack < 2000) {
            requireActivity().finish();
        } else {
            lastBack = now;
            ToastUtils.showShort(R.string.apply_exit);
        }
    }
}
