/*
 * Dialog button handler that closes the dialog and then opens a url, fixed at construction, with
 * ACTION_VIEW. The intent is started from the owning ArticleFragment, and the system picks an app
 * to show it.
 */
package app.article.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.eldero.android.article.ArticleFragment;

/**
 * 打开外部浏览器点击监听实现类
 */
public final class OpenLinkClickListener implements DialogInterface.OnClickListener {
    /**
     * 宿主对象
     */
    public final ArticleFragment owner;
    /**
     * 待打开的url
     */
    public final String url;

    /**
     * 构造初始化
     *
     * @param owner 宿主对象
     * @param url 待打开的url
     */
    public OpenLinkClickListener(ArticleFragment owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Uri.parse does not validate the string, and startActivity throws
        // ActivityNotFoundException when no app handles the resulting intent.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        owner.startActivity(intent);
    }
}
