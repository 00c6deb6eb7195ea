/*
 * Handles an authorization request that arrives as a deep link. initView reads the package name
 * and icon from the intent's data URI, shows them, takes the signed-in user's token or opens the
 * login page, and prepares a broadcast addressed to that package. When a token is known, the
 * presenter's requestTicket result comes back through showTicket. Every way out (toolbar back,
 * cancel, agree, hardware back) broadcasts a ticket and a code, finishes, and posts an
 * "authorized" RxBus event. Agree sends 200 with the ticket, or 202 if none has arrived yet;
 * cancel and back send 201.
 */
package com.eldero.android.product.appproject.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.user.contract.AuthorizedLoginContract;
import com.eldero.android.product.appproject.user.presenter.AuthorizedLoginPresenter;
import com.eldero.android.product.databinding.ActivityAuthorizedLoginBinding;
import com.eldero.android.service.UserService;

import io.reactivex.disposables.Disposable;

/**
 * 确认登录
 */

public class AuthorizedLoginActivity extends BaseActivity<AuthorizedLoginPresenter, ActivityAuthorizedLoginBinding> implements AuthorizedLoginContract.View {


    @Autowired(name = "/user/UserModel")
    public UserService userService;

    /**
     * Token of the signed-in user; set in initView or by the login subscription, and passed to
     * requestTicket.
     */
    private String token;
    /**
     * Set only by showTicket; while it is null or empty, agree answers code 202.
     */
    private String ticket;

    /**
     * A single broadcast intent reused by every exit path; each path writes both extras before
     * sending, so no earlier values carry over.
     */
    private Intent intentBack;

    /**
     * Login subscription, kept so that onDestroy can dispose it.
     */
    private Disposable loginDisposable;


    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        // Requests a ticket only if a token is already known; otherwise the login subscription
        // below makes the request once a token appears.
        if (!StringUtils.isEmpty(token)) {
            presenter.requestTicket(token);
        }
        // Toolbar back, cancel and the hardware back key all report code 201 with an empty ticket.
        binding.topToolbar.setOnLeftClickListener(() -> {
            intentBack.putExtra("ticket", "");
            intentBack.putExtra("code", "201");
            sendBroadcast(intentBack);
            finish();
            RxBus.getInstace().post("authorized", null);
        });
        binding.tvCancel.setOnClickListener(v ->{
            intentBack.putExtra("ticket", "");
            intentBack.putExtra("code", "201");
            sendBroadcast(intentBack);
            finish();
            RxBus.getInstace().post("authorized", null);
        });
        binding.tvAgree.setOnClickListener(v ->{
            // Agree before any ticket has arrived reports 202, and agree with a ticket reports 200
            // along with it.
            if (StringUtils.isEmpty(ticket)){
                intentBack.putExtra("ticket", "");
                intentBack.putExtra("code", "202");
            }else{
                intentBack.putExtra("ticket", ticket);
                intentBack.putExtra("code", "200");
            }
            sendBroadcast(intentBack);
            finish();
            RxBus.getInstace().post("authorized", null);
        });
        // The assignment inside the condition stores the newly read token in the field before
        // requestTicket uses it, and a null or empty token skips the request.
        loginDisposable = RxBus.getInstace().toObservable("login").subscribe(c -> {
            if (userService!=null && userService.getUserInfo()!=null &&
                    !StringUtils.isEmpty(token = userService.getUserInfo().getToken())){
                presenter.requestTicket(token);
            }
        });
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void initView() {
        Uri uri = getIntent().getData();
        String packageName = uri.getQueryParameter("packageName");
        uri.getQueryParameter("scheme");
        String ivIcon = uri.getQueryParameter("imageIcon");
        // Without a packageName the screen shows a fixed default name, and setPackage then
        // receives null, which leaves the broadcast unrestricted to any package.
        if (!StringUtils.isEmpty(packageName)) {
            binding.tvName.setText(packageName);
        } else {
            binding.tvName.setText("掌上政务");
        }
        if (!StringUtils.isEmpty(ivIcon)) {
            // The placeholder and the error image are the same default drawable, so a failed load
            // still shows an icon.
            RequestOptions options = new RequestOptions().placeholder(R.drawable.auth_defult).error(R.drawable.auth_defult).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(this).load(ivIcon).apply(options).into(binding.ivIcon);
        }else{
            binding.ivIcon.setBackground(getResources().getDrawable(R.drawable.auth_defult));
        }
        if (userService != null) {
            if (userService.getUserInfo() != null) {
                token = userService.getUserInfo().getToken();
            }else{
                ARouter.getInstance().build("/weex/WXPageActivity")
                        .withString("url", "https://portal.example/jmopen_files/webapp/html5/grdlzjnkzun/js/JIS/views/login/index.js")
                        .withString("title", "登录")
                        .withBoolean("hidebar", true)
                        .navigation();
            }
        }
        intentBack = new Intent();
        // The action and package chosen here decide which receiver gets the result that every exit
        // path sends.
        intentBack.setAction("jsscheme.jszwfw.authorized");
        intentBack.setPackage(packageName);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key reports 201 like cancel and returns true, so the default back handling does
        // not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            intentBack.putExtra("ticket", "");
            intentBack.putExtra("code", "201");
            sendBroadcast(intentBack);
            finish();
            RxBus.getInstace().post("authorized", null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Disposing stops the login subscription from calling the presenter after the screen is
        // gone.
        if (loginDisposable != null && !loginDisposable.isDisposed()) {
            loginDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public ActivityAuthorizedLoginBinding getBinding(LayoutInflater inflater) {
        return ActivityAuthorizedLoginBinding.inflate(inflater);
    }


    @Override
    public void toastMessage(String message) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void setPresenter() {
        // The presenter is created here rather than injected.
        presenter = new AuthorizedLoginPresenter();
    }


    /**
     * Presenter callback carrying the result of requestTicket; the stored value is only sent when
     * the user taps agree.
     */
    @Override
    public void showTicket(String ticket) {
        this.ticket = ticket;
    }
}
