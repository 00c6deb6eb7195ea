/*
 * Adapts an OkHttpUtils callback to text responses. onBefore shows a progress dialog and onAfter
 * removes it. The body is read as a string, recorded in the shared helper and parsed as JSON. Code
 * "0" goes to onSuccess, while any other code, a parse error or a network error goes to onFailure.
 * Subclasses override onSuccess and may override onFailure, whose default shows a toast.
 */
package com.fenvero.gnsmrzsdk.http.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.zhy.http.okhttp.callback.Callback;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文本应答：请求期间显示加载框，应答的 code 为 "0" 时交给 onSuccess，否则交给 onFailure
 */
@SuppressWarnings("rawtypes")
public abstract class DialogStringCallback extends Callback {
    private final Activity activity;
    private final CallbackHelper helper;
    private final String loadingText;
    private final boolean showLoading;
    private ProgressDialog dialog;

    public DialogStringCallback(Activity activity, CallbackHelper helper, String loadingText) {
        this(activity, helper, loadingText, Boolean.TRUE);
    }

    public DialogStringCallback(Activity activity, CallbackHelper helper, String loadingText, Boolean showLoading) {
        this.activity = activity;
        this.helper = helper;
        this.loadingText = loadingText;
        this.showLoading = showLoading;
    }

    @Override
    public void onBefore(Request request, int id) {
        // No dialog is shown while the activity is finishing; dialog then stays null, and onAfter
        // has nothing to dismiss.
        if (showLoading && !activity.isFinishing()) {
            dialog = ProgressDialog.show(activity, null, loadingText);
        }
    }

    @Override
    public void onAfter(int id) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared so that a reused callback starts without a stale dialog.
        dialog = null;
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }

    @Override
    public void onError(Call call, Response response, Exception e, int id) {
        // String.valueOf turns a null exception message into the text "null" instead of handing
        // null on.
        onFailure(String.valueOf(e.getMessage()));
    }

    @Override
    public void onResponse(Object response, int id) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        // Recorded before parsing, so the raw text is kept even when parsing fails.
        helper.response = response;
        try {
            JSONObject json = new JSONObject(response);
            // optString yields "" for a missing code, so such a response fails. {"code":"0"}
            // succeeds, a numeric 0 also reads as "0", and {"code":"1","msg":"x"} fails with "x".
            if ("0".equals(json.optString("code"))) {
                onSuccess(response);
            } else {
                onFailure(json.optString("msg"));
            }
        } catch (Exception e) {
            // Also catches exceptions thrown by onSuccess itself, since that call sits inside the
            // same try.
            onFailure(e.toString());
        }
    }

    public void onSuccess(String response) {
    }

    public void onFailure(String errorInfo) {
        Toast.makeText(activity, errorInfo, Toast.LENGTH_SHORT).show();
    }
}
