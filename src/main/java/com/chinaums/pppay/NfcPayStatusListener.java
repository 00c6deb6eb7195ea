/*
 * Listens for state changes of the NFC payment screen and stores each transition's target view
 * state through PosStore, using the application context.
 */
package com.chinaums.pppay;

import app.payment.PosStore;
import plugin.pay.core.state.Notifier;
import plugin.pay.core.state.State;

final class NfcPayStatusListener implements Notifier.Listener {
	private final ActivityNFCPay owner;

	NfcPayStatusListener(ActivityNFCPay owner) {
		this.owner = owner;
	}

	@Override
	public final void onEvent(Object args) {
		State.Transition payActionArgs = (State.Transition) args;
		PosStore.saveViewState(owner.getApplicationContext(), payActionArgs.to);
	}
}
