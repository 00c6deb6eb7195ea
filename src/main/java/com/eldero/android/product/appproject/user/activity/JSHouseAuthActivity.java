/*
 * Verifies the user against a household register. Two wheel pickers fill the relationship and
 * household-type fields from fixed arrays. Commit checks seven fields in a set order and sends the
 * request through UserBlf directly, since no presenter is created. The outcome is stored in
 * SPUtils under "bookletAuth": "校验成功" when the server returns retcode "000000", or "取消校验" when the
 * user goes back. The name and card id from the launching intent, read in initView, decide which
 * identity fields are locked and which values are sent.
 */
package com.eldero.android.product.appproject.user.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;

import com.eldero.android.base.BaseActivity;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.product.appproject.user.presenter.ForgetPwdAuthPresenter;
import com.eldero.android.product.databinding.ActivityJsHouseAuthBinding;
import com.eldero.android.product.utils.TextUtils;
import com.eldero.android.widget.dialog.JmWheelDialog;

import org.json.JSONObject;

/**
 * 户口簿认证
 */
public class JSHouseAuthActivity extends BaseActivity<ForgetPwdAuthPresenter, ActivityJsHouseAuthBinding> {
    /**
     * Relationship choices; the picker listener reads this array by the chosen position, so the
     * displayed order and this order must stay the same.
     */
    private final String[] householdRegister = {"本人", "户主", "小集体户户主", "配偶", "夫", "妻", "子", "独生子", "长子", "次子", "三子", "四子", "五子", "养子或者继子", "女婿", "其他子",
            "女", "独生女", "长女", "二女", "三女", "四女", "五女", "养女或继女", "儿媳", "其他女儿", "孙子、孙女或外孙子、外孙女",
            "孙子", "孙女", "外孙子", "外孙女", "孙媳妇或外孙媳妇", "孙女婿或外孙女婿", "曾孙子或外曾孙子", "曾孙女或外曾孙女", "其他孙子、孙女或外孙子、外孙女",
            "父母", "父亲", "母亲", "公公", "婆婆", "岳父", "岳母", "继父或养父", "继母或养母", "其他父母关系", "祖父母或外祖父母",
            "祖父", "祖母", "外祖父", "外祖母", "配偶的祖父母或外祖父母", "曾祖父", "曾祖母", "配偶的曾祖父母", "其他祖父母或外祖父母",
            "兄弟姐妹", "兄", "嫂", "弟", "弟媳", "姐姐", "姐夫", "妹妹", "妹夫", "其他兄弟姐妹",
            "其他", "伯父", "伯母", "叔父", "婶母", "舅父", "舅母", "姨父", "姨母", "姑父", "姑母", "堂兄弟、堂姐妹", "表兄弟、表姐妹", "侄子", "侄女", "外甥", "外甥女", "其他亲属","保姆","非亲属"};
    private final String[] houseType = {"家庭户", "集体户"};
    /**
     * name and cardId come from the intent and may be null; they drive both the field locking in
     * initView and the values chosen at commit.
     */
    private String name;
    private String cardId;
    /**
     * Identity actually sent, picked at commit time from the intent values or the typed fields.
     */
    private String myName;
    private String myCardId;

    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        binding.tvRelationship.setOnClickListener(view -> new JmWheelDialog.Builder(this).addItems(householdRegister).
                setItemClickListener((text, position) -> binding.tvRelationship.setText(householdRegister[position])).create().show());

        binding.etHouseholdType.setOnClickListener(view -> new JmWheelDialog.Builder(this).addItems(houseType).
                setItemClickListener((text, position) -> binding.etHouseholdType.setText(houseType[position])).create().show());

        // Fields are checked top to bottom, and the first empty one shows its own toast; nothing
        // is sent until all seven are filled.
        binding.tvCommit.setOnClickListener(view -> {
            if (StringUtils.isEmpty(binding.etAccount.getText().toString())) {
                ToastUtils.showShort("户号不能为空");
            } else if (StringUtils.isEmpty(binding.tvRelationship.getText().toString())) {
                ToastUtils.showShort("与户主关系不能为空");
            } else if (StringUtils.isEmpty(binding.tvName.getText().toString())) {
                ToastUtils.showShort("姓名不能为空");
            } else if (StringUtils.isEmpty(binding.tvCode.getText().toString())) {
                ToastUtils.showShort("证件号码不能为空");
            } else if (StringUtils.isEmpty(binding.etHouseholdType.getText().toString())) {
                ToastUtils.showShort("户别不能为空");
            } else if (StringUtils.isEmpty(binding.etHouseholdName.getText().toString())) {
                ToastUtils.showShort("户主姓名不能为空");
            } else if (StringUtils.isEmpty(binding.etHouseholdCard.getText().toString())) {
                ToastUtils.showShort("户主证件号码不能为空");
            } else {
                // The name and code fields hold the form produced by TextUtils, not the raw intent
                // values, so an intent value is sent whenever one exists and a typed value is used
                // only where the intent had none.
                if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(cardId)) {  //有名字有身份证号
                    myName = name;
                    myCardId = cardId;
                } else if (StringUtils.isEmpty(name) && !StringUtils.isEmpty(cardId)) { //没有名字有身份证号
                    myName = binding.tvName.getText().toString();
                    myCardId = cardId;
                } else {
                    myName = name;
                    myCardId = binding.tvCode.getText().toString();
                }

                UserBlf userBlf = new UserBlf();
                userBlf.requestHouseholdCheck(myName, myCardId, binding.tvRelationship.getText().toString(), binding.etAccount.getText().toString(),
                        binding.etHouseholdType.getText().toString(), binding.etHouseholdCard.getText().toString(), binding.etHouseholdName.getText().toString(), new RequestCallBack<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                // Only retcode "000000" counts as success; the flag is written
                                // before finish, and any other code shows the server's msg while
                                // the screen stays open.
                                if (result.optString("retcode").equals("000000")) {
                                    SPUtils.init().putString("bookletAuth", "校验成功");
                                    JSHouseAuthActivity.this.finish();
                                } else {
                                    ToastUtils.showShort(result.optString("msg"));
                                }
                            }

                            @Override
                            public void onFail(int errorCode, String msg) {
                                ToastUtils.showShort(msg);
                            }
                        });
            }
        });
    }

    @Override
    public ActivityJsHouseAuthBinding getBinding(LayoutInflater inflater) {
        return ActivityJsHouseAuthBinding.inflate(inflater);
    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void initView() {
        binding.topToolbar.setTitle("户口簿验证");
        // The toolbar back arrow goes through onBackPressed, so leaving that way also records the
        // cancelled state.
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);

        // Without an intent, both values stay null and initView falls through to the last branch,
        // where only the card id field can be edited.
        if (getIntent() != null) {
            name = getIntent().getStringExtra("name");
            cardId = getIntent().getStringExtra("cardId");
        }

        if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(cardId)) { //有名字有身份证号
            binding.tvName.setText(TextUtils.handleUserName(name));
            binding.tvCode.setText(TextUtils.handleCardId(cardId));
            binding.tvName.setFocusable(false);
            binding.tvCode.setFocusable(false);
        } else if (StringUtils.isEmpty(name) && !StringUtils.isEmpty(cardId)) { //没有名字有身份证号,名字可点击输入
            binding.tvCode.setText(TextUtils.handleCardId(cardId));
            binding.tvName.setFocusable(true);
            binding.tvCode.setFocusable(false);
        } else {
            binding.tvName.setText(TextUtils.handleUserName(name));
            binding.tvName.setFocusable(false);
            binding.tvCode.setFocusable(true);
        }
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String msg) {

    }

    /**
     * The cancel value is written only on back navigation; a successful commit calls finish
     * directly, which does not call this method, so "校验成功" is not overwritten.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SPUtils.init().putString("bookletAuth", "取消校验");
    }
}
