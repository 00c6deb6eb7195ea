/*
 * Wraps an AlertDialog made by the nested Builder, which only records settings until e() applies
 * them to its AlertDialog.Builder and creates the dialog. Button clicks are wired in an
 * OnShowListener, because getButton returns the buttons only once the dialog is shown. Replacing
 * their click listeners there also stops AlertDialog from closing the dialog by itself. Whether a
 * click closes it is then decided by the callbacks, as traced at the positive button.
 */
package com.eldero.android.complat.thirdgit.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ProgressBar;

/**
 * 对话框：提示文字（可带一个转动的进度条）或标题、单选列表与确定/取消两键。Builder 的 b = 提示文字，
 * a = 标题（或可否取消、主题、按键回调、单选回调），c = 可否取消（或单选列表的数组资源），h = 标题颜色，
 * d = 确定键文字，f = 取消键文字（无参的 f 建出并显示），e = 取消键颜色（无参的 e 只建出）；
 * 单选列表在按确定时把选中项交给回调，回调答 true 时对话框关闭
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

    public static class ButtonCallback {

        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }
    }

    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public static class Builder {

        private final Context context;
        private final AlertDialog.Builder builder;
        private CharSequence title;
        private int titleColor;
        private CharSequence[] items;
        /**
         * -1 means no item is checked; the field stays live after e(), since the list's click
         * listener writes the tapped index here and the positive button reads it.
         */
        private int selected = -1;
        private ListCallbackSingleChoice choiceCallback;
        private ButtonCallback buttonCallback;
        private CharSequence positiveText;
        private CharSequence negativeText;
        /**
         * Null leaves the negative button's default text color; the value is a color, not a
         * resource id.
         */
        private Integer negativeColor;

        public Builder(Context context) {
            this.context = context;
            this.builder = new AlertDialog.Builder(context);
        }

        public Builder theme(Theme theme) {
            return this;
        }

        public Builder a(Theme theme) {
            return theme(theme);
        }

        public Builder b(int content) {
            builder.setMessage(content);
            return this;
        }

        /**
         * Replaces any earlier custom view of the dialog with a new ProgressBar using the given
         * mode and maximum.
         */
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

        public Builder c(boolean cancelable) {
            return a(cancelable);
        }

        public Builder a(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder a(int titleRes) {
            return a(context.getText(titleRes));
        }

        /**
         * Resolves the resource to a color now; e() applies it only when it is nonzero, so a
         * resource whose value is 0 leaves the title uncolored.
         */
        public Builder h(int colorRes) {
            titleColor = context.getResources().getColor(colorRes);
            return this;
        }

        public Builder c(int itemsRes) {
            items = context.getResources().getTextArray(itemsRes);
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            selected = selectedIndex;
            choiceCallback = callback;
            return this;
        }

        public Builder a(int selectedIndex, ListCallbackSingleChoice callback) {
            return itemsCallbackSingleChoice(selectedIndex, callback);
        }

        public Builder d(int positiveRes) {
            positiveText = context.getText(positiveRes);
            return this;
        }

        public Builder f(int negativeRes) {
            negativeText = context.getText(negativeRes);
            return this;
        }

        public Builder e(int color) {
            negativeColor = color;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            buttonCallback = callback;
            return this;
        }

        public Builder a(ButtonCallback callback) {
            return callback(callback);
        }

        public MaterialDialog e() {
            if (title != null) {
                SpannableString text = new SpannableString(title);
                if (titleColor != 0) {
                    text.setSpan(new ForegroundColorSpan(titleColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                builder.setTitle(text);
            }
            if (items != null) {
                builder.setSingleChoiceItems(items, selected, (d, which) -> selected = which);
            }
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, null);
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, null);
            }
            // e() can run more than once; each call applies the settings to the same
            // AlertDialog.Builder and creates another dialog.
            final MaterialDialog made = new MaterialDialog(builder.create());
            made.dialog.setOnShowListener(d -> {
                if (positiveText != null) {
                made.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                    boolean close = true;
                    // Example: with a selection callback, item 2 tapped and the callback returning
                    // false, close becomes false and the dialog stays open; with no selection
                    // callback, close stays true.
                    if (choiceCallback != null && selected >= 0) {
                        close = choiceCallback.onSelection(made, v, selected, items[selected]);
                    }
                    // With a button callback, the dialog is dismissed here only when a selection
                    // callback ran and returned true; otherwise closing is left to onPositive, so
                    // with no list it stays open unless onPositive dismisses it.
                    if (buttonCallback != null) {
                        buttonCallback.onPositive(made);
                        if (close && choiceCallback != null && selected >= 0) {
                            made.dismiss();
                        }
                    } else if (close) {
                        made.dismiss();
                    }
                });
                }
                if (negativeText != null) {
                made.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
                    // With a button callback the dialog stays open unless onNegative dismisses it;
                    // without one, the negative button just closes it.
                    if (buttonCallback != null) {
                        buttonCallback.onNegative(made);
                    } else {
                        made.dismiss();
                    }
                });
                // The color is set on each show, once the button exists.
                if (negativeColor != null) {
                    made.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(negativeColor);
                }
                }
            });
            return made;
        }

        public MaterialDialog f() {
            MaterialDialog made = e();
            made.show();
            return made;
        }
    }
}
