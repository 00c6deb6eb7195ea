/*
 * Base fragment for the auth step pages. onCreateView builds a vertical, centred layout in code:
 * the tip text, then any inputs a subclass adds, then the action button, whose click calls
 * onAction. Subclasses supply the tip, the button label and the action.
 */
package cn.zaltalor.sdk.wiiauth.auth.page;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * 认证步骤页：一行说明、一个按钮
 */
public abstract class StepPage extends Fragment {
    protected TextView statusText;
    protected Button actionButton;

    protected abstract String tips();

    protected abstract String action();

    protected abstract void onAction();

    /**
     * Hook for extra views. It runs after the tip is added and before the button, so anything it
     * adds appears between them.
     */
    protected void addInputs(LinearLayout root) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        statusText = new TextView(getContext());
        statusText.setText(tips());
        root.addView(statusText);
        addInputs(root);
        actionButton = new Button(getContext());
        actionButton.setText(action());
        actionButton.setOnClickListener(v -> onAction());
        root.addView(actionButton);
        return root;
    }

    public void setStatusText(String text) {
        // Keeps the current text when the view has not been created or the new text is null or
        // empty.
        if (statusText != null && text != null && !text.isEmpty()) {
            statusText.setText(text);
        }
    }
}
