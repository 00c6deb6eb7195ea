/*
 * Extends the base activity with a title-view alias, a context field, a helper that opens another
 * activity with a string under the "type" extra, and a one-button message dialog.
 */
package com.fenvero.gnsmrzsdk.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvero.gnsmrzsdk.util.DialogHelper;

/**
 * 带标题栏的页面：标题、当前页面，以 extra "type" 带 JSON 打开下一页，弹出提示
 */
public class BaseActivity2 extends BaseActivity {
    protected android.widget.TextView titleText;
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copied after super.onCreate, so whatever the parent assigned to titleName there is
        // picked up.
        titleText = titleName;
        context = this;
    }

    protected void openActivity(Class<?> target, String data) {
        startActivity(new Intent(this, target).putExtra("type", data));
    }

    public void showMessage(String message, String style) {
        // The style argument becomes the dialog title.
        DialogHelper.show(this, message, style);
    }
}
