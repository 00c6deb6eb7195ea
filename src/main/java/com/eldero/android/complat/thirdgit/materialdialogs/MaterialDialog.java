package com.eldero.android.complat.thirdgit.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 等候对话框：一行提示文字，可带一个转动的进度条；Builder 的 b = 提示文字，a = 可否取消，e = 建出对话框
 */
public class MaterialDialog {

    private final AlertDialog dialog;

    private MaterialDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public static class Builder {

        private final Context context;
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            this.context = context;
            this.builder = new AlertDialog.Builder(context);
        }

        public Builder theme(Theme theme) {
            return this;
        }

        public Builder b(int content) {
            builder.setMessage(content);
            return this;
        }

        public Builder progress(boolean indeterminate, int max) {
            ProgressBar bar = new ProgressBar(context);
            bar.setIndeterminate(indeterminate);
            bar.setMax(max);
            builder.setView(bar);
            return this;
        }

        public Builder a(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public MaterialDialog e() {
            return new MaterialDialog(builder.create());
        }
    }
}
