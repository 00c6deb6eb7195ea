/*
 * Shows the activity_transfer layout. Only when the intent carries the "from" extra "shortcut"
 * does it request camera and storage permissions and pass the result to TransferQrListener. The
 * subscription is kept in mDisposable so onDestroy can end it.
 */
package com.eldero.android.product.appproject.main;

import android.os.Bundle;

import com.eldero.android.complat.StringUtils;
import com.eldero.android.product.R;

import androidx.appcompat.app.AppCompatActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import app.listeners.TransferQrListener;

public class TransferActivity extends AppCompatActivity {

    private Disposable mDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);

        // Any other "from" value, or none at all, leaves the layout shown with no permission
        // request.
        if (getIntent() != null && !StringUtils.isEmpty(getIntent().getStringExtra("from")) && getIntent().getStringExtra("from").equals("shortcut")) {

            mDisposable = new RxPermissions(this)
                    .request("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                    .subscribe(new TransferQrListener(this));

        }
    }

    @Override
    protected void onDestroy() {
        // The subscription is disposed before super.onDestroy(). This stops a permission result
        // from reaching TransferQrListener after the activity is gone.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }
}
