/*
 * Downloads one URL with the shared OkHttp client into a file under dirName, and reports progress
 * to the optional DownloadListener as it goes. start builds the target file, enqueues the call and
 * returns the Call so that the lifecycle-bound execute can cancel it later. Each outcome then goes
 * either through save and a main-thread onSuccess, or through fail. The Call's cancelled flag is
 * the shared state: fail and the success path both check it, so a cancelled download never reaches
 * the callback. setDirName and setFileName must be called before execute, since start reads both
 * fields once.
 */
package com.eldero.android.http.request;

import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;
import com.trello.rxlifecycle3.LifecycleProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：保存到 dirName/fileName（未设文件名时取地址的最后一段），成功在主线程回调 onSuccess(文件)。
 * 进度监听在下载线程回调。
 */
public class DownloadRequest {

    private final String url;
    private final DownloadListener listener;
    /**
     * Empty by default, so the file is built as new File("", name) unless a directory is set.
     */
    private String dirName = "";
    private String fileName;

    public DownloadRequest(String url, DownloadListener listener) {
        this.url = url;
        this.listener = listener;
    }

    public DownloadRequest setDirName(String dirName) {
        this.dirName = dirName;
        return this;
    }

    public DownloadRequest setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public void execute(RequestCallBack<File> callBack) {
        start(callBack);
    }

    /**
     * 生命周期到达 event 时取消下载，之后不再回调
     */
    public <E> void execute(LifecycleProvider<E> provider, final E event, RequestCallBack<File> callBack) {
        // start returns null when the URL was rejected; that failure is already reported, so there
        // is nothing to bind to the lifecycle.
        final Call call = start(callBack);
        if (call != null && provider != null) {
            // take(1) ends the subscription after the first matching event, so the call is
            // cancelled at most once.
            provider.lifecycle().filter(e -> e.equals(event)).take(1).subscribe(e -> call.cancel());
        }
    }

    private Call start(final RequestCallBack<File> callBack) {
        // A null or unparseable URL fails with no Call, so fail skips its cancellation check and
        // the callback always hears of it.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            fail(null, callBack, "下载地址无效");
            return null;
        }
        // Without a file name, the last path segment is used. For example, ".../files/app.apk"
        // gives "app.apk", while a URL ending in "/" gives an empty last segment.
        String name = fileName != null ? fileName : httpUrl.pathSegments().get(httpUrl.pathSize() - 1);
        final File file = new File(dirName, name);
        Call call = HttpUtils.getClient().newCall(new Request.Builder().url(httpUrl).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, callBack, BaseConfig.MSG_REQUEST_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The try-with-resources closes the body on every path, including the non-2xx
                // failure.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        fail(call, callBack, BaseConfig.MSG_REQUEST_ERROR);
                        return;
                    }
                    // save runs on OkHttp's callback thread, so disk writes and listener calls
                    // happen there; only onSuccess is posted to the main thread.
                    save(body, file);
                    HttpUtils.runOnMain(() -> {
                        // The call may be cancelled after the bytes are saved but before the main
                        // thread runs this.
                        if (!call.isCanceled()) {
                            callBack.onSuccess(file);
                        }
                    });
                } catch (IOException e) {
                    // This also catches read errors in the middle of the stream, including the one
                    // a cancel causes, which fail then drops.
                    fail(call, callBack, "文件保存失败");
                }
            }
        });
        return call;
    }

    private void save(ResponseBody body, File file) throws IOException {
        // contentLength is -1 when the server sends no length, and that value goes to
        // onStartDownload as is.
        long total = body.contentLength();
        if (listener != null) {
            listener.onStartDownload(total);
        }
        File parent = file.getParentFile();
        // If mkdirs does not create the directory, FileOutputStream throws and the request ends as
        // a save failure.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        byte[] buffer = new byte[8192];
        long done = 0;
        int lastProgress = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // Progress is computed with integer division and reported only when it changes.
                // For example, total 2000 and done 1000 gives 50. With an unknown length, every
                // step computes 0.
                int progress = total > 0 ? (int) (done * 100 / total) : 0;
                if (listener != null && progress != lastProgress) {
                    lastProgress = progress;
                    listener.onProgress(progress);
                }
            }
        }
        // This forces a closing 100 when the loop never reached it, such as after an unknown
        // length where every step computed 0.
        if (listener != null && lastProgress != 100) {
            listener.onProgress(100);
        }
    }

    /**
     * listener.onFail runs on the calling thread, which is the network thread or the caller of
     * execute for a bad URL. The callback always runs on the main thread with code -1.
     */
    private void fail(final Call call, final RequestCallBack<File> callBack, final String msg) {
        if (call != null && call.isCanceled()) {
            return;
        }
        if (listener != null) {
            listener.onFail(msg);
        }
        HttpUtils.runOnMain(() -> callBack.onFail(-1, msg));
    }
}
