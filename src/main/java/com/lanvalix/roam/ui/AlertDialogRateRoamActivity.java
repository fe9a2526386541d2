/*
 * Shows a rate prompt and reports its showing and every answer through UMengUtils, passing isMico
 * so that the Mico subclass's reports are told apart. "Rate" also starts RatingGuideService with
 * the screen height before it returns. "Later" and the back key both return RESULT_CANCELED but
 * report differently: the third argument of reportRateUsClick is true for a button tap and false
 * for back, and the second is true only for "Rate".
 */
package com.lanvalix.roam.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanvalix.roam.R;

import common.utils.rate.RatingGuideService;
import common.utils.umeng.UMengUtils;

/**
 * Asks the user to rate the app. "Rate" returns RESULT_OK, for the caller to open the store
 * page, and starts the guide overlay; any other answer returns RESULT_CANCELED.
 */
public class AlertDialogRateRoamActivity extends BaseActivity {

	/**
	 * AlertDialogRateMicoActivity overrides this to true, and each report this screen makes passes
	 * the value.
	 */
	protected boolean isMico() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rate_dialog);
		UMengUtils.reportRateUsShow(isMico());
		findViewById(R.id.rate_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UMengUtils.reportRateUsClick(isMico(), true, true);
				Intent guide = new Intent(AlertDialogRateRoamActivity.this, RatingGuideService.class);
				// The height is cast to float, so it travels as a float extra under
				// "screenheight".
				guide.putExtra("screenheight", (float) getResources().getDisplayMetrics().heightPixels);
				startService(guide);
				// setResult is called before finish so that the caller receives RESULT_OK.
				setResult(RESULT_OK);
				finish();
			}
		});
		findViewById(R.id.rate_later).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UMengUtils.reportRateUsClick(isMico(), false, true);
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		UMengUtils.reportRateUsClick(isMico(), false, false);
		// This is set before super.onBackPressed, which finishes the screen.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}
}
