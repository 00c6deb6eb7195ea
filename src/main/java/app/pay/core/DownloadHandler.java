package app.pay.core;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import app.pay.net.BaseCallback;
import app.pay.net.response.QueryResult;
import app.risk.model.ParcelableModel;

/**
 * Reports onCheckFinished to the listener on timeout, on error, and after a version check that
 * completes (having queued the download of a newer plugin).
 */
public class DownloadHandler extends BaseCallback {
	public final DownloadManager downloadManager;
	public final IdCardDialog listener;

	@Override
	public void onTimeout(Context context) {
		this.listener.onCheckFinished();
	}

	@Override
	public void onSuccess(Context context, ParcelableModel model) {
		QueryResult result = (QueryResult) model;
		if (!"0".equals(result.updateFlag)) {
			this.downloadManager.enqueue(new DownloadManager.Request(Uri.parse(result.downloadUrl)));
		}
		this.listener.onCheckFinished();
	}

	@Override
	public void onError(Context context, String errorCode, String errorMessage, ParcelableModel model) {
		this.listener.onCheckFinished();
	}

	public DownloadHandler(IdCardDialog listener, DownloadManager downloadManager) {
		this.listener = listener;
		this.downloadManager = downloadManager;
	}
}
