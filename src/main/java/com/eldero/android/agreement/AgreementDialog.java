/*
 * Consent dialog built through Builder. setAgreement turns an AgreementBean into two Agreement
 * entries, user agreement first and privacy second. create inflates the layout, sets the title and
 * the message, and wires the two buttons. In the message, SpannableUtils marks the agreement names
 * as links, and tapping the link at index i routes to AgreementActivity with entry i. onCreate
 * sizes the window to 80% of the screen width, centered.
 */
package com.eldero.android.agreement;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.agreement.databinding.DialogAgreementBinding;
import com.eldero.android.bean.Agreement;
import com.eldero.android.bean.AgreementBean;
import com.eldero.android.complat.ScreenUtils;
import com.eldero.android.complat.SpannableUtils;
import com.eldero.android.listener.OnNegativeListener;
import com.eldero.android.listener.OnPositiveListener;

import java.util.ArrayList;
import java.util.List;

public class AgreementDialog extends Dialog {

    public AgreementDialog(Context context) {
        // Without an explicit theme, the dialog uses R.style.BottomSheet.
        this(context, R.style.BottomSheet);
    }

    public AgreementDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // For example, a 1080 px wide screen gives a dialog 864 px wide.
            params.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    public static class Builder {
        private final Context mContext;
        private OnPositiveListener mPositiveListener;
        private OnNegativeListener mNegativeListener;
        private CharSequence mPositive;
        private CharSequence mNegative;

        private AgreementBean mAgreementBean;
        /**
         * Order matters: index 0 is the user agreement and index 1 the privacy policy. The link
         * callback in create indexes into this list.
         */
        private List<Agreement> mAgreements;

        public Builder(Context context) {
            mContext = context;
        }

        public AgreementDialog create() {
            // Not cancelable by default, so the back key does not dismiss the dialog.
            return create(false);
        }

        public AgreementDialog create(boolean cancelable) {
            AgreementDialog dialog = new AgreementDialog(mContext);
            DialogAgreementBinding binding = DialogAgreementBinding.inflate(dialog.getLayoutInflater());
            dialog.setCancelable(cancelable);
            dialog.setContentView(binding.getRoot());

            // Also true when setAgreement was never called. In that case mAgreements is null too,
            // but this branch does not read it.
            if (mAgreementBean == null) {
                binding.dialogTilteTv.setVisibility(View.GONE);
                binding.dialogMsgTv.setVisibility(View.GONE);
            }
            else {
                binding.dialogTilteTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                binding.dialogTilteTv.setText(mAgreementBean.getClientPopupTitle());

                binding.dialogMsgTv.setMovementMethod(LinkMovementMethod.getInstance());
                // The names are copied in the same order as mAgreements, so the index passed to
                // the link callback picks the matching entry.
                String[] agreementNames = new String[mAgreements.size()];
                for (int i = 0; i < mAgreements.size(); i++) {
                    agreementNames[i] = mAgreements.get(i).getAgreementName();
                }
                // The second callback turns off the underline on the link text.
                SpannableString spannable = SpannableUtils.getSpannable(mAgreementBean.getPopupContent(), agreementNames, index -> {
                    ARouter.getInstance().build("/agreement/AgreementActivity")
                            .withParcelable("agreement", mAgreements.get(index))
                            .navigation();
                }, textPaint -> textPaint.setUnderlineText(false));
                // When getSpannable returns null, the message view keeps the text set in the
                // layout.
                if (spannable != null) {
                    binding.dialogMsgTv.setText(spannable);
                }
            }

            binding.dialogNegativeBtn.setText(mNegative);
            binding.dialogPositiveBtn.setText(mPositive);
            // The negative listener gets 0 and the positive one gets 1, each with its button's
            // text. The listener runs before dismiss.
            binding.dialogNegativeBtn.setOnClickListener(v -> {
                if (mNegativeListener != null) {
                    mNegativeListener.onClick(0, mNegative.toString());
                }
                dialog.dismiss();
            });
            binding.dialogPositiveBtn.setOnClickListener(v -> {
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(1, mPositive.toString());
                }
                dialog.dismiss();
            });
            return dialog;
        }

        public Builder setAgreement(AgreementBean agreement) {
            mAgreementBean = agreement;
            // A new list is made on each call, so calling setAgreement again does not duplicate
            // entries. A null bean leaves the list empty.
            mAgreements = new ArrayList<>();
            if (mAgreementBean == null) {
                return this;
            }
            mAgreements.add(new Agreement(mAgreementBean.getUserAgreementName(), mAgreementBean.getUserAgreementContent()));
            // As in AboutUsActivity, the privacy entry takes its content from getSecretConfig.
            mAgreements.add(new Agreement(mAgreementBean.getSecretAgreementName(), mAgreementBean.getSecretConfig()));
            return this;
        }

        public Builder setNegativeButton(CharSequence text, OnNegativeListener l) {
            mNegative = text;
            mNegativeListener = l;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, OnPositiveListener l) {
            mPositive = text;
            mPositiveListener = l;
            return this;
        }
    }
}
