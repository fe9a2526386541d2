// Stand-in for the fused location service, backed by Android's own LocationManager: the last
// location is the newest of the providers' last known fixes, and updates come from the
// network provider on the main looper, until the client disconnects.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public final class LocationServices {
    // Token handed to GoogleApiClient.Builder.addApi.
    public static final Object API = new Object();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }

    public static final class FusedLocationProviderApi {
        private FusedLocationProviderApi() {
        }

        public Location getLastLocation(GoogleApiClient client) {
            try {
                LocationManager manager = locationManager(client);
                Location best = null;
                for (String provider : manager.getAllProviders()) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                }
                return best;
            } catch (SecurityException e) {
                return null;
            }
        }

        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                final LocationListener listener) {
            final LocationManager manager = locationManager(client);
            final android.location.LocationListener bridge = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }
            };
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, request.interval, 0f,
                    bridge, Looper.getMainLooper());
            client.addDisconnectAction(new Runnable() {
                @Override
                public void run() {
                    manager.removeUpdates(bridge);
                }
            });
        }

        private static LocationManager locationManager(GoogleApiClient client) {
            return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        }
    }
}
