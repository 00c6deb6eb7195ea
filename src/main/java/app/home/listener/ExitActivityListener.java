/*
 * Positive-button handler for a JmDialog that finishes the activity hosting the
 * HomeCenterFragment. The arguments which, text and tag are ignored.
 */
package app.home.listener;

import com.eldero.android.channel.HomeCenterFragment;
import com.eldero.android.widget.dialog.JmDialog;

import java.util.Objects;

/**
 * Activity退出监听实现
 */
public final class ExitActivityListener implements JmDialog.Builder.OnPositiveListener {
    /**
     * 当前Fragment
     */
    public final HomeCenterFragment fragment;

    /**
     * 构造初始化
     *
     * @param fragment Fragment对象
     */
    public ExitActivityListener(HomeCenterFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * {@inheritDoc}
     * @param which 激活对象
     * @param text 按钮文本
     */
    @Override
    public void onClick(int which, String text, String tag) {
        // requireNonNull turns a detached fragment, whose getActivity() is null, into an immediate
        // NullPointerException rather than a silent no-op.
        Objects.requireNonNull(fragment.getActivity()).finish();
    }
}
