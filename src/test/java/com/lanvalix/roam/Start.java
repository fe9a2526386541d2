package com.lanvalix.roam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Starts the app as Android would, with Robolectric as the host: the server stand-in runs, the
 * application comes from the manifest, its launcher activity from the launcher intent; after the
 * 300 ms data load it prints what the roam screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e7b0c2d3f4e61");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        TextSwitcher switcher = activity.findViewById(R.id.userroam_switcher);
        ListView list = activity.findViewById(R.id.userroam_list);
        boolean amap = activity.findViewById(R.id.gaode_mapview).getVisibility() == View.VISIBLE;
        boolean google = activity.findViewById(R.id.google_mapview).getVisibility() == View.VISIBLE;
        System.out.println("Screen:   " + activity.getClass().getSimpleName());
        // Robolectric's ViewAnimator shadow keeps its own index, so TextSwitcher.setText always
        // writes the view that getNextView names.
        System.out.println("Switcher: " + ((TextView) switcher.getNextView()).getText());
        boolean mapArea = activity.findViewById(R.id.userroam_map_rlv).isShown();
        System.out.println("Map:      " + (google ? "Google map" : amap ? "AMap" : "no") + " view shown"
                + (mapArea ? "" : ", behind the roam animation until a roam"));
        System.out.println("List:     " + (list.getAdapter() == null ? "not set up"
                : "set up, " + (list.isShown() ? "shown" : "empty until a roam")));
        StandInServer.stop();
    }
}
