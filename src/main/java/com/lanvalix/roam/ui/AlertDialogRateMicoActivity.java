package com.lanvalix.roam.ui;

/**
 * The rate prompt shown when the app was launched from Mico.
 */
public class AlertDialogRateMicoActivity extends AlertDialogRateRoamActivity {

	@Override
	protected boolean isMico() {
		return true;
	}
}
