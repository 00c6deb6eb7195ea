/*
 * Shows a centred update prompt that cannot be cancelled by back press or outside taps. It has a
 * title, body text, an optional cancel link and a progress label that doubles as the action
 * button. Call show() first: the views are looked up in onCreate, and setMsg or setProgress before
 * that would hit null fields. Taps on the progress label go to the single OnClickListener, while
 * cancel only dismisses. setProgress stores its value so the listener can read it back through
 * getProgress and choose between downloading and installing.
 */
package com.eldero.android.product.appproject.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.complat.ScreenUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.product.R;

public class AppUpDialog extends Dialog {

    private AppUpDialog.OnClickListener onClickListener;
    /**
     * Last string passed to setProgress, returned by getProgress; null until the first call.
     */
    private String progress;

    private RelativeLayout rootView;
    private TextView progressTv;
    private TextView contentTv;
    private TextView cancelTv;
    private TextView titleTv;

    public AppUpDialog(Context context) {
        this(context, R.style.BottomSheet);
    }

    public AppUpDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public String getProgress() {
        return progress;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = android.view.Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
        setContentView(R.layout.app_up_dialog);
        // With back press and outside taps disabled, only the cancel link, when visible, closes
        // the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        rootView = findViewById(R.id.root_view);
        progressTv = findViewById(R.id.tv_progress);
        contentTv = findViewById(R.id.update_content_tv);
        cancelTv = findViewById(R.id.tv_cancel);
        titleTv = findViewById(R.id.title);

        progressTv.setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.onProClick();
            }
        });

        cancelTv.setOnClickListener(view -> dismiss());

        // 设置dialog宽度
        rootView.getLayoutParams().width = (int) (ScreenUtils.getScreenWidth() * .75);
    }

    public void setMsg(String content, boolean isForce, String title) {
        contentTv.setText(content);
        titleTv.setText(title);

        // A forced update hides cancel, so the progress label is the only control left.
        if (isForce) {
            cancelTv.setVisibility(View.GONE);
        } else {
            cancelTv.setVisibility(View.VISIBLE);
        }

    }

    public void setOnClickListener(AppUpDialog.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {

        void onProClick();

    }

    public void setProgress(String progress) {
        this.progress = progress;

        // Only the exact string "100" enables the label and switches it to the install text. Any
        // other value, e.g. "42", disables taps and shows "更新 42%".
        if (!StringUtils.isEmpty(progress) && progress.equals("100")) {
            progressTv.setEnabled(true);
            progressTv.setText("立即安装");
        } else {
            progressTv.setEnabled(false);
            progressTv.setText("更新 " + progress + "%");
        }

    }

}
