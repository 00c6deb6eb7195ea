package com.chinaums.pppay;

import lib.pay.core.nfc.NfcPreferences;
import lib.pay.core.state.PayEventDispatcher;
import lib.pay.core.state.PayState;

final class NfcPayStatusListener implements PayEventDispatcher.Listener {
	private final ActivityNFCPay owner;

	NfcPayStatusListener(ActivityNFCPay owner) {
		this.owner = owner;
	}

	@Override
	public final void onEvent(Object args) {
		// The cast assumes every dispatched event is a StateChange. Each target code is saved for
		// the next launch.
		PayState.StateChange payActionArgs = (PayState.StateChange) args;
		NfcPreferences.saveState(owner.getApplicationContext(), payActionArgs.to);
	}
}
