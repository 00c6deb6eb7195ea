/*
 * Click handler on the help guide that opens the main screen through ARouter, writes false under
 * the isFirst preference key and then finishes the guide activity.
 */
package app.listeners;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.product.appproject.main.HelpGuidActivity;

import java.util.Objects;

public final class HelpGuideStartListener implements View.OnClickListener {
    public final HelpGuidActivity helpActivity;

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(helpActivity);
        ARouter.getInstance().build("/main/MainActivity").navigation();
        // The flag is written before finish runs, so it is saved even though this activity is
        // about to close.
        SPUtils.init().put("isFirst", Boolean.FALSE);
        helpActivity.finish();
    }

    public HelpGuideStartListener(HelpGuidActivity helpGuidActivity) {
        this.helpActivity = helpGuidActivity;
    }
}
