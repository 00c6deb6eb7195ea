/*
 * Starts from the settings screen and follows its feedback row to the opinion screen. Past
 * opinions are read from the gateway, and the list is used only once two data rows are present. A
 * contact that is neither a phone number nor an email is refused with no record added. A valid
 * email sends the content and the contact to the gateway, and after the success toast the opinion
 * field is empty.
 */
package com.eldero.android.product.application.control.opinion;

import android.widget.EditText;
import android.widget.ListView;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.model.entity.OpinionEntity;
import com.eldero.android.setting.SettingActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;

/**
 * Feedback from the settings' feedback row: past opinions are listed, a wrong contact is refused,
 * a new opinion reaches the gateway and the form is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderOpinionTest extends HostTest {

    @Test
    public void settingsFeedbackRowListsAndSendsOpinions() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.feedback_l1).performClick();
        // The feedback row starts the opinion screen, which the host then builds for real.
        OpinionActivity activity = Host.startNext(OpinionActivity.class).get();
        ListView list = activity.findViewById(R.id.infolist);
        Host.runUntil(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        // Position 2 is the second data row, because a header holds position 0.
        assertEquals("登录页加载慢", ((OpinionEntity) list.getItemAtPosition(2)).getContent());

        // Gateway records persist across cases, so this baseline marks the record this case adds.
        int before = Gateway.records("jmas/opinionsubmit").size();
        ((EditText) activity.findViewById(R.id.et_opinion)).setText("办事大厅地址有误");
        ((EditText) activity.findViewById(R.id.et_contact)).setText("12345");
        // `12345` matches neither a phone number nor an email, so the top-bar submit is refused
        // locally.
        activity.findViewById(R.id.top_bar_right).performClick();
        assertEquals("请填写正确的手机号或邮箱", Host.toast());
        assertEquals(before, Gateway.records("jmas/opinionsubmit").size());

        ((EditText) activity.findViewById(R.id.et_contact)).setText("me@example.com");
        activity.findViewById(R.id.top_bar_right).performClick();
        // The submit is asynchronous; waiting for exactly one new record also shows that only one
        // request went out.
        Host.runUntil(() -> Gateway.records("jmas/opinionsubmit").size() == before + 1);
        JSONObject sent = Gateway.records("jmas/opinionsubmit").get(before);
        assertEquals("办事大厅地址有误", sent.optString("content"));
        assertEquals("me@example.com", sent.optString("contact"));
        Host.runUntil(() -> "提交成功".equals(Host.toast()));
        // Clearing the form happens after the success toast, so it is checked only after that
        // wait.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_opinion)).getText().toString());
    }
}
