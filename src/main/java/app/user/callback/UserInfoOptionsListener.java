package app.user.callback;

import android.view.View;

import com.eldero.android.product.appproject.user.activity.JSUserInfoActivity;

import j.d.a.c.c_2;

/**
 * Forwards the three selected option indices; the view is replaced by null.
 */
public final class UserInfoOptionsListener implements c_2 {

    public final JSUserInfoActivity activity;

    public UserInfoOptionsListener(JSUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override // j.d.a.c.c_2
    public void a(int options1, int options2, int options3, View view) {
        this.activity.onCitySelected(options1, options2, options3, null);
    }
}
