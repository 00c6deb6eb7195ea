/*
 * Shows the list of bank cards the service supports. onCreate sets up the title and back view and
 * reads the intent extras. It then sends a SupportCardRequest whose reply SupportCardCallback
 * turns into rows of cardListView. The list view must be found before the request is sent, because
 * the callback writes its adapter.
 */
package com.chinaums.pppay;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import pay.ui.CouponListActivity;
import sdk.pay.core.net.message.SupportCardRequest;
import sdk.pay.core.net.message.SupportCardResponse;
import sdk.pay.core.request.RequestSender;
import sdk.pay.core.common.CommonUtil;

public class SupportCardActivity extends CouponListActivity {

    public TextView titleView;
    public ImageView backView;
    public String pageFrom = "";
    public String businessType = "";
    public String subBizType = "";

    /**
     * 支持银行列表
     */
    public ListView cardListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardlist_support);
        cardListView = (ListView) findViewById(R.id.ppplugin_support_card_list);

        titleView = (TextView) findViewById(R.id.uptl_title);
        titleView.setText(R.string.ppplugin_fittable_bankcardlist_title);

        backView = (ImageView) findViewById(R.id.uptl_return);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new BackClickListener(this));
        // Unlike the extras below, this one has no default, yet pageFrom.equals is called further
        // down. A caller must always pass "pageFrom".
        pageFrom = getIntent().getStringExtra("pageFrom");
        // Defaults to "00" when absent, while subBizType defaults to an empty string.
        businessType = getIntent().hasExtra("businessType") ? getIntent().getStringExtra("businessType") : "00";
        subBizType = (getIntent().hasExtra("subBizType")) ? getIntent().getStringExtra("subBizType") : "";
        if (getIntent().hasExtra("cardType")) {
            getIntent().getStringExtra("cardType");
        }
        SupportCardRequest request = new SupportCardRequest();
        if (!pageFrom.equals("bindCard") && !pageFrom.equals("bindFirstCard")
                    || !CommonUtil.isEmpty(WelcomeActivity.specifiedAddtionMode)
                                && WelcomeActivity.specifiedAddtionMode.equals("NAN")) {
            CommonUtil.isEmpty(WelcomeActivity.specifiedPaymentMedium);
        }
        // The request is sent from onCreate, so the list fills once each time the screen is
        // created.
        RequestSender.send(this, request, 3,
                    SupportCardResponse.class, new SupportCardCallback(this));

    }
}
