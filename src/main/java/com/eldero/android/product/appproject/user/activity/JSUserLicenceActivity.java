/*
 * Shows two pages of licence fragments for the signed-in user and lets the user refresh them from
 * the server. initView loads the profile from the injected UserService, derives userType, creates
 * the progress dialog and wires the toolbar, tabs and a clickable hint line. initData builds the
 * two fragments, the adapter and a page listener that restyles the tabs. refreshLicence uses
 * pDialog, userInfoBean and adapter, so both setup steps must have run first.
 */
package com.eldero.android.product.appproject.user.activity;

import android.app.ProgressDialog;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.base.IView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.databinding.ActivityJsUserLicenceBinding;
import com.eldero.android.product.utils.AesUtil;
import com.eldero.android.service.UserService;

import app.user.callback.AllCardListClickListener;
import app.user.callback.LicenceFrTabClickListener;
import app.user.callback.LicenceGrTabClickListener;
import app.user.callback.UserLicenceRightClickListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class JSUserLicenceActivity extends BaseActivity<BasePresenter<IView, ActivityEvent>, ActivityJsUserLicenceBinding> {
    public static final int defaultIndex = 0;

    /**
     * Created in initData and notified after each refresh answer.
     */
    LicenceAdapter adapter;
    ProgressDialog pDialog;

    private UserInfoBean userInfoBean;
    /**
     * Exactly two pages: index 0 is JSNewLicenceFragment, paired with the tvGr tab, and index 1 is
     * JSNewLicenceFrFragment, paired with tvFr.
     */
    private ArrayList<Fragment> listFragment = new ArrayList<>();

    /**
     * Sent with the refresh request: "1" when there is no profile or its usertype is 1, otherwise
     * "2".
     */
    private String userType;
    @Autowired(name = "/user/UserModel")
    public UserService userService;

    @Override
    public void setPresenter() {

    }

    @Override
    public ActivityJsUserLicenceBinding getBinding(LayoutInflater inflater) {
        return ActivityJsUserLicenceBinding.inflate(inflater);
    }

    @Override
    public void initData() {

        listFragment.add(new JSNewLicenceFragment());
        listFragment.add(new JSNewLicenceFrFragment());
        adapter = new LicenceAdapter(getSupportFragmentManager());
        // A limit of 1 keeps the one neighbouring page alive, so with two pages both fragments
        // stay created while switching.
        binding.pager.setOffscreenPageLimit(1);
        binding.pager.setAdapter(adapter);

        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                switch (arg0) {
                    case 0:
                        binding.pager.setCurrentItem(0);
                        binding.tvGr.setTextColor(getResources().getColor(R.color.actionsheet_blue));
                        binding.tvFr.setTextColor(getResources().getColor(R.color.color_07));
                        binding.viewGr.setVisibility(View.VISIBLE);
                        binding.viewFr.setVisibility(View.GONE);
                        binding.tvMsg.setVisibility(View.VISIBLE);
                        isShowAllLicence();
                        binding.tvTips.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        binding.pager.setCurrentItem(1);
                        binding.tvFr.setTextColor(getResources().getColor(R.color.actionsheet_blue));
                        binding.tvGr.setTextColor(getResources().getColor(R.color.color_07));
                        binding.viewFr.setVisibility(View.VISIBLE);
                        binding.viewGr.setVisibility(View.GONE);
                        binding.tvMsg.setVisibility(View.GONE);
                        binding.tvShow.setVisibility(View.GONE);
                        binding.tvTips.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    @Override
    public void initView() {
        if (userService != null) {
            userInfoBean = userService.getUserInfo();
        }
        if (userInfoBean != null) {
            if (userInfoBean.getUsertype() == 1) {
                userType = "1";
            } else {
                userType = "2";
            }
        } else {
            userType = "1";
        }
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.please_wait));
        binding.topToolbar.setOnLeftClickListener(this::finish);
        binding.topToolbar.setOnRightClickListener(new UserLicenceRightClickListener(this));
        binding.tvGr.setOnClickListener(new LicenceGrTabClickListener(this));
        binding.tvFr.setOnClickListener(new LicenceFrTabClickListener(this));
        // Applies the config before any page change, since onPageSelected runs only when the page
        // changes.
        isShowAllLicence();
        setShowLicence();
    }

    public void isShowAllLicence() {
        // tvShow is visible only when AppConfig.IS_SHOW_LICENCE is exactly "1".
        if (AppConfig.IS_SHOW_LICENCE.equals("1")) {
            binding.tvShow.setVisibility(View.VISIBLE);
        } else {
            binding.tvShow.setVisibility(View.GONE);
        }
    }

    private void setShowLicence() {
        binding.tvShow.setOnClickListener(AllCardListClickListener.INSTANCE);
        // LinkMovementMethod routes taps in tvMsg to the ClickableSpan below; without it the link
        // text would not react.
        binding.tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("没找到需要的？点击");
        SpannableString licenceString = new SpannableString("“证照显示”");
        // The span runs from 0 to 6, covering all six characters of the quoted label, both quote
        // marks included.
        licenceString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //点击事件处理
                StringBuilder sb = new StringBuilder("http://licence.example/jmopen_files/webapp/html5/lunchuan/cardShow.html?names=");
                // Name, card id and corporate number are each encrypted by AesUtil with the same
                // key and passed as the names, idcard and creditCode query values. The page then
                // opens through the WebviewActivity route with the URL as its "url" extra.
                sb.append(AesUtil.encrypt(userInfoBean.getName(), "AES_KEY_16_BYTES")).append("&idcard=").append(AesUtil.encrypt(userInfoBean.getCardid(), "AES_KEY_16_BYTES")).append("&creditCode=").append(AesUtil.encrypt(userInfoBean.getCornumber(), "AES_KEY_16_BYTES"));
                String url = sb.toString();
                ARouter.getInstance().build("/jssdk/WebviewActivity").withString("url", url).navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link look first, and the colour set next overrides it.
                super.updateDrawState(ds);
                ds.setColor(JSUserLicenceActivity.this.getResources().getColor(R.color.agree_text));
                ds.setUnderlineText(false);//去掉下划线
            }

        }, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.append(licenceString);
        spannableString.append("试试");
        binding.tvMsg.setText(spannableString);
    }

    //刷新证照
    public void refreshLicence(int status, String message, String ctName) {
        // The wait dialog stays up until either callback. The request uses the profile's card id
        // and name plus userType.
        pDialog.show();
        UserBlf userBlf = new UserBlf();
        userBlf.requestRefreshLicence(userInfoBean.getCardid(), userInfoBean.getName(), userType, new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                pDialog.dismiss();
                String result = jsonObject.optString("result", "");
                String msg;
                // A result of "true" gives a fixed success text; anything else shows the server's
                // "data" field. Either way licenceChange is posted with null content and the
                // adapter is notified.
                if (result.equals("true")) {
                    msg = "刷新成功";
                } else {
                    msg = jsonObject.optString("data", "");
                }
                ToastUtils.showShort(msg);
                RxBus.getInstace().post("licenceChange", null);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int code, String msg) {
                // A failure only closes the dialog; no message is shown.
                pDialog.dismiss();
            }
        });
    }

    /**
     * Being an inner class, it reads the activity's listFragment, so getCount is 2 and getItem
     * hands back the same fragment instances each time.
     */
    public class LicenceAdapter extends FragmentPagerAdapter {
        public LicenceAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return listFragment.size();
        }

        @Override
        public Fragment getItem(int position) {
            return listFragment.get(position);
        }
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
