/*
 * Shows a payment page opened by an NFC NDEF message and reads the amount, merchant and POS number
 * from a JSON part of that message. The user then picks a pay type, which is pushed back over NFC.
 * The incoming payload is split on ";" and its second part becomes payInfo. createNdefMessage adds
 * the chosen user's id and mobile number to that same object and wraps it in one MIME record.
 * onResume and the confirm button both enable foreground NDEF push and dispatch, and onPause turns
 * the push off.
 */
package com.chinaums.pppay;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import pay.ui.CouponListActivity;
import sdk.pay.core.data.PayTypeInfo;
import sdk.pay.core.ui.adapter.PayTypeAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PagePayNfcReceiveActivity extends CouponListActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	/**
	 * 标题
	 */
	public TextView titleView;
	public ImageView backButton;
	public TextView readNumView;
	/**
	 * 用户列表选择
	 */
	public ListView listView;

	/**
	 * 适配器
	 */
	public PayTypeAdapter adapter;

	/**
	 * 用户列表数据
	 */
	public ArrayList<PayTypeInfo> items = new ArrayList<PayTypeInfo>();

	/**
	 * 商户id
	 */
	public String merchantId;

	/**
	 * posid
	 */
	public String posId;

	/**
	 * 消费金额
	 */
	public String amount;
	public TextView merchantIdView;
	public TextView posIdView;
	public TextView amountView;
	public Button confirmButton;

	/**
	 * Created empty in onCreate and replaced whenever a tag's JSON parses; every push message is
	 * built from it.
	 */
	public JSONObject payInfo;

	public NfcAdapter nfcAdapter;
	public PendingIntent pendingIntent;
	public IntentFilter[] intentFilters;

	@Override
	public void onClick(View view) {
		if(view == backButton){
			finish();
		}else if (view == confirmButton) {
			// selectedItem is set by onItemClick; until then a toast asks the user to choose and
			// nothing new is pushed.
			if (adapter.selectedItem == null) {
				Toast.makeText(this, R.string.select_pay_type, Toast.LENGTH_LONG).show();
			} else {
				NdefMessage msg = createNdefMessage();
				nfcAdapter.enableForegroundNdefPush(this, msg);
				nfcAdapter.enableForegroundDispatch(this, pendingIntent,
						intentFilters, null);

			}
		}
	}

	/**
	 * Changes payInfo in place, so keys read from the tag, such as amount, stay in the pushed
	 * payload. With no item selected, as on the first resume, four keys are filled with the text
	 * "null". Payload bytes use the platform default charset, and the record has type "text/plain"
	 * and an empty id.
	 */
	public final NdefMessage createNdefMessage() {
		PayTypeInfo payTypeInfo = adapter.selectedItem;
		try {
			if (payTypeInfo != null) {
				payInfo.put("userid", payTypeInfo.userId);
				payInfo.put("mobilenum", payTypeInfo.mobileNum);
			} else {
				payInfo.put("userid", "null");
				payInfo.put("accountid", "null");
				payInfo.put("type", "null");
				payInfo.put("mobilenum", "null");
			}
		} catch (JSONException e) {
			// A failed put is only logged, and the message is still built from whatever payInfo
			// holds.
			e.printStackTrace();
		}
		byte[] payload = payInfo.toString().getBytes();
		NdefRecord record = new NdefRecord(NdefRecord.TNF_MIME_MEDIA,
				"text/plain".getBytes(), new byte[0], payload);
		return new NdefMessage(new NdefRecord[] { record });
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId) {
		int size = items.size();
		
		int i = 0;
		// 遍历整个集合，对于选中的那个置为选中状态，其他的置为非选中状态
		for (PayTypeInfo payTypeInfo : adapter.items) {
			if (i == position) {
				// Tapping the row that is already selected keeps it selected; selection never
				// toggles off.
				if (!payTypeInfo.selected) {
					payTypeInfo.selected = true;
					adapter.selectedItem = payTypeInfo;
				}
			} else {
				payTypeInfo.selected = false;
			}
			i++;
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		Intent intent = getIntent();
		// The intent checked here is the launching one, or the latest tag that onNewIntent took.
		if (NfcAdapter.ACTION_NDEF_DISCOVERED
				.equals(intent.getAction())) {
			// A missing message, record or payload gives null, which becomes an empty array and
			// skips parsing.
			String payloadStr = readNdefPayload(intent);
			String[] strings = payloadStr != null ? payloadStr.split(";")
					: new String[0];

			// At least two parts are needed; a payload without ";" leaves all fields unchanged.
			if (strings.length > 1) {
				try {
					payInfo = new JSONObject(strings[1]);
					// getString throws for a missing key, and fields set before that key keep
					// their new values. For example, JSON with amount but no merchid updates only
					// the amount.
					amount = payInfo.getString("amount");
					amountView.setText("本次消费余额：" + amount + " 元");
					merchantId = payInfo.getString("merchid");
					merchantIdView.setText("本次消费商户号：" + merchantId);
					posId = payInfo.getString("posid");
					posIdView.setText("本次消费POS号：" + posId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Runs on every resume, even before a pay type is chosen, so the first push carries "null"
		// values.
		NdefMessage msg = createNdefMessage();
		nfcAdapter.enableForegroundNdefPush(this, msg);
		nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters,
				null);
	}

	/**
	 * Reads only the first record of the first message and returns null if any level is missing.
	 */
	private String readNdefPayload(Intent intent) {
		NdefMessage[] msgs = parseNdefMessages(intent);
		if (msgs == null || msgs.length == 0 || msgs[0] == null) {
			return null;
		}
		NdefRecord[] records = msgs[0].getRecords();
		if (records == null || records.length == 0 || records[0] == null) {
			return null;
		}
		byte[] payload = records[0].getPayload();
		return payload != null ? new String(payload) : null;
	}

	/**
	 * For tag or NDEF actions with no message extra, returns one message holding a single empty
	 * TNF_UNKNOWN record, whose payload decodes to an empty string. Any other action finishes the
	 * activity and returns null.
	 */
	public final NdefMessage[] parseNdefMessages(Intent intent) {
		String action = intent.getAction();
		NdefMessage[] msgs = null;
		if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
				|| NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
			Parcelable[] rawMsgs = intent
					.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
			if (rawMsgs != null) {
				msgs = new NdefMessage[rawMsgs.length];
				for (int i = 0; i < rawMsgs.length; i++) {
					msgs[i] = (NdefMessage) rawMsgs[i];
				}
			} else {
				byte[] empty = new byte[0];
				NdefRecord record = new NdefRecord(NdefRecord.TNF_UNKNOWN,
						empty, empty, empty);
				NdefMessage msg = new NdefMessage(new NdefRecord[] { record });
				msgs = new NdefMessage[] { msg };
			}
		} else {
			finish();
		}
		return msgs;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_pay);
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		titleView = (TextView) findViewById(R.id.uptl_title);
		titleView.setText(getResources().getString(R.string.page_pay_title));

		backButton = (ImageView) findViewById(R.id.uptl_return);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		readNumView = (TextView) findViewById(R.id.read_num);
		readNumView.setVisibility(View.GONE);
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.pos_info_layout);
		layout.setVisibility(View.VISIBLE);
		merchantIdView = (TextView)findViewById(R.id.merchant_id);
		merchantIdView.setText("本次消费商户号："+merchantId);
		posIdView = (TextView)findViewById(R.id.pos_id);
		posIdView.setText("本次消费POS号："+posId);
		amountView = (TextView) findViewById(R.id.pay_amount);
		amountView.setText("本次消费余额："+amount+" 元");
		listView = (ListView) findViewById(R.id.listview);
		
		confirmButton = (Button) findViewById(R.id.confirm_pay);
		confirmButton.setOnClickListener(this);

		payInfo = new JSONObject();
		
		adapter = new PayTypeAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// FLAG_ACTIVITY_SINGLE_TOP makes dispatched tags reach onNewIntent on this instance
		// instead of starting another one.
		pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,
				getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

		IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
		// If the MIME type is rejected, the exception is ignored and the filter matches on the
		// action alone.
		try {
			ndef.addDataType("application/vnd.com.quanminfu.chinaums.beam");
		} catch (IntentFilter.MalformedMimeTypeException e) {
		}
		// Only this NDEF filter is passed to foreground dispatch.
		intentFilters = new IntentFilter[] { ndef, };
		IntentFilter td = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);

	}

	@Override
	public void onNewIntent(Intent intent) {

		// The payload is split on ";" and the second part is parsed as JSON. For example,
		// "a;{\"amount\":\"12\"}" sets amount to 12. With fewer than two parts nothing changes.
		// payInfo is replaced, so later pushes use the new object, and the tag becomes the page's
		// intent, so the resume that follows reads it too.
		setIntent(intent);
		if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent
				.getAction())) {
			String payloadStr = readNdefPayload(intent);
			String[] strings = payloadStr != null ? payloadStr.split(";")
					: new String[0];

			if (strings.length > 1) {
				try {
					// Only the amount view is updated here, not the merchant or POS views.
					payInfo = new JSONObject(strings[1]);
					amount = payInfo.getString("amount");
					amountView.setText("本次消费余额："+amount+" 元");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only the push is turned off in this method.
		nfcAdapter.disableForegroundNdefPush(this);
	}
}
