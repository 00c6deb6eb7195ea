/*
 * Shows the outcome of a payment from Intent extras and reports that outcome back when the user
 * leaves. onCreate reads the state, amounts, bank name, order id and response text, and shows or
 * hides each section by orderState: "1" is success, "2" is failure, and empty hides the status.
 * The back key and the title bar's return arrow both reset NFC mode and send the same result pair,
 * "0000" for state "1" and "1011" for anything else. The pair goes out as a qmfPayResult broadcast
 * and through WelcomeActivity.sendPayResultBroadcast.
 */
package com.chinaums.pppay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import plugin.pay.core.model.ByteUtil;
import plugin.pay.core.request.SessionManager;
import sdk.pay.core.common.CommonUtil;

public class ActivityPayResult extends Activity implements View.OnClickListener{
//顶部标题栏布局
 public TextView titleView; 
 public ImageView returnButton;
 public ImageView resultIcon;
 public TextView resultText;
 public LinearLayout amountLayout;
 public TextView preferentialAmount;
 public TextView originalAmount;
 public LinearLayout respInfoLayout;
 public TextView respInfoText;
 public LinearLayout bankNameLayout;
 public TextView bankNameView;
 public TextView orderNumberView;
 
 /**
  * These start as "" and are replaced in onCreate. The extra keys differ from the field names:
  * orderAmount comes from "orderAmt" and totalAmount from "totalamt".
  */
 public String orderState = "";
 public String orderAmount = "";
 public String totalAmount = "";
 public String bankNameValue = "";
 public String orderId = "";
 public String respInfo = "";
   
 @Override
 public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result);
	    orderState = getIntent().hasExtra("orderState")?getIntent().getStringExtra("orderState"):"";
	    orderAmount = getIntent().hasExtra("orderAmt")?getIntent().getStringExtra("orderAmt"):"";
	    totalAmount = getIntent().hasExtra("totalamt")?getIntent().getStringExtra("totalamt"):"";
	    bankNameValue = getIntent().hasExtra("bankName")?getIntent().getStringExtra("bankName"):"";
	    orderId = getIntent().hasExtra("orderId")?getIntent().getStringExtra("orderId"):"";
	    respInfo = getIntent().hasExtra("respInfo")?getIntent().getStringExtra("respInfo"):"";
	    findViewById(R.id.layout_title).setBackgroundResource(R.color.color_F7F7F7);
	    titleView = (TextView) findViewById(R.id.uptl_title);
	    titleView.getPaint().setFakeBoldText(true);
	    titleView.setTextSize(16);
	    titleView.setText(R.string.result_page_title);
	    returnButton = (ImageView) findViewById(R.id.uptl_return);
		returnButton.setBackgroundResource(R.color.transparent);
		returnButton.setVisibility(View.VISIBLE);
		returnButton.setOnClickListener(this);
	    resultIcon = (ImageView) findViewById(R.id.iv_pay_result_icon);//成功、失败图标       
	    resultText = (TextView) findViewById(R.id.tv_pay_result_txt);//成功、失败文字提示
	     // Only "1", empty and "2" are handled; any other state leaves the icon and text as the
	     // layout defines them.
	     if(!CommonUtil.isEmpty(orderState)&&"1".equals(orderState)){
	    resultIcon.setImageDrawable(getResources().getDrawable(R.drawable.result_page_ok));
	    resultText.setText(R.string.pos_pay_status_0000);
	    resultText.setTextColor(getResources().getColor(R.color.result_ok_color));
	   }else if(CommonUtil.isEmpty(orderState)){
	    resultIcon.setVisibility(View.GONE);
	    resultText.setVisibility(View.GONE);
	   }else if("2".equals(orderState)){
	    resultIcon.setImageDrawable(getResources().getDrawable(R.drawable.result_page_false));
	    resultText.setText(R.string.pos_pay_status_1011);
	    resultText.setTextColor(getResources().getColor(R.color.result_false_color));
	    findViewById(R.id.top_amount_layout).setVisibility(View.GONE);
	   }
	    amountLayout = (LinearLayout) findViewById(R.id.top_amount_layout);
	    // The amount block is shown only for state "1" with an amount that is not empty and not
	    // "0". For example, orderAmt "1000" with totalamt "1200" shows both, the second struck
	    // through; if both are "1000", only the first is filled in.
	    if(CommonUtil.isEmpty(orderAmount)||"0".equals(orderAmount)||CommonUtil.isEmpty(orderState)||!"1".equals(orderState)){
	    amountLayout.setVisibility(View.GONE);
	   }else{
	    amountLayout.setVisibility(View.VISIBLE);
	    preferentialAmount = (TextView) findViewById(R.id.tv_acount_preferential);//优惠后的金额
	    if(!CommonUtil.isEmpty(orderAmount)){
	    preferentialAmount.setText("¥ "+CommonUtil.formatAmount(orderAmount,1));
	    preferentialAmount.setTextColor(Color.BLACK);
	   }
	    originalAmount = (TextView) findViewById(R.id.origAmt);//原始金额
	    if(!CommonUtil.isEmpty(totalAmount)&&!(orderAmount.equals(totalAmount))){           
	    originalAmount.setText(" ¥ "+CommonUtil.formatAmount(totalAmount,1));
	     // OR-ing the flag keeps the paint flags already set and adds the strike-through line.
	     originalAmount.setPaintFlags(originalAmount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG ); //给原始金额TextView中间添加划掉的横线
		originalAmount.setVisibility(View.VISIBLE);
	   }
	   }
	   respInfoLayout = (LinearLayout) findViewById(R.id.resp_info_layout);
	   respInfoText = (TextView) findViewById(R.id.resp_info_tv);//响应信息
	   // The response text is shown only on failure (state "2") and only when it is non-empty.
	   if(CommonUtil.isEmpty(respInfo)||CommonUtil.isEmpty(orderState)||!"2".equals(orderState)){
	    respInfoLayout.setVisibility(View.GONE);
	   }else{
	    respInfoLayout.setVisibility(View.VISIBLE);
	    respInfoText.setText(respInfo);
	   }
	   bankNameLayout = (LinearLayout) findViewById(R.id.bank_name_layout);
	     bankNameView = (TextView) findViewById(R.id.tv_bank_of_card);//银行卡
	     // An empty bank name hides its whole row rather than showing a blank value.
	     if(!CommonUtil.isEmpty(bankNameValue)){
	     bankNameView.setText(bankNameValue);
	     }else{
	     bankNameLayout.setVisibility(View.GONE);
	     }
	     orderNumberView = (TextView) findViewById(R.id.tv_order_number);//订单号
	     if(!CommonUtil.isEmpty(orderId)){
	     // The order id is grouped with ' ' separators through ByteUtil.formatWithSeparator using
	     // 4 and 4; when it is empty, the view keeps its layout text.
	     String orderNumber=ByteUtil.formatWithSeparator(orderId, 4,4, ' ');
	     orderNumberView.setText(orderNumber);
	     }
	}
 
 @Override
 public boolean onKeyDown(int keyCode, KeyEvent event) {
     // Returning true consumes the back key, so the default back action is skipped: the activity
     // is not finished here and SessionManager is not cleared, unlike with the return arrow.
     if (keyCode == KeyEvent.KEYCODE_BACK
        && event.getAction() == KeyEvent.ACTION_DOWN) {
    	 ActivityNFCPay.resetNfcMode();
    	 String resultInfo;
    	if(!CommonUtil.isEmpty(orderState)&&"1".equals(orderState)){
    		 String errCode="0000";
    		  String errInfo=getResources().getString(R.string.pos_pay_status_0000);
    		  Intent intent = new Intent("qmfPayResult");
    		  intent.putExtra("errCode", errCode);
    		  intent.putExtra("errInfo", errInfo);
    		   sendBroadcast(intent);
    		  resultInfo=getResources().getString(R.string.pos_pay_status_0000);
    	  }else{
  		  String errCode="1011";
    		  String errInfo=getResources().getString(R.string.pos_pay_status_1011);
    		  Intent intent = new Intent("qmfPayResult");
    		  intent.putExtra("errCode", errCode);
    		  intent.putExtra("errInfo", errInfo);
    		   sendBroadcast(intent);
    		  resultInfo=getResources().getString(R.string.pos_pay_status_1011);
    	  }
    	 // The code picks the same branch as above, "1" giving "0000" and any other state "1011",
    	 // and resultInfo holds the same text as errInfo.
    	 WelcomeActivity.sendPayResultBroadcast("1".equals(orderState)?"0000":"1011", resultInfo);
        return true;
      }
        return super.onKeyDown(keyCode, event);
 }
 
 
 @Override
 public void onClick(View v) {
	 // Reports the result exactly as the back key does, then finishes the activity and clears the
	 // SessionManager singleton.
	 if(v.getId()==R.id.uptl_return){
		 ActivityNFCPay.resetNfcMode();
		 String resultInfo;
		 if(!CommonUtil.isEmpty(orderState)&&"1".equals(orderState)){
		  String errCode="0000";
		  String errInfo=getResources().getString(R.string.pos_pay_status_0000);
		  Intent intent = new Intent("qmfPayResult");
		  intent.putExtra("errCode", errCode);
		  intent.putExtra("errInfo", errInfo);
		   sendBroadcast(intent);
		  resultInfo=getResources().getString(R.string.pos_pay_status_0000);
	  }else{
		  String errCode="1011";
		  String errInfo=getResources().getString(R.string.pos_pay_status_1011);
		  Intent intent = new Intent("qmfPayResult");
		  intent.putExtra("errCode", errCode);
		  intent.putExtra("errInfo", errInfo);
		   sendBroadcast(intent);
		  resultInfo=getResources().getString(R.string.pos_pay_status_1011);
	  }
		 WelcomeActivity.sendPayResultBroadcast("1".equals(orderState)?"0000":"1011", resultInfo);
		 this.finish();
		 SessionManager.getInstance().clear();
	 }
	 
 }

}
