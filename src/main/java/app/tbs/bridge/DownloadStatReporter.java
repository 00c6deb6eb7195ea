/*
 * Clears the stored queue of pending download-stat records once an upload gets a non-error HTTP
 * response.
 */
package app.tbs.bridge;

import android.content.SharedPreferences;

import app.tbs.utils.HttpResponseListener;
import app.tbs.utils.SystemWebViewReporter;

public class DownloadStatReporter implements HttpResponseListener {

    public final TbsErrorReporter host;

    public DownloadStatReporter(TbsErrorReporter reporter) {
        this.host = reporter;
    }

    @Override
    public void onHttpResponseCode(int responseCode) {
        SystemWebViewReporter.d("TbsDownload", "[TbsApkDownloadStat.reportDownloadStat] onHttpResponseCode:" + responseCode);
        // Any code below 300 counts as success, including 1xx and negative values, and erases the
        // whole "tbs_download_upload" entry that TbsStatHandler appends to.
        if (responseCode < 300) {
            SharedPreferences.Editor edit = this.host.getPreferences().edit();
            edit.remove("tbs_download_upload");
            // commit writes synchronously, so the queue is already gone when this callback
            // returns.
            edit.commit();
        }
    }
}
