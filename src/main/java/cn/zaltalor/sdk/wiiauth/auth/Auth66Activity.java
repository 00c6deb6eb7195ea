/*
 * Runs a single-screen face check and then opens a result screen. initData must run first, because
 * it fills applResp, scopeLimit and certToken. initViews caches the tip texts, the button and the
 * icons that onActivityResult later updates, and attaches the tips, back and next listeners. A
 * capture returned with request code 60 is Base64-encoded and posted directly as auth data, and
 * Auth66SubmitCallback handles the reply. When the response carries a scope limit, location
 * updates set withinScope and show the failure dialog when the device is out of range or has no
 * fix.
 */
package cn.zaltalor.sdk.wiiauth.auth;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaltalor.sdk.wiiauth.R;
import cn.zaltalor.sdk.wiiauth.WiiAuth;
import cn.zaltalor.sdk.wiiauth.auth.entity.AuthResult;
import cn.zaltalor.sdk.wiiauth.base.BaseActivity;
import cn.zaltalor.sdk.wiiauth.net.AuthHttpClient;
import cn.zaltalor.sdk.wiiauth.net.bean.resp.IDAuthApplResp;
import cn.zaltalor.sdk.wiiauth.net.bean.resquest.IDAuthDataBean;
import cn.zaltalor.sdk.wiiauth.senseid.FaceCapture;
import cn.zaltalor.sdk.wiiauth.util.DistanceUtils;
import cn.zaltalor.sdk.wiiauth.util.ErrorReporter;
import cn.zaltalor.sdk.wiiauth.util.LogUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

public class Auth66Activity extends BaseActivity implements AMapLocationListener {
  View.OnClickListener exitClickListener;
  String certToken = "";
  /**
   * Set once in initData; when true, scopeLimit is non-null.
   */
  boolean scopeLimited = false;
  /**
   * Stays false until a location fix falls within the distance limit.
   */
  boolean withinScope = false;
  /**
   * Receives the cert token and mode in initData and the portrait after a successful capture.
   */
  AuthResult authResult = new AuthResult();
  private IDAuthApplResp applResp;
  private IDAuthApplResp.ScopeLimitBean scopeLimit;
  private TextView tipsText, failTipsText;
  private Button nextButton;
  /**
   * Loaded once in initViews and swapped onto tipsText to mark capture success or failure.
   */
  private Drawable successIcon, failIcon;

  /**
   * Passes the result as a Parcelable under the key "data" and finishes this activity.
   */
  static void openResultPage(Auth66Activity activity, AuthResult result) {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    intent.setClass(activity, AuthResultActivity.class);
    bundle.putParcelable("data", result);
    intent.putExtras(bundle);
    activity.startActivity(intent);
    activity.finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final int getLayoutId() {
    return R.layout.wa_activity_auth_66;
  }

  @Override
  protected final void initData(Bundle savedInstanceState) {
    // The lines below call getAuthorizInfo() without a null check, so the response must carry it.
    this.applResp = ErrorReporter.getApplResp(savedInstanceState);
    this.scopeLimited = applResp.getScopeLimit() != null;
    if (scopeLimited) {
      this.scopeLimit = applResp.getScopeLimit();
    }
    this.certToken = applResp.getAuthorizInfo().getCertToken();

    this.authResult.setCertToken(certToken);
    // Mode 66 identifies this flow in the result.
    this.authResult.setMode(66);

  }

  @Override
  public final void initViews() {

    super.initViews();

    this.tipsText = findViewById(R.id.tv_scan_tips);
    this.failTipsText = findViewById(R.id.tv_scan_fail_tips);
    this.nextButton = findViewById(R.id.btn_next_step);
    ImageView ivBack = findViewById(R.id.iv_back);
    this.successIcon = AppCompatResources.getDrawable(this, R.drawable.wa_ic_check_success);
    this.failIcon = AppCompatResources.getDrawable(this, R.drawable.wa_ic_check_fail);
    ImageView scanPort = findViewById(R.id.iv_scan_port);
    // The scan illustration is decoded from a raw resource stream into a bitmap.
    scanPort.setImageBitmap(BitmapFactory.decodeStream(getResources().openRawResource(R.raw.wa_ic_scan_port)));
    ImageButton tipsButton = findViewById(R.id.ib_tips);

    tipsButton.setOnClickListener(new Auth66TipsClickListener(this));

    // The exit and scope-failure dialogs take this listener, so they have an action only after
    // initViews has run.
    this.exitClickListener = new Auth66ExitClickListener(this);
    ivBack.setOnClickListener(new Auth66BackClickListener(this));
    this.nextButton.setOnClickListener(new Auth66NextClickListener(this));

  }

  @Override
  public final void requestPermissions() {
    super.requestPermissions();

    // Request code 51 is the one onRequestPermissionsResult matches for this location pair.
    requestPermissionCompat(51, Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION);

  }

  final void showExitDialog() {
    showDialog(getString(R.string.wa_tips_exit_auth), "", "", null, exitClickListener);
  }

  @Override
  public void onBackPressed() {
    // The back key never closes the activity directly; it only opens the exit dialog.
    showExitDialog();
  }

  /**
   * 提交人脸数据
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 60://处理人脸识别结果
        if (resultCode == RESULT_OK) {
          // The image comes from FaceCapture's static getter, not from the Intent. Null bytes fall
          // through to the failure UI below.
          byte[] resultBytes = FaceCapture.getCapturedImage();
          if (resultBytes != null) {

            String portrait = Base64.encodeToString(resultBytes, Base64.NO_WRAP);
            authResult.setPortrait(portrait);

            tipsText.setVisibility(View.VISIBLE);
            failTipsText.setVisibility(View.GONE);
            tipsText.setCompoundDrawablesWithIntrinsicBounds(successIcon, null, null, null);
            tipsText.setText("人像采集成功");
            tipsText.setTextColor(getResources().getColor(R.color.wa_blue));
            // The button is disabled while the request is pending. In this method only the failure
            // path re-enables it.
            this.nextButton.setText("正在提交");
            this.nextButton.setClickable(false);
            this.nextButton.setEnabled(false);

            IDAuthApplResp authResp = this.applResp;

            IDAuthDataBean authAuthDataBean = new IDAuthDataBean();
            // A fresh auth data object is built for each capture. It carries mode, ID info and
            // portrait, and no auth code.
            IDAuthDataBean.AuthDataBean authData = new IDAuthDataBean.AuthDataBean();
            authData.setAuthMode(authResp.getAuthData().getMode());
            authData.setIdInfo(authResp.getIdInfo());
            // NO_WRAP yields one Base64 line without newline characters, the same string stored in
            // authResult.
            authData.setPortrait(Base64.encodeToString(resultBytes, Base64.NO_WRAP));

            authAuthDataBean.setClientType("sdk");
            authAuthDataBean.setApiVersion("3.2.0");
            authAuthDataBean.setAuthorizInfo(authResp.getAuthorizInfo());
            authAuthDataBean.setAuthData(authData);

            showLoading(getString(R.string.wa_loading_default));
            AuthHttpClient.postAuthData(this, authAuthDataBean, new Auth66SubmitCallback(this));
            // Returning here skips the failure UI below.
            return;
          }
        }
        // Reached when the result is not OK or no image bytes exist; the button is re-enabled and
        // offers a retry.
        tipsText.setVisibility(View.VISIBLE);
        failTipsText.setVisibility(View.VISIBLE);
        tipsText.setText("人像采集失败");
        tipsText.setCompoundDrawablesWithIntrinsicBounds(failIcon, null, null, null);
        tipsText.setTextColor(getResources().getColor(R.color.wa_default_red));
        this.nextButton.setText("重新采集");
        this.nextButton.setEnabled(true);
        break;
      default:
        break;
    }
  }

  @Override
  public void onLocationChanged(AMapLocation aMapLocation) {
    // Without a scope limit, updates are ignored entirely.
    if (scopeLimited) {
      if (aMapLocation != null) {
        if (aMapLocation.getErrorCode() == 0) {
          // With a distance of 80 and a limit of 100, withinScope becomes true; with 120 it stays
          // false and the failure dialog appears.
          double distance = DistanceUtils.getDistance(aMapLocation.getLongitude(), aMapLocation.getLatitude(),
              scopeLimit.getLongitude(), scopeLimit.getLatitude());
          double limit = scopeLimit.getDistanceLimit();
          withinScope = (distance <= limit);
          LogUtils.log(new Object[]{});

          if (withinScope) {
            // Location stops after the first in-range fix, so later fixes can't turn withinScope
            // back to false.
            stopLocation();
            showMessage("");
          } else {
            showScopeCheckFailedDialog(exitClickListener);
          }
          //保存最新位置信息
          WiiAuth.setLatestLocation(aMapLocation.getLongitude() + "," + aMapLocation.getLatitude());
        } else {
          // A location error counts as a failed scope check.
          showScopeCheckFailedDialog(exitClickListener);
          Log.d("AMapLocation",
              "ErrCode:" + aMapLocation.getErrorCode() + ", ErrInfo:" + aMapLocation
                  .getErrorInfo());
        }
      } else {
        showScopeCheckFailedDialog(exitClickListener);
        Log.d("AMapLocation", "aMapLocation == null");
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(final int requestCode, @NonNull String permissions[],
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // True only with at least two results and both of the first two granted. Fine granted but
    // coarse denied gives false, and an empty array also gives false.
    final boolean isPermissionGranted = grantResults.length >= 2
        && grantResults[0] == PackageManager.PERMISSION_GRANTED
        && grantResults[1] == PackageManager.PERMISSION_GRANTED;

    LogUtils.log(new Object[]{});
    LogUtils.log(new Object[]{});
    // Code 51 is the location request from requestPermissions; code 1 is handled the same way.
    switch (requestCode) {
      case 1:
        if (!isPermissionGranted) {
          showMessage("");
        }
        break;

      case 51:
        if (!isPermissionGranted) {
          showMessage("");
        }
        break;//定位
      default:
        break;
    }
  }

}
