/*
 * A base for older screens. onCreate first lets xUtils inject the layout and views, then calls a
 * fixed chain of empty hooks, which subclasses override as needed. Messages from either handler
 * reach handleMessage on the main thread.
 */
package com.eldero.android.product;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import org.xutils.x;

/**
 * 旧版页面的基类：xUtils 注入 @ContentView 布局与 @ViewInject 控件，再依次调用读参数、建界面、取数据的钩子；
 * handler / messageHandler 收到的消息交给 handleMessage
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The callback returns true, so Handler's own handleMessage is skipped. Messages sent from any
     * thread run handleMessage on the main looper.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        handleMessage(msg);
        return true;
    });
    /**
     * Both fields hold the same Handler, so sending or removing messages through either acts on
     * one queue.
     */
    public Handler messageHandler = handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before every hook, so @ViewInject fields are already set when initView
        // and later hooks read them.
        x.view().inject(this);
        initParams();
        prepareParams();
        initIntent();
        readIntent();
        readIntentData();
        readIntentExtras();
        loadIntentParams();
        setupActivity();
        initView();
        initViews();
        initWidgets();
        initListeners();
        initPresenter();
        // The data hooks run last, after views, listeners and presenter are set up, so loaded
        // results can reach the views.
        initData();
        prepareData();
    }

    public void initParams() {
    }

    public void prepareParams() {
    }

    public void initIntent() {
    }

    public void readIntent() {
    }

    public void readIntentData() {
    }

    public void readIntentExtras() {
    }

    public void loadIntentParams() {
    }

    public void setupActivity() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void initWidgets() {
    }

    public void initListeners() {
    }

    public void initPresenter() {
    }

    public void initData() {
    }

    public void prepareData() {
    }

    public void handleMessage(Message msg) {
    }
}
