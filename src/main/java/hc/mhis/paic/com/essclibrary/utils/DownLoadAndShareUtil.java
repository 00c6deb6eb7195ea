/*
 * Downloads a file named in a JSON parameter into the app's external Downloads folder, then offers
 * it through the system share sheet. Parsing and choosing the name run on the caller's thread. The
 * HTTP fetch runs on a new thread, and both the share and the failure toast are posted back
 * through the given handler. The webView argument is not used.
 */
package hc.mhis.paic.com.essclibrary.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;
import zalvalin.pingan.ai.request.biap.net.OkHttpUtils;

/**
 * 下载 H5 给出的文件（参数 url、fileName）到下载目录，再交给系统分享
 */
public class DownLoadAndShareUtil {

    public static void downLoadAndShareFile(String param, WebView webView, Handler handler, Activity activity) {
        JSONObject json = JSON.parseObject(param);
        String url = json.getString("url");
        String name = json.getString("fileName");
        if (url == null) {
            return;
        }
        String child = name == null || name.isEmpty() ? Uri.parse(url).getLastPathSegment() : name;
        // getName keeps only the last segment, so "../x.pdf" becomes "x.pdf" and stays inside the
        // Downloads folder; an empty result stops here.
        if (child == null || (child = new File(child).getName()).isEmpty()) {
            return;
        }
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), child);
        new Thread(() -> {
            // try-with-resources closes the response, stream and file on every path; any
            // exception, including a non-success status, ends in the failure toast.
            try (Response response = OkHttpUtils.getInstance().newCall(new Request.Builder().url(url).build()).execute();
                 InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                handler.post(() -> share(activity, file));
            } catch (Exception e) {
                handler.post(() -> Toast.makeText(activity, "文件下载失败", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    private static void share(Activity activity, File file) {
        // Needs a FileProvider with authority "<package>.fileprovider" whose paths cover this
        // folder; otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        // The MIME type is fixed to application/pdf.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, file.getName()));
    }
}
