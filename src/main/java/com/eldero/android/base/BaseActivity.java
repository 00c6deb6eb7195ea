/*
 * Base for activities that pair a ViewBinding with a presenter. onCreate inflates the binding
 * through getBinding and injects routed fields. It then lets the subclass create its presenter,
 * attaches it as view and lifecycle owner, and notifies the push service. initView and initData
 * run last, in that order, and onDestroy detaches the presenter. The system font size setting is
 * cancelled through getResources and onConfigurationChanged, and ViewPump wraps the base context.
 */
package com.eldero.android.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.complat.BarUtils;
import com.eldero.android.complat.ElderoUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.service.UmPushService;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public abstract class BaseActivity<P extends BasePresenter, B extends ViewBinding> extends RxAppCompatActivity implements IView {

    public P presenter; //presenter
    public B binding;   //视图ViewBinding

    @Autowired(name = "/umpush/UmPushConfig") //友盟推送的类
    public UmPushService pushService;

    @Override
    public void attachBaseContext(@NonNull Context newBase) {
        // Wrapping happens before any view is inflated, so ViewPump can intercept inflation for
        // every layout of this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void finish() {
        super.finish();
        // This also runs on the back-press path below, so ToastUtils.cancel is called whenever the
        // activity closes itself.
        ToastUtils.cancel();
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();    //禁止app字体大小跟随系统字体大小调节
        // Example: a system font scale of 1.3 takes this branch, which resets the configuration to
        // defaults so the returned resources report a scale of 1.0. At exactly 1.0 the resources
        // are returned untouched.
        if(resources.getConfiguration().fontScale != 1.0f){
            android.content.res.Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so registered back callbacks, such as fragment
        // back-stack pops, never run and the activity simply closes.
        finish();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if(newConfig.fontScale != 1.0f){
            // Re-reading resources pulls the scale back to 1.0 before the superclass handles the
            // change.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getBinding(getLayoutInflater());  //获取视图ViewBinding
        if(binding != null){
            setContentView(binding.getRoot()); //设置界面
        }
        // Injection runs after setContentView but before setPresenter and initView, so pushService
        // and other @Autowired fields are filled when those methods run.
        ARouter.getInstance().inject(this); //自动注入路由
        setPresenter();                 //初始化presenter
        if(presenter != null){
            presenter.attachView(this);             //IView视图接口
            presenter.attachLifecycle(this);        //Presenter与View声明周期绑定
        }
        if(pushService != null){                  //通知推送服务应用已启动
            pushService.onAppStart(this);
        }
        BarUtils.setStatusBarColor(this, Color.WHITE,true);
        initView();                              //View初始化
        initData();                              //数据初始化
        ElderoUtils.grayscale(getWindow().getDecorView()); //灰阶处理


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter != null){
            presenter.detachView();
        }
    }

    /**
     * Returning null makes onCreate skip setContentView.
     */
    public abstract B getBinding(LayoutInflater inflater);

    public abstract void initData();

    public abstract void initView();
}
