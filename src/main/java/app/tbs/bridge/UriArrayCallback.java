/*
 * Passes a Uri array from the TbsValueCallback interface to a platform ValueCallback.
 */
package app.tbs.bridge;

import android.net.Uri;
import android.webkit.ValueCallback;

public class UriArrayCallback implements TbsValueCallback<Uri[]>
{

    /**
     * Raw type, so the element type is not checked at compile time; a null callback throws in
     * onReceiveValue.
     */
    public final ValueCallback callback;

    @Override
    public void onReceiveValue(Uri[] value) {
        this.callback.onReceiveValue(value);
    }

    public UriArrayCallback(TbsInstallerHost host, ValueCallback callback) {
        this.callback = callback;
    }
}
