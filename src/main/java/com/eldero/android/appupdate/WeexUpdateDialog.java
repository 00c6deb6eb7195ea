/*
 * Shows a centered, non-cancellable dialog with a progress bar and a percentage label while an
 * update runs. onCreate inflates the layout and looks up the views. setProgress should therefore
 * only be called after the dialog has been created, since the view fields stay null until then.
 */
package com.eldero.android.appupdate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eldero.android.complat.ScreenUtils;

public class WeexUpdateDialog extends Dialog {

    private ConstraintLayout rootView;

    private TextView progressTv;

    private ProgressBar progressBar;

    /**
     * Uses R.style.BottomSheet as the default theme.
     */
    public WeexUpdateDialog(Context context) {
        this(context, R.style.BottomSheet);
    }

    public WeexUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
        setContentView(R.layout.weex_update_dialog);
        // Neither the back key nor a tap outside closes the dialog, so the code that shows it must
        // also dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        rootView = findViewById(R.id.root_view);
        progressTv = findViewById(R.id.tv_progress);
        progressBar = findViewById(R.id.progress_bar);

        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // The root view is sized to three quarters of the screen width; a 1080 px wide screen
        // gives 810 px.
        int width = (int) (ScreenUtils.getScreenWidth() * 0.75);
        layoutParams.width = width;
    }

    /**
     * Expects a percentage from 0 to 100; 42 shows "更新中 42%" and moves the bar to 42.
     */
    public void setProgress(int progress){
        progressTv.setText("更新中 "+progress + "%");
        progressBar.setProgress(progress);
    }
}
