/*
 * Drives the real-name SDK from the entry call through its screens: the info screen, the identity
 * check at the SDK's server, the lip-reading video screen, and the silent-liveness screen. open()
 * starts the flow with a JSON user record and a callback that appends to results, then returns the
 * info activity it launched. Data the SDK sent to the server is read back through last(), which
 * takes the newest record for a path. Whether a flow succeeded is read from the callback results,
 * the next started activity, dialogs, toasts and whether a screen is finishing.
 */
package com.fenvero.gnsmrzsdk.act;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.fenvero.gnsmrzsdk.R;
import com.fenvero.gnsmrzsdk.camerasurfaceview.CameraConfig;
import com.fenvero.gnsmrzsdk.ht.htV2.JLWZ;
import com.fenvero.gnsmrzsdk.ht.htV2.MediaActivity;
import com.fenvero.gnsmrzsdk.ht.htV2.SilentLivenessActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The real-name SDK as JSDzzzActivity calls it: JLWZ.toUserInfo shows the consent page with the user's data; its
 * identity check at the SDK's server leads to the lip-reading video, whose pass comes back through the callback; the
 * silent-liveness screen keeps its licence check.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameSdkTest extends HostTest {

    /**
     * Every string the SDK passes back to the callback; a pass comes back as "0", and the refusal
     * tests expect this list to stay empty.
     */
    private final List<String> results = new ArrayList<>();

    @Test
    public void identityCheckAndReadAloudVideoPass() throws Exception {
        // Recording needs the microphone permission; the refusal test skips this grant because it
        // never reaches the video screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        InfoActivity info = open("张三");
        // The info screen masks the ID number, showing only its first three and last three digits.
        assertEquals("320************234", ((TextView) info.findViewById(R.id.CARDID)).getText().toString());
        info.findViewById(R.id.btn_submit).performClick();
        // The identity check runs in the background; the flow has moved on once the next started
        // activity is the media screen.
        Host.runUntil(() -> isNext(MediaActivity.class));
        JSONObject sent = last("jlwz/identity/verify");
        // The server received the full ID number, not the masked one shown on screen.
        assertEquals("320102199001011234", sent.getString("identity"));

        // Launches the queued media activity so its view can be clicked.
        MediaActivity media = Host.startNext(MediaActivity.class).get();
        media.findViewById(R.id.btn_submit).performClick();
        // Recording has started once the four labels to read aloud appear on screen.
        Host.runUntil(() -> ((TextView) media.findViewById(R.id.labels)).getText().length() == 4);
        // The labels shown are those the server returned in its newest lip-labels record.
        assertEquals(last("jlwz/lip/labels").getString("labels"), ((TextView) media.findViewById(R.id.labels)).getText().toString());
        // Writes a small file at the path the SDK reads the recorded video from, since no camera
        // produces one under Robolectric.
        File video = new File(CameraConfig.basePath + "/金陵网证/media/", "face.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Lets the recording period elapse so the screen stops recording and sends the video.
        Host.wait(Duration.ofSeconds(5));
        Host.runUntil(() -> !results.isEmpty());
        assertEquals(List.of("0"), results);
        // The token sent with the video is the one issued at the identity step, linking the two
        // requests.
        assertEquals(sent.getString("issued"), last("jlwz/lip/verify").getString("token"));
        assertTrue(media.isFinishing());
    }

    @Test
    public void leavingTheScreenWhileRecordingClosesIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        open("张三").findViewById(R.id.btn_submit).performClick();
        Host.runUntil(() -> isNext(MediaActivity.class));
        ActivityController<MediaActivity> media = Host.startNext(MediaActivity.class);
        media.get().findViewById(R.id.btn_submit).performClick();
        Host.runUntil(() -> ((TextView) media.get().findViewById(R.id.labels)).getText().length() == 4);
        // Pausing the activity during recording must close the screen without reporting a result.
        media.pause();
        // Waits past the recording period so that any pending completion would have run.
        Host.wait(Duration.ofSeconds(5));
        assertTrue(media.get().isFinishing());
        assertTrue(results.isEmpty());
    }

    @Test
    public void aNameThatDoesNotMatchTheIdNumberIsRefused() {
        InfoActivity info = open("李四");
        info.findViewById(R.id.btn_submit).performClick();
        // A name that does not match the ID number is refused by the server, which the SDK shows
        // in an alert dialog.
        Host.runUntil(() -> message().equals("身份信息核验未通过"));
        // No further screen was started after the refusal.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertTrue(results.isEmpty());
    }

    @Test
    public void silentLivenessRefusesToRunWithoutAValidLicence() {
        // The type extra asks for the SDK-module mode with a token; no licence file exists in the
        // test environment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SilentLivenessActivity.class)
                .putExtra("type", "{\"HtType\":\"HtType_sdkmodlue\",\"token\":\"JT1\"}");
        SilentLivenessActivity liveness = Robolectric.buildActivity(SilentLivenessActivity.class, intent).setup().get();
        // The screen reports the missing licence file in a toast and closes itself during setup.
        assertEquals("活体检测授权文件不存在", Host.toast());
        assertTrue(liveness.isFinishing());
        assertTrue(results.isEmpty());
    }

    /**
     * Starts the flow from a plain activity with a fixed ID number and the given name; empty
     * strings fill the phone and channel fields. The checked JSONException can only come from
     * put(), so it is rethrown as an assertion failure.
     */
    private InfoActivity open(String name) {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            JLWZ.toUserInfo(screen, new JSONObject().put("name", name).put("phone", "").put("identity", "320102199001011234")
                    .put("type", "4").put("channelID", "").put("channelRgisterID", "").toString(), results::add);
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
        // toUserInfo only queues the info activity; starting it gives the test a live screen.
        return Host.startNext(InfoActivity.class).get();
    }

    /**
     * Returns the latest alert dialog's message, or an empty string when none has been shown, so
     * the polling condition never meets a null.
     */
    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    /**
     * Newest record the server logged for the path; throws IndexOutOfBoundsException when there is
     * none.
     */
    private static JSONObject last(String path) {
        List<JSONObject> records = Gateway.records(path);
        return records.get(records.size() - 1);
    }

    /**
     * Only peeks at the next started activity, leaving it queued for Host.startNext().
     */
    private static boolean isNext(Class<?> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next != null && type.getName().equals(next.getComponent().getClassName());
    }
}
