/*
 * Inflates the multi-picker dialog layout without a parent and looks up the title, both buttons
 * and all three wheel views once. It then exposes them as public fields. The layout's root must be
 * a LinearLayout, since inflate casts it to one.
 */
package com.eldero.android.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.contrarywind.view.WheelView;
import com.eldero.android.widget.R;

/**
 * Binds R.layout.jm_dialog_multi_picker: title, cancel and submit buttons and three wheels.
 */
public final class JmDialogMultiPickerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnCancel;
    public final Button btnSubmit;
    public final TextView tvTitle;
    public final WheelView options;
    public final WheelView options1;
    public final WheelView options2;

    private JmDialogMultiPickerBinding(LinearLayout rootView) {
        this.rootView = rootView;
        btnCancel = rootView.findViewById(R.id.btn_cancel);
        btnSubmit = rootView.findViewById(R.id.btn_submit);
        tvTitle = rootView.findViewById(R.id.tv_title);
        options = rootView.findViewById(R.id.options);
        options1 = rootView.findViewById(R.id.options1);
        options2 = rootView.findViewById(R.id.options2);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static JmDialogMultiPickerBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes in the XML are not applied; the size comes
        // from wherever the caller places the root.
        View root = inflater.inflate(R.layout.jm_dialog_multi_picker, null, false);
        return new JmDialogMultiPickerBinding((LinearLayout) root);
    }
}
