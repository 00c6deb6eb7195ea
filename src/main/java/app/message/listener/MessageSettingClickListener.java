/*
 * Stateless click listener, shared as INSTANCE, that uses ARouter to open the route
 * /message/MsgSettingActivity on any click.
 */
package app.message.listener;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

public final class MessageSettingClickListener implements View.OnClickListener {

    public static final MessageSettingClickListener INSTANCE = new MessageSettingClickListener();

    @Override
    public final void onClick(View it) {
        ARouter.getInstance()
                .build("/message/MsgSettingActivity")
                .navigation();
    }
}
