/*
 * Options picker callback that passes the three selected column indices to the user info
 * activity's onCitySelected.
 */
package app.user.callback;

import android.view.View;

import com.eldero.android.product.appproject.user.activity.JSUserInfoActivity;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public final class UserInfoOptionsListener implements OnOptionsSelectListener {

    public final JSUserInfoActivity activity;

    public UserInfoOptionsListener(JSUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View view) {
        // The indices are forwarded unchanged and null is passed in place of the picker's view.
        this.activity.onCitySelected(options1, options2, options3, null);
    }
}
