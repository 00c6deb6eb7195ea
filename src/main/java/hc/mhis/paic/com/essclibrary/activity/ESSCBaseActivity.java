/*
 * Base activity for the SDK pages: onCreate sets the subclass's layout first and only then calls
 * baseInit, so views exist when baseInit runs. The colour helpers apply mTitleColor, mTextColor
 * and mBackIconColor only when set; a null or empty string leaves the view as the layout drew it.
 * Toasts go through runOnUiThread so they may be requested from any thread.
 */
package hc.mhis.paic.com.essclibrary.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * SDK 页面基类：设置布局后交给 baseInit；标题栏、文字和返回图标的颜色为空时保持布局原样
 */
public abstract class ESSCBaseActivity extends Activity {
    /**
     * Colour strings in a form Color.parseColor accepts, such as "#RRGGBB"; a non-empty string it
     * cannot parse throws IllegalArgumentException.
     */
    protected String mTitleColor;
    protected String mTextColor;
    protected String mBackIconColor;

    public abstract int getLayoutId();

    public abstract void baseInit(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        baseInit(savedInstanceState);
    }

    public void showShortToast(String msg) {
        runOnUiThread(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
    }

    public void showLongToast(String msg) {
        runOnUiThread(() -> Toast.makeText(this, msg, Toast.LENGTH_LONG).show());
    }

    public void setTitleandStateColor(View title) {
        if (TextUtils.isEmpty(mTitleColor)) {
            return;
        }
        title.setBackgroundColor(Color.parseColor(mTitleColor));
        // The status bar gets the same colour as the title bar.
        getWindow().setStatusBarColor(Color.parseColor(mTitleColor));
    }

    public void setTextsColor(TextView text) {
        if (TextUtils.isEmpty(mTextColor)) {
            return;
        }
        text.setTextColor(Color.parseColor(mTextColor));
    }

    public void setBackIconColor(ImageView icon, int res) {
        // The icon is set even without a tint; SRC_IN keeps its shape and replaces its colour.
        icon.setImageResource(res);
        if (TextUtils.isEmpty(mBackIconColor)) {
            return;
        }
        icon.setColorFilter(Color.parseColor(mBackIconColor), PorterDuff.Mode.SRC_IN);
    }
}
