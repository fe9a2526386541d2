/*
 * Drives StartApp ads at startup and through a StartAppAd's lifecycle, with every SDK call wrapped
 * so its errors do not reach the caller. showStartupAds initialises the SDK, records an analytics
 * event on whether Mico is installed, then decides whether a splash ad shows. Whether the user is
 * VIP comes from UserVipStrategy, both for the splash and for showAndReloadAd.
 */
package common.utils.startup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.lanvalix.roam.R;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

import common.store.AdDataPref;
import common.utils.LinkConstants;
import common.utils.ResourceUtils;
import common.utils.UserVipStrategy;
import common.utils.umeng.UMengUtils;

public class StartAdUtils {
    public static void showStartupAds(Activity activity, Bundle bundle, boolean showPush) {
        initStartAdSdk(activity);

        if (LinkConstants.isMicoInstalled()) {
            UMengUtils.recordDefaultEvent("MICO_INSTALL");
        } else {
            UMengUtils.recordDefaultEvent("MICO_UNINSTALL");
        }

        // The very first open only clears the flag and shows nothing; from the second open on, a
        // splash appears unless the launch came with showPush set or the user is VIP.
        if (AdDataPref.isFirstOpen()) {
            Log.d("StartAdUtils", "isFirstOpen:true");
            AdDataPref.setFirstOpen(false);
        } else if (!showPush && !UserVipStrategy.isCurrentUserVip()) {
            Log.d("StartAdUtils", "mico未安装，isFirstOpen:false");
            showSplashAd(activity, bundle);
        }
    }

    public static void initStartAdSdk(Context context) {
        try {
            String AppId = "YOUR_APP_ID";
            String startAdId = "YOUR_AD_ID";
            System.out.println("initStartAdSdk:AdId:" + startAdId);
            // Called at the start of every showStartupAds, before any splash is requested.
            StartAppSDK.init(context, AppId, startAdId, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void showSplashAd(Activity activity, Bundle bundle) {
        try {
            StartAppAd.showSplash(activity, bundle, new SplashConfig()
                    .setTheme(SplashConfig.Theme.SKY)
                    .setLogo(R.drawable.public_sc_logo)
                    .setAppName(ResourceUtils.getString(R.string.common_sc_appName)));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void showAndReloadAd(StartAppAd ad) {
        try {
            if (!UserVipStrategy.isCurrentUserVip()) {
                // Shows the loaded ad, then at once loads the next one so a later call has
                // something to show; VIP users get neither.
                ad.showAd();
                ad.loadAd();
            }
        } catch (Throwable localThrowable) {
        }
    }

    /**
     * resumeAd and pauseAd forward the host's lifecycle to the ad and drop any error.
     */
    public static void resumeAd(StartAppAd ad) {
        try {
            ad.onResume();
        } catch (Throwable localThrowable) {
        }
    }

    public static void pauseAd(StartAppAd ad) {
        try {
            ad.onPause();
        } catch (Throwable localThrowable) {
        }
    }

    public static void releaseAd(StartAppAd ad) {
    }
}
