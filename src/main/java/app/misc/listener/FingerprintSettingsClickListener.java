/*
 * Dialog button handler that opens the system fingerprint enrollment screen from the stored
 * Context. It does not dismiss the dialog and does not check which button was pressed.
 */
package app.misc.listener;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 指纹设置点击监听
 */
public final class FingerprintSettingsClickListener implements DialogInterface.OnClickListener {
    /**
     * Context对象
     */
    public final Context context;

    /**
     * 构造初始化
     *
     * @param context 要启动的Context对象
     */
    public FingerprintSettingsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        context.startActivity(new Intent(Settings.ACTION_FINGERPRINT_ENROLL));
    }
}
