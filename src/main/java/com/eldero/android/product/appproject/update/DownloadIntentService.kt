/*
 * Background service that downloads an updated APK and hands it to the system installer.
 * startUpdateService queues an intent carrying the URL, and onHandleIntent passes it to
 * handleUpdate. The download listener there updates a progress notification and sends each
 * progress value as a local broadcast. The start callback stores the expected APK path in fileUri
 * so that later progress notifications can open it. On success the notification is cleared, a
 * finished broadcast with 100 is sent and the installer is launched; a null file or a failure
 * reported by the listener clears the notification and sends a finished broadcast with 0.
 */
package com.eldero.android.product.appproject.update

import android.app.IntentService
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.eldero.android.appupdate.NotificationUtils
import com.eldero.android.callback.RequestCallBack
import com.eldero.android.complat.SDCardUtils
import com.eldero.android.http.HttpUtils
import com.eldero.android.http.request.DownloadListener
import com.eldero.android.product.R
import java.io.File

class DownloadIntentService : IntentService("DownloadIntentService") {
    companion object {
        /**
         * Only intents with this action are handled; any other intent that reaches onHandleIntent
         * does nothing.
         */
        private const val ACTION_DOWNLOAD = "intentservice.action.download"
        private const val DOWNLOAD_URL = "downloadUrl"
        @JvmStatic
        fun startUpdateService(context: Context, url: String?) {
            // The URL may be null; it is passed on unchecked to HttpUtils.downLoad.
            val service = Intent(context, DownloadIntentService::class.java)
            service.action = ACTION_DOWNLOAD
            service.putExtra(DOWNLOAD_URL, url)
            context.startService(service)
        }
    }

    /**
     * Created on first use, when the service already has a Context.
     */
    private val notificationUtils: NotificationUtils by lazy {
        NotificationUtils(this)
    }

    /**
     * Saves the file as the app name plus ".apk" in the downloads cache directory; the listener
     * receives progress and the callback receives the final file.
     */
    private fun handleUpdate(url: String?, downloadListener: DownloadListener) {
        HttpUtils.downLoad(url, downloadListener)
                .setDirName(
                        SDCardUtils.getCachePath(Environment.DIRECTORY_DOWNLOADS)
                )
                .setFileName(getString(R.string.app_name) + ".apk")
                .execute(object : RequestCallBack<File?>() {
                    override fun onSuccess(t: File?) {
                        // A null file counts as a failed download: the notification is still
                        // cleared, but the broadcast reports 0 instead of 100.
                        if (t != null) {
                            notificationUtils.clearNoticeLoad()
                            sendUpdateBroadcast(100, true)
                            val intent = Intent(Intent.ACTION_VIEW)
                            // Needed because the activity is started from a service context and
                            // not from an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            val uri: Uri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                Uri.fromFile(t)
                            } else {
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                FileProvider.getUriForFile(this@DownloadIntentService, packageName + ".fileprovider", t)
                            }
                            intent.setDataAndType(uri, "application/vnd.android.package-archive")
                            startActivity(intent)
                        } else {
                            notificationUtils.clearNoticeLoad()
                            sendUpdateBroadcast(0, true)
                        }
                    }

                    override fun onFail(errCode: Int, errMsg: String) {

                    }
                })
    }

    /**
     * Receivers in this process listen for the action INSTANCE_DOWNLOAD; progress is sent as text,
     * so 40 becomes "更新中40%", and the boolean is stored under the key "finsh".
     */
    private fun sendUpdateBroadcast(progress: Int, finished: Boolean) {
        val intent = Intent()
        intent.action = "INSTANCE_DOWNLOAD"
        intent.putExtra("progress", "更新中$progress%")
        intent.putExtra("finsh", finished)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * Set in onStartDownload and read with !! in onProgress, so progress callbacks must arrive
     * after the start callback.
     */
    private var fileUri: String? = null

    /**
     * Builds a view intent for the APK at path, making the same file-or-content URI choice as the
     * success branch, for the notification to open when tapped.
     */
    private fun installIntent(path: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        val file = File(path)
        val uri: Uri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Uri.fromFile(file)
        } else {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            FileProvider.getUriForFile(this, packageName + ".fileprovider", file)
        }
        return intent.setDataAndType(uri, "application/vnd.android.package-archive")
    }

    override fun onHandleIntent(intent: Intent?) {
        intent?.let {
            // A null intent, or one without the download action, is ignored.
            if (ACTION_DOWNLOAD == it.action) {
                val url = it.getStringExtra(DOWNLOAD_URL)
                handleUpdate(url, object : DownloadListener {
                    override fun onStartDownload(fileSize: Long) {
                        val folder: File = SDCardUtils.getCacheDirectory(
                                Environment.DIRECTORY_DOWNLOADS
                        )
                        // Uses the same app-name file name that handleUpdate gives the download,
                        // so the notification's tap target points at where the APK should end up.
                        val mFile = folder.path + "/" + getString(R.string.app_name) + ".apk"
                        fileUri = mFile

                        // Request code 0 and flags 0; progress updates reuse the same request code
                        // for the same install intent.
                        val onNotifyIntent = PendingIntent.getActivity(
                                this@DownloadIntentService,
                                0,
                                installIntent(mFile),
                                0
                        )

                        notificationUtils.sendNotificationProgress(
                                "更新提示",
                                "客户端版本更新",
                                0,
                                onNotifyIntent
                        )
                        // The start is reported as 0 percent and not finished.
                        sendUpdateBroadcast(0, false)
                    }

                    override fun onProgress(progress: Int) {
                        val onNotifyIntent = PendingIntent.getActivity(
                                this@DownloadIntentService,
                                0,
                                installIntent(fileUri!!),
                                0
                        )

                        notificationUtils.sendNotificationProgress(
                                "更新提示",
                                "客户端版本更新",
                                progress,
                                onNotifyIntent
                        )
                        sendUpdateBroadcast(progress, false)
                    }

                    // A failure reported by the listener ends like a null file: the notification
                    // is cleared and a finished broadcast is sent with 0.
                    override fun onFail(errorInfo: String) {
                        notificationUtils.clearNoticeLoad()
                        sendUpdateBroadcast(0, true)
                    }
                })
            }
        }
    }
}
