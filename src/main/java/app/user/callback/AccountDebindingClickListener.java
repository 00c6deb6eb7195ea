/*
 * Opens the account debinding screen from the user info activity when clicked. The new screen is
 * launched with an explicit intent that uses the activity as its context.
 */
package app.user.callback;

import android.content.Intent;
import android.view.View;

import com.eldero.android.product.appproject.user.activity.JSAccountDebindingActivity;
import com.eldero.android.product.appproject.user.activity.JSUserInfoActivity;

import java.util.Objects;

public final class AccountDebindingClickListener implements View.OnClickListener {

    public final JSUserInfoActivity activity;

    public AccountDebindingClickListener(JSUserInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // A null activity throws NullPointerException here, before any intent is built.
        Objects.requireNonNull(activity);
        activity.startActivity(new Intent(activity, JSAccountDebindingActivity.class));
    }
}
