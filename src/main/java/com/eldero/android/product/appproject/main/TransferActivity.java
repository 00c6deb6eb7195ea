package com.eldero.android.product.appproject.main;

import android.os.Bundle;

import com.eldero.android.complat.StringUtils;
import com.eldero.android.product.R;

import e.b.a.i_2;

import q.b.y.b_2;

public class TransferActivity extends i_2 {

    private b_2 mDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);

        // Only a start from a shortcut, marked by extra from="shortcut", asks for camera and
        // storage permissions. TransferQrListener handles the result.
        if (getIntent() != null && !StringUtils.isEmpty(getIntent().getStringExtra("from")) && getIntent().getStringExtra("from").equals("shortcut")) {

            mDisposable = new j.a0.a.i_2(this)
                    .b("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                    .subscribe(new TransferQrListener(this));

        }
    }
}
