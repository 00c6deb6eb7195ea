/*
 * onCreate builds the shared screen: it inflates activity_base, caches its title-bar views, locks
 * portrait orientation, styles the status bar and registers the kill receiver. A subclass then
 * calls setContentLayout, which inserts its own layout into the base container at a screen-wide
 * width and wires the back and right-text listeners. onDestroy undoes the registration made in
 * onCreate. setContentLayout depends on contentLayout, so it must be called after super.onCreate.
 */
package com.fenvero.gnsmrzsdk.act;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.fenvero.gnsmrzsdk.R;

import java.io.Serializable;

/**
 * Base activity with a fixed title bar. Subclasses add their content with setContentLayout. Every
 * instance finishes when the com.fenvero.gnsmrzsdk.killAll broadcast is sent.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * 自定义标题栏
     */
    protected RelativeLayout titleLayout;
    protected TextView rightText;
    /**
     * 返回按钮
     */
    protected ImageButton backButton;
    /**
     * 标题
     */
    public TextView titleName;
    protected ImageButton rightImageButton;

    protected ImmersionBar immersionBar;

    public Activity activity;

    private View baseView;
    private android.widget.LinearLayout contentLayout;
    private KillReceiver killReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*自己的类名*/
        String clsname = getClass().getName();
        /*完整的自己的类名*/
        String fullname = clsname + ":" + this.toString();
        // Inflated without a parent because it becomes the activity's entire content view on the
        // next line.
        baseView = getLayoutInflater().inflate(R.layout.activity_base, null);
        setContentView(baseView);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        contentLayout = baseView.findViewById(R.id.ll_activity_base);
        titleLayout = baseView
                .findViewById(R.id.rl_public_title);
        backButton = baseView
                .findViewById(R.id.Back);
        titleName = baseView
                .findViewById(R.id.titleName);
        rightText = baseView
                .findViewById(R.id.textRight);
        rightImageButton = baseView
                .findViewById(R.id.Title_ImageButton_Right);
        // The bar object is kept in a field so onDestroy can make its final call on the same
        // instance.
        immersionBar = ImmersionBar.a(this);
        immersionBar.a(true)
                .a(true, 0.2f)
                .a(R.color.white)
                .a();
        // Stores this activity so subclasses and inner classes can reach it through a plain field.
        activity = BaseActivity.this;

        //注册接收广播
        killReceiver = new KillReceiver();
        // Registered here and unregistered in onDestroy; nulling the field there prevents a second
        // unregisterReceiver call, which would throw IllegalArgumentException.
        IntentFilter filter = new IntentFilter("com.fenvero.gnsmrzsdk.killAll");
        registerReceiver(killReceiver,filter);
    }

    @Override
    public void setTheme(int resid) {
        // Whatever resid is passed, including the theme set for the activity in the manifest,
        // R.style.JLWZAppTheme is applied instead.
        super.setTheme(R.style.JLWZAppTheme);
    }

    /**
     * 自定义的设置布局的方法
     *
     * @param layoutResID 布局的id
     */
    public final void setContentLayout(int layoutResID) {
        // Passing the base layout itself is ignored, which avoids nesting the base container
        // inside itself.
        if (layoutResID != R.layout.activity_base) {
            View localView = getLayoutInflater().inflate(layoutResID, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            // Only the width is fixed to the screen's pixel width; the height stays MATCH_PARENT.
            layoutParams.width = screenWidth;
            localView.setLayoutParams(layoutParams);
            // Index 1 places the content after the container's first child. ViewGroup.addView
            // throws IndexOutOfBoundsException if ll_activity_base has no children.
            contentLayout.addView(localView, 1);
            // The back and right-text listeners are attached only when a subclass supplies a
            // layout through this method.
            setListeners();
            super.setContentView(this.contentLayout);
        }
    }

    protected void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                finish();
            }
        });
        rightText.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(killReceiver!=null) {
            unregisterReceiver(killReceiver);
            killReceiver = null;
        }
        if (immersionBar != null) {
            immersionBar.b();
        }
    }


    /**
     * Inner class, so the receiver always finishes the activity instance that registered it.
     */
    final class KillReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.Back) {
            finish();
        }
    }

    /**
     * 打开下一个页面，通过序列化传递参数
     *
     * @param tarActivity 目标activity
     * @param bean        传递的参数 bean对象
     */
    protected final void startActivityWithData(Class tarActivity, Object bean) {
        // bean is cast to Serializable, so a non-serializable object throws ClassCastException
        // here; the target reads it back from the "type" extra.
        startActivity(new Intent(this, tarActivity).putExtra("type", (Serializable) bean));
    }
}
