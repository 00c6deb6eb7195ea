/* Stand-in for the Weex engine's com.taobao.weex.utils.WXSoInstallMgrSdk (Weex is not served by the registry).
 * The real engine runs only on CPUs its native libraries are built for; the stand-in has none and runs anywhere. */
package com.taobao.weex.utils;

public class WXSoInstallMgrSdk {

    public static boolean isCPUSupport() {
        return true;
    }
}
