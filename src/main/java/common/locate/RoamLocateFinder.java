/*
 * Starts the Google and platform finders together against one Handler, so a single request can
 * produce several results. It refuses a new start while either finder is still active.
 */
package common.locate;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

/**
 * 地理位置定位实现
 *
 */
public class RoamLocateFinder {
    //google定位方式
    private GoogleLocateFinder googleFinder;
    //android自带定位实现
    private AndroidLocateFinder androidFinder;

    /**
     * 定位的实现
     *
     * @param handler 结果回调
     */
    public RoamLocateFinder(Handler handler) {
        googleFinder = new GoogleLocateFinder(handler);
        androidFinder = new AndroidLocateFinder(handler);
    }

    /**
     * 请求定位
     */
    public void requestLocate(Context context) {
        // The check and both starts run under this object's lock, so two concurrent callers cannot
        // both start the finders. A finder becomes idle only when its own stopLocate runs, which
        // can happen on a timer thread.
        synchronized (this) {
            if (!isRunning()) {
                synchronized (this) {
                    if (!isRunning()) {
                        Log.d("TAG_LOCATE:", "requestLocate start");
                        googleFinder.requestLocate(context);
                        androidFinder.requestLocate(context);
                    } else {
                        Log.d("TAG_LOCATE:", "requestLocate is running");
                    }
                }
            } else {
                Log.d("TAG_LOCATE:", "requestLocate is running");
            }
        }
    }

    /**
     * 定位方式是否在运行中
     *
     * @return true:在运行中 false:未在运行
     */
    public boolean isRunning() {
        return androidFinder.isRunning() || googleFinder.isRunning();
    }
}
