package com.chinaums.pppay;

import android.content.Intent;
import android.widget.TextView;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostKeypad;
import com.eldero.android.product.HostTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Enter the pay password (DialogInputPwdActivity, then ActivityInputPayPassword): the dialog shows the card
 * that pays, its next step opens the password page with that card, and the six digits typed on the secure
 * keypad are checked at the pay server and handed on to the pay code screen as the password's key data.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordDialogTest extends HostTest {

    @Test
    public void theCardIsShownAndTheTypedPasswordIsCheckedAndHandedOn() {
        Intent pay = new Intent(RuntimeEnvironment.getApplication(), DialogInputPwdActivity.class)
                .putExtra("pageFrom", WelcomeActivity.class.getSimpleName()).putExtra("bankName", "招商银行")
                .putExtra("cardNum", "6225880212345678").putExtra("cardType", "d").putExtra("paymentMedium", "1");
        DialogInputPwdActivity dialog = Robolectric.buildActivity(DialogInputPwdActivity.class, pay).setup().get();
        String debit = dialog.getString(R.string.ppplugin_add_card_supportcard_debit);
        assertEquals("招商银行" + debit + "(5678)", dialog.cardValueView.getText().toString());

        dialog.dialog.findViewById(R.id.bnt_dialog_next).performClick();
        Intent next = Host.nextStarted(ActivityInputPayPassword.class);
        assertEquals("d", next.getStringExtra("cardType"));
        ActivityInputPayPassword page = Robolectric.buildActivity(ActivityInputPayPassword.class, next).setup().get();
        int checked = Gateway.records("pppay/VerifyPassword").size();
        HostKeypad.type("135790");
        Host.runUntil(page::isFinishing);
        assertEquals("135790", Gateway.records("pppay/VerifyPassword").get(checked).optString("payPassword"));
        Intent handedOn = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "get.password".equals(i.getAction())).findFirst().get();
        assertEquals("135790", handedOn.getStringExtra("pwdStr"));
    }
}
