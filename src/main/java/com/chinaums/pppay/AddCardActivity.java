/*
 * Builds its form in code on a vertical LinearLayout and handles both clicks in one listener,
 * telling them apart by view identity. The card number and then the phone are checked, and the
 * first failure shows a message and stops. On success, the launch extras are copied forward and
 * the three entered values are added on top of them.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.pay.core.PayDialogUtils;
import pay.ui.CouponListActivity;
import sdk.pay.core.common.CommonUtil;

/**
 * The add-card form: card number, holder name and the card's phone number, and a link to the list of the
 * cards that can be bound (SupportCardActivity); "next" checks them and goes on
 * to the SMS check of the card (VerifySmsCodeActivity) with the extras of this launch (pageFrom,
 * statusCode, merchantId, merchantUserId, mobile).
 */
public class AddCardActivity extends CouponListActivity implements View.OnClickListener {
    public EditText cardNumEdit;
    public EditText userNameEdit;
    public EditText phoneEdit;
    public Button nextButton;
    public TextView supportCardView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.text_add_bank_card);
        root.addView(title);
        cardNumEdit = field(root, R.string.ppplugin_add_cardnum_title, InputType.TYPE_CLASS_NUMBER);
        userNameEdit = field(root, R.string.ppplugin_input_cardinfo_username_hint, InputType.TYPE_CLASS_TEXT);
        phoneEdit = field(root, R.string.ppplugin_bindphone_prompt, InputType.TYPE_CLASS_PHONE);
        supportCardView = new TextView(this);
        supportCardView.setText(R.string.ppplugin_fittable_bankcardlist_title);
        supportCardView.setOnClickListener(this);
        root.addView(supportCardView);
        nextButton = new Button(this);
        nextButton.setText(R.string.confirm);
        nextButton.setOnClickListener(this);
        root.addView(nextButton);
        setContentView(root);
    }

    /**
     * Each edit is added to root at once, so the order of the calls sets the order of the fields
     * on screen.
     */
    EditText field(LinearLayout root, int hint, int type) {
        EditText edit = new EditText(this);
        edit.setHint(hint);
        edit.setInputType(type);
        root.addView(edit);
        return edit;
    }

    @Override
    public void onClick(View v) {
        if (v == supportCardView) {
            // Only pageFrom is passed to the card list; the other launch extras are not.
            startActivity(new Intent(this, SupportCardActivity.class).putExtra("pageFrom", getIntent().getStringExtra("pageFrom")));
            return;
        }
        // Spaces are stripped, so a grouped entry such as 1234 5678 9012 3456 counts as 16 digits.
        String cardNum = cardNumEdit.getText().toString().replace(" ", "");
        String phone = phoneEdit.getText().toString().trim();
        // Requires 12 to 19 digits in total. An 11-digit number or any letter fails, and the
        // card-number title is reused as the message.
        if (!cardNum.matches("\\d{12,19}")) {
            PayDialogUtils.showMessage(this, getString(R.string.ppplugin_add_cardnum_title));
            return;
        }
        // The phone is only trimmed, so any inner spaces reach CommonUtil.isMobileValid unchanged.
        if (!CommonUtil.isMobileValid(phone)) {
            PayDialogUtils.showMessage(this, getString(R.string.ppplugin_cardphonenum_error_prompt));
            return;
        }
        Intent intent = new Intent(this, VerifySmsCodeActivity.class);
        // Extras are copied before the new values are set, so a launch extra named cardNum,
        // userName or cardPhoneNum is overwritten.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("cardNum", cardNum);
        // The holder name is not checked and may be empty.
        intent.putExtra("userName", userNameEdit.getText().toString().trim());
        intent.putExtra("cardPhoneNum", phone);
        startActivity(intent);
    }
}
