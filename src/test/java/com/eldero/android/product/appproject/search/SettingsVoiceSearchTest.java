/*
 * Starts the speech screen with the record permission granted, presses its record button and
 * checks the toast and the prompt text that the screen then shows.
 */
package com.eldero.android.product.appproject.search;

import android.Manifest;
import android.view.MotionEvent;
import android.widget.TextView;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.search.activity.SpeechActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Voice search: holding the button records through iFlytek; the host has no microphone, so it ends in the
 * recording error the screen reports.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsVoiceSearchTest extends HostTest {

    @Test
    public void holdWithoutMicrophoneReportsTheRecordingError() {
        // The permission is granted beforehand, so a failure on pressing comes from recording
        // itself and not from a missing permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SpeechActivity activity = Robolectric.buildActivity(SpeechActivity.class).setup().get();
        // Only ACTION_DOWN is dispatched, with no matching up event, so the button is still held
        // while the toast and the prompt text are checked.
        activity.findViewById(R.id.normal).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("录音失败，请检查你的麦克风权限", Host.toast());
        assertEquals("请说话···", ((TextView) activity.findViewById(R.id.txt01)).getText().toString());
    }
}
