/*
 * Stateless ESSCCallBack singleton whose onESSCResult ignores its result, just like
 * EmptyEsscCallback.
 */
package app.jssdk.plugin.essc;

import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

public final class NoopEsscCallback implements ESSCCallBack {

    public static final NoopEsscCallback INSTANCE = new NoopEsscCallback();

    @Override
    public final void onESSCResult(String result) {

    }
}
