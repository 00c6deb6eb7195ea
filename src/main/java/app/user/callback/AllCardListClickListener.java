/*
 * Opens a fixed web page in the app's web view screen on click, routing through ARouter's
 * "/jssdk/WebviewActivity" path with the page address as the "url" extra.
 */
package app.user.callback;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

public final class AllCardListClickListener implements View.OnClickListener {
    public static final AllCardListClickListener INSTANCE = new AllCardListClickListener();

    @Override
    public void onClick(View v) {
        ARouter.getInstance().build("/jssdk/WebviewActivity").withString("url", "http://www.jszwfw.gov.cn/jmopen/webapp/html5/lunchuan/allcardlist.html").navigation();
    }
}
