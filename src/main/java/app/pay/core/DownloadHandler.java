package app.pay.core;

import android.app.DownloadManager;
import android.content.Context;

import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;

/**
 * Reports onCheckFinished to the listener on prepare, on failure, and after a version check that
 * completes.
 */
public class DownloadHandler extends BaseCallback {
	public final DownloadManager downloadManager;
	public final IdCardDialog listener;

	@Override
	public void onPrepare(Context context) {
		this.listener.onCheckFinished();
	}

	@Override
	public void onVersionFound(Context context, ParcelableModel model) {
		// the update fields of the result are always null here, so this path fails
		if (!"0".equals(null)) {
			// throw null raises a NullPointerException, so onCheckFinished below is not reached on
			// this path.
			throw null;
		}
		this.listener.onCheckFinished();
	}

	@Override
	public void onFailure(Context context, String errorCode, String errorMessage, ParcelableModel model) {
		this.listener.onCheckFinished();
	}

	public DownloadHandler(IdCardDialog listener, DownloadManager downloadManager) {
		this.listener = listener;
		this.downloadManager = downloadManager;
	}
}
