package app.search.listeners;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;

import io.reactivex.functions.Consumer;

/**
 * RxJava consumer for a permission result that only reacts to denial. When the permission is
 * refused, it shows a short refusal toast.
 */
public final class SpeechPermissionCallback implements Consumer<Object> {

    public static final SpeechPermissionCallback INSTANCE = new SpeechPermissionCallback();

    @Override
    public final void accept(Object o) {
        // Expects a non-null Boolean, because any other value throws on the cast or on unboxing.
        Boolean result = (Boolean) o;
        if (!result) {
            ToastUtils.showShort(R.string.refusing_authorization);
        }
    }
}
