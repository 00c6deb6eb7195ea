/*
 * Checks a voice note from start to upload. With the microphone permission granted and external
 * storage reported as mounted, startVoice is sent to jssdk.VoicePlugin and recording runs for a
 * moment. stopVoice then answers with where the upload landed. Both answers reach results through
 * the proxy set by exec after exec has returned, so each step waits on the number of answers.
 */
package com.eldero.android.jssdk.voice;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.appproject.webview.WebviewCountActivity;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A page records a voice note (jssdk.VoicePlugin): the recording is uploaded when it stops. */
@RunWith(RobolectricTestRunner.class)
public class WebVoiceTest extends HostTest {

    private final List<PluginResult> results = new ArrayList<>();
    private Activity page;

    @Test
    public void stoppedRecordingIsUploaded() throws Exception {
        // The permission and the mounted storage state are set before the page opens, so both are
        // in place when startVoice runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewCountActivity.class)
                .putExtra("url", Gateway.url() + "web/skm.html");
        page = Robolectric.buildActivity(WebviewCountActivity.class, intent).setup().get();
        exec("startVoice", "[]");
        // startVoice answers after exec returns. Waiting for exactly one answer also confirms it
        // came before stopVoice is sent.
        Host.runUntil(() -> results.size() == 1);
        assertEquals("开始录音", results.get(0).getStrMessage());
        // A short real-time pause so the recorder has run for a while before it is stopped.
        Thread.sleep(200);
        exec("stopVoice", "[]");
        Host.runUntil(() -> results.size() == 2);
        // The stop answer is a JSON object read with getMessage. result reads as true and
        // audioPath is the uploaded file's URL on the gateway.
        JSONObject answer = new JSONObject(results.get(1).getMessage());
        assertEquals("true", answer.getString("result"));
        assertTrue(answer.getString("audioPath").startsWith(Gateway.url() + "files/"));
    }

    /** cordova.exec through the page's PluginManager; what the plugin sends to JS lands in results. */
    private void exec(String action, String args) {
        CordovaWebView view = ReflectionHelpers.getField(page, "appView");
        PluginManager plugins = view.getPluginManager();
        // Installs a proxy view that adds each sendPluginResult to results and passes other calls
        // to the real view. The callback id is cb plus the number of answers so far.
        ReflectionHelpers.setField(plugins, "app", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{CordovaWebView.class}, (p, m, a) -> m.getName().equals("sendPluginResult")
                        ? Boolean.valueOf(results.add((PluginResult) a[0])) == null ? null : null : m.invoke(view, a)));
        plugins.exec("jssdk.VoicePlugin", action, "cb" + results.size(), args);
    }
}
