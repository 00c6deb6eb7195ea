/*
 * Activity hosting a bridged web page. onCreate reads appData, url, acceptActivity and title from
 * the intent extras and stops with a toast on any empty value. It then makes sure camera,
 * storage-write and phone-state permissions are granted before initWebView loads the page. Page
 * messages reach JsBridgeHandler.received, which updates the title and back behavior, ignores some
 * business types or forwards the raw message to the acceptActivity class. A picked image comes
 * back through onActivityResult and is sent to the page as base64 JSON.
 */
package ph.a;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import melvinix.com.github.lzyzsd.jsbridge.BridgeWebView;

import com.phcx.businessmodule.R;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import ph.b.SafeCoreListen;
import ph.c.ImgUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class webActivity extends Activity {
    public BridgeWebView webView;
    public String appData;
    public String url;
    public String acceptActivity;
    /**
     * Counts granted permissions across onCreate and onRequestPermissionsResult; the page is
     * initialized only once all three have been counted.
     */
    public int permissionCount = 0;

    public loadPage bridgeHelper = new loadPage();

    public TextView titleView;
    public String title = null;
    /**
     * Set from page messages of business type 201. Null or "1" makes back close the activity
     * instead of stepping through web history.
     */
    public String rank = null;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void goBackOrFinish(){
        if (rank == null || rank.equals("1")) {
            finish();
        }else {
            // With any other rank, back walks the web history and finishes only when there is no
            // page left to return to.
            if (webView.canGoBack()) {
                webView.goBack();
            }else {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        getWindow().setStatusBarColor(getResources().getColor(R.color.BarsColor));

        ImageView back_btn = findViewById(R.id.btn_left);
        titleView = findViewById(R.id.textView_title);
        titleView.setText(title);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackOrFinish();
            }
        });

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras getExtras returns null and the resulting exception is caught, leaving the
        // fields null so the checks below stop with a toast.
        try {
            appData = bundle.getString("appData");
            url = bundle.getString("url");
            acceptActivity = bundle.getString("acceptActivity");
            title = bundle.getString("title");
        }catch (Exception e){
            e.printStackTrace();
        }
        titleView.setText(title);
        // 参数判断,如果传参数不正确，提示后返回
        if (appData == null || appData.equals("")) {
            Toast.makeText(this, "APP数据为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (url == null || url.equals("")) {
            Toast.makeText(this, "URL为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (acceptActivity == null || acceptActivity.equals("")) {
            Toast.makeText(this, "回调页面为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Runtime permission checks exist only from Android 6.0 (M); on older versions permissions
        // are granted at install, so the page is initialized directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
            ArrayList<String> missingPermissions = new ArrayList<String>(Arrays.asList(permissions));
            // Each already-granted permission is counted and dropped from the request list. For
            // example, if only CAMERA is granted, permissionCount becomes 1 and two permissions
            // are requested.
            for (int i = 0; i < 3; i++) {
                String permission = permissions[i];
                if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.remove(permission);
                    permissionCount++;
                }
            }
            String[] realPermissions = missingPermissions.toArray(new String[missingPermissions.size()]);
            // 三个权限均已授予时直接初始化
            if (permissionCount > 2) {
                try {
                    initWebView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Request code 101 must match the check in onRequestPermissionsResult, which
                // continues the initialization.
                requestPermissions(realPermissions, 101);
            }
        } else {
            try {
                initWebView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 101) {
            for (int i = 0; i < permissions.length; i++) {
                // Each new grant adds to the count from onCreate. In the example above, two grants
                // bring it to 3 and the page loads; any denial shows a toast and leaves the count
                // below 3.
                if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    permissionCount++;
                } else {
                    Toast.makeText(this, "请打开相关权限" + requestCode, Toast.LENGTH_SHORT).show();
                }
            }
            if (permissionCount < 3) {
                Toast.makeText(this, "请打开相关权限" + requestCode, Toast.LENGTH_SHORT).show();
            } else {
                try {
                    initWebView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void initWebView() throws Exception {
        webView = findViewById(R.id.webView);
        // Text zoom is fixed at 100 percent so the page does not scale with the system font size.
        webView.getSettings().setTextZoom(100);
        // bridgeHelper.init receives the activity, the chrome client, the flag "1", the message
        // handler and the view. Its boolean result decides whether the url is loaded with appData
        // or a failure toast is shown.
        if (bridgeHelper.init(this, new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webViewController, int i) {
                super.onProgressChanged(webViewController, i);
            }

            @Override
            public void onReceivedTitle(WebView webViewController, String s) {
                if (!TextUtils.isEmpty(s)) {
                    // The title is lowercased so that "error" matches in any case; titles
                    // containing it, or the Chinese "cannot open" text, are shown as a long toast.
                    String title = s.toLowerCase();
                    if (title.contains("error") || title.contains("无法打开")) {
                        Toast.makeText(webActivity.this, title, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }, "1", new JsBridgeHandler(), webView)) {
            bridgeHelper.loadUrlOfLicence(url, appData);
        }else {
            Toast.makeText(this,"初始化失败",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles messages from the page as JSON strings and sends replies through callSafe, which
     * here only defers to SafeCoreListen.
     */
    public class JsBridgeHandler extends SafeCoreListen {
        @Override
        public void callSafe(String text) {
            super.callSafe(text);
        }

        @Override
        public void received(String data) {
            JSONTokener jsonTokener = new JSONTokener(data);
            try {
                JSONObject obj = (JSONObject) jsonTokener.nextValue();
                // A missing businesstype, like any other parse failure, lands in the catch, which
                // shows a parameter-error toast and forwards nothing.
                String type = obj.getString("businesstype");
                if (type.equals("201")){
                    rank = obj.getString("rank");
                    title = obj.getString("title");
                    titleView.setText(title);
                    return;
                }
                // Messages of these three types are consumed here and never forwarded.
                if (type.equals("1121") || type.equals("1124") || type.equals("101")) {
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(webActivity.this, "参数错误", Toast.LENGTH_SHORT).show();

                return;
            }
            // Every other business type starts acceptActivity by class name, passing the unparsed
            // message under the acceptData extra.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("acceptData", data);
            intent.putExtras(bundle);
            intent.setClassName(webActivity.this,acceptActivity);
            startActivity(intent);
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful image pick that carries data is handled; every other result is
        // ignored.
        if ( requestCode == SafeBridge.REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            String base64 = ImgUtil.getInstance().getImageBase64(this,data);
            JSONObject json = new JSONObject();
            try {
                json.put("businesstype","203");
                json.put("errorCode","0");
                json.put("errorInfo","获取图片成功");
                json.put("imgBase64", base64);
                json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A new handler instance is used only to send the reply; callSafe carries the JSON
            // with business type 203, error code "0" and the base64 image.
            JsBridgeHandler jsBridgeHandler = new JsBridgeHandler();
            jsBridgeHandler.callSafe(json.toString());
        }
    }


}
