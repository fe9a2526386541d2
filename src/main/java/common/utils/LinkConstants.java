/*
 * Opens store pages, checks for a companion package and shares a link. Store links first try a
 * market: URI started from the application context, pinned to the Play Store package when it is
 * installed. If starting it throws, for instance when nothing handles the market scheme, the same
 * package and referrer go to the https Play Store page through the caller's activity. The two
 * check methods read the package manager for the package that the profile launch and provider sync
 * target.
 */
package common.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.lanvalix.roam.MimiApplication;
import com.lanvalix.roam.R;

import java.util.List;

import common.utils.umeng.UMengUtils;

public class LinkConstants {
	
	public static void openMicoInMarket(Activity activity) {
		try {
			String referrer = "referrer=utm_source%3Droam%26utm_medium%3Droam%26utm_campaign%3Ddialog";
			openMarketUri("com.lanvalix", referrer);
		} catch (Throwable ex) {
			String referrer = "referrer=utm_source%3Droam%26utm_medium%3Droam%26utm_campaign%3Ddialog";
			openReferrerLink(activity, "com.lanvalix", referrer);
		}
	}
	
	/**
	 * isMico picks the target package. Both branches use the same referrer and the same fallback.
	 */
	public static void rateApp(Activity activity, boolean isMico) {
		if (isMico) {
			try {
				String referrer = "referrer=utm_source%3Droam%26utm_medium%3Drate%26utm_campaign%3Ddialog";
				openMarketUri("com.lanvalix", referrer);
			} catch (Throwable ex) {
				// if error, we can still use referrer link
				String referrer = "referrer=utm_source%3Droam%26utm_medium%3Drate%26utm_campaign%3Ddialog";
				openReferrerLink(activity, "com.lanvalix", referrer);
			}
		} else {
			try {
				String referrer = "referrer=utm_source%3Droam%26utm_medium%3Drate%26utm_campaign%3Ddialog";
				openMarketUri("com.lanvalix.roam", referrer);
			} catch (Throwable ex) {
				// if error, we can still use referrer link
				String referrer = "referrer=utm_source%3Droam%26utm_medium%3Drate%26utm_campaign%3Ddialog";
				openReferrerLink(activity, "com.lanvalix.roam", referrer);
			}
		}
	}
	
	private static String buildMarketUri(String marketPrefix, String referrer) {
		// The parts are joined with & because the prefix already carries ?id=, giving
		// details?id=<package>&referrer=....
		String marketURI = marketPrefix + "&" + referrer;
		System.out.println("marketURI:" + marketURI);
		return marketURI;
	}
	
	private static void openMarketUri(String packageName, String referrer) {
		String marketPrefix = "market://details?id=" + packageName;
		String marketURI = buildMarketUri(marketPrefix, referrer);
		Uri uri = Uri.parse(marketURI);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// This flag is needed because the intent is started from the application context rather
		// than an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (isPlayStoreInstalled()) {
			intent.setPackage("com.android.vending");
		}
		MimiApplication.getContext().startActivity(intent);
	}
	
	private static void openReferrerLink(Activity activity, 
			String packageName, String referrer) {
		try {
			String marketPrefix = SysConstants.playStoreUrlPrefix + packageName;
			String marketURI = buildMarketUri(marketPrefix, referrer);
 			Uri uri = Uri.parse(marketURI);
 			// Failures here are swallowed, so when both routes fail nothing is shown.
 			activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (Throwable ex) { }
	}
	
	public static boolean isMicoInstalled() {
		boolean hasInstalled = false;
		Intent launchIntent = new Intent();
		PackageManager packageManager = MimiApplication.getContext().getPackageManager();
		launchIntent.setClassName("com.lanvalix", "com.lanvalix.main.ui.LoadActivity");
		// This is an explicit component lookup: a non-empty result means that activity exists and
		// can be resolved.
		List<ResolveInfo> activities = packageManager.queryIntentActivities(launchIntent, 0);
		if (activities.size() > 0) {
			System.out.println("isMicoInstalled:installed");
			hasInstalled = true;
		}
		return hasInstalled;
	}
	
	public static boolean isMicoVersionSupported() {
		try {
			PackageManager packageManager = MimiApplication.getContext().getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo("com.lanvalix", 
					PackageManager.GET_CONFIGURATIONS);
			String versionName = packageInfo.versionName;
			String[] versions = versionName.split("\\.");
			// Needs at least three dot-separated parts and a version of 3.5.1 or later. For
			// example, 4.0.0 passes, 3.5.0 fails, and 3.6 fails for having only two parts. A value
			// like 3.5.1-beta throws on parsing and is caught, returning false, as does a missing
			// package.
			if (versions.length >= 3) {
				Integer major = Integer.parseInt(versions[0]);
				Integer minor = Integer.parseInt(versions[1]);
				Integer build = Integer.parseInt(versions[2]);
				if (major > 3 || (major == 3 && (minor > 5 || (minor == 5 && build >= 1)))) {
					return true;
				}
			}
		} catch (Throwable ex) { 
			ex.printStackTrace();
		}
		return false;
	}
	
	public static boolean isPlayStoreInstalled() {
		boolean isPlayStoreInstalled = true;
		try {
			// This throws NameNotFoundException when the package is absent; other exceptions
			// propagate.
			MimiApplication.getContext().getPackageManager()
				.getApplicationInfo("com.android.vending", 0 );
		} catch (PackageManager.NameNotFoundException e) {
			isPlayStoreInstalled = false;
		}
		return isPlayStoreInstalled;
	}
	
	public static void shareApp(Activity activity) {
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			String text = ResourceUtils.getString(R.string.share_message)
					+ " https://share.example/app";
			String title = ResourceUtils.getString(R.string.share_title);
			// The event is recorded before the chooser opens, so it counts attempts even if the
			// launch then throws.
			UMengUtils.recordCountedDefaultEvent("ROAM_SHARE");
	        intent.putExtra(Intent.EXTRA_TEXT, text);
	        activity.startActivity(Intent.createChooser(intent, title));
		} catch (Throwable ex) { }
	}
	
}
