/*
 * Runs an identity check in two pager steps, an ID scan page followed by a face capture page, and
 * then opens a result screen. initData must run before the other methods, because it fills
 * applResp, cpdlNonce, certToken and scopeLimit from the application response. The scan step
 * passes its code to submitAuthCode, which stores it in authData and schedules a task. A face
 * capture returned with request code 60 is Base64-encoded into authData and authResult and sent
 * with postCpdlData. When the response carries a scope limit, location updates set withinScope,
 * and submitAuthCode checks that flag before it does anything.
 */
package cn.zaltalor.sdk.wiiauth.auth;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.zaltalor.sdk.wiiauth.R;
import cn.zaltalor.sdk.wiiauth.WiiAuth;
import cn.zaltalor.sdk.wiiauth.auth.entity.AuthResult;
import cn.zaltalor.sdk.wiiauth.auth.fragment.FaceAuthFragment;
import cn.zaltalor.sdk.wiiauth.auth.fragment.IdScanFragment;
import cn.zaltalor.sdk.wiiauth.authterm.adapter.AuthTermPagerAdapter;
import cn.zaltalor.sdk.wiiauth.base.BaseActivity;
import cn.zaltalor.sdk.wiiauth.net.AuthHttpClient;
import cn.zaltalor.sdk.wiiauth.net.bean.resp.IDAuthApplResp;
import cn.zaltalor.sdk.wiiauth.net.bean.resquest.IDAuthDataBean;
import cn.zaltalor.sdk.wiiauth.net.bean.resquest.IDCPDLDataBean;
import cn.zaltalor.sdk.wiiauth.senseid.FaceCapture;
import cn.zaltalor.sdk.wiiauth.util.DistanceUtils;
import cn.zaltalor.sdk.wiiauth.util.ErrorReporter;
import cn.zaltalor.sdk.wiiauth.util.LogUtils;
import cn.zaltalor.sdk.wiiauth.widget.StepIndicator;
import cn.zaltalor.sdk.wiiauth.widget.UnScrollViewPager;

import com.amap.api.location.AMapLocation;

public class Auth22Activity extends BaseActivity {

  /**
   * Stays empty until initData copies the token from the response's authorization info.
   */
  String certToken = "";
  /**
   * Collects what the result page receives: the cert token and mode from initData, and the
   * portrait after a successful capture.
   */
  AuthResult authResult = new AuthResult();
  IDAuthApplResp applResp;
  private String cpdlNonce;
  /**
   * Shared across steps: submitAuthCode sets the auth code, onActivityResult sets the portrait,
   * and submitAuthData adds mode and ID info just before posting.
   */
  IDAuthDataBean.AuthDataBean authData = new IDAuthDataBean.AuthDataBean();
  private IdScanFragment scanFragment = IdScanFragment.newInstance();

  private FaceAuthFragment stepFragment = FaceAuthFragment.newInstance();

  private boolean scopeLimited = false;
  /**
   * Stays false until a location fix falls inside the limit, so with a scope limit no auth code
   * can be submitted before such a fix arrives.
   */
  private boolean withinScope = false;
  private IDAuthApplResp.ScopeLimitBean scopeLimit;

  UnScrollViewPager viewPager;

  /**
   * Passes the result as a Parcelable under the key "data" and finishes this activity, so back
   * navigation from the result page doesn't return here.
   */
  static void openResultPage(Auth22Activity activity, AuthResult result) {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    intent.setClass(activity, AuthResultActivity.class);
    bundle.putParcelable("data", result);
    intent.putExtras(bundle);
    activity.startActivity(intent);
    activity.finish();
  }

  /**
   * Mode and ID info are written into the activity's shared authData object, so they stay on it
   * after the call. The server reply goes to Auth22SubmitCallback.
   */
  static void submitAuthData(Auth22Activity activity, IDAuthApplResp resp) {
    IDAuthDataBean authAuthDataBean = new IDAuthDataBean();
    activity.authData.setAuthMode(resp.getAuthData().getMode());
    activity.authData.setIdInfo(resp.getIdInfo());
    authAuthDataBean.setClientType("sdk");
    authAuthDataBean.setApiVersion("3.2.0");
    authAuthDataBean.setAuthorizInfo(resp.getAuthorizInfo());
    authAuthDataBean.setAuthData(activity.authData);
    AuthHttpClient.postAuthData(activity, authAuthDataBean, new Auth22SubmitCallback(activity));
  }

  static void showLoadingWithoutMessage(Auth22Activity activity) {
    // Shows the loading indicator with a null message.
    activity.showLoading(null);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Override
  public final int getLayoutId() {
    return R.layout.wa_activity_auth_22;
  }

  @Override
  protected final void initData(Bundle savedInstanceState) {

    // The lines below call getAuthData() and getAuthorizInfo() without null checks, so the
    // response must carry both.
    this.applResp = ErrorReporter.getApplResp(savedInstanceState);
    scopeLimited = applResp.getScopeLimit() != null;
    // scopeLimit is assigned only when present, so it is non-null exactly when scopeLimited is
    // true, which onLocationChanged relies on.
    if (scopeLimited) {
      scopeLimit = applResp.getScopeLimit();
    }
    this.cpdlNonce = applResp.getAuthData().getCpdlNonce();
    this.certToken = applResp.getAuthorizInfo().getCertToken();

    this.authResult.setCertToken(certToken);
    this.authResult.setMode(22);

  }

  @Override
  public final void requestPermissions() {
    super.requestPermissions();

    // Request code 51 is the one onRequestPermissionsResult matches for this location pair.
    requestPermissionCompat(51, Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION);

  }

  @Override
  public final void initViews() {
    super.initViews();
    /**
     * 退出对话框
     */
    exitClickListener = new Auth22ExitClickListener(this);

    viewPager = findViewById(R.id.view_pager);
    ImageView ivBack = findViewById(R.id.iv_back);
    StepIndicator indicator = findViewById(R.id.step_indicator);

    // The scan fragment becomes page 0 and the face fragment page 1; with scrolling disabled the
    // user can't swipe between steps.
    AuthTermPagerAdapter adapter = new AuthTermPagerAdapter(getSupportFragmentManager());
    adapter.addFragment(scanFragment);
    adapter.addFragment(stepFragment);
    viewPager.setAdapter(adapter);
    viewPager.setScrollEnable(false);

    indicator.setClickable(false);
    indicator.setupWithViewPager(viewPager);

    ivBack.setOnClickListener(new Auth22BackClickListener(this));

  }

  /**
   * 提交证件数据
   */
  public final void submitAuthCode(String authCode) {
    // With a scope limit and no in-range fix yet, the failure dialog is shown and the code is not
    // stored.
    if (scopeLimited) {
      if (!withinScope) {
        showScopeCheckFailedDialog(exitClickListener);
        return;
      }
    }
    // The raw code is combined with the nonce from the application response before it is stored.
    authData.setAuthCode(ErrorReporter.buildAuthCode(authCode, cpdlNonce));
    // The Handler binds to the calling thread's Looper, and the task runs there after 500 ms.
    new Handler().postDelayed(new Auth22AuthCodeTask(this), 500);

  }

  View.OnClickListener exitClickListener;

  final void showExitDialog() {
    // exitClickListener, set in initViews, is the dialog's action.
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
          // through to onCaptureFailed, the same as a cancelled capture.
          byte[] resultBytes = FaceCapture.getCapturedImage();
          if (resultBytes != null) {
            // NO_WRAP yields one Base64 line without newline characters; the same string goes to
            // authResult and authData.
            String portrait = Base64.encodeToString(resultBytes, Base64.NO_WRAP);
            authResult.setPortrait(portrait);
            authData.setPortrait(Base64.encodeToString(resultBytes, Base64.NO_WRAP));

            stepFragment.onCaptureSuccess();
            //提交数据并等待结果
            stepFragment.setStatusText("");
            showLoading(getString(R.string.wa_loading_default));

            IDCPDLDataBean authAuthDataBean = new IDCPDLDataBean();

            IDCPDLDataBean.CpdlDataBean cpdlData = new IDCPDLDataBean.CpdlDataBean();
            // Uses the auth code stored earlier by submitAuthCode, so this request depends on that
            // step having run.
            cpdlData.setAuthCode(authData.getAuthCode());
            cpdlData.setIdInfo(applResp.getIdInfo());

            authAuthDataBean.setAuthorizInfo(applResp.getAuthorizInfo());
            authAuthDataBean.setCpdlData(cpdlData);

            AuthHttpClient.postCpdlData(this, authAuthDataBean, new Auth22CpdlCallback(this));
            // Returning here skips the onCaptureFailed call below.
            return;
          }
        }
        stepFragment.onCaptureFailed();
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
