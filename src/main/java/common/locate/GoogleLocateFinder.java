/*
 * Finds the device position through Google Play services' fused location provider and reports
 * through a Handler with LocateResponse. requestLocate starts a 45-second timeout and connects a
 * GoogleApiClient, with this object as both connection and location listener. onConnected reports
 * the last known fix, if any, without stopping, and then asks for updates. The first update, a
 * connection failure, a failed update request or the timeout each reports and calls stopLocate,
 * which disconnects and cancels the timer. Because of the early last-location report, one request
 * can yield two successful results.
 */
package common.locate;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

import java.util.Timer;
import java.util.TimerTask;

import widget.utils.tool.Utils;

/**
 * google定位实现
 *
 */
public class GoogleLocateFinder implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    //google定位参数
    private static final com.google.android.gms.location.LocationRequest locationRequest = com.google.android.gms.location.LocationRequest.create()
            .setInterval(1000 * 60 * 60)
            .setFastestInterval(1000 * 60)
            .setPriority(com.google.android.gms.location.LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    /**
     * Non-null from requestLocate until stopLocate, including while still connecting; isRunning
     * depends on this.
     */
    private GoogleApiClient apiClient;
    private Handler handler;
    //定位限制器
    private Timer timer;

    /**
     * 定位实现
     *
     * @param handler 结果处理器
     */
    public GoogleLocateFinder(Handler handler) {
        this.handler = handler;
    }

    /**
     * 发起定位
     */
    public void requestLocate(Context context) {
        Log.d("TAG_LOCATE:", "\u53d1\u8d77google\u5b9a\u4f4d");
        // Daemon timer. After 45 000 ms it stops the client and reports a Google error, unless a
        // result has stopped it first.
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.d("TAG_LOCATE:", "google\u5b9a\u4f4d\u8d85\u65f6");
                stopLocate();
                LocateResponse.reportError(handler, LocateApiType.Google, "Locate Google timeout");
            }
        }, 45 * 1000);
        try {
            // Builder or connect failures are reported immediately; otherwise results arrive later
            // through onConnected or onConnectionFailed.
            apiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            apiClient.connect();
        } catch (Throwable e) {
            stopLocate();
            LocateResponse.reportError(handler, LocateApiType.Google, "Locate Google connect failed");
        }
    }

    /**
     * 停止定位
     */
    public void stopLocate() {
        Log.d("TAG_LOCATE:", "google\u5b9a\u4f4d\u5173\u95ed");
        // Disconnect and timer cancel are guarded separately, and the finally blocks null both
        // fields, so repeated calls do nothing.
        try {
            if (!Utils.isNull(apiClient)) {
                apiClient.disconnect();
            }
        } catch (Throwable e) {
        } finally {
            apiClient = null;
        }
        try {
            if (!Utils.isNull(timer)) {
                timer.cancel();
            }
        } catch (Throwable e) {
            return;
        } finally {
            timer = null;
        }
    }

    /**
     * 检查实例是否在定位
     *
     * @return true:在定位 false:未定位
     */
    public boolean isRunning() {
        return !Utils.isNull(apiClient);
    }

    @Override
    public void onConnected(Bundle bundle) {
        //给上次定位赋值
        try {
            // Any fix the fused provider already holds is reported at once. Errors here are
            // ignored, and the update request below still runs.
            Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            if (!Utils.isNull(location)) {
                LocateResponse.reportLocation(handler, LocateApiType.Google, location.getLatitude(), location.getLongitude());
            }
        } catch (Throwable e) {
        }
        // Skips the update request when stopLocate has already cleared apiClient, for example
        // after the timeout fired.
        if (!Utils.isNull(apiClient)) {
            try {
                // locationRequest asks for updates every hour, no faster than every minute, at
                // balanced power. Only the first update matters, because onLocationChanged stops
                // the finder.
                LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
            } catch (Throwable e) {
                // stopLocate cancels the timeout, so the error is reported here.
                stopLocate();
                LocateResponse.reportError(handler, LocateApiType.Google, "Locate Google requestLocationUpdates failed");
            }
        }
    }

    /**
     * Left empty, so a suspended connection ends only through the timeout or a later callback.
     */
    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        LocateResponse.reportError(handler, LocateApiType.Google, "Locate Google onConnectionFailed");
        stopLocate();
    }

    @Override
    public void onLocationChanged(Location location) {
        if (!Utils.isNull(location)) {
            LocateResponse.reportLocation(handler, LocateApiType.Google, location.getLatitude(), location.getLongitude());
        } else {
            LocateResponse.reportError(handler, LocateApiType.Google, "Locate Google onLocationChanged failed the location is null");
        }
        // Stopping after the first update also cancels the timeout, so exactly one result comes
        // from this path.
        stopLocate();
    }
}
