package com.lanvalix.roam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lanvalix.roam.R;
import com.lanvalix.roam.RoamTestBase;

import common.model.NearbyUser;

import widget.utils.tool.FileUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.MicoProvider;
import standin.StandInServer;

public class RoamScreenTest extends RoamTestBase {

    @Test
    public void startDrawsFromTheBundledCitiesAndShowsTheAmap() {
        UserRoamActivity activity = launch().get();
        // Before any roam the switcher shows the loading text.
        assertEquals("Loading…", switcherText(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gaode_mapview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.google_mapview).getVisibility());
        // The list adapter is set at launch, before any roam.
        assertNotNull(((ListView) activity.findViewById(R.id.userroam_list)).getAdapter());
        // Six cities in a row from the 40 bundled ones: at least one is not in the terms host's list
        // of eight, which the start fetches meanwhile.
        List<String> terms = Arrays.asList("Tokyo", "Paris", "New York", "Sao Paulo", "Sydney", "Vancouver", "Barcelona", "Vienna");
        String bundled = FileUtils.readAsset("userroam.json");
        Set<String> shown = new HashSet<String>();
        // Holding the start button down cycles through cities, and the switcher is sampled every
        // 250 ms.
        touch(activity.findViewById(R.id.userroam_start), MotionEvent.ACTION_DOWN);
        for (int i = 0; i < 6; i++) {
            idleFor(250);
            shown.add(switcherText(activity));
        }
        // Six distinct names show the switcher changed city at every 250 ms step.
        assertEquals(6, shown.size());
        for (String city : shown) {
            // Searching with the quotes matches whole JSON string values, so a name that is only
            // part of a longer one does not pass.
            assertTrue(city, bundled.contains("\"" + city + "\""));
        }
        assertFalse(terms.containsAll(shown));
    }

    @Test
    public void startShowsTheGoogleMapWithPlayServices() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // A package named com.google.android.gms is enough to switch the screen to the Google map
        // view.
        shadowOf(app.getPackageManager()).installPackage(gms);
        UserRoamActivity activity = launch().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.google_mapview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gaode_mapview).getVisibility());
    }

    @Test
    public void roamListsTheUsersNearestTheLastCityShown() throws Exception {
        useCities(TOKYO, PARIS);
        UserRoamActivity activity = launch().get();
        List<String> shown = roam(activity);
        assertTrue(shown.contains("Tokyo") && shown.contains("Paris"));
        // The label follows the last city shown, so the expected label is chosen from it.
        boolean tokyo = shown.get(shown.size() - 1).equals("Tokyo");
        ListAdapter list = ((ListView) activity.findViewById(R.id.userroam_list)).getAdapter();
        assertEquals(tokyo ? "Tokyo, Japan" : "Paris, France", list.getItem(1));
        // The list should have 24 rows, written as 1+1+21+1: row 0, the city label at 1, 21 users
        // from the first page, and the footer last.
        assertEquals(1 + 1 + 21 + 1, list.getCount());
        // The nearest user is within the search's random offset of the city (under 20 km).
        String distance = ((NearbyUser) list.getItem(2)).getDistance(false);
        assertTrue(distance, distance.startsWith("<") || Double.parseDouble(distance.replace("km", "")) < 20);
        assertTrue(StandInServer.lastNearbyQuery.contains("page=1"));
        assertTrue(StandInServer.lastNearbyOverTls);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chineseLabelsPutTheCountryFirst() throws Exception {
        useCities(TOKYO);
        UserRoamActivity activity = launch().get();
        roam(activity);
        assertEquals("Japan, Tokyo", ((ListView) activity.findViewById(R.id.userroam_list)).getAdapter().getItem(1));
    }

    @Test
    public void moreAppendsTheNextPageAndAFailedPageShowsTheBusyPrompt() throws Exception {
        useCities(TOKYO);
        UserRoamActivity activity = launch().get();
        roam(activity);
        final ListView list = activity.findViewById(R.id.userroam_list);
        final ListAdapter adapter = list.getAdapter();
        // The footer is the last row; getView builds it so its click can be fired directly,
        // without the list laying it out.
        View footer = adapter.getView(adapter.getCount() - 1, null, list);
        footer.performClick();
        // A second page adds 21 users, so 24 rows become 45.
        waitUntil(() -> adapter.getCount() > 24);
        assertEquals(1 + 1 + 42 + 1, adapter.getCount());
        assertTrue(StandInServer.lastNearbyQuery.contains("page=2"));

        // With the server stopped, the next page fails; finally restarts the server even if the
        // wait times out, so later tests still have one.
        StandInServer.stop();
        try {
            footer.performClick();
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            StandInServer.start();
        }
        assertEquals(activity.getString(R.string.request_busy_prompt), ShadowToast.getTextOfLatestToast());
        // The failed page leaves the 45 rows untouched.
        assertEquals(1 + 1 + 42 + 1, adapter.getCount());
    }

    @Test
    public void dailyLimitStopsTheFortyFirstRoamUntilTheNextDay() throws Exception {
        SharedPreferences prefs = app.getSharedPreferences("ROAM", Context.MODE_PRIVATE);
        // With 40 roams stored for today, the next one, the forty-first, hits the limit.
        prefs.edit().putInt("USER_ROAM_COUNT", 40).putLong("USER_ROAM_LASTUPDATE", System.currentTimeMillis()).commit();
        UserRoamActivity activity = launch().get();
        // Cleared so that the null below can only mean no query was sent.
        StandInServer.lastNearbyQuery = null;
        View start = activity.findViewById(R.id.userroam_start);
        touch(start, MotionEvent.ACTION_DOWN);
        idleFor(600);
        assertEquals(activity.getString(R.string.userroam_limit), ShadowToast.getTextOfLatestToast());
        // The limit stops the cycle before it starts, so the switcher still shows the loading
        // text.
        assertEquals("Loading…", switcherText(activity));
        touch(start, MotionEvent.ACTION_UP);
        idleFor(3000);
        assertNull(StandInServer.lastNearbyQuery);

        // 86400000 ms is one day, so the stored count now belongs to the previous day and no
        // longer limits.
        prefs.edit().putLong("USER_ROAM_LASTUPDATE", System.currentTimeMillis() - 86400000L).commit();
        // Clears the earlier limit toast so the null check sees only toasts from this press.
        ShadowToast.reset();
        touch(start, MotionEvent.ACTION_DOWN);
        idleFor(600);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(!"Loading…".equals(switcherText(activity)));
    }

    @Test
    public void aVipLevelIsNotLimited() {
        SharedPreferences prefs = app.getSharedPreferences("ROAM", Context.MODE_PRIVATE);
        prefs.edit().putInt("USER_ROAM_COUNT", 40).putLong("USER_ROAM_LASTUPDATE", System.currentTimeMillis()).commit();
        // Provider level 1305 lifts the limit even with 40 roams stored for today.
        MicoProvider.set(1234567890123L, 1305, "en", 35.6895, 139.6917);
        org.robolectric.Robolectric.setupContentProvider(MicoProvider.class, "com.lanvalix.provider");
        UserRoamActivity activity = launch().get();
        touch(activity.findViewById(R.id.userroam_start), MotionEvent.ACTION_DOWN);
        idleFor(600);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(!"Loading…".equals(switcherText(activity)));
    }
}
