/*
 * Click handler on the user info screen that opens JSUserAuthActivity with an explicit intent. The
 * info activity serves as the context, so no new-task flag is needed.
 */
package app.user.callback;

import android.content.Intent;
import android.view.View;

import com.eldero.android.product.appproject.user.activity.JSUserAuthActivity;
import com.eldero.android.product.appproject.user.activity.JSUserInfoActivity;

public final class UserInfoAuthClickListener implements View.OnClickListener {
    public final JSUserInfoActivity activity;

    public UserInfoAuthClickListener(JSUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, JSUserAuthActivity.class));
    }
}
