/*
 * Stateless ESSCCallBack shared through INSTANCE; onESSCResult discards the result string without
 * acting on it.
 */
package app.jssdk.plugin.essc;

import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

public final class EmptyEsscCallback implements ESSCCallBack {

    public static final EmptyEsscCallback INSTANCE = new EmptyEsscCallback();

    @Override
    public final void onESSCResult(String result) {

    }
}
