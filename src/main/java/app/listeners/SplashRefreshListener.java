/*
 * Status-view refresh handler that asks the splash presenter to fetch the agreement again, so the
 * user can retry after a failed load.
 */
package app.listeners;

import com.eldero.android.product.appproject.main.SplashNewActivity;
import com.eldero.android.widget.JmStatusView;

public final class SplashRefreshListener implements JmStatusView.OnRefreshListener {
    public final SplashNewActivity activity;

    @Override
    public final void onRefresh() {
        this.activity.presenter.getAgreement();
    }

    public SplashRefreshListener(SplashNewActivity activity) {
        this.activity = activity;
    }
}
