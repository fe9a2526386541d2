// Stand-in for a StartApp ad: shows no ad. It only counts the showAd and showSplash calls,
// in adsShown and splashesShown, for tests to read.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.splash.SplashConfig;

public class StartAppAd {
    public static int adsShown;
    public static int splashesShown;

    // The context is not used, so an activity may make one before it is attached.
    public StartAppAd(Context context) {
    }

    public void showAd() {
        adsShown++;
    }

    public void loadAd() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
        splashesShown++;
    }
}
