/*
 * On click, navigates through ARouter to the Weex page activity with the login script URL, a title
 * and a hidden bar. It then dismisses the dialog given to the constructor.
 */
package app.dialog.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.product.utils.ScreenOperationUtil;

public final class LoginRedirectClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // A click judged to be a fast double click does nothing at all: the page is not opened and
        // the dialog stays open.
        if (!ScreenOperationUtil.isFastDoubleClick()) {
            ARouter.getInstance().build("/weex/WXPageActivity").withString("url", "https://portal.example/jmopen_files/webapp/html5/grdlzjnkzun/js/JIS/views/login/index.js").withString("title", "登录").withBoolean("hidebar", true).navigation();
            dialog.dismiss();
        }
    }

    public LoginRedirectClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public final AlertDialog dialog;
}
