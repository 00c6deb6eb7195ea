/* Stand-in for the Alipay verify SDK's result callback, which no registry serves: the SDK hands a finished check's
 * result map (resultStatus, certifyId, …) to it. */
package com.alipay.mobile.android.verify.sdk.interfaces;

import java.util.Map;

public interface ICallback {
    void onResponse(Map map);
}
