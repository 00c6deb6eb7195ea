/*
 * Serializable, so it can be put into an Intent or Bundle; the scan text is its only state.
 */
package zalvalin.pingan.ai.request.biap.bean;

import java.io.Serializable;

/**
 * 扫码结果，经 extra "scanresult" 交回 H5
 */
public class ScanCodeReultBean implements Serializable {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
