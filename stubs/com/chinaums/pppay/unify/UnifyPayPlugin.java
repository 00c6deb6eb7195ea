/* Stand-in for the ChinaUMS UnifyPay SDK (com.chinaums.pppay.unify), a billing service that no registry
 * serves: it would hand the order to the WeChat or Alipay app. Neither app nor payment can be had here,
 * so no payment app opens and nothing is paid; the caller's page simply resumes. */
package com.chinaums.pppay.unify;

import android.content.Context;

public class UnifyPayPlugin {

    private static UnifyPayPlugin instance;

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    public void sendPayRequest(UnifyPayRequest request) {
    }
}
