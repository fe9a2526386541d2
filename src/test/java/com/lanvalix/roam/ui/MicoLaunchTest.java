/*
 * Checks how the roam screen starts when launched with the "mico" extra, and how back behaves
 * afterwards. The user comes either from a content provider registered under com.lanvalix.provider
 * or from intent extras. Each test sets the provider's values before it launches, because the
 * launch reads them. The first test follows a full round trip: the roam screen starts the city
 * list for a result, the picked city is handed back, and the nearby query and list label are
 * checked against that city.
 */
package com.lanvalix.roam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.lanvalix.roam.R;
import com.lanvalix.roam.RoamTestBase;

import common.model.UserRoamData;
import common.store.AssitDataPref;
import common.store.UserPreference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import standin.MicoProvider;
import standin.StandInServer;

public class MicoLaunchTest extends RoamTestBase {

    /**
     * Adds only the mico flag; the no-provider test chains its user extras onto this same intent.
     */
    private Intent micoIntent() {
        return new Intent(app, UserRoamActivity.class).putExtra("mico", true);
    }

    /**
     * The tests call MicoProvider.set before this and before launch, so the activity can read the
     * values as it starts.
     */
    private static void registerMico() {
        Robolectric.setupContentProvider(MicoProvider.class, "com.lanvalix.provider");
    }

    /**
     * Calls onKeyDown directly with a key-down event, so the test sees the activity's own back
     * handling with no key dispatch around it.
     */
    private static void back(Activity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Stored cities: no launch leaves a city list refresh in flight for the next test. */
    @Before
    public void storeCities() {
        useCities(TOKYO, PARIS);
    }

    @Test
    public void listedUserPicksACityFromTheRoamList() throws Exception {
        // A level 1 user at Tokyo's coordinates; with this level the roam-list button shows.
        MicoProvider.set(3650419860992L, 1, "en", 35.6895, 139.6917);
        registerMico();
        UserRoamActivity activity = launch(micoIntent()).get();
        View entry = activity.findViewById(R.id.userroam_list_btn);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        // The roam screen opens the city list for a result under request code 16, and that same
        // intent is used to deliver the result back.
        assertEquals(16, open.requestCode);
        assertEquals(UserRoamListActivity.class.getName(), open.intent.getComponent().getClassName());

        UserRoamListActivity cities = Robolectric.buildActivity(UserRoamListActivity.class, open.intent).setup().get();
        ListView rows = cities.findViewById(R.id.roam_city_list);
        // Row 0's text is kept so the roam screen's label row can be compared with it after the
        // pick.
        String row = (String) rows.getAdapter().getItem(0);
        rows.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        Intent picked = shadowOf(cities).getResultIntent();
        UserRoamData region = (UserRoamData) picked.getSerializableExtra("region");

        // Hands the picked region back as the city list's result, which starts a roam to that
        // region.
        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, picked);
        final ListView list = activity.findViewById(R.id.userroam_list);
        // The adapter already exists at launch, so the wait needs both visibility and more than
        // three rows before it treats the roam as finished.
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 3);
        // Delta 0: the query must carry the region's latitude exactly, not a point near it.
        assertEquals(region.lat, VipRoamTest.param(StandInServer.lastNearbyQuery, "latitude"), 0);
        assertEquals(row, list.getAdapter().getItem(1));
    }

    @Test
    public void micoProviderUserIsStoredAndAnUnlistedOneGetsNoRoamList() {
        // With level 3512 the list button stays hidden, as the last assertion checks.
        MicoProvider.set(4200000000001L, 3512, "zh_CN", 48.8566, 2.3522);
        registerMico();
        UserRoamActivity activity = launch(micoIntent()).get();
        assertEquals(4200000000001L, UserPreference.getUid());
        assertEquals(3512, UserPreference.getLevel());
        assertEquals("zh_CN", UserPreference.getLocale());
        assertEquals(48.8566, AssitDataPref.getMyLocation().getLatitude(), 1e-5);
        assertEquals(View.GONE, activity.findViewById(R.id.userroam_list_btn).getVisibility());
    }

    @Test
    public void micoLaunchWithoutProviderStoresItsExtrasAndBackFinishesAtOnce() {
        Intent intent = micoIntent().putExtra("locale", "ja").putExtra("uid", 4200000000002L)
                .putExtra("latitude", 40.7128).putExtra("longitude", -74.006);
        UserRoamActivity activity = launch(intent).get();
        assertEquals(4200000000002L, UserPreference.getUid());
        assertEquals("ja", UserPreference.getLocale());
        assertEquals(40.7128, AssitDataPref.getMyLocation().getLatitude(), 1e-5);
        assertEquals(-74.006, AssitDataPref.getMyLocation().getLongitude(), 1e-5);
        // A single back is enough here, unlike the plain launch below.
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void plainLaunchNeedsASecondBackWithinTwoSeconds() {
        UserRoamActivity activity = launch().get();
        back(activity);
        // The clock does not move between the presses, so the second back comes right after the
        // first back's toast.
        assertEquals(activity.getString(R.string.press_again_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }
}
