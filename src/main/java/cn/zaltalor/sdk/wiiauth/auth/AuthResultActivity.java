/*
 * Shows the outcome of an authentication and reports it through ErrorReporter when the user leaves
 * the screen. initViews, initData and refreshResultView override BaseActivity hooks. initViews
 * binds the text rows and loads three status icons, initData takes the parcelled AuthResult, and
 * refreshResultView decodes the result's four-character string per mode into an overall verdict
 * and per-row icons. refreshResultView therefore needs both the views from initViews and the
 * result from initData. Leaving by back press, or through the static deliverResult, reports
 * success code 10000 or the result's own code and message, then finishes.
 */
package cn.zaltalor.sdk.wiiauth.auth;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.appcompat.content.res.AppCompatResources;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaltalor.sdk.wiiauth.R;
import cn.zaltalor.sdk.wiiauth.auth.entity.AuthResult;
import cn.zaltalor.sdk.wiiauth.base.BaseActivity;
import cn.zaltalor.sdk.wiiauth.util.ErrorReporter;
import cn.zaltalor.sdk.wiiauth.util.LogUtils;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;

public class AuthResultActivity extends BaseActivity {
    /**
     * The first view holds the overall verdict text; each of the other four shows a left icon
     * marking one check as passed, failed or not checked.
     */
    private TextView authResultView, realNameView, portView, rzmView, idCardView;
    /**
     * Success and fail icons mark a checked position; defaultIcon marks a row that the current
     * mode does not check.
     */
    private Drawable successIcon, failIcon, defaultIcon;

    /**
     * Result parcelled by AuthEntryActivity.showResult; null until initData assigns it.
     */
    AuthResult authResult;

    /**
     * Static, package-visible route to the private finishWithResult, so other classes in this
     * package can report the result and close this screen.
     */
    static void deliverResult(AuthResultActivity activity, AuthResult result) {
        activity.finishWithResult(result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public final int getLayoutId() {
        return R.layout.wa_activity_auth_result;
    }


    @Override
    protected final void initData(Bundle savedInstanceState) {
        // A null bundle means no result was handed over: code 10001 is reported and the screen
        // closes.
        if (savedInstanceState == null) {
            ErrorReporter.report(null, 10001);
            finish();
        } else {
            // The key "data" matches the one AuthEntryActivity.showResult writes.
            authResult = savedInstanceState.getParcelable("data");
            LogUtils.logMessage(new Gson().toJson(authResult));
        }
    }

    @Override
    public final void refreshResultView() {
        super.refreshResultView();
        // Requires a non-null authResult, because the switch reads its mode immediately.
        AuthResult authResult = this.authResult;

        switch (authResult.getMode()) {
            case 18:
            case 66:
                String authResultStr = authResult.getAuthStr();
                // Result strings must be exactly four characters long. Anything else becomes
                // "XXXX", where no position equals '0', so every check fails and charAt stays in
                // range.
                if(TextUtils.isEmpty(authResultStr) || authResultStr.length() != 4){
                    authResultStr = "XXXX";
                }
                // 姓名验证
                boolean namePass = authResultStr.charAt(0) == '0';
                // 公民身份号码
                boolean idPass = authResultStr.charAt(1) == '0';

                // Position 0 is the name check and position 1 the identity number check, with '0'
                // meaning pass. Example: "0010" passes in these modes because position 2 is not
                // read.
                if(namePass && idPass){
                    // 验证通过
                    authResultView.setText("认证通过");
                    authResultView.setTextColor(getResources().getColor(R.color.wa_blue));
                }else {
                    // 验证不通过
                    authResultView.setText("认证未通过");
                    authResultView.setTextColor(getResources().getColor(R.color.wa_default_red));
                }

                if (namePass) {
                    realNameView.setCompoundDrawablesWithIntrinsicBounds(successIcon, null, null, null);
                } else {
                    realNameView.setCompoundDrawablesWithIntrinsicBounds(failIcon, null, null, null);
                }
                if (idPass) {
                    portView.setCompoundDrawablesWithIntrinsicBounds(successIcon, null, null, null);
                } else {
                    portView.setCompoundDrawablesWithIntrinsicBounds(failIcon, null, null, null);
                }
                // Modes 18 and 66 do not check these two rows, so they get the neutral icon.
                rzmView.setCompoundDrawablesWithIntrinsicBounds(defaultIcon, null, null, null);
                idCardView.setCompoundDrawablesWithIntrinsicBounds(defaultIcon, null, null, null);
                break;
            case 22:
                String authResultStrAge = authResult.getAuthStr();
                if(TextUtils.isEmpty(authResultStrAge) || authResultStrAge.length() != 4){
                    authResultStrAge = "XXXX";
                }
                // 姓名验证
                boolean namePassAge = authResultStrAge.charAt(0) == '0';
                // 公民身份号码
                boolean idPassAge = authResultStrAge.charAt(1) == '0';
                // 年龄验证
                boolean passAge = authResultStrAge.charAt(2) == '0';

                // Mode 22 also requires position 2. Example: "0010" fails here overall, and the
                // third row gets the fail icon.
                if(namePassAge
                        && idPassAge
                        && passAge){
                    // 验证通过
                    authResultView.setText("认证通过");
                    authResultView.setTextColor(getResources().getColor(R.color.wa_blue));
                }else {
                    // 验证不通过
                    authResultView.setText("认证未通过");
                    authResultView.setTextColor(getResources().getColor(R.color.wa_default_red));
                }

                if (namePassAge) {
                    realNameView.setCompoundDrawablesWithIntrinsicBounds(successIcon, null, null, null);
                } else {
                    realNameView.setCompoundDrawablesWithIntrinsicBounds(failIcon, null, null, null);
                }
                if (idPassAge) {
                    portView.setCompoundDrawablesWithIntrinsicBounds(successIcon, null, null, null);
                } else {
                    portView.setCompoundDrawablesWithIntrinsicBounds(failIcon, null, null, null);
                }
                if (passAge) {
                    rzmView.setCompoundDrawablesWithIntrinsicBounds(successIcon, null, null, null);
                } else {
                    rzmView.setCompoundDrawablesWithIntrinsicBounds(failIcon, null, null, null);
                }
                idCardView.setCompoundDrawablesWithIntrinsicBounds(defaultIcon, null, null, null);
                break;
            case 31:
            case 79:
                String authResultStrca = authResult.getAuthStr();
                if(TextUtils.isEmpty(authResultStrca) || authResultStrca.length() != 4){
                    authResultStrca = "XXXX";
                }
                // 姓名验证
                boolean namePasscaAge = authResultStrca.charAt(0) == '0';
                // 公民身份号码
                boolean idPasscaAge = authResultStrca.charAt(1) == '0';

                // For modes 31 and 79, position 2 decides both the third row and the card row
                // together.
                boolean cardValidCheckByArrayca = authResultStrca.charAt(2) == '0';

                if(namePasscaAge && idPasscaAge && cardValidCheckByArrayca){
                    // 验证通过
                    authResultView.setText("认证通过");
                    authResultView.setTextColor(getResources().getColor(R.color.wa_blue));
                }else {
                    // 验证不通过
                    authResultView.setText("认证未通过");
                    authResultView.setTextColor(getResources().getColor(R.color.wa_default_red));
                }

                if (namePasscaAge) {
                    realNameView.setCompoundDrawablesWithIntrinsicBounds(successIcon, null, null, null);
                } else {
                    realNameView.setCompoundDrawablesWithIntrinsicBounds(failIcon, null, null, null);
                }
                if (idPasscaAge) {
                    portView.setCompoundDrawablesWithIntrinsicBounds(successIcon, null, null, null);
                } else {
                    portView.setCompoundDrawablesWithIntrinsicBounds(failIcon, null, null, null);
                }
                if (cardValidCheckByArrayca) {
                    rzmView.setCompoundDrawablesWithIntrinsicBounds(successIcon, null, null, null);
                    idCardView.setCompoundDrawablesWithIntrinsicBounds(successIcon, null, null, null);
                } else {
                    rzmView.setCompoundDrawablesWithIntrinsicBounds(failIcon, null, null, null);
                    idCardView.setCompoundDrawablesWithIntrinsicBounds(failIcon, null, null, null);
                }
                break;
            case 64:
                String authResultStr64 = authResult.getAuthStr();
                if(TextUtils.isEmpty(authResultStr64) || authResultStr64.length() != 4){
                    authResultStr64 = "XXXX";
                }
                // 姓名验证
                boolean namePass64 = authResultStr64.charAt(0) == '0';

                // Mode 64 reads only position 0, and the other three rows stay neutral.
                if(!namePass64){
                    // 验证不通过
                    authResultView.setText("认证未通过");
                    authResultView.setTextColor(getResources().getColor(R.color.wa_default_red));
                }else {
                    // 验证通过
                    authResultView.setText("认证通过");
                    authResultView.setTextColor(getResources().getColor(R.color.wa_blue));
                }

                if (namePass64) {
                    realNameView.setCompoundDrawablesWithIntrinsicBounds(successIcon, null, null, null);
                } else {
                    realNameView.setCompoundDrawablesWithIntrinsicBounds(failIcon, null, null, null);
                }
                portView.setCompoundDrawablesWithIntrinsicBounds(defaultIcon, null, null, null);
                rzmView.setCompoundDrawablesWithIntrinsicBounds(defaultIcon, null, null, null);
                idCardView.setCompoundDrawablesWithIntrinsicBounds(defaultIcon, null, null, null);
                break;
            // Unknown modes fail every row. Unlike the other branches, this one does not set the
            // verdict's text color, so the text keeps its previous color.
            default:
                // 未知验证错误 XXXX
                authResultView.setText("认证未通过");
                // 验证不通过
                realNameView.setCompoundDrawablesWithIntrinsicBounds(failIcon, null, null, null);
                portView.setCompoundDrawablesWithIntrinsicBounds(failIcon, null, null, null);
                rzmView.setCompoundDrawablesWithIntrinsicBounds(failIcon, null, null, null);
                idCardView.setCompoundDrawablesWithIntrinsicBounds(failIcon, null, null, null);
                break;
        }

    }

    @Override
    public final void initViews() {
        
        super.initViews();
        TextView tvTitle = findViewById(R.id.navbar_title);
        realNameView = findViewById(R.id.tv_real_name);
        authResultView = findViewById(R.id.tv_auth_result);
        portView = findViewById(R.id.tv_port);
        rzmView = findViewById(R.id.tv_rzm);
        idCardView = findViewById(R.id.tv_id_card);
        Button btn = findViewById(R.id.btn);
        ImageView ivBack = findViewById(R.id.iv_back);
        // Icons are loaded only here, so refreshResultView needs initViews to have run first.
        successIcon = AppCompatResources.getDrawable(this, R.drawable.wa_ic_check_success);
        failIcon = AppCompatResources.getDrawable(this, R.drawable.wa_ic_check_fail);
        defaultIcon = AppCompatResources.getDrawable(this, R.drawable.wa_ic_check_default);

        // One listener instance serves both the action button and the back icon.
        ResultClickListener mClickListener = new ResultClickListener(this);
        tvTitle.setText("认证结果");
        btn.setOnClickListener(mClickListener);
        ivBack.setOnClickListener(mClickListener);
    }


    @Override
    public void onBackPressed() {
        // The result is reported before the default back handling closes the screen.
        finishWithResult(authResult);
        super.onBackPressed();
    }

    private void finishWithResult(AuthResult authResult) {
        // With no result, only code 10001 is reported.
        if (authResult == null) {
            ErrorReporter.report(null, 10001);
        } else {
            int errorNum = authResult.getRetCode();
            String certToken = authResult.getCertToken();
            String msg = authResult.getRetMessage();
            // A retCode of 0 is reported as code 10000; any other code is forwarded together with
            // the result's message.
            if (errorNum == 0) {
                //success
                ErrorReporter.report(certToken, 10000);
            } else {
                ErrorReporter.reportWithMessage(certToken, errorNum, msg);
            }
            finish();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {

    }
}
