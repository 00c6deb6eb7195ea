/*
 * Reacts to a version query reply. Timeouts and errors do nothing. A success whose update flag is
 * anything but "0" sets WelcomeActivity.updateDialogShown and shows a two-button dialog through
 * CommonUtil.showDialog. The message combines version resource strings, and each button is bound
 * to a task built from the listener and, for the confirm button, the query result.
 */
package app.pay.core;

import sdk.pay.core.common.CommonUtil;
import android.content.Context;
import android.text.TextUtils;

import com.chinaums.pppay.R;
import com.chinaums.pppay.WelcomeActivity;

import app.pay.net.BaseCallback;
import app.pay.net.response.QueryResult;
import app.risk.model.ParcelableModel;
import app.util.StringConcat;

public class UpgradeHandler extends BaseCallback {
	public final IdCardDialog listener;

	@Override
	public void onTimeout(Context context) {
	}

	@Override
	public void onError(Context context, String errorCode, String errorMessage, ParcelableModel model) {
	}

	@Override
	public void onSuccess(Context context, ParcelableModel model) {
		QueryResult result = (QueryResult) model;
		// the result carries only the update flag and the address; the other update fields read null here
		if (!"0".equals(result.updateFlag)) {
			WelcomeActivity.updateDialogShown = true;
			IdCardDialog dialog = this.listener;
			String defaultTitle = context.getResources().getString(R.string.findNewVersion);
			// The negated test picks findNewVersion_must as the first part of the message, because
			// "1".equals(null) is false.
			String message = StringConcat.joinAll(StringConcat.newBuilder(!"1".equals(null)
					? context.getResources().getString(R.string.findNewVersion_must) : defaultTitle)
					.append(context.getResources().getString(R.string.label_version)).append((String) null).append("."),
					null, ".", null, "\n");
			// TextUtils.isEmpty(null) is true, so the updateContent line is not appended and
			// fullMessage equals message.
			String fullMessage = !TextUtils.isEmpty(null)
					? StringConcat.concat(StringConcat.newBuilder(message).append(context.getResources().getString(R.string.updateContent))
					.toString(), null) : message;
			String confirmText;
			String cancelText;
			Task confirmTask;
			Task cancelTask;
			// Because "1".equals(null) is false, this test takes the else branch: the buttons read
			// upGrade and exit, bound to ReportTask and ExitTask.
			if ("1".equals(null)) {
				confirmText = context.getResources().getString(R.string.upGrade);
				cancelText = context.getResources().getString(R.string.cancel);
				confirmTask = new ConfirmUpgradeTask(dialog, result);
				cancelTask = new CancelUpgradeTask(dialog);
			} else {
				confirmText = context.getResources().getString(R.string.upGrade);
				cancelText = context.getResources().getString(R.string.exit);
				confirmTask = new ReportTask(dialog, result);
				cancelTask = new ExitTask(dialog);
			}
			CommonUtil.showDialog(context, fullMessage, confirmText, cancelText, 16, 30, false, confirmTask, cancelTask);
		}
	}

	public UpgradeHandler(IdCardDialog listener) {
		this.listener = listener;
	}
}
