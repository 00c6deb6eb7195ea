/* Stand-in for the ESSC (electronic social security card) SDK's result callback, which the registry does not serve.
 * The SDK reports each result as a JSON string (actionType, signNo, aab301, ...). */
package hc.mhis.paic.com.essclibrary.listener;

public interface ESSCCallBack {

    void onESSCResult(String result);
}
