/*
 * Tests the VIP roam: the roam screen's VIP button, the permission mid page, the VIP map page that
 * returns a picked point, and the search near that point. Results between screens are fed back
 * with receiveResult. vipResult builds them in the shape the VIP page returns: latitude, longitude
 * and IS_EFFECTIVE. The last two tests build the VIP page alone and check its map, first the home
 * button's location lookup, then the zoom cap and the result of confirm.
 */
package com.lanvalix.roam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.ListView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.lanvalix.roam.R;
import com.lanvalix.roam.RoamTestBase;

import common.locate.RoamLocationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import permissions.MidPageCheckPermissionActivity;
import standin.StandInServer;

public class VipRoamTest extends RoamTestBase {

    /** A number the app sent in its last nearby-users query. */
    static double param(String query, String name) {
        // Prefixing "?" makes Uri parse the string as a query, so getQueryParameter finds the
        // name. A missing name gives null, which Double.parseDouble rejects with a
        // NullPointerException.
        return Double.parseDouble(Uri.parse("?" + query).getQueryParameter(name));
    }

    private static Intent vipResult(double latitude, double longitude) {
        // IS_EFFECTIVE true matches what the VIP page itself returns on confirm, as the last test
        // checks.
        return new Intent().putExtra("latitude", latitude).putExtra("longitude", longitude).putExtra("IS_EFFECTIVE", true);
    }

    private static IntentForResult pressVip(Activity activity) {
        activity.findViewById(R.id.roamvip_define).performClick();
        // Returns null when the button starts nothing for a result, as on the second VIP roam of a
        // day.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static AMap vipMap(Activity vip) {
        return ((MapView) vip.findViewById(R.id.gaode_mapview)).getMap();
    }

    @Test
    public void vipButtonAsksForLocationThenSearchesThePickedPointOnceADay() throws Exception {
        StandInServer.lastNearbyQuery = null;
        useCities(TOKYO, PARIS);
        UserRoamActivity activity = launch().get();
        IntentForResult ask = pressVip(activity);
        // The first press asks for location through the mid page, under request code 320.
        assertEquals(320, ask.requestCode);
        assertEquals(MidPageCheckPermissionActivity.class.getName(), ask.intent.getComponent().getClassName());

        // The mid page got the permission: the VIP page opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With the permission granted, RESULT_OK from the mid page makes the roam screen open the
        // VIP page under request code 20.
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, null);
        IntentForResult vip = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(20, vip.requestCode);
        assertEquals(UserRoamVipActivity.class.getName(), vip.intent.getComponent().getClassName());

        // A point past the latitude bounds fails, searches nothing and leaves the day's VIP roam.
        shadowOf(activity).receiveResult(vip.intent, Activity.RESULT_OK, vipResult(78.2, 15.6));
        Thread.sleep(300);
        idleFor(300);
        assertEquals(activity.getString(R.string.userroam_fail), ShadowToast.getTextOfLatestToast());
        assertNull(StandInServer.lastNearbyQuery);

        // The failed attempt left the day's VIP roam, so a second press starts a page again, and a
        // point inside the bounds goes through.
        shadowOf(activity).receiveResult(pressVip(activity).intent, Activity.RESULT_OK, vipResult(48.86, 2.35));
        final ListView list = activity.findViewById(R.id.userroam_list);
        // The label row before the search; the wait below needs it to change, so it cannot pass on
        // the old list.
        final Object coordinates = list.getAdapter().getItem(1);
        waitUntil(() -> list.getAdapter().getCount() > 3 && !coordinates.equals(list.getAdapter().getItem(1)));
        assertEquals(48.86, param(StandInServer.lastNearbyQuery, "latitude"), 0);
        assertEquals(2.35, param(StandInServer.lastNearbyQuery, "longitude"), 0);
        assertEquals("Le Marais, Paris, France", list.getAdapter().getItem(1));

        // Second VIP roam the same day: Mico is offered instead.
        assertNull(pressVip(activity));
        assertEquals(activity.getString(R.string.dialog_download_mico),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void homeButtonMovesTheMapToTheDevicesLocation() {
        UserRoamVipActivity vip = Robolectric.buildActivity(UserRoamVipActivity.class).setup().get();
        // Clears earlier started services so the next one read is the one the home button starts.
        shadowOf(app).clearStartedServices();
        vip.findViewById(R.id.roamvip_home).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        // The permission and a last known network location are set before the service runs, so it
        // finds these coordinates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(-33.8688);
        here.setLongitude(151.2093);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // Runs the location service with the exact intent the home button started.
        Robolectric.buildService(RoamLocationService.class, start).create().startCommand(0, 1);
        idleFor(100);
        LatLng target = vipMap(vip).getCameraPosition().target;
        assertEquals(-33.8688, target.latitude, 0);
        assertEquals(151.2093, target.longitude, 0);
        // The camera lands exactly on the location, at zoom 9.
        assertEquals(9f, vipMap(vip).getCameraPosition().zoom, 0);
    }

    @Test
    public void zoomIsCappedAndConfirmReturnsTheMapPoint() {
        UserRoamVipActivity vip = Robolectric.buildActivity(UserRoamVipActivity.class).setup().get();
        vipMap(vip).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(40.73, -73.99), 14));
        // Asked for zoom 14, the map stays at 9.
        assertEquals(9f, vipMap(vip).getCameraPosition().zoom, 0);

        vip.findViewById(R.id.roamvip_define).performClick();
        // Confirm finishes the page and returns the camera target as its result.
        assertTrue(vip.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(vip).getResultCode());
        Intent data = shadowOf(vip).getResultIntent();
        assertEquals(40.73, data.getDoubleExtra("latitude", 0), 0);
        assertEquals(-73.99, data.getDoubleExtra("longitude", 0), 0);
        assertTrue(data.getBooleanExtra("IS_EFFECTIVE", false));
    }
}
