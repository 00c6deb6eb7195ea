/*
 * Writes each HTTP response code it is given to the debug log under the "TbsDownload" tag.
 */
package app.tbs.bridge;

import app.tbs.utils.HttpResponseListener;
import app.tbs.utils.SystemWebViewReporter;

public class ApkDownloadStatLogger implements HttpResponseListener {

    public ApkDownloadStatLogger(TbsErrorReporter reporter) {
    }

    @Override
    public void onHttpResponseCode(int responseCode) {
        SystemWebViewReporter.d("TbsDownload", "[TbsApkDownloadStat.reportTbsLog] httpResponseCode=" + responseCode);
    }

}
