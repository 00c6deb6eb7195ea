/*
 * Drives the certificate image screen under Robolectric and checks that deletion needs
 * confirmation. A user is saved through the router's user service, then the screen is built from
 * an intent carrying the image address, a user id and a time, and the shown name is checked.
 * Delete records on the gateway are counted before the top-bar right button is tapped. The cancel
 * path is proven to add no record and leave the screen open. The confirm path adds a record
 * carrying the intent's user id and time.
 */
package com.eldero.android.product.application.control.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.service.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A stored certificate image: shown for the signed-in user, deleted only after the confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderLicenceImageTest extends HostTest {

    @Test
    public void deletesTheImageOnConfirm() {
        UserInfoBean user = new UserInfoBean();
        user.setLoginname("zhangsan");
        user.setUuid("u-zhangsan");
        ((UserService) ARouter.getInstance().build("/user/UserModel").navigation()).saveUserInfo(user);
        Intent intent = new Intent().putExtra("tupian", Gateway.url() + "files/licence.png").putExtra("userid", "u-zhangsan")
                .putExtra("time", "20240501");
        ZhengzhaoActivity activity = Robolectric.buildActivity(ZhengzhaoActivity.class, intent).setup().get();
        assertEquals("zhangsan", ((TextView) activity.findViewById(R.id.yonghu)).getText().toString());
        // Gateway records build up across cases, so counts are taken against this baseline, and
        // index `before` is the first record this case adds.
        int before = Gateway.records("jmas/deletezhengzhao").size();

        activity.findViewById(R.id.top_bar_right).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Negative is the cancel choice: the unchanged count and the still-open screen show that
        // no delete was sent.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(before, Gateway.records("jmas/deletezhengzhao").size());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.top_bar_right).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete runs off the main path, so the test waits for the screen to close before it
        // reads the new record.
        Host.runUntil(activity::isFinishing);
        assertEquals("u-zhangsan", Gateway.records("jmas/deletezhengzhao").get(before).optString("userid"));
        assertEquals("20240501", Gateway.records("jmas/deletezhengzhao").get(before).optString("time"));
    }
}
