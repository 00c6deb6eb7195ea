package app.home.listener;

import com.eldero.android.channel.HomeCenterFragment;
import com.eldero.android.widget.dialog.JmDialog;

/**
 * 更新请求监听实现
 */
public final class UpdateRequestListener implements JmDialog.Builder.OnPositiveListener {
    /**
     * 当前Fragment
     */
    public final HomeCenterFragment fragment;

    /**
     * 构造初始化
     *
     * @param fragment Fragment对象
     */
    public UpdateRequestListener(HomeCenterFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * {@inheritDoc}
     * @param which 激活对象
     * @param text 按钮文本
     */
    @Override
    public void onClick(int which, String text, String tag) {
        // The button arguments are ignored. Any positive click hands off to the fragment, which
        // makes the version update request.
        fragment.requestVersionUpdate();
    }
}
