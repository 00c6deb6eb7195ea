/* Stand-in for the Alipay face-verification SDK (ZOLOZ), which no registry serves: a face check needs its face
 * service and a camera; on the host the service refuses, so a check ends with that refusal. */
package com.alipay.face.ui.overlay;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The message box drawn over the face screens: a title, a message and one or two buttons. Hidden until shown. */
public class CommAlertOverlay extends LinearLayout {

    public interface CommAlertOverlayListener {
        void onCancel();

        void onConfirm();
    }

    private final TextView title;
    private final TextView message;
    private final Button cancel;
    private final Button confirm;
    private CommAlertOverlayListener listener;

    public CommAlertOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        setVisibility(GONE);
        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(18);
        message = new TextView(context);
        message.setTextColor(Color.DKGRAY);
        cancel = new Button(context);
        confirm = new Button(context);
        confirm.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        confirm.setTextColor(Color.WHITE);
        addView(title);
        addView(message);
        addView(cancel);
        addView(confirm);
        cancel.setOnClickListener(v -> {
            setVisibility(GONE);
            if (listener != null) listener.onCancel();
        });
        confirm.setOnClickListener(v -> {
            setVisibility(GONE);
            if (listener != null) listener.onConfirm();
        });
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void setMessageText(String text) {
        message.setText(text);
    }

    public void setCancelText(String text) {
        cancel.setText(text);
    }

    public void setConfirmText(String text) {
        confirm.setText(text);
    }

    /** true: cancel and confirm; false: confirm only. */
    public void setButtonType(boolean twoButtons) {
        cancel.setVisibility(twoButtons ? View.VISIBLE : View.GONE);
    }

    public void setCommAlertOverlayListener(CommAlertOverlayListener listener) {
        this.listener = listener;
    }
}
