/*
 * Tests the old feedback screen against the local gateway. Past opinions load into a list, and the
 * send button posts the opinion and contact to jmas/opinionsubmit, then clears the input. An empty
 * opinion is refused with a toast and no request. Gateway records are counted before each send,
 * and a wall-clock pause comes before each tap.
 */
package com.eldero.android.product.application.control.activity;

import android.widget.EditText;
import android.widget.ListView;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.model.entity.OpinionEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;

/**
 * Feedback (old): past opinions are listed, a new one is sent with its contact, an empty one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderFeedbackTest extends HostTest {

    @Test
    public void listsPastOpinionsAndSubmitsANewOne() {
        Opinion activity = Robolectric.buildActivity(Opinion.class).setup().get();
        ListView list = activity.findViewById(R.id.infolist);
        // The count minus header and footer views is the number of loaded opinions, two from the
        // gateway.
        Host.runUntil(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertEquals("希望增加公积金查询", ((OpinionEntity) list.getItemAtPosition(1)).getContent());
        // Records pile up for the whole class because the gateway starts once, so the check
        // compares against this count.
        int before = Gateway.records("jmas/opinionsubmit").size();
        ((EditText) activity.findViewById(R.id.et_opinion)).setText("办事指南打不开");
        ((EditText) activity.findViewById(R.id.et_contact)).setText("13800000000");
        pause();
        activity.findViewById(R.id.top_bar_right).performClick();
        Host.runUntil(() -> Gateway.records("jmas/opinionsubmit").size() == before + 1);
        // The new submission is at index before, right after the earlier ones.
        JSONObject sent = Gateway.records("jmas/opinionsubmit").get(before);
        assertEquals("办事指南打不开", sent.optString("content"));
        assertEquals("13800000000", sent.optString("contact"));
        // The opinion field is cleared once the submit answer has come back.
        Host.runUntil(() -> ((EditText) activity.findViewById(R.id.et_opinion)).getText().length() == 0);
    }

    @Test
    public void emptyOpinionIsNotSent() {
        Opinion activity = Robolectric.buildActivity(Opinion.class).setup().get();
        int before = Gateway.records("jmas/opinionsubmit").size();
        pause();
        activity.findViewById(R.id.top_bar_right).performClick();
        // Checked straight after the tap with no looper run, so the refusal toast is shown at once
        // on the main thread.
        assertEquals("请填写反馈内容", Host.toast());
        assertEquals(before, Gateway.records("jmas/opinionsubmit").size());
    }

    /** The screen ignores a tap within 500 ms of the last one. */
    private static void pause() {
        try {
            // 600 ms of real time clears the 500 ms window with 100 ms to spare.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
