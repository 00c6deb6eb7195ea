/*
 * Asks the user to redraw a saved lock pattern and, on a match, opens a web page in a routed
 * web-view screen and closes. initView decodes the stored pattern from preferences and installs
 * the pattern listener. The listener compares each finished drawing with that pattern and passes
 * the outcome to updateState. updateState sets the message, its colour and the pattern display,
 * and on a match calls openTarget.
 */
package com.eldero.android.product.application.revision.activity;

import android.content.Intent;
import android.util.Base64;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.patternlocker.SimplePatternSettingActivity;
import com.eldero.android.R;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.view.lockpattern.LockPatternManager;
import com.eldero.android.product.view.lockpattern.LockPatternUtil;
import com.eldero.android.product.view.lockpattern.LockPatternView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_gesture_login)
public class GestureLoginActivity extends BaseActivity {

    @ViewInject(R.id.lockPatternView)
    private LockPatternView lockPatternView;
    @ViewInject(R.id.messageTv)
    private TextView messageText;
    @ViewInject(R.id.forgetGestureBtn)
    private Button forgetButton;
    @ViewInject(R.id.top_toolbar)
    private JmTopBar topBar;

    private LockPatternManager patternStore;
    /**
     * Pattern bytes Base64-decoded once in initView from the "GesturePassword" preference of
     * "config_info". Every attempt is compared against this copy taken at startup.
     */
    private byte[] savedPattern;
    /**
     * URL handed to the web-view screen on success, taken from the "murl" extra in initView.
     */
    private String targetUrl = "";

    @Override
    public void initView() {
        super.initView();

        targetUrl = getIntent().getStringExtra("murl");

        patternStore = LockPatternManager.getInstance(this);
        savedPattern = Base64.decode(((String) SPUtils.init("config_info").get("GesturePassword", "")).getBytes(), Base64.DEFAULT);

        lockPatternView.setOnPatternListener(patternListener);
        updateState(GestureState.DEFAULT);

        topBar.setOnLeftClickListener(this::onBackPressed);

        // The forgot button opens pattern setup and closes this screen without a match.
        forgetButton.setOnClickListener(v -> {
            startActivity(new Intent(this, SimplePatternSettingActivity.class));
            finish();
        });
    }

    private LockPatternView.OnPatternListener patternListener =
            new LockPatternView.OnPatternListener() {
                @Override
                public void onPatternStart() {
                    // Cancels a delayed clear left by an earlier error, so the new drawing is not
                    // wiped partway through.
                    lockPatternView.cancelClearPattern();
                }

                @Override
                public void onPatternComplete(List<LockPatternView.Cell> pattern) {
                    // A null drawing leaves the message and display unchanged.
                    if (pattern != null) {
                        if (LockPatternUtil.checkPattern(pattern, savedPattern)) {
                            updateState(GestureState.CORRECT);
                        } else {
                            updateState(GestureState.ERROR);
                        }
                    }
                }
            };

    private void updateState(GestureLoginActivity.GestureState state) {
        messageText.setText(state.messageRes);
        messageText.setTextColor(getResources().getColor(state.colorRes));
        switch (state) {
            case DEFAULT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case ERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                // The wrong drawing stays in error mode for 600 ms and then clears, ready for
                // another try.
                lockPatternView.clearPatternDelayed(600L);
                break;
            case CORRECT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                // A match leaves through openTarget, which also finishes this activity.
                openTarget();
                break;
        }
    }

    private void openTarget() {
        // Routes by path to the web-view screen with the target URL, an empty title and "0" flags.
        // It then finishes, so Back does not return to the lock screen.
        ARouter.getInstance().build("/jssdk/WebviewCountActivity").withString("url", targetUrl).withString("title", "")
                .withString("isgoback", "0").withString("topType", "0").navigation(this);
        finish();
    }

    /**
     * Each state pairs a message string resource with a text colour resource. ERROR alone uses
     * red.
     */
    private enum GestureState {
        DEFAULT(R.string.gesture_default, R.color.grey_a5a5a5),
        ERROR(R.string.gesture_error, R.color.red_f4333c),
        CORRECT(R.string.gesture_correct, R.color.grey_a5a5a5);


        private GestureState(int messageRes, int colorRes) {
            this.messageRes = messageRes;
            this.colorRes = colorRes;
        }

        private int messageRes;
        private int colorRes;
    }

}
