/*
 * Checks two Weex module calls made from a real page: reading text aloud, and speech-to-text
 * ending in the recognizer's refusal. Each test opens the page through page() and calls a module
 * method on its Weex instance. The text-to-speech test then drives the engine's init and the main
 * looper so that the spoken text can be read back. The speech test collects callback values in
 * results and waits until the first one arrives.
 */
package com.eldero.android.weex.voice;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.weex.WXPageActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Weex modules "DHAccessibility" (read a text aloud) and "DHSpeech" (speech to text).
 */
@RunWith(RobolectricTestRunner.class)
public class WeexVoiceTest extends HostTest {

    /**
     * Every value the module passes to the callback lands here, in arrival order; the speech test
     * reads only the first.
     */
    private final List<Object> results = new ArrayList<>();
    /**
     * A JSCallback that appends each result to results, so the test can wait on and inspect what
     * the module reported.
     */
    private final JSCallback callback = results::add;

    @Test
    public void speakTextReadsTheTextAloud() {
        // The text holds two sentences, each ending in the full-width full stop, so the engine
        // should get two utterances.
        page().callModuleMethod("DHAccessibility", "speakText", "办事指南。请携带身份证。");
        // The engine the module just created is the newest instance the Robolectric shadow has
        // seen.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow engine does not finish initialising by itself, so the test reports a
        // successful init to the module's own listener.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Work the module posts to the main thread after init only runs once the paused main
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // Two entries show the text was split after each sentence-ending stop and spoken in order.
        assertEquals(Arrays.asList("办事指南。", "请携带身份证。"), shadowOf(tts).getSpokenTextList());
    }

    @Test
    public void speechEndsInTheRecognizerRefusal() {
        // With the microphone permission granted, the call goes past the permission step and ends
        // at the recognizer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        page().callModuleMethod("DHSpeech", "getSpeechString", callback);
        // The callback fires asynchronously, so the test waits until at least one result has been
        // collected.
        Host.runUntil(() -> !results.isEmpty());
        // The module reports a map: result false, and a message carrying the recognizer's error
        // code.
        assertEquals(false, ((Map<?, ?>) results.get(0)).get("result"));
        assertEquals("拼写失败,error code:2", ((Map<?, ?>) results.get(0)).get("msg"));
    }

    /**
     * Opens the Weex page activity on the home bundle served at the gateway URL and returns its
     * SDK instance; setup() runs the activity through create, start and resume, so the page is
     * loaded before a module is called.
     */
    private static WXSDKInstance page() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPageActivity.class)
                .putExtra("url", Gateway.url() + "weex/views/home/index.js");
        return Robolectric.buildActivity(WXPageActivity.class, intent).setup().get().mInstance;
    }
}
