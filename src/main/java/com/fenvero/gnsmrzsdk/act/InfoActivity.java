/*
 * Shows the user's masked personal details from a JSON "info" extra, then on submit posts the
 * encrypted details to an identity-verification endpoint and routes the user by the reply.
 * onCreate parses the extra into params, masks name, phone and identity for display, and reads
 * type, channelID and channelRgisterID into fields. onClick needs params from onCreate: it strips
 * type and channelRgisterID, encrypts the rest and posts it. The response handler branches on
 * "code"; for 0 or 1 it asks for permissions. onRequestPermissionsResult feeds the result to
 * PermissionHelper, whose granted callback restores the stripped keys plus the token and opens the
 * media screen.
 */
package com.fenvero.gnsmrzsdk.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvero.gnsmrzsdk.R;
import com.fenvero.gnsmrzsdk.http.ApiUrls;
import com.fenvero.gnsmrzsdk.http.RequestContext;
import com.fenvero.gnsmrzsdk.http.callback.CallbackHelper;
import com.fenvero.gnsmrzsdk.http.callback.DialogStringCallback;
import com.fenvero.gnsmrzsdk.util.AppLogger;
import com.fenvero.gnsmrzsdk.util.Crypto;
import com.fenvero.gnsmrzsdk.util.DialogConstants;
import com.fenvero.gnsmrzsdk.util.DialogHelper;
import com.fenvero.gnsmrzsdk.util.PermissionHelper;
import com.fenvero.gnsmrzsdk.util.SafeJsonObject;
import com.fenvero.gnsmrzsdk.ht.htV2.MediaActivity;
import com.fenvero.gnsmrzsdk.webview.WebViewActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoActivity extends BaseActivity2 implements View.OnClickListener {

    static{
        // Runs once when the class loads and installs a client with 10-second connect and read
        // timeouts into OkHttpUtils, so the verification post below uses these limits.
        OkHttpClient okHttpClient =new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L,TimeUnit.MILLISECONDS)
                .build();

        OkHttpUtils.initClient(okHttpClient);
    }

    private TextView nameText;
    private TextView phoneText;
    private TextView cardIdText;

    private String channelId;
    private Button submitButton;
    private TextView docContentView;
    SafeJsonObject params;
    int type;
    String token;

    String channelRegisterId;

    /**
     * Set to true on reply code 0 and false on code 1; stays false until a reply arrives.
     */
    private Boolean verified = false;

    @Override
    public void onClick(View v) {
        // The checks read the displayed, possibly masked text, so they only test that a name and
        // identity were present in the extra; the phone is not required.
        if(v.getId() == R.id.btn_submit){
            if(TextUtils.isEmpty(nameText.getText().toString())){DialogHelper.show(InfoActivity.this,"个人信息不全，无法使用", DialogConstants.DEFAULT_STYLE); return;  }
            if(TextUtils.isEmpty(cardIdText.getText().toString())){DialogHelper.show(InfoActivity.this,"个人信息不全，无法使用", DialogConstants.DEFAULT_STYLE); return;  }
            final CallbackHelper cbh = new CallbackHelper();
            // These two keys are kept out of the encrypted request; onGranted puts them back from
            // the type and channelRegisterId fields before the data is forwarded.
            params.remove("type");
            params.remove("channelRgisterID");
            AppLogger.log("身份验证", params.toString());
            RequestContext requestContext = RequestContext.getInstance();
            // The whole params JSON, including the token from an earlier reply if one was stored,
            // is encrypted and sent as the single "param" form field next to channel "11".
            String encryptedParams = Crypto.encrypt(params.toString());
            String url = ApiUrls.IDENTITY_VERIFY;
            DialogStringCallback callback = new DialogStringCallback(this.activity, cbh, "身份验证中") {
                        @Override
                        public final void handleResponse(final String response) {
                            AppLogger.log("身份验证", response);
                            try {
                                JSONObject result = new SafeJsonObject(response);
                                int code = result.getInt("code");
                                // Read before the code is checked; a reply without "data"
                                // leaves the token empty so the msg can still be shown.
                                token = result.optString("data");
                                // Code 98 opens the web view with the token appended to the
                                // prefix, e.g. token "abc" gives WEB_VIEW_PREFIX + "abc&type=ht";
                                // this screen stays open underneath.
                                if (code == 98){
                                    startActivity(new Intent(InfoActivity.this.activity,WebViewActivity.class).putExtra("url",ApiUrls.WEB_VIEW_PREFIX+token+"&type=ht"));
                                } else if (code == 0) {
                                    // Codes 0 and 1 take the same path apart from this flag: init
                                    // registers the callback, request starts the system prompt,
                                    // and onGranted runs later, once the result reaches
                                    // onRequestPermissionsResult.
                                    verified = true;
                                    PermissionHelper.init(InfoActivity.this.activity, new PermissionHelper.PermissionGrantedCallback() {
                                        @Override
                                        public void onGranted() {
                                            // type goes back as a string, e.g. 3 becomes "3";
                                            // channelRgisterID is "0" if the extra lacked it.
                                            params.put("token",token);
                                            params.put("type",""+type);
                                            params.put("channelRgisterID",channelRegisterId);
                                            if(type == 3){
                                                // MediaActivity here is the imported htV2 class, so
                                                // types 3 and 4 open the same screen; finish()
                                                // removes this one so Back does not return to it.
                                                InfoActivity.this.openActivity(MediaActivity.class,params.toString());
                                                finish();

                                            }else if(type == 4){
                                                InfoActivity.this.openActivity(com.fenvero.gnsmrzsdk.ht.htV2.MediaActivity.class,params.toString());
                                                finish();
                                            }else {
                                                // Types 0, 1 and 2 never reach a media screen; the
                                                // user only sees this error and stays here.
                                                DialogHelper.show(InfoActivity.this, "功能指向错误", DialogConstants.DEFAULT_STYLE);
                                            }
                                        }
                                    });
                                    PermissionHelper.request();
                                } else if (code == 1){
                                    verified = false;
                                    PermissionHelper.init(InfoActivity.this.activity, new PermissionHelper.PermissionGrantedCallback() {
                                        @Override
                                        public void onGranted() {
                                            params.put("token",token);
                                            params.put("type",""+type);
                                            params.put("channelRgisterID",channelRegisterId);
                                            if(type == 3){
                                                InfoActivity.this.openActivity(MediaActivity.class,params.toString());
                                                finish();
                                            }else if(type == 4){
                                                InfoActivity.this.openActivity(com.fenvero.gnsmrzsdk.ht.htV2.MediaActivity.class,params.toString());
                                                finish();
                                            }else {
                                                DialogHelper.show(InfoActivity.this, "功能指向错误", DialogConstants.DEFAULT_STYLE);
                                            }
                                        }
                                    });
                                    PermissionHelper.request();
                                } else if (code == 2) {
                                    // Code 2 and every other unmatched code show the server's
                                    // "msg"; if "msg" is missing, getString throws and the catch
                                    // below only prints the trace, so nothing is shown.
                                    showMessage(result.getString("msg"), DialogConstants.DEFAULT_STYLE);
                                } else {
                                    showMessage(result.getString("msg"), DialogConstants.DEFAULT_STYLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public final void onResponse(Object response, int id) {
                            // The cast assumes the callback delivers the body as a String; all
                            // parsing happens in handleResponse.
                            handleResponse((String) response);
                        }
                    };
            AppLogger.log("[" + requestContext.tagName + "-参数]", encryptedParams);
            // The request is tagged with the RequestContext object, so requests started with that
            // tag can be grouped or cancelled together through OkHttpUtils.
            OkHttpUtils.post().tag(requestContext)
                    .url(url)
                    .addParam("channel", "11")
                    .addParam("param", encryptedParams)
                    .build()
                    .execute(callback);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_info);

        docContentView = findViewById(R.id.docContent);
        nameText = findViewById(R.id.NAME);
        phoneText = findViewById(R.id.PHONE);
        cardIdText = findViewById(R.id.CARDID);
        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        titleText.setText("授权声明");

        String info = this.getIntent().getStringExtra("info");
        if(!TextUtils.isEmpty(info)) {
            try {
                params = new SafeJsonObject(info);

                // mask all but the first character of the name (and the last one, unless it has two)
                String name = "";
                if(!params.isNull("name")){
                    String rawName = params.optString("name");
                    name = rawName.length() == 2 ? rawName.replaceAll("(?<=\\w{1})\\w", "*")
                            : rawName.replaceAll("(?<=\\w{1})\\w(?=\\w{1})", "*");
                }
                nameText.setText(name);

                // mask the middle four digits of an 11-digit phone number
                String phone = "";
                if(!params.isNull("phone")){
                    phone = params.optString("phone");
                    if(!TextUtils.isEmpty(phone) && phone.length() == 11){
                        // e.g. "13812345678" becomes "138****5678"; numbers of any other length
                        // are shown unmasked.
                        phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    }
                }
                phoneText.setText(phone);

                // keep only the first and last three characters of the identity number
                String identity = "";
                if(!params.isNull("identity")){
                    identity = params.optString("identity");
                    // Values shorter than 8 are shown unchanged; e.g. "ABC12345XYZ" becomes
                    // "ABC*****XYZ".
                    if(!TextUtils.isEmpty(identity) && identity.length() >= 8){
                        identity = identity.replaceAll("(?<=\\w{3})\\w(?=\\w{3})", "*");
                    }
                }
                cardIdText.setText(identity);

                // A missing type becomes 0, which matches no text below and leads to the error
                // dialog after verification.
                type = params.isNull("type")?0:params.optInt("type");
                channelId = params.isNull("channelID")?"0":params.optString("channelID");
                // Writing the default back puts channelID "0" into the encrypted request, whereas
                // the register id default lives only in the field.
                if(params.isNull("channelID")){params.put("channelID","0");}
                channelRegisterId = params.isNull("channelRgisterID")?"0":params.optString("channelRgisterID");
                // Types 1 and 3 share one statement, 2 and 4 the other; any other type leaves the
                // layout's own text.
                if(type == 1){
                    docContentView.setText("本人授权在江苏省政务入口开通/领取南京公安“金陵网证”。");
                }
                if(type == 2){
                    docContentView.setText("本人授权在江苏省政务APP使用南京公安“金陵网证”认证服务。");
                }
                if(type == 3){
                    docContentView.setText("本人授权在江苏省政务入口开通/领取南京公安“金陵网证”。");
                }
                if(type == 4){
                    docContentView.setText("本人授权在江苏省政务APP使用南京公安“金陵网证”认证服务。");
                }
            } catch (JSONException jxe) {
                jxe.printStackTrace();
                // The dialog shows the raw extra and the exception text; the masked fields set
                // before the failing call keep their values.
                DialogHelper.show(this, "解析失败-[" + info + "]:" + jxe.toString(), DialogConstants.DEFAULT_STYLE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The activity is passed in before the grant results are forwarded; the granted callback
        // registered in the response handler runs from this call.
        PermissionHelper.attach(this);
        PermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }
}
