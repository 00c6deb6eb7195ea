package app.jssdk.acrossapp.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import com.eldero.android.product.appproject.jssdklib.user.WebviewAcrossAppActivity;

/**
 * app.jssdk.acrossapp.listener.CopyLinkClickListener
 */
public final class CopyLinkClickListener implements View.OnClickListener {
    public final WebviewAcrossAppActivity activity;

    public CopyLinkClickListener(WebviewAcrossAppActivity webviewAcrossAppActivity) {
        this.activity = webviewAcrossAppActivity;
    }

    @Override
    public final void onClick(View view) {
        // Any failure, such as a null clipboard service, is only logged, and no toast appears
        // then.
        try {
            ((ClipboardManager) activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Label", "acrossApp" + activity.url));
            com.eldero.android.complat.ToastUtils.showShort("链接已复制，请使用示例甲、示例乙或示例丙APP粘贴访问");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
