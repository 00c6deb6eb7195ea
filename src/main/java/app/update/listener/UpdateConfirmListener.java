/*
 * Positive-button handler for a JmDialog. It passes the download url, fixed at construction,
 * together with the VersionUpdateFragment's activity to DownloadIntentService.startUpdateService.
 */
package app.update.listener;

import com.eldero.android.product.appproject.update.DownloadIntentService;
import com.eldero.android.appupdate.VersionUpdateFragment;
import com.eldero.android.widget.dialog.JmDialog;

/**
 * 更新确认点击监听实现
 */
public final class UpdateConfirmListener implements JmDialog.Builder.OnPositiveListener {
    /**
     * 当前Fragment
     */
    public final VersionUpdateFragment fragment;
    /**
     * 下载url
     */
    public final String url;

    /**
     * 构造初始化
     *
     * @param fragment Fragment对象
     * @param url 待下载的url
     */
    public UpdateConfirmListener(VersionUpdateFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    /**
     * {@inheritDoc}
     * @param which 激活对象
     * @param text 按钮文本
     */
    @Override
    public void onClick(int which, String text, String tag) {
        // getActivity() is read at click time and returns null once the fragment is detached; in
        // that case startUpdateService receives null. The arguments which, text and tag are
        // ignored.
        DownloadIntentService.startUpdateService(fragment.getActivity(), url);
    }
}
