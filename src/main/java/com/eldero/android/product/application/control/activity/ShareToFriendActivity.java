/*
 * Lets a user enter a six-character referral code together with a region, and shows the code they
 * already entered plus a count of people they referred. initParams loads any cached code, keyed by
 * user id. initData then asks ShareCodeModel for the stored code and the count. handleMessage
 * receives the model's replies and switches between the entry panel (rl_writetgm) and the
 * read-only panel (rl_tgr), caching a confirmed code. Two kinds of animation share the offset
 * inputHintDxy: floating-hint animations driven by keyboard detection on the scroll view's layout
 * changes, and others driven by the region picker opening and closing.
 */
package com.eldero.android.product.application.control.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.complat.utils.ClickUtils;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.complat.utils.ViewColorUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.data.model.ShareCodeModel;
import com.eldero.android.product.base.user.model.UserInfo;
import com.eldero.android.product.base.user.model.UserModel;
import com.eldero.android.product.view.popup.CityPickerPopup;
import com.eldero.android.product.view.popup.DropdownPopup;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 推广码
 */
@ContentView(R.layout.js_tgm_activity)
public class ShareToFriendActivity extends BaseActivity implements View.OnClickListener  {

    @ViewInject(R.id.top_toolbar)
    private JmTopBar topBar; // 导航栏

    @ViewInject(R.id.btn_submit)
    private Button btn_submit;

    @ViewInject(R.id.main_rl)
    private ScrollView scrollView;

    @ViewInject(R.id.ll_submit_tjm)
    private RelativeLayout rl_writetgm;

    @ViewInject(R.id.rl_01)
    private RelativeLayout rl_city;

    @ViewInject(R.id.ll_mine_tjr)
    private RelativeLayout rl_tgr;

    @ViewInject(R.id.city_txt)
    private TextView cityTxt;

    @ViewInject(R.id.city_code_txt)
    private TextView cityCodeTxt;

    @ViewInject(R.id.city_name_txt)
    private TextView cityNameTxt;

    @ViewInject(R.id.city_district_txt)
    private TextView cityDistrictTxt;

    @ViewInject(R.id.input_code)
    private TextView mtcode;

    @ViewInject(R.id.img_address)
    private ImageView imgAddress;

    @ViewInject(R.id.input_tgm)
    private EditText inputTgm;

    @ViewInject(R.id.city_hint2)
    private TextView cityHint2;

    @ViewInject(R.id.city_hint)
    private TextView cityHint;

    @ViewInject(R.id.input_hint)
    private TextView inputHint;

    @ViewInject(R.id.txt_tgcount)
    private TextView txt_tgcount; //推广人数统计

    @ViewInject(R.id.ll_count)
    private LinearLayout ll_count;

    @ViewInject(R.id.line1)
    private View viewLine1;

    @ViewInject(R.id.line2)
    private View viewLine2;

    /**
     * Built in initCityPicker; it writes the chosen region into cityTxt, cityCodeTxt, cityNameTxt
     * and cityDistrictTxt, which onClick later reads.
     */
    private CityPickerPopup cityPicker = null;
    private UserInfo userinfo;
    /**
     * Starts as the cached code from initParams, and is overwritten with the typed text on submit
     * so that case 2 of handleMessage can display and cache the submitted value.
     */
    private String tgm = ""; //推广码
    private String cityAreaId = ""; //城市ID
    private String cityName =""; //城市名称
    private String cityDistrict = ""; //城市地区

    /**
     * Filled by getLocationOnScreen as {x, y}; only index 1, the on-screen y, is used.
     */
    int[] inputHintArr = new int[2]; // 默认提示文字
    int[] cityHintArr2 = new int[2]; // 向上浮动提示文字
    /**
     * Measured lazily because views have no screen position until laid out; it stays 0 until the
     * first measurement gives a non-zero difference.
     */
    int inputHintDxy = 0; // input提示浮动偏移量

    private int normalColor = Color.parseColor("#F2F2F2"); //默认分割线颜色
    private int selectedColor = Color.parseColor("#0283E1"); // 选中分割线颜色

    private int windowheight = 0;  //屏幕高度
    private int inputThreshold = 0; // 输入框下划线颜色变化阈值

    private ShareCodeModel shareModel;
    private DropdownPopup cityPopup = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the default display height, not the activity's own height, so the threshold is a
        // fixed fraction of the screen.
        windowheight = getWindowManager().getDefaultDisplay().getHeight();// 获取窗口矩形区域的高度

        // Example: a 1920px screen gives 640, so the scroll view's bottom must move by more than
        // 640px to count as a keyboard change.
        inputThreshold = windowheight / 3;//设置推广码阈值  1/3

        setKeyboardListener();
    }


    private void setKeyboardListener() {
        //通过布局变化监听键盘的弹起与收起
        scrollView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {

            // Example: cityHint at y=500 and cityHint2 at y=440 give an offset of 60, so hints are
            // moved to translationY -60 to sit in the floating position.
            if (inputHintDxy == 0) {
                cityHint.getLocationOnScreen(inputHintArr); //默认提示
                cityHint2.getLocationOnScreen(cityHintArr2); //向上浮动提示
                // input提示文字浮动偏移量
                inputHintDxy = inputHintArr[1] - cityHintArr2[1];
            }
            // This local shadows the field, so the check reads the current text rather than the
            // last submitted code.
            String tgm = inputTgm.getText().toString();
            // Both bottoms must be non-zero, which skips the first layout pass. A shrink larger
            // than the threshold is treated as the keyboard opening; example: bottom going from
            // 1800 to 1000 is 800 > 640.
            if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > inputThreshold) {
                //键盘弹起事件
                viewLine2.setBackgroundColor(getResources().getColor(R.color.js_main_color));
                animateBackground(viewLine2, normalColor, selectedColor); // 下划线白色--蓝色

                // 如果推广码为空,浮动input提示文字
                if (TextUtils.isEmpty(tgm)) {
                    // The hint floats only when the field is empty, so typed text is never covered
                    // by it.
                    ObjectAnimator animator3 = ObjectAnimator.ofFloat(inputHint, "translationY", 0,
                            -inputHintDxy);
                    animator3.setDuration(500).start();// 开始动画
                }
            } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > inputThreshold) {
                //键盘收起事件
                animateBackground(viewLine2, selectedColor, normalColor); // 下划线蓝色--白色

                // 如果推广码为空,恢复input提示文字
                if (TextUtils.isEmpty(tgm)) {
                    ObjectAnimator animator3 = ObjectAnimator.ofFloat(inputHint, "translationY", -inputHintDxy,0);
                    animator3.setDuration(500).start();// 开始动画
                }
            }
        });

    }


    @Override
    public void initParams() {
        super.initParams();
        userinfo = new UserModel(this, null).getUserInfo();
        // The code is cached in preferences under the user id as key, so the read-only panel can
        // be shown before the server replies.
        tgm = (String) PrefsUtil.get(userinfo.getUserId(), ""); 
    }


    @Override
    public void initView() {
        super.initView();
        topBar.setOnLeftClickListener(this::onBackPressed);
        btn_submit.setOnClickListener(this);
        rl_city.setOnClickListener(this);

        //显示默认提示
        inputTgm.clearFocus();

        initCityPicker(); //初始化地区选项

        // Posted so that it runs after layout, when getWidth and getHeight return measured sizes
        // rather than 0.
        rl_writetgm.post(() ->{
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_writetgm.getLayoutParams();
            int h = rl_writetgm.getWidth();
            layoutParams.height = rl_writetgm.getHeight(); //rl_tgr与rl_writetgm大小一致
            layoutParams.width = h;
            // The LayoutParams object taken from rl_writetgm is passed to rl_tgr itself, so both
            // views hold the same instance.
            rl_tgr.setLayoutParams(layoutParams);
        });
    }


    @Override
    public void initData() {
        super.initData();
        shareModel = new ShareCodeModel(this.handler);
        // The stored code is looked up by user id, but the count is looked up by the user's own
        // promo code; the replies arrive as what 1 and 4.
        shareModel.queryCode(userinfo.getUserId());
        shareModel.queryCount(userinfo.getPromoCode());

        // Shows the cached code at once; a later case-1 reply may still switch the panels back.
        if (!TextUtils.isEmpty(tgm)) {
            rl_writetgm.setVisibility(View.INVISIBLE);
            rl_tgr.setVisibility(View.VISIBLE);
            mtcode.setText(tgm);
        }

    }


    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        Bundle bundle;
        switch (message.what){
            case 1: // 已填写的推广码加载
                bundle = message.getData();
                // A code is shown only when the call succeeded and returned a non-empty "tgm";
                // otherwise the entry panel is shown.
                if (bundle.getBoolean("result", false) && !TextUtils.isEmpty(bundle.getString("tgm", ""))) {
                    PrefsUtil.put(userinfo.getUserId(), bundle.getString("tgm", ""));  //保存数据

                    rl_writetgm.setVisibility(View.INVISIBLE);
                    rl_tgr.setVisibility(View.VISIBLE);
                    mtcode.setText(bundle.getString("tgm", ""));
                } else {
                    rl_writetgm.setVisibility(View.VISIBLE);
                    rl_tgr.setVisibility(View.INVISIBLE);
                }
                break;
            case 2: //填写推广码操作加载
                bundle = message.getData();
                // On success the field tgm still holds the value set in onClick just before
                // submitCode, so that is the code displayed and cached.
                if (bundle.getBoolean("result", false)) {
                    rl_writetgm.setVisibility(View.INVISIBLE);
                    rl_tgr.setVisibility(View.VISIBLE);
                    mtcode.setText(tgm);

                    PrefsUtil.put(userinfo.getUserId(), tgm);  //保存数据
                }else{
                    // Failures with a blank or missing errorMsg show no toast.
                    if(!TextUtils.isEmpty(bundle.getString("errorMsg", "").trim())) // 错误信息不为空
                        ToastUtils.show( bundle.getString("errorMsg", ""));
                }
                break;
            case 4: //推广人数统计加载
                bundle = message.getData();
                if (bundle.getBoolean("result", false)) {
                    String count = bundle.getString("count");
                    // A count that is empty, null or "0" hides the counter row.
                    if(!TextUtils.isEmpty(count) && !count.equals("0")){ 
                        ll_count.setVisibility(View.VISIBLE);
                        txt_tgcount.setText(count);
                    }else{
                        ll_count.setVisibility(View.GONE);
                    }
                }else{
                    ll_count.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 初始化地区Popup选择器
     */
    private void initCityPicker() {
        cityPopup = new DropdownPopup(this);

        cityPicker = new CityPickerPopup(this, cityTxt, cityCodeTxt, cityNameTxt, cityDistrictTxt, cityPopup);
        // When the picker closes, everything toggleCityPicker animated on opening is reversed: the
        // arrow, its tint and the underline color.
        cityPicker.setOnCloseListener(() -> {
            // cityAreaId is re-read here, so the floating hint drops back only when no region was
            // picked.
            cityAreaId = cityTxt.getText().toString();
            // 控件动画
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(imgAddress, "rotation", 180, 0);
            animator1.setDuration(500).start();// 开始动画

            ViewColorUtils.setTint(imgAddress, R.color.list_title_article_color);

            animateBackground(viewLine1, selectedColor, normalColor); // 蓝色--灰色

            // 如果没有选择城市,恢复input提示文字
            if (TextUtils.isEmpty(cityAreaId)) {
                ObjectAnimator animator3 = ObjectAnimator.ofFloat(cityHint, "translationY", -inputHintDxy,
                        0);
                animator3.setDuration(500).start();// 开始动画
            }
        });
    }


    /**
     * 选择你所在的地区弹窗切换
     */
    private void toggleCityPicker() {
        // The picker's current state picks the animation direction. The popups below are shown in
        // both branches, so closing the picker is left to its own dismissal and the close
        // listener.
        if (!cityPicker.isShowing()) {
            // 控件动画
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(imgAddress, "rotation", 0, 180);
            animator1.setDuration(500).start();// 开始动画

            ViewColorUtils.setTint(imgAddress, R.color.js_main_color);

            animateBackground(viewLine1, normalColor, selectedColor); // 白色--蓝色

        } else {
            // 控件动画
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(imgAddress, "rotation", 180, 0);
            animator1.setDuration(500).start();// 开始动画
            ViewColorUtils.setTint(imgAddress, R.color.list_title_article_color);

            animateBackground(viewLine1, selectedColor, normalColor); // 蓝色--灰色
        }

        // 展示弹窗
        cityPopup.dismiss();
        cityPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        cityPopup.showAsDropDown(viewLine1);
        cityPicker.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        cityPicker.showAsDropDown(viewLine1);

        // 如果没有选择城市,显示input提示文字
        if (TextUtils.isEmpty(cityAreaId)) {
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(cityHint, "translationY", 0, -inputHintDxy);
            animator3.setDuration(500).start();// 开始动画
        }
    }


    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden before any handling, which also fires the keyboard-closed
        // branch of the layout listener.
        ClickUtils.hideSoftInput(this);

        switch (v.getId()){
            case R.id.btn_submit:
                tgm = inputTgm.getText().toString().trim();
                cityAreaId = cityTxt.getText().toString();
                String area = cityCodeTxt.getText().toString();
                // Checks run in this order and stop at the first failure: region, empty code, own
                // code, then length. Example: "12345" fails only the length check.
                if(TextUtils.isEmpty(cityAreaId)){
                    ToastUtils.show("请选择地区");
                }else if(TextUtils.isEmpty(tgm)){
                    ToastUtils.show("请填写推广码");
                }else if(tgm.equals(userinfo.getPromoCode())){
                    ToastUtils.show("不可填写自己的推广码");
                } else if(tgm.length()<6 || tgm.length()>6){
                    ToastUtils.show("请正确输入六位推广码");
                }else{
                    cityName = cityNameTxt.getText().toString();
                    cityDistrict = cityDistrictTxt.getText().toString();
                    // The reply comes back as what 2 in handleMessage.
                    shareModel.submitCode(userinfo.getLoginName(), tgm, cityName,cityDistrict,area,userinfo.getUserId());
                }
                break;
            case R.id.rl_01: // 地区选择
                cityAreaId = cityTxt.getText().toString();
                // Same lazy measurement as in the layout listener, so the offset is ready even
                // when the picker is opened before any keyboard event.
                if (inputHintDxy == 0) {
                    cityHint.getLocationOnScreen(inputHintArr); //默认提示
                    cityHint2.getLocationOnScreen(cityHintArr2); //向上浮动提示
                    // input提示文字浮动偏移量
                    inputHintDxy = inputHintArr[1] - cityHintArr2[1];
                }
                toggleCityPicker(); //地区选择
                break;
        }
    }

    /**
     * 背景动画
     * @param view
     * @param startColor
     * @param endColor
     */
    private void animateBackground(View view, int startColor, int endColor) {
        ObjectAnimator valueAnimator = ObjectAnimator.ofInt(view, "backgroundColor", startColor, endColor);
        valueAnimator.setDuration(500);
        // ArgbEvaluator blends each color channel; a plain int evaluator would interpolate the
        // packed int and flash unrelated colors.
        valueAnimator.setEvaluator(new ArgbEvaluator());
        valueAnimator.start();
    }

}
