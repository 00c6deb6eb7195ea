/*
 * Shows the signed-in user's licences in a pull-to-refresh list, loading them through
 * JSLicencePresenter on every resume or refresh gesture and receiving results through the
 * JSLicenceContract.View callbacks showGr, showHide and toastMessage. Tapping a licence that has a
 * link opens it in a web view, either at once if a face check passed recently or after a CloudWalk
 * face scan whose outcome arrives as a local broadcast. Three fields carry state between these
 * asynchronous steps: certificateEntity holds the tapped licence, authFrom says what to do after a
 * successful scan, and position holds the row waiting for a hide result. Hiding a row asks for
 * confirmation, sends the request, and removes the row only when the result string is "true".
 */
package com.eldero.android.product.appproject.user.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.base.BaseFragment;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.set.activity.JSSafetyCodeSetActivity;
import com.eldero.android.product.appproject.user.MyLicenceAdapter;
import com.eldero.android.product.appproject.user.contract.JSLicenceContract;
import com.eldero.android.product.appproject.user.model.UserCertificateEntity;
import com.eldero.android.product.appproject.user.model.UserLicenceNew;
import com.eldero.android.product.appproject.user.presenter.JSLicencePresenter;
import com.eldero.android.product.databinding.FragmentJsNewLicenceBinding;
import com.eldero.android.product.utils.AesUtil;
import com.eldero.android.product.utils.CloudWalk;
import com.eldero.android.service.UserService;
import com.eldero.android.widget.dialog.JmBottomSheetDialog;
import com.eldero.android.widget.dialog.JmDialog;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fingerprint.auth.AuthCallback;
import com.fingerprint.auth.manager.AuthManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JSNewLicenceFragment extends BaseFragment<JSLicencePresenter, FragmentJsNewLicenceBinding> implements JSLicenceContract.View {
    public static final int PERMISSION_REQUEST_CODE = 0;
    @Autowired(name = "/user/UserModel")
    public UserService userService;
    private BroadcastReceiver receiver;
    /**
     * Current list shown by the adapter; showGr replaces the reference with whatever the presenter
     * delivers, so it can be null after an empty response.
     */
    private List<UserCertificateEntity> myLicence = new ArrayList<>();
    private ProgressDialog pDialog;
    private MyLicenceAdapter myLicenceAdapter;
    private UserInfoBean userInfoBean;
    /**
     * Adapter index of the row whose hide request is pending; showHide removes this index, so a
     * second hide before the first result arrives overwrites it.
     */
    private int position;
    private boolean refresh = false;
    private boolean more = false;
    private String userType;
    private String authFrom = "";//authFrom="set"是要去设置安全码,authFrom="certificate是要去认证"
    private String comeFrom;
    private String messageRefresh;
    private Handler handler;
    /**
     * Licence last tapped in the list; startLicenceWeb reads its name and link, so it must be set
     * by the click listener before any authentication path opens the web page.
     */
    private UserCertificateEntity certificateEntity;

    @Override
    public void setPresenter() {
        presenter = new JSLicencePresenter();
    }

    /**
     * Relies on myLicenceAdapter, which initView creates, so it must run after initView or the
     * listener calls fail on a null adapter.
     */
    @Override
    public void initData() {
        myLicenceAdapter.setOnClickListenerLicence(certificateEntity -> {
            this.certificateEntity = certificateEntity;
            if(!StringUtils.isEmpty(certificateEntity.getCertificateLink())) {
                //上次实名认证成功后 10 分钟内无需重新认证
                long realAuthLicenceTime = SPUtils.init().getLong("realAuthLicenceTime", 0);
                // Example: a stamp stored at time T and a tap at T+300000 ms gives 300000 <
                // 600000, so the web page opens directly; a tap at T+700000 ms starts
                // authentication instead. With no stamp the default 0 makes the difference huge,
                // so authentication runs.
                if (System.currentTimeMillis() - realAuthLicenceTime < 600000) {
                    startLicenceWeb();
                } else {
                    setStartAuth();
                }
            }
        });
        myLicenceAdapter.setOnHideClickListener((entity, position) -> {
            AlertDialog dialogHide = new AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("是否隐藏该证照？")
                    .setPositiveButton("取消", null)
                    .setNegativeButton("隐藏", null)
                    .create();
            dialogHide.show();
            // The hide button's listener is replaced after show(), because getButton only returns
            // the buttons once the dialog is shown; the replaced listener stops the automatic
            // dismiss, so onHideConfirmClick dismisses it itself.
            dialogHide.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(view -> onHideConfirmClick(entity, position, dialogHide, view));
            dialogHide.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.gray));
            dialogHide.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.popdialogblue));
        });
    }

    /**
     * Sends the hide request with the user's card ID, name, the licence name and the current
     * userType, then records the row index for showHide to remove when the result comes back.
     */
    public void onHideConfirmClick(UserCertificateEntity entity, int position, AlertDialog dialog, View v) {
        presenter.requestHideLicence(userInfoBean.getCardid(), userInfoBean.getName(), entity.getName(), "0", userType);
        this.position = position;
        dialog.dismiss();
    }

    @Override
    @SuppressLint("CheckResult")
    public void initView(View rootView) {
        // The progress dialog is shown on every resume and dismissed by showGr or toastMessage, so
        // each request path must end in one of those callbacks.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getString(R.string.please_wait));
        receiver = new DefaultBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.broadcast.server");
        // Listens for the face-scan outcome that CloudWalk sends as a local broadcast;
        // DefaultBroadcastReceiver handles it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
        if (userService != null) {
            userInfoBean = userService.getUserInfo();
        }
        // A user type of 1 maps to "1", any other value to "2", and a missing user defaults to
        // "1"; this string is sent with every licence and hide request.
        if (null != userInfoBean) {
            if (userInfoBean.getUsertype() == 1) {
                userType = "1";
            } else {
                userType = "2";
            }
        } else {
            userType = "1";
        }

        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.finishRefresh();
        // Both gestures reload the full list through requestLicenceData; showGr then ends both the
        // refresh and the load-more animation.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            refresh = true;
            more = false;
            requestLicenceData();
        });
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            more = true;
            refresh = false;
            requestLicenceData();
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        binding.rvLicenceGr.setLayoutManager(linearLayoutManager);

        myLicenceAdapter = new MyLicenceAdapter(new LinearLayoutHelper(), getActivity());
        binding.rvLicenceGr.setAdapter(myLicenceAdapter);

        // After a safety code is set elsewhere, the user info is re-read so the safety-code check
        // sees the new code; bindToLifecycle ends the subscription with the fragment.
        RxBus.getInstace().toObservable("safetyCodeSet").compose(bindToLifecycle()).subscribe(msg -> {
            if (userService != null) {
                userInfoBean = userService.getUserInfo();
            }
        });
    }

    @Override
    public FragmentJsNewLicenceBinding getBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentJsNewLicenceBinding.inflate(inflater);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Proceeds only when every requested permission is granted; an empty result array counts
        // as denied. Example: [GRANTED, DENIED] makes granted false, so the error toast shows and
        // no scan starts.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                startCloudFace();
            } else {
                Toast.makeText(getActivity(), R.string.txt_error_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the web view or the safety-code screen
        // refreshes the list.
        pDialog.show();
        requestLicenceData();
    }

    @Override
    public void showFr(List<UserLicenceNew> licence) {

    }

    /**
     * Needs userInfoBean to be non-null. Card ID and name are always AES-encrypted; the company
     * number is sent encrypted only when the company user name is non-empty, otherwise as an empty
     * string. The token is passed as is.
     */
    private void requestLicenceData() {
        if (StringUtils.isEmpty(userInfoBean.getCorusername())) {
            presenter.requestLicenceGr(AesUtil.encrypt(userInfoBean.getCardid(), "AES_KEY_16_CHARS"), AesUtil.encrypt(userInfoBean.getName(), "AES_KEY_16_CHARS"), userType, "", userInfoBean.getToken());
        } else {
            presenter.requestLicenceGr(AesUtil.encrypt(userInfoBean.getCardid(), "AES_KEY_16_CHARS"), AesUtil.encrypt(userInfoBean.getName(), "AES_KEY_16_CHARS"), userType, AesUtil.encrypt(userInfoBean.getCornumber(), "AES_KEY_16_CHARS"), userInfoBean.getToken());
        }
    }

    @Override
    public void showGr(List<UserCertificateEntity> myLicence1) {
        pDialog.dismiss();
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        // The old list is cleared before the reference is replaced, so the adapter receives the
        // new list object rather than a refilled old one.
        this.myLicence.clear();
        this.myLicence = myLicence1;
        // A null or empty result shows the no-licence placeholder and leaves the adapter's rows
        // unchanged; in both cases other screens are told through the "licenceChange" event.
        if (myLicence1 != null && myLicence1.size() > 0) {
            binding.rlNoLicence.setVisibility(View.GONE);
            myLicenceAdapter.setList(myLicence, true);
        } else {
            binding.rlNoLicence.setVisibility(View.VISIBLE);
        }
        RxBus.getInstace().post("licenceChange", null);
    }

    @Override
    public void showErrorView() {
    }

    @Override
    public void showHide(String s) {
        // Any result other than the exact string "true" leaves the list unchanged and shows
        // nothing.
        if (!StringUtils.isEmpty(s)) {
            if (s.equals("true")) {
                // Removes the row recorded by onHideConfirmClick, then re-evaluates the
                // placeholder because the list may now be empty.
                myLicence.remove(position);
                if (myLicence != null && myLicence.size() > 0) {
                    binding.rlNoLicence.setVisibility(View.GONE);
                } else {
                    binding.rlNoLicence.setVisibility(View.VISIBLE);
                }
                myLicenceAdapter.setList(myLicence, true);
                RxBus.getInstace().post("licenceChange", null);
                ToastUtils.showShort("隐藏成功");
            }
        }
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String msg) {
        // Also serves as the failure path for requests, so it closes the progress dialog even when
        // the message is empty and no toast appears.
        if (pDialog != null) {
            pDialog.dismiss();
        }
        if (!StringUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    public class DefaultBroadcastReceiver extends BroadcastReceiver {

        /**
         * The private constructor means only this fragment creates the receiver, in initView.
         */
        private DefaultBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The face scan writes which screen started it under "faceFrom"; startCloudFace passes
            // "JSLicence", so broadcasts for other screens are ignored here.
            String from = SPUtils.init("cloudWalk").getString("faceFrom");
            if (from.equals("JSLicence")) {
                int result = intent.getIntExtra("result", 0);
                // A result of 10 is treated as success; any other value, including the default 0
                // when the extra is absent, shows the stored error message or a generic failure
                // toast.
                if (result == 10) {
                    ToastUtils.showShort("认证成功");
                    if (authFrom.equals("certificate")) {
                        startLicenceWeb();
                        // Stamps the success time that initData reads, so taps within the next
                        // window skip the face scan.
                        SPUtils.init().putLong("realAuthLicenceTime", System.currentTimeMillis());
                    } else if (authFrom.equals("set")) {
                        Intent intent1 = new Intent(getActivity(), JSSafetyCodeSetActivity.class);
                        // The safety-code setup screen gets the same "1"/"2" user type mapping
                        // used in initView.
                        intent1.putExtra("userType", userInfoBean.getUsertype() == 1 ? "1" : "2");
                        intent1.putExtra("safetyFrom", "setSafety");
                        startActivity(intent1);
                    }
                } else {
                    String errorMsg = SPUtils.init("cloudWalk").getString("faceErrorMsg");
                    ToastUtils.showShort(StringUtils.isEmpty(errorMsg) ? "认证失败" : errorMsg);
                }
            }
        }
    }

    private void setStartAuth() {
        // Both name and card ID must be present, since the face scan and the web link both use
        // them; otherwise the user is asked to complete their profile and nothing else happens.
        if (StringUtils.isEmpty(userInfoBean.getName()) || StringUtils.isEmpty(userInfoBean.getCardid())) {
            ToastUtils.showShort("请完善信息");
        } else {
            // Sets authFrom to "certificate" on every call, including calls made from the
            // safety-code dialog.
            authFrom = "certificate";
            setRealAuth();
        }
    }

    private void setSafetyCode() {
        new JmBottomSheetDialog
                .Builder(getActivity())
                .setTitle("请选择认证方式")
                .addItems(new String[]{"人脸识别认证", "面容/指纹认证", "安全码认证", "网络身份认证"})
                .setItemClickListener((item, pos) -> {
                    // Each branch ends in startLicenceWeb on success: face scan via setStartAuth,
                    // device biometrics via AuthManager, a locally compared safety code, or
                    // CloudWalk network authentication.
                    switch (pos) {
                        case 0:
                            authFrom = "certificate";
                            setStartAuth();
                            break;
                        case 1:
                            // 指纹/面容认证
                            FragmentActivity activity = getActivity();
                            AuthCallback callback = (code, message) -> {
                                // Code 202100 opens the web page; 202101 and 202102 show retry
                                // toasts; 202103 and 202104 report that biometrics are missing or
                                // unavailable; any other code does nothing.
                                if (code != 202104 && code != 202103) {
                                    if (code == 202100) {
                                        startLicenceWeb();
                                    } else if (code == 202101) {
                                        ToastUtils.showShort("指纹/面容认证已失败，请重试");
                                    } else if (code == 202102) {
                                        ToastUtils.showShort("指纹/面容认证已取消，请重试");
                                    }
                                } else {
                                    ToastUtils.showShort("您未添加指纹/面容识别或者指纹/面容模块不可用");
                                }
                            };
                            AuthManager.getInstance().auth(activity, callback);
                            break;
                        case 2:
                            // Without a stored safety code the user is offered to set one, which
                            // first requires a face scan.
                            if (StringUtils.isEmpty(userInfoBean.getCardsafecode())) {
                                new JmDialog
                                        .Builder(getActivity())
                                        .setMessage("您尚未设置安全码，是否去设置安全码")
                                        .setNegativeButton("取消", (type, name, value) -> {
                                        })
                                        .setPositiveButton("设置", (type, name, value) -> {
                                            authFrom = "set";
                                            setStartAuth();
                                        })
                                        .create()
                                        .show();
                            } else {
                                AlertDialog.Builder builderTest = new AlertDialog.Builder(getActivity());
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.test_safety_code, null);
                                builderTest.setView(view);
                                AlertDialog dialog = builderTest.create();
                                dialog.show();
                                TextView btSure = (TextView) view.findViewById(R.id.tv_code_sure);
                                TextView btCancle = (TextView) view.findViewById(R.id.tv_code_cancel);
                                EditText etCode = (EditText) view.findViewById(R.id.et_safety_code);
                                btSure.setOnClickListener(view1 -> {
                                    if (StringUtils.isEmpty(etCode.getText().toString())) {
                                        ToastUtils.showShort("请输入安全码");
                                    } else {
                                        // The entered code is compared with the safety code stored
                                        // in the user info; on a mismatch the keyboard is hidden
                                        // so the error toast is visible and the dialog stays open
                                        // for another try.
                                        if (userInfoBean.getCardsafecode().equals(etCode.getText().toString())) {
                                            startLicenceWeb();
                                            dialog.dismiss();
                                        } else {
                                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                            if (view1 != null && imm != null)
                                                imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                                            ToastUtils.showShort("安全码不正确");
                                        }
                                    }
                                });
                                btCancle.setOnClickListener(view1 -> dialog.dismiss());
                            }
                            break;
                        case 4:
                            // Uses the token from a fresh getUserInfo call; a failure with type 0
                            // shows the message, other failure types stay silent.
                            CloudWalk.getInstance().setNetAuth(getActivity(), userService.getUserInfo().getToken(), new RequestCallBack<JSONObject>() {
                                @Override
                                public void onFail(int type, String msg) {
                                    if(type == 0){
                                        ToastUtils.showShort(msg);
                                    }
                                }

                                @Override
                                public void onSuccess(JSONObject object) {
                                    startLicenceWeb();
                                }
                            });
                            break;
                    }
                })
                .create()
                .show();
    }

    private void startCloudFace() {
        // The last argument is what DefaultBroadcastReceiver later reads back as "faceFrom" to
        // claim the result.
        CloudWalk.getInstance().startLiveNew(getActivity(), "khdxcxyy",
                userInfoBean.getToken(), "1", "JSLicence");
    }

    private void setRealAuth() {
        // Before API 23 permissions are granted at install time, so the scan starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> requestList = null;
            // Only permissions not yet granted are collected; the list stays null when nothing is
            // missing, which is the signal to start the scan at once.
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestList = new ArrayList<>();
                requestList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (requestList == null) {
                    requestList = new ArrayList<>();
                }
                requestList.add(Manifest.permission.CAMERA);
            }

            if (requestList == null) {
                startCloudFace();
            } else {
                String[] permissions = new String[requestList.size()];
                requestList.toArray(permissions);
                // The result comes back to onRequestPermissionsResult with
                // PERMISSION_REQUEST_CODE, which starts the scan if everything was granted.
                requestPermissions(permissions, PERMISSION_REQUEST_CODE);
            }
        } else {
            startCloudFace();
        }
    }

    final void startLicenceWeb() {
        // Reports the opened licence name to the presenter before navigating.
        presenter.requestLicenceBurying(certificateEntity.getName());
        String names = AesUtil.encrypt(userInfoBean.getName(), "AES_KEY_16_CHARS");
        String encrypt = AesUtil.encrypt(userInfoBean.getCardid(), "AES_KEY_16_CHARS");
        // The query carries the licence name and company credit code as plain text and the user's
        // name and card ID AES-encrypted, so a link L gives
        // L?name=...&names=...&idcard=...&creditCode=...; the link is expected to have no query
        // string of its own.
        String url = certificateEntity.getCertificateLink() +"?"+ "name="+certificateEntity.getName()+"&names=" + names + "&idcard=" + encrypt + "&creditCode=" + userInfoBean.getCornumber();
        ARouter.getInstance()
                .build("/jssdk/WebviewActivity")
                .withString("url", url)
                .navigation();
    }
}
