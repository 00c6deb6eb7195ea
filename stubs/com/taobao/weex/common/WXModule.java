/* Stand-in for the Weex engine's com.taobao.weex.common.WXModule (Weex is not served by the registry).
 * Base of the native modules a page calls; WXSDKInstance creates them and forwards the Activity's events. */
package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {

    public WXSDKInstance mWXSDKInstance;

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
