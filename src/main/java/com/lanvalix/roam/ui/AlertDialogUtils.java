package com.lanvalix.roam.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;

import com.lanvalix.roam.R;

import common.utils.LinkConstants;
import common.utils.umeng.UMengUtils;

import utils.DialogWhich;

/**
 * The app's dialogs. Those shown for a BaseActivity answer through its onDialogClick with the
 * dialog's id.
 */
public class AlertDialogUtils {

	/**
	 * Why the permission is needed (dialog 317): positive asks again.
	 */
	public static void showPermissionDialog(Activity activity, int messageRes) {
		showAnswered(activity, 317, activity.getText(messageRes), R.string.dialog_retry);
	}

	/**
	 * Points to the app's settings (dialog 318 when retryRequest, else 316). The message is HTML.
	 */
	public static void showPermissionSettingDialog(Activity activity, String htmlMessage, boolean retryRequest) {
		showAnswered(activity, retryRequest ? 318 : 316, Html.fromHtml(htmlMessage), R.string.dialog_settings);
	}

	private static void showAnswered(final Activity activity, final int from, CharSequence message, int positiveRes) {
		new AlertDialog.Builder(activity)
				.setMessage(message)
				.setPositiveButton(positiveRes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						answer(activity, from, DialogWhich.DIALOG_POSITIVE);
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						answer(activity, from, DialogWhich.DIALOG_NEGATIVE);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						answer(activity, from, DialogWhich.DIALOG_CANCEL);
					}
				})
				.show();
	}

	private static void answer(Activity activity, int from, DialogWhich which) {
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).onDialogClick(from, which, null);
		}
	}

	/**
	 * Offers to get the Mico app from the store; the event says what led here.
	 */
	public static void showDownloadMicoDialog(String event, final Activity activity) {
		UMengUtils.recordDefaultEvent(event);
		new AlertDialog.Builder(activity)
				.setMessage(R.string.dialog_download_mico)
				.setPositiveButton(R.string.dialog_download, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						LinkConstants.openMicoInMarket(activity);
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	/**
	 * Offers to open the installed Mico app at its launch screen.
	 */
	public static void showOpenMicoDialog(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setMessage(R.string.dialog_open_mico)
				.setPositiveButton(R.string.dialog_open, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setClassName("com.lanvalix", "com.lanvalix.main.ui.LoadActivity");
						activity.startActivity(intent);
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
