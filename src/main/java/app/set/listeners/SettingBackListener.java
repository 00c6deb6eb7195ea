package app.set.listeners;

import com.eldero.android.product.appproject.set.activity.SettingActivity;

import q.b.a0.f_2;

public final class SettingBackListener implements f_2 {
    public final SettingActivity activity;

    public SettingBackListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object o) {
        // The emitted value is ignored; any emission triggers back navigation.
        activity.onBackPressed();
    }
}
