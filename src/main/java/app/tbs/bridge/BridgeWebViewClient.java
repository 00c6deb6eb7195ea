package app.tbs.bridge;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import melvinix.com.github.lzyzsd.jsbridge.BridgeWebView;

import jsbridge.client.web.view.adapter.BridgeMessage;
import jsbridge.client.web.view.adapter.BridgeWebViewAdapter;
import jsbridge.client.web.view.adapter.FetchQueueCallback;
import jsbridge.client.web.view.adapter.ResponseCallback;

import app.tbs.extension.client.state.NavigationState;
import app.tbs.utils.ConfigStore;
import app.tbs.utils.SystemWebViewReporter;
import app.tbs.utils.TbsDownloader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Objects;
import java.util.Properties;

@SuppressLint({"NewApi", "Override"})
public class BridgeWebViewClient extends WebViewClient {
    // Controller that gets prepare() from nearly every callback and supplies the context,
    // navigation state and page counter used below.
    public WebViewController webView;
    /**
     * Set once the forced use of the system webview has been written to the config file.
     */
    public static String systemWebviewFlag;
    /**
     * The holder of the bridge callbacks for this client.
     */
    public ProxyHolder bridge;

    // Both arguments are stored as given; callbacks call methods on webView and cast or read
    // bridge without checks, so neither may be null.
    public BridgeWebViewClient(WebViewController context, ProxyHolder bridge) {
        super();
        this.webView = context;
        this.bridge = bridge;
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        webView.prepare();
        Objects.requireNonNull(bridge);
        // Always answers with the dontResend message, so the WebView never reposts form data.
        dontResend.sendToTarget();
    }

    // Never substitutes a response: returning null lets the WebView load every resource itself.
    // When an extension is attached, it only copies the controller's navigation state onto the
    // extension owner.
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (request == null) {
            return null;
        }
        String url = request.getUrl().toString();
        request.isForMainFrame();
        request.hasGesture();
        request.getMethod();
        request.getRequestHeaders();
        ProxyHolder holder = this.bridge;
        WebViewController controller = this.webView;
        WebViewExtension extension = holder.extension;
        if (extension != null) {
            NavigationState state = controller.navigationState;
            Uri.parse(url).toString();
            extension.owner.navigationState = state;
            Objects.requireNonNull(extension.proxy);
        }
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled = true;
        if (url != null && !webView.isSpecialUrl(url)) {
            webView.prepare();
            // Creates the shared downloader on first use; later calls reuse
            // TbsDownloader.instance.
            if (TbsDownloader.instance == null) {
                TbsDownloader.instance = new TbsDownloader();
            }
            TbsDownloader downloader = TbsDownloader.instance;
            Context applicationContext = webView.getContext().getApplicationContext();
            Objects.requireNonNull(downloader);
            String data = null;
            boolean flag;
            //判断是否是tbsqbdownload协议
            try {
                if (url.startsWith("tbsqbdownload://")) {
                    //合法的tbsqbdownload协议请求样式为:tbsqbdownload://url=...,downloadurl=...
                    //截取“tbsqbdownload://”后以,分隔
                    String[] split = url.substring("tbsqbdownload://".length()).split(",");
                    String apkResultUrl;
                    String apkDownloadUrl;
                    // Fields past the second comma are ignored, and with fewer than two fields
                    // both values stay null and the URL falls through to the bridge checks.
                    if (split.length > 1) {
                        String[] urlPair = split[0].split("=");
                        if (urlPair.length > 1 && "url".equalsIgnoreCase(urlPair[0])) {
                            // Uses substring instead of urlPair[1] so a value holding '=' stays
                            // whole, e.g. url=a?b=c gives a?b=c; the key match ignores case, and
                            // exactly four characters are cut.
                            apkResultUrl = split[0].substring("url=".length());
                        } else {
                            apkResultUrl = null;
                        }
                        String[] downloadUrlPair = split[1].split("=");
                        if (downloadUrlPair.length > 1 && "downloadurl".equalsIgnoreCase(downloadUrlPair[0])) {
                            apkDownloadUrl = split[1].substring("downloadurl=".length());
                        } else {
                            apkDownloadUrl = null;
                        }
                    } else {
                        apkDownloadUrl = null;
                        apkResultUrl = null;
                    }
                    //url和downloadurl都不为空时才处理
                    if (apkResultUrl != null && apkDownloadUrl != null) {
                        PackageInfo packageInfo;
                        if (applicationContext != null && !TextUtils.isEmpty("com.tencent.mtt")) {
                            try {
                                // Any exception from the lookup, including the package not being
                                // installed, leaves packageInfo null and moves on to the
                                // downloaded-apk check.
                                packageInfo = applicationContext.getPackageManager()
                                        .getPackageInfo("com.tencent.mtt", 128);
                            } catch (Throwable e) {
                                packageInfo = null;
                            }
                        } else {
                            packageInfo = null;
                        }
                        // 2: 浏览器已安装, 1: apk已下载, 0: 需要下载
                        int installState;
                        if (packageInfo != null) {
                            installState = 2;
                        } else if (!TextUtils.isEmpty(downloader.getDownloadedApkPath(applicationContext))) {
                            installState = 1;
                        } else {
                            installState = 0;
                        }
                        // Message codes for the downloader handler: what 0 carries the context and
                        // result URL, 1 only the context, 2 the context and download URL.
                        if (installState == 2) {
                            Object[] args = {applicationContext, apkResultUrl};
                            Message message = new Message();
                            message.what = 0;
                            message.obj = args;
                            downloader.handler.sendMessage(message);
                        } else if (installState == 1) {
                            Object[] args = {applicationContext};
                            Message message = new Message();
                            message.what = 1;
                            message.obj = args;
                            downloader.handler.sendMessage(message);
                        } else if (installState == 0) {
                            Object[] args = {applicationContext, apkDownloadUrl};
                            Message message = new Message();
                            message.what = 2;
                            message.obj = args;
                            downloader.handler.sendMessage(message);
                        }
                        // The URL counts as consumed once both values parse, even though the
                        // handler does its work later.
                        flag = true;
                    } else {
                        flag = false;
                    }
                } else {
                    flag = false;
                }
            } catch (Exception e) {
                // Any error while parsing or dispatching is logged and the URL is then treated as
                // a possible bridge URL.
                e.printStackTrace();
                flag = false;
            }
            //flag为true则已处理，否则继续交给js bridge
            if (flag) {
                return true;
            }
            // The holder must be a BridgeWebViewAdapter here, or the cast throws.
            BridgeWebViewAdapter adapter = (BridgeWebViewAdapter) this.bridge;
            Objects.requireNonNull(adapter);
            try {
                // Decodes before matching so percent-encoded payloads reach callbacks as text; a
                // '+' becomes a space, and on UnsupportedEncodingException the raw URL is kept.
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (url.startsWith("yy://return/")) {
                BridgeWebView bridgeWebView = adapter.bridgeWebView;
                Objects.requireNonNull(bridgeWebView);
                String[] parts = url.replace("yy://return/", "").split("/");
                String functionName;
                if (parts.length >= 1) {
                    functionName = parts[0];
                } else {
                    functionName = null;
                }
                ResponseCallback callback = bridgeWebView.responseCallbacks.get(functionName);
                if (url.startsWith("yy://return/_fetchQueue/")) {
                    // Queue payloads keep everything after the prefix, slashes included.
                    data = url.replace("yy://return/_fetchQueue/", "");
                } else {
                    String[] values = url.replace("yy://return/", "").split("/", 2);
                    if (values.length >= 2) {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 1; i < values.length; i++) {
                            builder.append(values[i]);
                        }
                        data = builder.toString();
                    }
                }
                // The callback is removed after its first use, so each name answers once; data for
                // an unknown name is dropped.
                if (callback != null) {
                    callback.onResponse(data);
                    bridgeWebView.responseCallbacks.remove(functionName);
                }
            } else if (url.startsWith("yy://")) {
                BridgeWebView bridgeWebView = adapter.bridgeWebView;
                Objects.requireNonNull(bridgeWebView);
                // Queue flush requests arriving off the main thread are skipped, yet the URL still
                // counts as handled.
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    FetchQueueCallback fetchQueueCallback = new FetchQueueCallback(bridgeWebView);
                    bridgeWebView.loadUrl("javascript:WebViewJavascriptBridge._fetchQueue();");
                    // The key is derived from the script: stripping the prefix and the call
                    // parentheses leaves _fetchQueue, the same name the return branch looks up.
                    bridgeWebView.responseCallbacks.put("javascript:WebViewJavascriptBridge._fetchQueue();"
                            .replace("javascript:WebViewJavascriptBridge.", "").replaceAll("\\(.*\\);", ""), fetchQueueCallback);
                }
            } else {
                // Any URL outside the bridge schemes is left for the WebView to load.
                handled = false;
            }
        }
        return handled;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Objects.requireNonNull(bridge);
        return null;
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        webView.prepare();
        Objects.requireNonNull(bridge);
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        webView.prepare();
        // The cast requires the holder to be a BridgeWebViewAdapter on every page start.
        WebViewExtension extension = ((BridgeWebViewAdapter) bridge).extension;
        if (extension != null) {
            NavigationState state = extension.owner.navigationState;
        }
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        webView.prepare();
        Objects.requireNonNull(bridge);
        request.cancel();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        webView.prepare();
        Objects.requireNonNull((BridgeWebViewAdapter) bridge);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        webView.prepare();
        Objects.requireNonNull(bridge);
        handler.cancel();
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        webView.prepare();
        Objects.requireNonNull(bridge);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        webView.prepare();
        Objects.requireNonNull(bridge);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.FROYO)
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        webView.prepare();
        Objects.requireNonNull(bridge);
        handler.cancel();
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        webView.prepare();
        Objects.requireNonNull(bridge);
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        webView.prepare();
        Objects.requireNonNull(bridge);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        webView.prepare();
        Objects.requireNonNull(bridge);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        webView.prepare();
        Objects.requireNonNull(bridge);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        webView.prepare();
        Objects.requireNonNull(bridge);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        this.webView.prepare();
        ErrorWrapper wrappedError = null;
        RequestWrapper wrappedRequest;
        if (request != null) {
            wrappedRequest = new RequestWrapper(request);
        } else {
            wrappedRequest = null;
        }
        if (error != null) {
            wrappedError = new ErrorWrapper(this, error);
        }
        ProxyHolder holder = this.bridge;
        WebViewController controller = this.webView;
        if (holder.extension != null && wrappedRequest.isMainFrame()) {
            WebViewExtension extension = holder.extension;
            NavigationState state = controller.navigationState;
            int errorCode = wrappedError.error.getErrorCode();
            wrappedError.error.getDescription().toString();
            wrappedRequest.getUrl().toString();
            Objects.requireNonNull(extension);
            // Code test: any code of -15 or higher (e.g. -2 or -15) or exactly -17 updates the
            // state; -16 and codes below -17 leave it unchanged.
            if (errorCode >= -15 || errorCode == -17) {
                extension.owner.navigationState = state;
                Objects.requireNonNull((BridgeWebViewAdapter) extension.proxy);
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        String flag = BridgeWebViewClient.systemWebviewFlag;
        InputStream stream = null;
        // systemWebviewFlag is static, so the config write happens at most once per process. While
        // ConfigStore.instance is null it is skipped and tried again on the next finished page.
        if (flag == null) {
            ConfigStore config;
            synchronized (ConfigStore.class) {
                config = ConfigStore.instance;
            }
            if (config != null) {
                // 记录已强制使用系统webview
                config.systemWebviewForceUsed = true;
                BufferedInputStream configIn = null;
                BufferedOutputStream configOut = null;
                try {
                    // Loads the whole properties file, updates two keys and writes it back,
                    // keeping other keys. The output stream opens only after load, because
                    // FileOutputStream truncates the file.
                    File file = config.getConfigFile();
                    Objects.requireNonNull(file);
                    configIn = new BufferedInputStream(new FileInputStream(file));
                    Properties properties = new Properties();
                    properties.load(configIn);
                    properties.setProperty("setting_forceUseSystemWebview", Boolean.toString(config.forceUseSystemWebview));
                    properties.setProperty("result_systemWebviewForceUsed", Boolean.toString(config.systemWebviewForceUsed));
                    configOut = new BufferedOutputStream(new FileOutputStream(file));
                    properties.store(configOut, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    // Each close has its own try, so a failure closing the reader, or a stream
                    // never opened, does not stop the writer from closing.
                    try {
                        configIn.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        configOut.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Set even when the file write failed, so no later page retries it.
                BridgeWebViewClient.systemWebviewFlag = Boolean.toString(true);
            }
        }

        webView.prepare();
        WebViewController controller = this.webView;
        // Counts finished pages on the controller.
        controller.pageCount++;
        BridgeWebViewAdapter adapter = (BridgeWebViewAdapter) this.bridge;
        Objects.requireNonNull(adapter);
        Context context = controller.getContext();
        // 注入js bridge脚本，跳过注释行
        String bridgeJs = null;
        try {
            stream = context.getAssets().open("WebViewJavascriptBridge.js");
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder builder = new StringBuilder();
            String line;
            do {
                line = reader.readLine();
                // Drops lines whose first non-blank characters are // and joins the rest with no
                // newline, so the script forms one javascript: URL; the asset must not rely on
                // line breaks between statements.
                if (line != null && !line.matches("^\\s*\\/\\/.*")) {
                    builder.append(line);
                }
            } while (line != null);
            reader.close();
            stream.close();
            bridgeJs = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes again in finally to cover the exception path; an IOException from a repeat
            // close is ignored.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
        // If reading failed, bridgeJs is null and the URL becomes the literal javascript:null.
        controller.loadUrl("javascript:" + bridgeJs);
        // Messages queued before the bridge was ready are dispatched once after injection.
        // Clearing the list keeps later page loads from sending them again.
        if (adapter.bridgeWebView.getStartupMessage() != null) {
            for (BridgeMessage message : adapter.bridgeWebView.getStartupMessage()) {
                adapter.bridgeWebView.dispatchMessage(message);
            }
            adapter.bridgeWebView.setStartupMessage(null);
        }
        //qzone pv统计
        if ("com.qzone".equals(view.getContext().getApplicationInfo().packageName)) {
            WebViewController pvController = this.webView;
            Context vContext = view.getContext();
            int pv = pvController.getPvCount(vContext);
            // A getPvCount result of -1 writes PV=1, and any other n writes PV=n+1, e.g. 4 gives
            // PV=5.
            String pvStr = pv != -1 ? "PV=" + String.valueOf(pv + 1) : "PV=1";
            // pv文件位于tbs文件夹下的core_private目录
            File pvFile = new File(vContext.getDir("tbs", 0) + File.separator + "core_private", "pv.db");
            try {
                pvFile.getParentFile().mkdirs();
                if (!pvFile.isFile() || !pvFile.exists()) {
                    pvFile.createNewFile();
                }
                // Opened without append, so each write replaces the file with one PV entry. Write
                // errors are ignored, and the static stream is flushed and closed in finally.
                WebViewController.pvStream = new FileOutputStream(pvFile, false);
                WebViewController.pvStream.write(pvStr.getBytes());
            } catch (Throwable e) {
            } finally {
                try {
                    OutputStream pvStream = WebViewController.pvStream;
                    if (pvStream != null) {
                        pvStream.flush();
                        pvStream.close();
                    }
                } catch (Throwable e) {
                }
            }
        }
        SystemWebViewReporter.report("SystemWebViewClient", view.getContext());
        // A new StartupTask starts on every finished page. PageLoadRunnable runs on a fresh thread
        // only when DeviceUtils.shouldForceSystemWebview returns true for the controller's
        // context.
        StartupTask task = new StartupTask();
        task.start();
        if (this.webView.getContext() != null
                && DeviceUtils.shouldForceSystemWebview(this.webView.getContext())) {
            new Thread(new PageLoadRunnable(this)).start();
        }
    }

    // Exposes only the URL and main-frame flag of a request; both accessors call the wrapped
    // request directly, so it must not be null.
    public static class RequestWrapper {
        public WebResourceRequest request;

        public RequestWrapper(WebResourceRequest requestwrapped) {
            request = requestwrapped;
        }

        public Uri getUrl() {
            return request.getUrl();
        }

        public boolean isMainFrame() {
            return request.isForMainFrame();
        }
    }

}
