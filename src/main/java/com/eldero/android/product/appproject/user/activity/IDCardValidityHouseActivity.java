/*
 * Screen that collects household register details: name, ID number, household number, relationship
 * to the household head, household type, and the head's name and ID. On submit it checks that all
 * seven fields are filled, sends a separate real-name request, then sends the household check
 * through UserBlf. The stored profile name and ID pre-fill the form and take priority over typed
 * text. The from extra decides whether the result is saved under bookletAuth or reported through
 * isNeedChange and RxBus events. isAuth carries the check result to onBackPressed, which records a
 * cancellation only if no check succeeded.
 */
package com.eldero.android.product.appproject.user.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.product.appproject.user.presenter.RealNameAuthPresenter;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.databinding.ActivityIdcardValidityHouseBinding;
import com.eldero.android.product.utils.CryptoUtils;
import com.eldero.android.product.utils.TextUtils;
import com.eldero.android.service.UserService;
import com.eldero.android.widget.dialog.JmWheelDialog;
import app.user.callback.SukangmaWebviewClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class IDCardValidityHouseActivity extends BaseActivity<RealNameAuthPresenter, ActivityIdcardValidityHouseBinding> {

    private UserInfoBean userInfoBean;
    @Autowired(name = "/user/UserModel")
    public UserService userService;
    private UserBlf userBlf;
    /**
     * name and cardId hold the raw profile values used for the request; from is set in initView
     * before setNameAndCard and every later use reads it.
     */
    private String loginName, token, name, cardId, from = "";
    private String requestName, requestCard;
    /**
     * Options for the relationship wheel; the picked position indexes straight into this array, so
     * the wheel and the text stay in step only while the same array is passed to addItems.
     */
    private final String[] householdRegister = {"本人", "户主", "小集体户户主", "配偶", "夫", "妻", "子", "独生子", "长子", "次子", "三子", "四子", "五子",
            "养子或者继子", "女婿", "其他子", "女", "独生女", "长女", "二女", "三女", "四女", "五女", "养女或继女", "儿媳", "其他女儿",
            "孙子、孙女或外孙子、外孙女", "孙子", "孙女", "外孙子", "外孙女", "孙媳妇或外孙媳妇", "孙女婿或外孙女婿", "曾孙子或外曾孙子", "曾孙女或外曾孙女",
            "其他孙子、孙女或外孙子、外孙女", "父母", "父亲", "母亲", "公公", "婆婆", "岳父", "岳母", "继父或养父", "继母或养母",
            "其他父母关系", "祖父母或外祖父母", "祖父", "祖母", "外祖父", "外祖母", "配偶的祖父母或外祖父母", "曾祖父", "曾祖母",
            "配偶的曾祖父母", "其他祖父母或外祖父母", "兄弟姐妹", "兄", "嫂", "弟", "弟媳", "姐姐", "姐夫", "妹妹", "妹夫",
            "其他兄弟姐妹", "其他", "伯父", "伯母", "叔父", "婶母", "舅父", "舅母", "姨父", "姨母", "姑父", "姑母", "堂兄弟、堂姐妹",
            "表兄弟、表姐妹", "侄子", "侄女", "外甥", "外甥女", "其他亲属", "保姆", "非亲属"};
    /**
     * Options for the household type wheel, indexed by picked position in the same way as
     * householdRegister.
     */
    private final String[] houseType = {"家庭户", "集体户"};
    /**
     * Becomes true only when the household check returns retcode 000000, so onBackPressed skips
     * writing the cancel state after a success.
     */
    private boolean isAuth = false;

    @Override
    public void initView() {
        binding.topToolbar.setTitle("户口簿验证");
        // The toolbar back arrow goes through onBackPressed, so it also records a cancel when no
        // check has succeeded.
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
        userBlf = new UserBlf();
        binding.tvCommit.setOnClickListener(view -> {
            commitClick();
        });
        // If the service or its user info is missing, name and cardId stay null and the form
        // relies only on what the user types.
        if (userService != null) {
            userInfoBean = userService.getUserInfo();
            if (userInfoBean != null) {
                loginName = userInfoBean.getLoginname();
                token = userInfoBean.getToken();
                name = userInfoBean.getName();
                cardId = userInfoBean.getCardid();
            }
        }
        // from must be read before setNameAndCard below, which branches on it.
        if (getIntent() != null) {
            from = getIntent().getStringExtra("from");
        }
        binding.tvToLink.setOnClickListener(SukangmaWebviewClickListener.INSTANCE);

        binding.tvRelationship.setOnClickListener(view -> {
            JmWheelDialog.Builder builder = new JmWheelDialog.Builder(this);
            // The callback's position indexes the same array that fills the wheel, so the label
            // shows the chosen item.
            builder.addItems(householdRegister)
                    .setItemClickListener((item, position) -> binding.tvRelationship.setText(householdRegister[position]))
                    .create().show();
        });
        binding.etHouseholdType.setOnClickListener(view -> {
            JmWheelDialog.Builder builder = new JmWheelDialog.Builder(this);
            builder.addItems(houseType)
                    .setItemClickListener((item, position) -> binding.etHouseholdType.setText(houseType[position]))
                    .create().show();
        });
        // Runs last, because it needs both the profile values and from loaded above.
        setNameAndCard();

    }

    /**
     * Checks the seven inputs in screen order and shows a toast for the first empty one only;
     * nothing is sent until all are filled.
     */
    private void commitClick() {
        if (StringUtils.isEmpty(binding.tvName.getText().toString())) {
            ToastUtils.showShort("姓名不能为空");
        } else if (StringUtils.isEmpty(binding.tvCode.getText().toString())) {
            ToastUtils.showShort("证件号码不能为空");
        } else if (StringUtils.isEmpty(binding.etAccount.getText().toString())) {
            ToastUtils.showShort("户号不能为空");
        } else if (StringUtils.isEmpty(binding.tvRelationship.getText().toString())) {
            ToastUtils.showShort("与户主关系不能为空");
        } else if (StringUtils.isEmpty(binding.etHouseholdType.getText().toString())) {
            ToastUtils.showShort("户别不能为空");
        } else if (StringUtils.isEmpty(binding.etHouseholdName.getText().toString())) {
            ToastUtils.showShort("户主姓名不能为空");
        } else if (StringUtils.isEmpty(binding.etHouseholdCard.getText().toString())) {
            ToastUtils.showShort("户主证件号码不能为空");
        } else {
            // Each of name and ID is chosen on its own: the raw profile value if present, else the
            // typed text. The fields display TextUtils-processed profile values, so sending the
            // field text would not send the stored value. Example: profile name set, cardId empty
            // → requestName = name, requestCard = typed tvCode.
            if (StringUtils.isEmpty(name) && StringUtils.isEmpty(cardId)) {
                requestName = binding.tvName.getText().toString();
                requestCard = binding.tvCode.getText().toString();
            } else if (StringUtils.isEmpty(name) && !StringUtils.isEmpty(cardId)) {
                requestName = binding.tvName.getText().toString();
                requestCard = cardId;
            } else if (!StringUtils.isEmpty(name) && StringUtils.isEmpty(cardId)) {
                requestName = name;
                requestCard = binding.tvCode.getText().toString();
            } else {
                requestName = name;
                requestCard = cardId;
            }
            // The real-name call runs first and its result is ignored; the household check starts
            // right after without waiting for it.
            setRealName(requestName, requestCard);
            userBlf.requestHouseholdCheck(requestName,requestCard,
                    binding.tvRelationship.getText().toString(),binding.etAccount.getText().toString(),
                    binding.etHouseholdType.getText().toString(),binding.etHouseholdCard.getText().toString(),
                    binding.etHouseholdName.getText().toString(),new RequestCallBack<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject obj) {
                            // Only retcode 000000 counts as success; any other code shows the
                            // server's msg and leaves isAuth false.
                            if (obj.optString("retcode").equals("000000")) {
                                isAuth=true;
                                // The wiiauth flow saves a success marker under bookletAuth. Other
                                // flows clear isNeedChange and post isNeedChangeHouse on RxBus.
                                // Both close the screen with finish, not onBackPressed, so no
                                // cancel state is written.
                                if (from.equals("wiiauth")) {
                                    SPUtils.init().putString("bookletAuth", "校验成功");
                                }else {
                                    ToastUtils.showShort("补全信息成功");
                                    SPUtils.init().putBoolean("isNeedChange", false);
                                    RxBus.getInstace().post("isNeedChangeHouse",null);
                                }
                                finish();
                            } else {
                                ToastUtils.showShort(obj.optString("msg"));
                                isAuth=false;
                            }
                        }

                        @Override
                        public void onFail(int i, String s) {
                            ToastUtils.showShort(s);
                            isAuth=false;
                        }
                    });
        }
    }

    /**
     * The help link is hidden in the wiiauth flow. A field that gets a profile value is made
     * non-focusable only in wiiauth, and a field with no profile value stays focusable for typing.
     * With neither value present, the fields keep their layout settings.
     */
    private void setNameAndCard() {
        if (from.equals("wiiauth")) {
            binding.tvToLink.setVisibility(View.GONE);
        }else {
            binding.tvToLink.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(cardId)) {
            binding.tvName.setText(TextUtils.handleUserName(name));
            binding.tvCode.setText(TextUtils.handleCardId(cardId));
            if (from.equals("wiiauth")) {
                binding.tvName.setFocusable(false);
                binding.tvCode.setFocusable(false);
            }else {
                binding.tvName.setFocusable(true);
                binding.tvCode.setFocusable(true);
            }
        } else if (!StringUtils.isEmpty(name) && StringUtils.isEmpty(cardId)) {
            binding.tvName.setText(TextUtils.handleUserName(name));
            if (from.equals("wiiauth")) {
                binding.tvName.setFocusable(false);
            }else {
                binding.tvName.setFocusable(true);
            }
            binding.tvCode.setFocusable(true);
        } else if (StringUtils.isEmpty(name) && !StringUtils.isEmpty(cardId)) {
            binding.tvCode.setText(TextUtils.handleCardId(cardId));
            if (from.equals("wiiauth")) {
                binding.tvCode.setFocusable(false);
            }else {
                binding.tvCode.setFocusable(true);
            }
            binding.tvName.setFocusable(true);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void setRealName(String name, String cardNumber) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // time is formatted once and used both as a form field and inside the sign, so the two
        // always match.
        String time = sdf.format(new Date(System.currentTimeMillis()));
        // sign is the MD5 of appmark, appword and time joined in that order.
        String sign = EncryptUtils.encryptMD5ToString(new StringBuilder().append(AppConfig.NEW_APPMARK).append(AppConfig.NEW_APPWORD).append(time).toString());
        String params = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", name);
            jsonObject.put("papersNumber", cardNumber);
            jsonObject.put("papersType", "1");
            // The JSON is encrypted with NEW_APPWORD; if building or encrypting throws, the error
            // is only printed and the request is still sent.
            params = CryptoUtils.encrypt(AppConfig.NEW_APPWORD, jsonObject.toString());
        }  catch (Exception e) {
            e.printStackTrace();
        }

        HttpUtils.post(AppConfig.USER_JISAPI)
                .upForms("appmark", AppConfig.NEW_APPMARK)
                .upForms("time", time)
                .upForms("sign", sign)
                .upForms("servicename", "realNameAuth")
                .upForms("params", params)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String obj) {
                    }

                    @Override
                    public void onFail(int i, String s) {
                    }
                });
    }

    @Override
    public ActivityIdcardValidityHouseBinding getBinding(LayoutInflater inflater) {
        return ActivityIdcardValidityHouseBinding.inflate(inflater);
    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void toastMessage(String s) {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!isAuth) {
            if (from.equals("wiiauth")) {
                SPUtils.init().putString("bookletAuth", "取消校验");
            }else {
                SPUtils.init().putBoolean("isNeedChange", true);
                RxBus.getInstace().post("mineAuth",null);
            }
        }
    }
}
