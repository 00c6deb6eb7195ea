package app.user.callback;

import android.graphics.Color;

import com.eldero.android.product.appproject.user.activity.JSChangePhoneActivity;

public final class ChangePhoneCountdownConsumer implements q.b.a0.f_2 {
    public final JSChangePhoneActivity activity;

    public ChangePhoneCountdownConsumer(JSChangePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object o) {
        // Each emitted value becomes the label, e.g. 30 shows "30秒后重发"; the button stays disabled
        // meanwhile.
        activity.binding.tvSendCode.setText(o + "秒后重发");
        activity.binding.tvSendCode.setEnabled(false);
        activity.binding.tvSendCode.setTextColor(Color.parseColor("#C8CED4"));
    }
}
