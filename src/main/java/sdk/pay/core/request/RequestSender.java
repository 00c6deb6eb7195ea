/*
 * Runs a pay-plugin request on a new thread and delivers its outcome on the main looper. send
 * snapshots generation, calls onStart, and shows the loading dialog if asked. Then the worker
 * turns the request's JSON fields into form parameters, posts them, parses the reply into
 * responseClass, and posts exactly one of onSuccess, onError or onTimeout back. A result is
 * dropped when generation has changed in the meantime, though the loading dialog is still
 * dismissed.
 */
package sdk.pay.core.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.eldero.android.product.config.AppConfig;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.pay.core.PayDialogUtils;
import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import app.util.net.FormPost;
import sdk.pay.core.net.base.BaseRequest;

/**
 * Sends a pay-plugin request to the pay server (the gateway setting + "pppay/" + the request's name
 * without "Request") as form fields, and hands the answer to the callback on the main thread: errCode
 * "0000" is success, any other code an error with errInfo, no answer a timeout. With showProgress the loading
 * dialog shows until the answer. The mode (3 or 4) of the callers changes nothing here.
 */
public final class RequestSender {

    /** Raised by RequestManager.cancelAll: answers to requests sent before are dropped. */
    public static volatile int generation;

    private RequestSender() {
    }

    public static void send(Context context, BaseRequest request, int mode,
                            Class<? extends ParcelableModel> responseClass, BaseCallback callback) {
        // Same as the full form with the loading dialog off.
        send(context, request, mode, responseClass, false, callback);
    }

    public static void send(final Context context, final BaseRequest request, int mode,
                            final Class<? extends ParcelableModel> responseClass, final boolean showProgress,
                            final BaseCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Snapshot compared on the main thread; if generation moved before the answer arrives, no
        // outcome callback runs.
        final int sentIn = generation;
        callback.onStart(context);
        if (showProgress) {
            PayDialogUtils.showLoading(context, null, false);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The endpoint comes from the class name: QueryCouponRequest posts to
                // "pppay/QueryCoupon"; a class not ending in Request keeps its whole name.
                String name = request.getClass().getSimpleName().replaceFirst("Request$", "");
                try {
                    // The request, inherited fields included, is serialized to JSON and each
                    // top-level key is copied into the form map.
                    JSONObject fields = new JSONObject(ParcelableModel.serializer.toJson(request));
                    Map<String, Object> params = new HashMap<>();
                    for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        params.put(key, fields.get(key));
                    }
                    final String text = FormPost.request(AppConfig.GATEWAY + "pppay/" + name, params);
                    final ParcelableModel response = ParcelableModel.serializer.fromJson(text, responseClass);
                    // The raw reply text is stored on the response's key field.
                    response.key = text;
                    // The outcome is chosen from errCode in the raw JSON, not from the parsed
                    // object, so response classes without an errCode field are routed the same
                    // way.
                    final JSONObject answer = new JSONObject(text);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // The dismissal comes before the generation check, so a dropped answer
                            // still clears its dialog.
                            if (showProgress) {
                                PayDialogUtils.dismissLoadingDialog();
                            }
                            if (sentIn != generation) {
                                return;
                            }
                            if ("0000".equals(answer.optString("errCode"))) {
                                callback.onSuccess(context, response);
                            } else {
                                callback.onError(context, answer.optString("errCode"), answer.optString("errInfo"), response);
                            }
                        }
                    });
                } catch (Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (showProgress) {
                                PayDialogUtils.dismissLoadingDialog();
                            }
                            if (sentIn != generation) {
                                return;
                            }
                            callback.onTimeout(context);
                        }
                    });
                }
            }
        }).start();
    }
}
