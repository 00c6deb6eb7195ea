/*
 * Click handler that closes the CodeRushRegisterActivity screen and tells other parts of the app
 * about it through the RxBus.
 */
package app.user.callback;

import android.view.View;

import com.eldero.android.complat.RxBus;
import com.eldero.android.product.appproject.user.activity.CodeRushRegisterActivity;

public final class CodeRushRegisterCloseListener implements View.OnClickListener {
    public final CodeRushRegisterActivity activity;

    public CodeRushRegisterCloseListener(CodeRushRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The "closeRegister" event is posted before the screen goes back, so it goes out while
        // the activity is still active.
        RxBus.getInstace().post("closeRegister", null);
        activity.onBackPressed();
    }
}
