/*
 * Calls the storage plugin the way a page does. open loads the counted web page, and exec sends
 * jssdk.StoragePlugin actions to its PluginManager with a proxy that catches each answer into
 * results. In these tests every call gets exactly one answer, so index n is the answer to call n.
 */
package com.eldero.android.jssdk.storage;

import android.app.Activity;
import android.content.Intent;

import com.eldero.android.product.HostTest;
import com.eldero.android.product.appproject.webview.WebviewCountActivity;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;

/** A page's key-value storage (jssdk.StoragePlugin), kept across calls in the jssdk_sp preferences. */
@RunWith(RobolectricTestRunner.class)
public class WebStorageTest extends HostTest {

    private final List<PluginResult> results = new ArrayList<>();
    private Activity page;

    @Test
    public void storedItemIsReadBackAndRemoved() {
        open();
        exec("setItem", "[\"city\",\"南京\"]");
        exec("getItem", "[\"city\"]");
        assertEquals("南京", results.get(1).getStrMessage());
        exec("removeItem", "[\"city\"]");
        exec("getItem", "[\"city\"]");
        // After removeItem, getItem for the same key answers an empty string rather than an error.
        // Index 3 is the fourth call's answer.
        assertEquals("", results.get(3).getStrMessage());
    }

    @Test
    public void missingKeyIsAnError() {
        open();
        exec("getItem", "[]");
        // An empty args array leaves no key to read. The JSON failure comes back as
        // JSON_EXCEPTION, compared by ordinal because getStatus returns an int.
        assertEquals(PluginResult.Status.JSON_EXCEPTION.ordinal(), results.get(0).getStatus());
    }

    /**
     * Opens the counted web page on the gateway. exec needs it to have run first.
     */
    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewCountActivity.class)
                .putExtra("url", Gateway.url() + "web/skm.html");
        page = Robolectric.buildActivity(WebviewCountActivity.class, intent).setup().get();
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
        plugins.exec("jssdk.StoragePlugin", action, "cb" + results.size(), args);
    }
}
