/*
 * Handles the reply to the seed update request that SeedDueIdentifyActivity sends after the
 * password step, and shows a message dialog.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;

import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import plugin.pay.core.net.message.SeedUpdateResponse;
import app.pay.core.PayDialogUtils;

import java.util.Objects;

public final class SeedDueErrorCallback extends BaseCallback {
	
	private final SeedDueIdentifyActivity activity;
	
	public SeedDueErrorCallback(SeedDueIdentifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Context ctx, ParcelableModel respMsgZ) {
		SeedUpdateResponse respMsg = (SeedUpdateResponse) respMsgZ;
		// The cast response must be non-null; otherwise requireNonNull throws before any dialog
		// appears.
		Objects.requireNonNull(respMsg);
		String errorMessage = null;
		if(!TextUtils.isEmpty(errorMessage)) {
			throw null;
		}
		PayDialogUtils.showMessage(ctx, errorMessage);
	}

}
