package com.chinaums.pppay;

import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import pay.ui.CouponListActivity;

/**
 * The devices of the pay account that the plugin knows: this phone, by maker and model.
 */
public class DevicesActivity extends CouponListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView device = new TextView(this);
        device.setText(Build.MANUFACTURER + " " + Build.MODEL);
        root.addView(device);
        setContentView(root);
    }
}
