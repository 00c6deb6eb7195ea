package app.user.callback;

import android.view.View;

import j.a.a.a.d.a;

public final class AllCardListClickListener implements View.OnClickListener {
    /**
     * Stateless, so one shared instance serves every view. The page URL is fixed.
     */
    public static final AllCardListClickListener INSTANCE = new AllCardListClickListener();

    @Override
    public void onClick(View v) {
        a.b().a("/jssdk/WebviewActivity").withString("url", "http://www.jszwfw.gov.cn/jmopen/webapp/html5/lunchuan/allcardlist.html").navigation();
    }
}
