/*
 * Background service that answers location requests from any caller over the Otto event bus.
 * requestLocation queues the caller in a static set and starts the service; onStartCommand then
 * registers on the bus and calls refreshLocation. refreshLocation answers at once from a cached
 * location when one exists, and starts both finders when there is none or it is older than five
 * minutes. Finder results arrive as LocateResponse messages on the main-thread Handler, update the
 * in-memory and stored location, and are posted to every pending requester, who is then removed
 * from the queue.
 */
package common.locate;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.lanvalix.roam.Injector;
import com.lanvalix.roam.MimiApplication;
import com.squareup.otto.Bus;

import common.model.LocationVO;
import common.store.AssitDataPref;

import java.util.HashSet;

import javax.inject.Inject;

import widget.utils.tool.Utils;

public class RoamLocationService extends Service {
    /**
     * Static, so it is shared across service instances and survives a service restart within the
     * process. requestLocation fills it and only notifyRequesters drains it.
     */
    private static HashSet<LocationRequest> pendingRequests = new HashSet<LocationRequest>();
    /**
     * Created while the service is constructed on the main thread, so it binds to the main Looper.
     * Every finder result, including timeouts from timer threads, is handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleLocateResponse((LocateResponse) msg.obj);
            super.handleMessage(msg);
        }
    };
    @Inject
    Bus bus;

    private RoamLocateFinder locateFinder;
    private LocationVO cachedLocation;
    private long lastUpdateTime;
    /**
     * Starts as Android so that the first platform result is accepted. Once a Google result sets
     * it, later Android results no longer replace the cached location.
     */
    private LocateApiType currentApiType = LocateApiType.Android;

    @Override
    public void onCreate() {
        super.onCreate();
        locateFinder = new RoamLocateFinder(handler);
        Injector.inject(this);
        lastUpdateTime = AssitDataPref.getMyLastUpdate();
        // The stored location is reused only when the stored update time is at most five minutes
        // old. Otherwise cachedLocation stays null, and the first request triggers a fresh locate.
        if (!isLocationExpired()) {
            Log.d("TAG_LOCATE:", "\u4e0d\u8d85\u8fc7300000\u5206\u949f\u542f\u52a8\u5b9a\u4f4d\u670d\u52a1\uff0c\u4f7f\u7528\u7aef\u4e0a\u7f13\u5b58");
            cachedLocation = AssitDataPref.getMyLocation();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("TAG_LOCATE:", "\u542f\u52a8\u5b9a\u4f4d\u670d\u52a1\uff0c" + intent + "," + flags + "," + startId);
        // A null intent, as the system passes when restarting a sticky service, does nothing. Any
        // real start registers on the bus and serves the queue.
        if (!Utils.isNull(intent)) {
            bus.register(this);
            refreshLocation();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 请求地理位置信息
     */
    public static void requestLocation(Object requester) {
        Log.d("TAG_LOCATE:", "\u8bf7\u6c42\u5730\u7406\u4f4d\u7f6e:" + requester);
        try {
            // The request is queued before the service starts, so onStartCommand finds it. If
            // startService fails, the request stays queued for the next start.
            pendingRequests.add(new LocationRequest(requester));
            MimiApplication.getContext().startService(new Intent(MimiApplication.getContext(), RoamLocationService.class));
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG_LOCATE:", "\u8bf7\u6c42\u5730\u7406\u4f4d\u7f6e\uff0cservice\u542f\u52a8\u5931\u8d25:" + requester);
        }
    }

    /**
     * 定位刷新
     */
    private void refreshLocation() {
        //1.如果缓存定位没有，则调用定位；有缓存则直接返回，过期时再调用定位
        if (!Utils.isZero(pendingRequests.size())) {
            // Does nothing when the queue is empty. With no cache, both finders start. With a
            // cache, every waiting caller is answered at once, and the finders also start if the
            // data is stale, so a later result goes to whoever is queued then.
            if (Utils.isNull(cachedLocation)) {
                Log.d("TAG_LOCATE:", "\u5b9a\u4f4dcache\u4e0d\u5b58\u5728\uff0c\u8fdb\u884c\u83b7\u53d6");
                locateFinder.requestLocate(this);
                recordRefreshTime();
            } else {
                //直接返回结果
                Log.d("TAG_LOCATE:", "\u5b9a\u4f4dcache\u5b58\u5728\uff0c\u76f4\u63a5\u8fd4\u56de\u7ed3\u679c");
                notifyRequesters(cachedLocation);
                if (isLocationExpired()) {
                    locateFinder.requestLocate(this);
                    recordRefreshTime();
                }
            }
        }
    }

    /**
     * 检查定位是否过期
     *
     * @return true:过期 false:有效
     */
    private boolean isLocationExpired() {
        boolean expired = false;
        // Expired means more than 300 000 ms (five minutes) since lastUpdateTime. For example, 299
        // 999 ms old is still valid, while 300 001 ms is expired.
        if (System.currentTimeMillis() - lastUpdateTime > 300000) {
            expired = true;
            Log.d("TAG_LOCATE:", "\u8d85\u8fc7300000\u5206\u949f\u9700\u8981\u66f4\u65b0");
        }
        return expired;
    }

    /**
     * 记录定位刷新的时间
     */
    private void recordRefreshTime() {
        //更新定位刷新时间
        AssitDataPref.updateMyLocationTime();
        Log.d("TAG_LOCATE:", "\u66f4\u65b0\u5b9a\u4f4d\u5237\u65b0\u8bb0\u5f55=" + lastUpdateTime);
    }

    /**
     * 定位请求结果的处理
     *
     * @param locateResponse 定位结果
     */
    private void handleLocateResponse(LocateResponse locateResponse) {
        Log.d("TAG_LOCATE:", "\u5b9a\u4f4d\u8bf7\u6c42\u7ed3\u679c:" + locateResponse.success + "," + locateResponse.apiType);
        LocationVO locationVO;
        // updateLocation may ignore this success, but cachedLocation then already holds an earlier
        // accepted Google fix, so requesters still get coordinates.
        if (locateResponse.success) {
            Log.d("TAG_LOCATE:", "\u4f7f\u7528\u5b9a\u4f4d\u7ed3\u679c\u66f4\u65b0\u5730\u7406\u4f4d\u7f6e");
            updateLocation(locateResponse);
            locationVO = cachedLocation;
        } else if (!Utils.isNull(cachedLocation)) {
            locationVO = cachedLocation;
        } else {
            // On failure the in-memory cache is used first, then the stored location. If both are
            // missing, requesters get a failure response.
            locationVO = AssitDataPref.getMyLocation();
            if (Utils.isNull(locationVO)) {
                locationVO = null;
            }
        }
        //通知请求者数据
        notifyRequesters(locationVO);
    }

    /**
     * 更新地理位置
     *
     * @param locateResponse 地理位置
     */
    private void updateLocation(LocateResponse locateResponse) {
        Log.d("TAG_LOCATE:", "\u66f4\u65b0\u5b9a\u4f4d\u7ed3\u679c,\u65e7:" + currentApiType + ",\u65b0:" + locateResponse.apiType);
        boolean needUpdate = false;
        // An Android fix replaces the cache only while no Google fix has been accepted. A Google
        // fix always replaces it, so the fused result wins when both arrive.
        if (LocateApiType.Android == locateResponse.apiType) {
            if (LocateApiType.Android == currentApiType) {
                Log.d("TAG_LOCATE:", "\u66f4\u65b0\u5b9a\u4f4d\u7ed3\u679c, android \u81ea\u66f4\u65b0");
                currentApiType = locateResponse.apiType;
                needUpdate = true;
            }
        } else if (LocateApiType.Google == locateResponse.apiType) {
            Log.d("TAG_LOCATE:", "\u66f4\u65b0\u5b9a\u4f4d\u7ed3\u679c, google\u8986\u76d6\u5176\u4ed6");
            currentApiType = locateResponse.apiType;
            needUpdate = true;
        }
        if (needUpdate) {
            LocationVO locationVO = new LocationVO();
            locationVO.setLatitude(locateResponse.latitude);
            locationVO.setLongitude(locateResponse.longitude);
            try {
                // setSource receives the numeric code, for example 2 for Google. Errors from it
                // are ignored, so the coordinates are still cached.
                locationVO.setSource(locateResponse.apiType.value());
            } catch (Throwable t) {
            }
            cachedLocation = locationVO;
            Log.d("TAG_LOCATE:", "\u66f4\u65b0\u5b9a\u4f4d\u7ed3\u679c:" + currentApiType);
            cacheLocation(cachedLocation);
        }
    }

    /**
     * 发送定位数据到请求者
     *
     * @param locationVO 定位数据
     */
    synchronized private void notifyRequesters(LocationVO locationVO) {
        HashSet<LocationRequest> nextRequesters = new HashSet<LocationRequest>();
        // Iterates a copy so the queue can be trimmed after the loop.
        nextRequesters.addAll(pendingRequests);
        HashSet<LocationRequest> executedRequesters = new HashSet<LocationRequest>();
        for (LocationRequest request : nextRequesters) {
            if (!Utils.isNull(locationVO)) {
                // Each requester gets its own LocationVO with only latitude and longitude copied,
                // so the source code is not passed on.
                LocationVO handledLocationVO = new LocationVO();
                handledLocationVO.setLatitude(locationVO.getLatitude());
                handledLocationVO.setLongitude(locationVO.getLongitude());
                Log.d("TAG_LOCATE:", "\u53d1\u9001\u5b9a\u4f4d\u6210\u529f:" + request.requester);
                try {
                    bus.post(new LocationResponse(request.requester, true, handledLocationVO));
                    executedRequesters.add(request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.d("TAG_LOCATE:", "\u53d1\u9001\u5b9a\u4f4d\u5931\u8d25:" + request.requester);
                try {
                    bus.post(new LocationResponse(request.requester, false, null));
                    executedRequesters.add(request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Only requesters whose post succeeded are removed. One whose post threw stays queued for
        // the next result.
        pendingRequests.removeAll(executedRequesters);
    }

    //缓存地理位置
    private void cacheLocation(LocationVO locationVO) {
        Log.d("TAG_LOCATE:", "\u66f4\u65b0\u5b9a\u4f4d\u7ed3\u679c\uff0c\u7f13\u5b58\u672c\u5730:" + locationVO.getLatitude() + "," + locationVO.getLongitude());
        // Coordinates are narrowed to float when stored, so the persisted copy keeps about seven
        // significant digits, fewer than cachedLocation.
        AssitDataPref.saveMyLocation((float) locationVO.getLatitude(), (float) locationVO.getLongitude());
    }
}
