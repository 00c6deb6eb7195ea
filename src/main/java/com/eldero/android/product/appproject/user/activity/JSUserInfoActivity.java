/*
 * Shows the signed-in user's profile from a cached UserInfoBean and keeps it in step with edits
 * made on other screens. initView loads the bean from the injected UserService and wires the row
 * clicks. initData returns early unless that bean is loaded; otherwise it fills the rows and
 * subscribes to RxBus events, each of which patches one field, refreshes its label and saves the
 * bean back. The city row builds a two-level picker from the area.txt asset, and a selection goes
 * through UserBlf to the server before the same update-and-save step.
 */
package com.eldero.android.product.appproject.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.base.IView;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.RxBus;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.product.databinding.ActivityUserInfoBinding;
import com.eldero.android.product.utils.TextUtils;
import com.eldero.android.product.weight.LocationCity;
import com.eldero.android.service.UserService;
import com.trello.rxlifecycle3.android.ActivityEvent;

import app.user.callback.AccountDebindingClickListener;
import app.user.callback.UserInfoAuthClickListener;
import app.user.callback.UserInfoBackConsumer;
import app.user.callback.UserInfoOptionsListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSUserInfoActivity extends BaseActivity<BasePresenter<IView, ActivityEvent>, ActivityUserInfoBinding> {

    @Autowired(name = "/user/UserModel")
    public UserService userService;
    /**
     * Null when the service is missing or returns no user; in that case no rows are filled and no
     * click handlers are set.
     */
    private UserInfoBean userInfoBean;
    /**
     * The picker's reported indices point straight into this list, so it is rebuilt only inside
     * showCityPicker, right before the picker opens.
     */
    private List<LocationCity> locationCities = new ArrayList<>();

    @Override
    public void setPresenter() {

    }

    @Override
    public ActivityUserInfoBinding getBinding(LayoutInflater inflater) {
        return ActivityUserInfoBinding.inflate(inflater);
    }

    @Override
    @SuppressLint("CheckResult")
    public void initData() {
        // Depends on initView having loaded userInfoBean. Without it the rows stay empty and no
        // RxBus subscriptions are made, so later edit events are not seen by this screen.
        if (userInfoBean == null) {
            return;
        }
        binding.tvLoginName.setText(userInfoBean.getLoginname());
        binding.tvName.setText(TextUtils.handleUserName(userInfoBean.getName()));
        binding.tvPhone.setText(TextUtils.handlePhone(userInfoBean.getMobile()));
        binding.tvCard.setText(TextUtils.handleCardId(userInfoBean.getCardid()));
        binding.tvEmail.setText(TextUtils.handleEmail(userInfoBean.getEmail()));
        binding.tvPostcode.setText(userInfoBean.getPost());
        binding.tvCity.setText(userInfoBean.getAreacode());
        // Levels "1" to "5" each pick their own label; null or any other value falls back to the
        // same label as level "2".
        String authlevel = userInfoBean.getAuthlevel();
        if ("1".equals(authlevel)) {
            binding.tvNameLevel.setText("账号口令用户");
        } else if ("2".equals(authlevel)) {
            binding.tvNameLevel.setText("手机认证用户");
        } else if ("3".equals(authlevel)) {
            binding.tvNameLevel.setText("实名认证用户");
        } else if ("4".equals(authlevel)) {
            binding.tvNameLevel.setText("实人认证用户");
        } else if ("5".equals(authlevel)) {
            binding.tvNameLevel.setText("实证认证用户");
        } else {
            binding.tvNameLevel.setText("手机认证用户");
        }

        // bindToLifecycle ties each subscription to this activity's lifecycle, so the handlers
        // stop writing to binding once it ends.
        RxBus.getInstace().toObservable("logout").compose(this.bindToLifecycle()).subscribe(new UserInfoBackConsumer(this));
        RxBus.getInstace().toObservable("modify_phone").compose(this.bindToLifecycle()).subscribe(rxEventMsg -> {
            // The event content is cast to String, so a sender posting another type makes this
            // cast throw. Updating the view, then the bean, then saving keeps the stored profile
            // matching what is shown.
            String phone = (String) rxEventMsg.content;
            binding.tvPhone.setText(TextUtils.handlePhone(phone));
            userInfoBean.setMobile(phone);
            userService.saveUserInfo(userInfoBean);
        });

        RxBus.getInstace().toObservable("modify_email").compose(this.bindToLifecycle()).subscribe(rxEventMsg -> {
            String email = (String) rxEventMsg.content;
            binding.tvEmail.setText(TextUtils.handleEmail(email));
            userInfoBean.setEmail(email);
            userService.saveUserInfo(userInfoBean);
        });

        RxBus.getInstace().toObservable("modify_post").compose(this.bindToLifecycle()).subscribe(rxEventMsg -> {
            String post = (String) rxEventMsg.content;
            binding.tvPostcode.setText(post);
            userInfoBean.setPost(post);
            userService.saveUserInfo(userInfoBean);
        });
        RxBus.getInstace().toObservable("userAuth").compose(this.bindToLifecycle()).subscribe(rxEventMsg -> {
            // Unlike the isreal handler below, the label text comes from the event, while the
            // stored level is always "4" whatever that text says.
            String content = (String) rxEventMsg.content;
            //实人认证
            binding.tvNameLevel.setText(content);
            userInfoBean.setAuthlevel("4");
            userService.saveUserInfo(userInfoBean);
        });
        RxBus.getInstace().toObservable("userName").compose(this.bindToLifecycle()).subscribe(rxEventMsg -> {
            String content = (String) rxEventMsg.content;
            binding.tvName.setText(TextUtils.handleUserName(content));
            userInfoBean.setName(content);
            userService.saveUserInfo(userInfoBean);
        });
        RxBus.getInstace().toObservable("isreal").compose(this.bindToLifecycle()).subscribe(rxEventMsg -> {
            //实名认证
            binding.tvNameLevel.setText("实名认证用户");
            userInfoBean.setAuthlevel("3");
            userService.saveUserInfo(userInfoBean);
        });
    }

    @Override
    public void initView() {
        binding.topbar.setOnLeftClickListener(this::onBackPressed);
        // userService comes from ARouter injection and can be null; the bean then stays null and
        // none of the row listeners below are attached.
        if (userService != null) {
            userInfoBean = userService.getUserInfo();
        }
        if (userInfoBean != null) {
            binding.tvLoginPwd.setOnClickListener(v -> {
                Intent intent = new Intent(this, JSPwdAuthActivity.class);
                intent.putExtra("userType", "1");
                intent.putExtra("account", userInfoBean.getLoginname());
                intent.putExtra("pwdFrom", "userInfo");
                startActivity(intent);
            });
            binding.llPhone.setOnClickListener(v -> JSChangePhoneActivity.start(this, userInfoBean.getLoginname()));
            // Email and postcode share JSChangeEmailActivity, told apart by the "email" or "post"
            // mode string; initData subscribes to modify_email and modify_post for these rows.
            binding.llEmail.setOnClickListener(v -> JSChangeEmailActivity.start(this, userInfoBean.getLoginname(), "email"));
            binding.llPostcode.setOnClickListener(v -> JSChangeEmailActivity.start(this, userInfoBean.getLoginname(), "post"));
            binding.llCity.setOnClickListener(v -> showCityPicker());
            binding.rlUnbundling.setOnClickListener(new AccountDebindingClickListener(this));
            binding.tvNameLevel.setOnClickListener(new UserInfoAuthClickListener(this));
        }
    }

    /**
     * Reads and parses area.txt on every open, expecting a "city" array of provinces, each with a
     * "text" name and an "area" array of cities with "text" names. locationCities is cleared first
     * so reopening does not append duplicates. An IOException or JSONException is only printed and
     * no picker is shown.
     */
    private void showCityPicker() {
        JSONArray cities;
        try {
            String json = getStringFromInputStream(getAssets().open("area.txt"));
            JSONObject jsonObject = new JSONObject(json);
            cities = jsonObject.optJSONArray("city");
            locationCities.clear();
            for (int i = 0; i < cities.length(); i++) {
                List<LocationCity.Municipal> list = new ArrayList<>();
                LocationCity province = new LocationCity();
                JSONObject cityobj = new JSONObject(cities.get(i).toString());
                province.setText(cityobj.optString("text"));
                JSONArray areas = cityobj.optJSONArray("area");
                for (int ii = 0; ii < areas.length(); ii++) {
                    LocationCity.Municipal municipal = new LocationCity.Municipal();
                    JSONObject areaobj = new JSONObject(areas.get(ii).toString());
                    municipal.setText(areaobj.optString("text"));
                    list.add(municipal);
                }
                province.setMunicipals(list);
                locationCities.add(province);
            }
            PickerOptions pickerOptions = new PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS);
            pickerOptions.context = this;
            pickerOptions.optionsSelectListener = new UserInfoOptionsListener(this);
            pickerOptions.textColorConfirm = Color.parseColor("#108EE9");// 确定按钮文字颜色
            pickerOptions.textColorCancel = Color.parseColor("#999999");// 取消按钮文字颜色
            pickerOptions.textSizeContent = 15;// 内容文字大小
            pickerOptions.decorView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
            OptionsPickerView<String> pvOptions = new OptionsPickerView<>(pickerOptions);
            List<String> cityList = new ArrayList<>();
            List<List<String>> areaList = new ArrayList<>();
            // cityList and areaList follow the order of locationCities, so picker indices match
            // it. For example, provinces [P0, P1] where P1 has cities [C0, C1] give cityList [P0,
            // P1] and areaList[1] = [C0, C1].
            for (int i = 0; i < locationCities.size(); i++) {//遍历省份
                cityList.add(locationCities.get(i).getText());
                List<String> lists = new ArrayList<>();
                for (int ii = 0; ii < locationCities.get(i).getMunicipals().size(); ii++) {//遍历该省份的所有城市
                    lists.add(locationCities.get(i).getMunicipals().get(ii).getText());
                }
                areaList.add(lists);
            }
            //两级
            pvOptions.setPicker(cityList, areaList, null);
            pvOptions.show();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins every line with no separator, decoding with the platform default charset since none is
     * given. A read error is printed and whatever was read so far is returned. Closing the reader
     * in finally also closes the asset stream.
     */
    private String getStringFromInputStream(InputStream inputStream) {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }

    /**
     * options1 is the province index and option2 the city index within it. Both index into
     * locationCities as built by the last showCityPicker. The names are joined with no separator,
     * so province "A" and city "B" give "AB".
     */
    public void onCitySelected(int options1, int option2, int options3, View v) {
        String text = locationCities.get(options1).getText() + locationCities.get(options1).getMunicipals().get(option2).getText();
        modifyAddress(text);
    }
    /**
     * Sends the login name and the new area text under the "userModify" type, with the other
     * fields left empty. Only retcode "000000" counts as success; it updates the label, the bean's
     * area code and the saved profile together. Any other code or a failure passes the message to
     * toastMessage.
     */
    private void modifyAddress(String text) {
        UserBlf userBlf = new UserBlf();
        userBlf.requestModifyUser(userInfoBean.getLoginname(), "", "", "", "", text, "", "userModify", "", new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String retcode = jsonObject.optString("retcode", "");
                if ("000000".equals(retcode)) {
                    binding.tvCity.setText(text);
                    userInfoBean.setAreacode(text);
                    userService.saveUserInfo(userInfoBean);
                } else {
                    toastMessage(jsonObject.optString("msg"));
                }
            }

            @Override
            public void onFail(int code, String msg) {
                toastMessage(msg);
            }
        });
    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }
}
