/*
 * Carries one locate result, either success with coordinates or failure with a reason. Its static
 * helpers log the result and post it as the object of a Handler Message, where the receiver reads
 * it from msg.obj.
 */
package common.locate;

import android.os.Handler;
import android.util.Log;

/**
 * 定位结果
 */
public class LocateResponse {
    /**
     * 定位是否成功
     */
    public boolean success;
    /**
     * 定位方式
     */
    public LocateApiType apiType;
    /**
     * [success]=true 纬度值
     */
    public double latitude;
    /**
     * [success]=true 经度值
     */
    public double longitude;
    /**
     * [success]=false 错误原因
     */
    public String errorInfo;

    /**
     * Success form; errorInfo stays null.
     */
    public LocateResponse(boolean success, LocateApiType apiType, double latitude, double longitude) {
        this.success = success;
        this.apiType = apiType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Failure form; latitude and longitude keep their default 0.0.
     */
    public LocateResponse(boolean success, LocateApiType apiType, String errorInfo) {
        this.success = success;
        this.apiType = apiType;
        this.errorInfo = errorInfo;
    }

    /**
     * 定位成功的消息
     *
     * @param handler   结果处理器
     * @param apiType   定位方式
     * @param latitude  纬度值
     * @param longitude 经度值
     */
    public static void reportLocation(Handler handler, LocateApiType apiType, double latitude, double longitude) {
        Log.d("TAG_LOCATE:", "locateApiType:" + apiType + ",latitude:" + latitude + ",longitude:" + longitude);
        // Both helpers use message code 0, so the receiver must tell success from failure by the
        // success field. The Handler runs handleMessage on its own Looper's thread, so finders may
        // call these helpers from a timer thread.
        handler.obtainMessage(0, new LocateResponse(true, apiType, latitude, longitude)).sendToTarget();
    }

    /**
     * 定位失败的消息
     *
     * @param handler   结果处理器
     * @param apiType   定位方式
     * @param errorInfo 错误原因
     */
    public static void reportError(Handler handler, LocateApiType apiType, String errorInfo) {
        Log.d("TAG_LOCATE:", "locateApiType:" + apiType + ",errorInfo:" + errorInfo);
        handler.obtainMessage(0, new LocateResponse(false, apiType, errorInfo)).sendToTarget();
    }
}
