/*
 * Drives RoamLocationService under Robolectric. A subscriber on the application bus collects the
 * LocationResponse events meant for this test's requester, and fix() feeds simulated fixes into
 * the shadow LocationManager. request() asks for a location, creates the service from the started
 * intent the first time, replays a start command, then idles the main looper so that posted
 * callbacks and bus events have run before the assertions. The tests check that a stored
 * location's age decides whether the service locates again, and how Google and Android fixes
 * outrank each other as Play services come and go.
 */
package common.locate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.lanvalix.roam.MimiApplication;
import com.lanvalix.roam.RoamTestBase;
import com.squareup.otto.Subscribe;

import common.model.LocationVO;
import common.store.AssitDataPref;
import common.store.Preferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

public class RoamLocationServiceTest extends RoamTestBase {
    /**
     * Answers are matched by identity at the check below, so only responses carrying this exact
     * object are collected, and other requesters' answers on the shared bus are ignored.
     */
    private final Object requester = "locate-test";
    private final List<LocationResponse> answers = new ArrayList<LocationResponse>();

    @Before
    public void setUpDeviceLocation() {
        ((MimiApplication) app).bus.register(new Object() {
            @Subscribe
            public void onAnswer(LocationResponse response) {
                if (response.requester == requester) {
                    answers.add(response);
                }
            }
        });
        // Each test starts with a network fix in Paris at time 1000, which the expired-location
        // test expects as its first answer.
        fix(LocationManager.NETWORK_PROVIDER, 48.8566, 2.3522, 1000); // Paris, Android's fix
    }

    private void fix(String provider, double latitude, double longitude, long time) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(time);
        // The shadow LocationManager keeps this as the provider's last known location and passes
        // it to listeners registered for that provider.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    /** Requests a location as a screen does; plays the service start that Android would make. */
    private ServiceController<RoamLocationService> request(ServiceController<RoamLocationService> running) {
        RoamLocationService.requestLocation(requester);
        // The first request builds the service from the intent that requestLocation started; later
        // ones reuse the live controller, as Android delivers a new start to a running service.
        if (running == null) {
            running = Robolectric.buildService(RoamLocationService.class, shadowOf(app).getNextStartedService()).create();
        }
        running.startCommand(0, 1);
        // Idling runs work posted to the main thread, such as the Play services client's connect
        // callback, before the test reads any answers.
        shadowOf(Looper.getMainLooper()).idle();
        return running;
    }

    private static void assertAt(double latitude, double longitude, LocationVO location) {
        assertEquals(latitude, location.getLatitude(), 1e-5);
        assertEquals(longitude, location.getLongitude(), 1e-5);
    }

    private LocationVO lastAnswer() {
        // Throws IndexOutOfBoundsException if no answer has arrived.
        LocationResponse answer = answers.get(answers.size() - 1);
        assertTrue(answer.success);
        return answer.location;
    }

    @Test
    public void aFreshStoredLocationAnswersWithoutLocating() {
        AssitDataPref.saveMyLocation(35.6895f, 139.6917f);
        // Stamping the time now makes the stored Tokyo location fresh, so the answer is Tokyo and
        // not the Paris fix.
        AssitDataPref.updateMyLocationTime();
        request(null);
        assertAt(35.6895, 139.6917, lastAnswer());
        assertAt(35.6895, 139.6917, AssitDataPref.getMyLocation());
    }

    @Test
    public void anExpiredLocationIsLocatedAgainAndGoogleFixesOutrankAndroidOnes() {
        AssitDataPref.saveMyLocation(35.6895f, 139.6917f);
        // A last update 600 000 ms (ten minutes) back makes Tokyo expired, so the service locates
        // and the Paris fix wins.
        Preferences.getPrefs().edit().putLong("ROAM_MY_LASTUPDATE", System.currentTimeMillis() - 600_000).commit();
        ServiceController<RoamLocationService> service = request(null);
        assertAt(48.8566, 2.3522, lastAnswer());
        assertAt(48.8566, 2.3522, AssitDataPref.getMyLocation());

        // With Play services, Google's newest fix (New York) replaces Android's (Paris).
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        // At time 2000 this GPS fix is newer than Paris at 1000.
        fix(LocationManager.GPS_PROVIDER, 40.7128, -74.006, 2000);
        request(service);
        assertAt(40.7128, -74.006, AssitDataPref.getMyLocation());
        // Google's live update ends its request and its timeout.
        fix(LocationManager.NETWORK_PROVIDER, 40.7128, -74.006, 3000);

        // Without Play services again, Android's new fix (Sydney) no longer replaces Google's.
        shadowOf(app.getPackageManager()).removePackage("com.google.android.gms");
        // At time 4000 Sydney is the newest fix, yet New York stays the answer.
        fix(LocationManager.NETWORK_PROVIDER, -33.8688, 151.2093, 4000);
        request(service);
        assertAt(40.7128, -74.006, lastAnswer());
        assertAt(40.7128, -74.006, AssitDataPref.getMyLocation());
    }
}
