/*
 * Turns download-error records into single text lines, queues them in SharedPreferences, and asks
 * the reporter to upload the queue. Work runs on the Looper passed in, and all formatting and
 * storage go through the shared TbsErrorReporter.
 */
package app.tbs.bridge;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

import app.tbs.utils.AppInfoUtils;
import app.tbs.utils.ReportFieldProvider;

public class TbsStatHandler extends Handler {

    public final TbsErrorReporter host;

    public TbsStatHandler(TbsErrorReporter reporter, Looper looper) {
        super(looper);
        this.host = reporter;
    }

    // 600 stores a formatted download record for later upload, 601 triggers the upload
    @Override
    public void handleMessage(Message message) {
        if (message.what == 600) {
            if (message.obj instanceof TbsErrorReporter.ErrorInfo) {
                TbsErrorReporter.ErrorInfo errorInfo = (TbsErrorReporter.ErrorInfo) message.obj;
                // arg1 becomes the first field of the record; each later field is positional, so
                // changing the order of the appends changes the record layout.
                String code = this.host.formatInt(message.arg1);
                StringBuilder sb = new StringBuilder();
                sb.append(code).append(this.host.formatString(AppInfoUtils.getReportId(this.host.context)));
                // sb2 is the same builder as sb, so appends through either name land in one
                // record.
                StringBuilder sb2 = sb;
                sb2.append(this.host.formatString(ReportFieldProvider.get(this.host.context)));
                sb2.append(this.host.formatInt(TbsInstaller.getInstance().getInstalledVersion(this.host.context)));
                String model = Build.MODEL;
                try {
                    // Reinterprets the model's UTF-8 bytes as ISO8859-1, one char per byte; if
                    // that throws, the original model string is kept.
                    model = new String(model.getBytes("UTF-8"), "ISO8859-1");
                } catch (Exception e) {
                }
                sb2.append(this.host.formatString(model));
                String packageName = this.host.context.getPackageName();
                sb2.append(this.host.formatString(packageName));
                // Only for this one package name is the client-version metadata string sent in
                // place of the numeric version code.
                if ("com.tencent.mm".equals(packageName)) {
                    String clientVersion = AppInfoUtils.getMetaString(this.host.context, "com.tencent.mm.BuildInfo.CLIENT_VERSION");
                    sb2.append(this.host.formatString(clientVersion));
                } else {
                    sb2.append(this.host.formatInt(AppInfoUtils.getVersionCode(this.host.context)));
                }
                String time = null;
                try {
                    // The timestamp uses the device's default locale; if formatting fails, time
                    // stays null and null is what reaches formatString.
                    time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(errorInfo.time));
                } catch (Exception e3) {
                }
                sb.append(this.host.formatString(time));
                sb.append(this.host.formatString(errorInfo.url));
                sb.append(this.host.formatString(errorInfo.filePath));
                sb.append(this.host.formatInt(errorInfo.errorCode));
                sb.append(this.host.formatInt(errorInfo.retryCount));
                sb.append(this.host.formatInt(errorInfo.sizeBytes));
                sb.append(this.host.formatInt(errorInfo.attempt));
                sb.append(this.host.formatString(errorInfo.errorMessage));
                sb.append(this.host.formatInt(errorInfo.status));
                sb.append(this.host.formatInt(errorInfo.versionCode));
                sb.append(this.host.formatLong(errorInfo.startMillis));
                sb.append(this.host.formatLong(errorInfo.endMillis));
                sb.append(this.host.formatLong(errorInfo.costMillis));
                sb.append(this.host.formatInt(errorInfo.tbsVersion));
                sb.append(this.host.formatInt(errorInfo.installType));
                sb.append(this.host.formatString(errorInfo.stackTrace));
                sb.append(this.host.formatString(errorInfo.extra));
                // Falls back to 0 when no download version is stored.
                sb.append(this.host.formatInt(TbsConfigStore.getInstance(this.host.context).preferences.getInt("tbs_download_version", 0)));
                sb.append(this.host.formatString(AppInfoUtils.getReportExtra(this.host.context)));
                // Fixed string literal written into every record.
                sb.append(this.host.formatString("3.2.0.1104_43200"));
                // Appends the literal text "false" with no formatter around it, so it ends the
                // record.
                sb.append(false);
                SharedPreferences preferences = this.host.getPreferences();
                JSONArray uploads = this.host.getPendingUploads();
                // The new record is added after all earlier pending ones; DownloadStatReporter
                // clears the whole entry after a successful upload.
                uploads.put(sb.toString());
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString("tbs_download_upload", uploads.toString());
                // commit saves the queue synchronously before the upload starts, so a failed
                // upload still leaves the record stored.
                edit.commit();
                this.host.uploadPending();
            }
        } else if (message.what == 601) {
            // Uploads whatever is already queued without adding a record.
            this.host.uploadPending();
        }
    }
}
