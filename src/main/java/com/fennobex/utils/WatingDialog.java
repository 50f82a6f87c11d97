/*
 * Shows and hides a blocking progress dialog for one activity, and shows a one-button message
 * alert. The only state here is the dialog reference: dismissWaitingDialog closes only what
 * startWaitingDialog last opened.
 */
package com.fennobex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

public class WatingDialog {

	private Activity activity;
	private ProgressDialog dialog;

	public WatingDialog(Activity activity) {
		this.activity = activity;
	}

	public void startWaitingDialog(String message) {
		// The spinner is indeterminate and the dialog is not cancelable, so Back cannot close it;
		// only dismissWaitingDialog can.
		dialog = ProgressDialog.show(activity, "", message, true, false);
	}

	/** Closes the dialog; does nothing once the activity that showed it has gone. */
	public void dismissWaitingDialog() {
		if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) {
			dialog.dismiss();
		}
		// The reference is cleared even when nothing was dismissed, so a second call does nothing.
		dialog = null;
	}

	public static void alertShow(String message, Activity activity) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
		alertDialog.setMessage(message);
		alertDialog.setPositiveButton("확인",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alertDialog.show();
	}
}
