/*
 * Shows the given channels as text rows in a popup anchored to the bottom-end corner. Tapping a
 * row closes the popup and opens the weex page route, using the URL that the channel factory
 * service returns for that channel. The window is lifted by bottomHeight so it sits above the
 * caller's bottom bar. An empty list gives an empty popup.
 */
package com.eldero.android.channel;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.channel.bean.ChannelBean;

import java.util.List;

/**
 * 首页“更多”栏目：在底部栏上方列出其余栏目，点击打开该栏目的 weex 页面
 */
public class HomeMoreDialog extends Dialog {

    public HomeMoreDialog(Activity activity, List<ChannelBean> channels, int bottomHeight) {
        super(activity);
        // Looked up once per dialog and captured by every row's click listener.
        FactoryService factoryService = (FactoryService) ARouter.getInstance().build("/channel/FragmentFactory").navigation();
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (ChannelBean channel : channels) {
            TextView item = new TextView(activity);
            item.setText(channel.getName());
            item.setPadding(48, 32, 48, 32);
            item.setOnClickListener(v -> {
                // Dismissed before navigating so the popup is not left open behind the new page.
                dismiss();
                ARouter.getInstance().build("/weex/WXPageActivity")
                        .withString("url", factoryService.getWeexUrl(channel))
                        .navigation();
            });
            list.addView(item);
        }
        setContentView(list);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM | Gravity.END;
            // With BOTTOM gravity, y counts upward from the bottom edge: for example, 150 puts the
            // dialog's lower edge 150 px above the bottom of the screen.
            params.y = bottomHeight;
            window.setAttributes(params);
        }
    }
}
