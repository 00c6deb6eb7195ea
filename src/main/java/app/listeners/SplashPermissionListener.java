/*
 * RxJava consumer for a permission result on the splash screen: when granted it calls the
 * presenter's downloadPic, and when denied it shows a short toast.
 */
package app.listeners;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.appproject.main.SplashNewActivity;

import java.util.Objects;

import io.reactivex.functions.Consumer;

public final class SplashPermissionListener implements Consumer {
    public final SplashNewActivity activity;

    @Override
    public final void accept(Object t) {
        // The value must be a non-null Boolean; a null fails with NullPointerException when
        // unboxed in the if test.
        Boolean granted = (Boolean) t;
        Objects.requireNonNull(activity);
        if (granted) {
            activity.presenter.downloadPic();
        } else {
            ToastUtils.showShort("\u60a8\u6ca1\u6709\u6388\u6743\uff0c\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u6253\u5f00\u6388\u6743");
        }
    }

    public SplashPermissionListener(SplashNewActivity splashNewActivity) {
        this.activity = splashNewActivity;
    }
}
