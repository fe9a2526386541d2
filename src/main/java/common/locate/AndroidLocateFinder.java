/*
 * Finds the device position once through the platform LocationManager's network provider and
 * reports it to a Handler through LocateResponse. requestLocate starts a 60-second timeout, then
 * either reports the last known network fix at once or registers this object for updates. The
 * first update, the timeout or a thrown error each ends the request by calling stopLocate, which
 * clears the manager and the timer. isRunning reads the manager field, so a finder counts as
 * running only between a request and its end.
 */
package common.locate;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import widget.utils.tool.Utils;

/**
 * android定位实现
 */
public class AndroidLocateFinder implements LocationListener {
    /**
     * Non-null only while a request is active; isRunning depends on this.
     */
    private LocationManager locationManager;
    private Handler handler;
    //定位限制器
    private Timer timer;

    /**
     * 定位实现
     *
     * @param handler 结果处理器
     */
    public AndroidLocateFinder(Handler handler) {
        this.handler = handler;
    }

    /**
     * 发起定位
     */
    public void requestLocate(Context context) {
        Log.d("TAG_LOCATE:", "requestLocate android");
        // Daemon timer, so it does not keep the process alive. After 60 000 ms (1000 * 60) its
        // task stops the finder and reports an error on the timer thread, unless stopLocate has
        // cancelled it first.
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.d("TAG_LOCATE:", "requestLocate android timeout");
                stopLocate();
                LocateResponse.reportError(handler, LocateApiType.Android, "Locate Android timeout");
            }
        }, 1000 * 60);

        try {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // A cached network fix, when present, is reported at once and the finder stops, so
            // isRunning is already false when requestLocate returns.
            Location lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (lastLocation == null) {
                // Minimum time 0 and distance 0 ask for the first available fix. Callbacks use the
                // calling thread's Looper, and a failure here lands in the catch below.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
            } else {
                Log.d("TAG_LOCATE:", "requestLocate android getLastKnownLocation succ");
                LocateResponse.reportLocation(handler, LocateApiType.Android, lastLocation.getLatitude(), lastLocation.getLongitude());
                stopLocate();
            }
        } catch (Throwable e) {
            // Any failure, such as a missing permission, cancels the timer and is reported at once.
            stopLocate();
            LocateResponse.reportError(handler, LocateApiType.Android, "Locate Android failed");
        }
    }

    /**
     * 停止定位
     */
    public void stopLocate() {
        Log.d("TAG_LOCATE:", "android\u5b9a\u4f4d\u5173\u95ed");
        // Each resource is released in its own try, so a failing removeUpdates still lets the
        // timer be cancelled. The finally blocks null the fields, so repeated calls do nothing.
        try {
            if (!Utils.isNull(locationManager)) {
                locationManager.removeUpdates(this);
            }
        } catch (Throwable e) {
        } finally {
            locationManager = null;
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
        return !Utils.isNull(locationManager);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (!Utils.isNull(location)) {
            LocateResponse.reportLocation(handler, LocateApiType.Android, location.getLatitude(), location.getLongitude());
        } else {
            Log.d("TAG_LOCATE:", "onLocationChanged android fail");
        }
        // A null location is only logged, so nothing is reported for it. Stopping also cancels the
        // timeout, so no error follows either.
        stopLocate();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.d("Location", "onStatusChanged");
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.d("Location", "onProviderEnabled");
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.d("Location", "onProviderDisabled");
    }
}
