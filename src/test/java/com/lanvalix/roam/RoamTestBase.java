package com.lanvalix.roam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.lanvalix.roam.ui.UserRoamActivity;
import com.lanvalix.roam.ui.UserRoamUtils;
import com.startapp.android.publish.StartAppAd;

import common.net.RestClient;
import common.store.RoamDataPref;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import standin.MicoProvider;
import standin.StandInServer;

/**
 * The device the tests run the app on: Robolectric creates MimiApplication from the manifest, the
 * server stand-in answers the app's hosts, and the device has an ANDROID_ID as a phone has.
 * Statics that outlive a test (the injector graph, requests in flight, the stand-ins' records)
 * are reset here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RoamTestBase {
    protected Application app;

    @Before
    public void setUpDevice() {
        StandInServer.start();
        // Frames come only as a test moves the clock: the roam screen's endless animations would
        // otherwise keep an idling looper from ever reaching its end time.
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e7b0c2d3f4e61");
        UserRoamUtils.INSTANCE.updateDatas();
        StartAppAd.adsShown = 0;
        StartAppAd.splashesShown = 0;
        MicoProvider.reset();
    }

    @After
    public void resetStatics() {
        // A request still in flight (such as the start's city list refresh) ends with its test.
        RestClient.INSTANCE.clear();
        Injector.graph = null;
    }

    /** The roam draws from these cities, stored as today's list so that no refresh replaces them. */
    protected static void useCities(String... cities) {
        StringBuilder json = new StringBuilder("{\"region\":[");
        for (int i = 0; i < cities.length; i++) {
            json.append(i > 0 ? "," : "").append(cities[i]);
        }
        RoamDataPref.saveUserRoam(json.append("]}").toString());
        RoamDataPref.updateUserRoamTimestamp();
        UserRoamUtils.INSTANCE.updateDatas();
    }

    protected static final String TOKYO = "{\"city\":\"Tokyo\",\"country\":\"Japan\",\"lat\":35.6895,\"lng\":139.6917}";
    protected static final String PARIS = "{\"city\":\"Paris\",\"country\":\"France\",\"lat\":48.8566,\"lng\":2.3522}";

    /** Launches the roam screen as the launcher does and lets its 300 ms data load run. */
    protected ActivityController<UserRoamActivity> launch(Intent intent) {
        ActivityController<UserRoamActivity> controller = Robolectric.buildActivity(UserRoamActivity.class, intent).setup();
        idleFor(300);
        return controller;
    }

    protected ActivityController<UserRoamActivity> launch() {
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Moves the clock in short steps, so that each step draws a frame for the animations. */
    protected static void idleFor(long millis) {
        for (long step = 0; step < millis; step += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, millis - step)));
        }
    }

    /** Moves the clock until the condition holds: network answers come on other threads. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idleFor(50);
            Thread.sleep(20);
        }
    }

    protected static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0, 0, 0));
    }

    /** The city text last set: Robolectric's ViewAnimator shadow makes setText write getNextView. */
    protected static String switcherText(Activity activity) {
        TextSwitcher switcher = activity.findViewById(R.id.userroam_switcher);
        return ((TextView) switcher.getNextView()).getText().toString();
    }

    /** Holds the start button while cities cycle, releases it and waits for the search's answer. */
    protected static List<String> roam(UserRoamActivity activity) throws Exception {
        List<String> shown = new ArrayList<String>();
        View start = activity.findViewById(R.id.userroam_start);
        touch(start, MotionEvent.ACTION_DOWN);
        for (int i = 0; i < 6; i++) {
            idleFor(250);
            shown.add(switcherText(activity));
        }
        touch(start, MotionEvent.ACTION_UP);
        idleFor(3000);
        shown.add(switcherText(activity));
        final ListView list = activity.findViewById(R.id.userroam_list);
        // Header, place label and footer make three rows; more means users came.
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 3);
        return shown;
    }
}
