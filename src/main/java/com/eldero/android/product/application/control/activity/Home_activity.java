/*
 * Hosts a HomeFragment in R.id.home_fragment without a sliding menu and handles back presses like
 * the sliding home screen: a registered BackHandler gets first refusal, otherwise two presses
 * within 2000 ms exit. On creation it also builds a request signature from app and device fields
 * and creates a UserModel bound to messageHandler.
 */
package com.eldero.android.product.application.control.activity;

import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.eldero.android.complat.ScreenUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.complat.utils.DigestUtil;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.application.control.fragment.HomeFragment;
import com.eldero.android.product.base.backhandler.handler.BackHandler;
import com.eldero.android.product.base.backhandler.handler.ExitGuardHandler;
import com.eldero.android.product.base.backhandler.listener.HandlerListener;
import com.eldero.android.product.base.user.model.UserModel;

public class Home_activity extends BaseActivity implements HandlerListener {

    private BackHandler backHandler;
    private long lastBackTime = 0;

    private String appId = "";
    private String model = "";
    private String osVersion = "";
    private String resolution = "";
    private String uniqueCode = "";
    private String sign = "";
    private String timestamp  = "";

    /**
     * Always a HomeFragment here; the handler callbacks and back handling cast it to that type.
     */
    protected Fragment contentFragment;

    private UserModel userModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_activity);
        contentFragment = new HomeFragment();
        if (contentFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.home_fragment, contentFragment).commit();
        }

        // Runs after the fragment transaction is committed, so the signature fields are filled
        // once per creation.
        buildSign();
    }

    private void buildSign() {
        appId = AppConstants.APP_ID;
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        // Width and height joined by "*", e.g. 1080 and 1920 give "1080*1920".
        resolution = ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight();
        timestamp = "" + System.currentTimeMillis();
        uniqueCode = AppConstants.getUniqueCode();
        // Parameters are joined as name=value pairs separated by "&" in alphabetical key order,
        // with the app key appended last; the digest of that whole string, upper-cased, becomes
        // sign, so changing the order or any field changes the result.
        sign = "appid="+appId+"&mobile_model="+model+"&os="+osVersion+"&resolution="+resolution+"&timestamp="
                +timestamp+"&unique_code="+uniqueCode+"&key="+AppConstants.APP_KEY;
        sign = DigestUtil.digest(sign).toUpperCase();
        userModel = new UserModel(Home_activity.this,messageHandler);
    }

    @Override
    public void setHandler(BackHandler backHandler) {
        this.backHandler = backHandler;
    }

    @Override
    public void onHandlerActive(BackHandler backHandler) {
        if (backHandler != null) {
            if (contentFragment != null) {
                ((HomeFragment) contentFragment).onHandlerActive();
            }
        }
    }

    @Override
    public void onHandlerInactive(BackHandler backHandler) {
        if (backHandler != null) {
            if (contentFragment != null) {
                ((HomeFragment) contentFragment).onHandlerInactive();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (backHandler == null || !backHandler.handleBack()) {
            long currentTime = System.currentTimeMillis();
            // A first press, or one more than 2000 ms after the previous, only warns and records
            // the time; a quicker second press finishes the activity.
            if (currentTime - lastBackTime > 2000) {
                ToastUtils.show(R.string.apply_exit);
                lastBackTime = currentTime;
            } else {
                finish();

            }
        } else if (backHandler instanceof ExitGuardHandler) {
            ((HomeFragment) contentFragment).onHandlerInactive();
        }
    }
}
