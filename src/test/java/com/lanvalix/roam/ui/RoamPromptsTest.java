/*
 * Drives the roam screen's popup menu and the prompts tied to the day's roam count: filter, voice
 * toggle, share, user rows, the rating request, the Mico offer, ads, the splash and the daily city
 * list fetch. The day's count is seeded in the app's ROAM preferences before launch, so a single
 * roam then lands on a chosen number. For example, a stored 5 makes the next roam the sixth. Popup
 * rows are found by their visible titles. Results from the started screens are delivered back by
 * hand with receiveResult.
 */
package com.lanvalix.roam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.format.DateUtils;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvalix.roam.R;
import com.lanvalix.roam.RoamTestBase;
import com.startapp.android.publish.StartAppAd;

import common.model.Gendar;
import common.model.NearbyUser;
import common.store.AssitDataPref;
import common.store.RoamDataPref;
import common.utils.rate.RatingGuideService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.MicoProvider;
import standin.StandInServer;

public class RoamPromptsTest extends RoamTestBase {

    /**
     * The eight city names the terms host serves; a roam drawn from the fetched list shows only
     * these.
     */
    private static final List<String> TERMS_CITIES = Arrays.asList("Tokyo", "Paris", "New York", "Sao Paulo",
            "Sydney", "Vancouver", "Barcelona", "Vienna");

    /**
     * The app's own ROAM preference file, written directly so the next launch reads the seeded
     * values.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences("ROAM", Context.MODE_PRIVATE);
    }

    /** Today's roam count, as the app stores it after that many roams. */
    private void roamedToday(int count) {
        // commit writes synchronously, so the values are in place before the next launch reads
        // them; the current time keeps the count as today's.
        prefs().edit().putInt("USER_ROAM_COUNT", count).putLong("USER_ROAM_LASTUPDATE", System.currentTimeMillis()).commit();
    }

    /** Opens the roam screen's popup and taps the row with this title. */
    private void tapPopupRow(Activity activity, String title) {
        activity.findViewById(R.id.userroam_popup_btn).performClick();
        // The popup is the latest one Robolectric recorded for the application, and each child of
        // its content view is one row.
        ViewGroup rows = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each child is cast to TextView, so a row of another view type would throw
            // ClassCastException here.
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(title)) {
                rows.getChildAt(i).performClick();
                // Idles 50 ms so that work the tap posts to the main looper has run before the
                // caller checks.
                idleFor(50);
                return;
            }
        }
        throw new AssertionError("no popup row " + title);
    }

    /**
     * Keeps only NearbyUser items and drops the other rows, such as the city label string at
     * position 1.
     */
    private static List<NearbyUser> listedUsers(Activity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.userroam_list)).getAdapter();
        List<NearbyUser> users = new ArrayList<NearbyUser>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof NearbyUser) {
                users.add((NearbyUser) adapter.getItem(i));
            }
        }
        return users;
    }

    @Test
    public void filterForMenMakesTheNextRoamListMen() throws Exception {
        useCities(TOKYO, PARIS);
        UserRoamActivity activity = launch().get();
        tapPopupRow(activity, "Filter");
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 18 is the filter screen. Its result is delivered below with null data, so
        // the choice reaches the roam screen through stored state, not through the result intent.
        assertEquals(18, started.requestCode);
        NearbyUserFilterDialog filter = Robolectric.buildActivity(NearbyUserFilterDialog.class, started.intent).setup().get();
        filter.findViewById(R.id.filter_gendar_male).performClick();
        filter.findViewById(R.id.filter_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        assertTrue(filter.isFinishing());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        roam(activity);
        // The query is also the failure message, so a failure shows what was sent; picking male
        // puts gendar=2 in it.
        assertTrue(StandInServer.lastNearbyQuery, StandInServer.lastNearbyQuery.contains("gendar=2"));
        List<NearbyUser> users = listedUsers(activity);
        assertFalse(users.isEmpty());
        // Every user row must be male, not just the first.
        for (NearbyUser user : users) {
            assertEquals(Gendar.Male, user.userInfoVO.getGendar());
        }
    }

    @Test
    public void voiceItemTogglesTheCitySounds() {
        UserRoamActivity activity = launch().get();
        // The row title shows the current state, so after the first tap the same row reads "Voice:
        // off".
        tapPopupRow(activity, "Voice: on");
        assertFalse(AssitDataPref.isVoiceOpen());
        tapPopupRow(activity, "Voice: off");
        assertTrue(AssitDataPref.isVoiceOpen());
    }

    @Test
    public void shareItemOpensAChooserWithTheShareText() {
        UserRoamActivity activity = launch().get();
        tapPopupRow(activity, "Share");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT; startsWith allows more text after
        // the share message.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(app.getString(R.string.share_message)));
    }

    @Test
    public void userRowOpensMicoProfileOrOffersMico() throws Exception {
        useCities(TOKYO);
        UserRoamActivity activity = launch().get();
        roam(activity);
        ListView list = activity.findViewById(R.id.userroam_list);
        // Position 2 is the first user row, after row 0 and the city label at 1.
        NearbyUser user = (NearbyUser) list.getAdapter().getItem(2);
        list.performItemClick(null, 2, 2);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.lanvalix/com.lanvalix.sys.outpage.OutPageProfileActivity", profile.getComponent().flattenToString());
        assertEquals(user.userInfoVO.getUid(), profile.getLongExtra("uid", 0));
        assertEquals(user.userInfoVO.getDisplayName(), profile.getStringExtra("displayName"));
        // While the profile activity can be started, no Mico dialog appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // From here Robolectric throws ActivityNotFoundException for intents that nothing
        // resolves, so the profile page cannot open and the same tap must fall back to the Mico
        // download dialog.
        shadowOf(app).checkActivities(true);
        list.performItemClick(null, 2, 2);
        idleFor(50);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.dialog_download_mico), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void sixthRoamAsksOnceForARatingThatOpensTheStore() throws Exception {
        // Registers a package named com.android.vending before launch; the final intent is only
        // checked for a market or https link to this app.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(app.getPackageManager()).installPackage(store);
        useCities(TOKYO);
        // Five roams stored for today make the next roam the sixth.
        roamedToday(5);
        UserRoamActivity activity = launch().get();
        roam(activity);
        IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(19, asked.requestCode);
        assertEquals(AlertDialogRateRoamActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Drops the starts recorded so far, so the null below proves the second roam started
        // nothing.
        shadowOf(app).clearNextStartedActivities();
        roam(activity);
        // The rating is asked once: the seventh roam starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        AlertDialogRateRoamActivity rate = Robolectric.buildActivity(AlertDialogRateRoamActivity.class, asked.intent).setup().get();
        rate.findViewById(R.id.rate_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(rate).getResultCode());
        // Confirming also starts the guide overlay service, with a screenheight extra.
        Intent guide = shadowOf(app).getNextStartedService();
        assertEquals(RatingGuideService.class.getName(), guide.getComponent().getClassName());
        assertTrue(guide.hasExtra("screenheight"));
        // Delivering the OK result to the roam screen makes it start a VIEW intent for the app's
        // store page.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Accepts a market: or an https link, as long as it names id=com.lanvalix.roam and only
        // further & parameters follow.
        assertTrue(page.getDataString(), page.getDataString().matches("(market|https)://.*id=com\\.lanvalix\\.roam(&.*)?"));
    }

    @Test
    public void rateGuideOverlayRemovesItselfAndStops() {
        Intent start = new Intent(app, RatingGuideService.class).putExtra("screenheight", 900f);
        RatingGuideService guide = Robolectric.buildService(RatingGuideService.class, start).create().startCommand(0, 1).get();
        // One window view after the start: the service has added its overlay through the window
        // manager.
        assertEquals(1, WindowManagerGlobal.getInstance().getWindowViews().size());
        // After 7000 ms the overlay has removed itself and the service has called stopSelf.
        idleFor(7000);
        assertTrue(WindowManagerGlobal.getInstance().getWindowViews().isEmpty());
        assertTrue(shadowOf(guide).isStoppedBySelf());
        // The service is sticky, so the system restarts it with no intent: the overlay goes all the same.
        guide = Robolectric.buildService(RatingGuideService.class).create().get();
        guide.onStartCommand(null, 0, 2);
        idleFor(50);
        assertTrue(WindowManagerGlobal.getInstance().getWindowViews().isEmpty());
        assertTrue(shadowOf(guide).isStoppedBySelf());
    }

    @Test
    public void thirdRoamOffersMicoAndFifteenthShowsAnAd() throws Exception {
        useCities(TOKYO);
        // Two stored roams make this the third roam, which brings the Mico dialog.
        roamedToday(2);
        UserRoamActivity activity = launch().get();
        roam(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.dialog_download_mico), shadowOf(dialog).getMessage().toString());
        // The dialog is dismissed before the next roam; the third roam counted no ad.
        dialog.dismiss();
        assertEquals(0, StartAppAd.adsShown);
        // Setting today's count to 14 makes the next roam the fifteenth, which counts one ad.
        roamedToday(14);
        roam(activity);
        assertEquals(1, StartAppAd.adsShown);
    }

    @Test
    public void laterStartsShowASplashExceptToVips() {
        // The first launch shows no splash; the second counts one.
        launch();
        assertEquals(0, StartAppAd.splashesShown);
        launch();
        assertEquals(1, StartAppAd.splashesShown);
        // With level 1305 from the provider, the third launch adds no splash and the count stays
        // at 1.
        MicoProvider.set(1234567L, 1305, "en", 35.6895, 139.6917);
        Robolectric.setupContentProvider(MicoProvider.class, "com.lanvalix.provider");
        launch();
        assertEquals(1, StartAppAd.splashesShown);
    }

    @Test
    public void cityListIsFetchedOnceADayAndRoamedFrom() throws Exception {
        launch();
        // The first launch fetches the city list; this waits until the stored list holds
        // Vancouver, one of the fetched names.
        waitUntil(() -> RoamDataPref.getUserRoam().contains("Vancouver"));
        long hourAgo = System.currentTimeMillis() - DateUtils.HOUR_IN_MILLIS;
        // Marks the last fetch as an hour ago, so the next launch falls within the day and must
        // not fetch again.
        prefs().edit().putLong("TAG_USER_ROAM_TIMESTAMP", hourAgo).commit();
        UserRoamActivity next = launch().get();
        List<String> shown = roam(next);
        assertTrue(shown.toString(), TERMS_CITIES.containsAll(shown));
        // An unchanged timestamp shows no new fetch happened, and the roam drew only from the
        // stored fetched list.
        assertEquals(hourAgo, prefs().getLong("TAG_USER_ROAM_TIMESTAMP", 0));
    }
}
