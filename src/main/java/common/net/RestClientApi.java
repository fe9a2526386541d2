/*
 * Builds and sends outgoing requests: a nearby-user search using saved filters and the caller's
 * position, a roam-region list in the app language, and a reverse-geocoding lookup. Each request
 * gives its response to its own handler.
 */
package common.net;

import android.util.Log;

import common.model.LocationVO;
import common.model.NearbyFilter;
import common.store.FilterDataPref;
import common.store.RoamType;
import common.utils.SysConstants;

public class RestClientApi {
	public static void requestNearbyUsers(final int page, final int size,
			final LocationVO myLocationVO, final Object owner,
			final RoamType roamType) {

		// Filter values are read from FilterDataPref on every call. myLocationVO must not be null,
		// since its coordinates are read directly.
		NearbyFilter nearbyFilter = FilterDataPref.getFilter();

		MimiRequestParams params = new MimiRequestParams();
		params.put("gendar", nearbyFilter.gendarFilter.value());
		params.put("lastUpdateCondition", nearbyFilter.timeFilter.value());
		params.put("ageCondition", nearbyFilter.ageFilter.value());// 值定义如下：1: 18-22, 2: 22-25, 3: 25-30, 4: 30+
		params.put("page", page);
		params.put("size", size);
		params.put("longitude", myLocationVO.getLongitude());
		params.put("latitude", myLocationVO.getLatitude());
		RestClient.httpGetApi("/location/v2/nearby/user",
				params,
				new UserRoamHandler(page, owner, myLocationVO, roamType));
	}

	public static void requestRoamData() {
		String url = SysConstants.termsBaseUrl
				+ SysConstants.getAppLanguageEmojiUri()
				+ SysConstants.userRoamJsonPath;
		Log.d("USERROAM", "更新城市的数据:" + url);
		RestClient.httpGetByUrl(url,
				new UserRoamDataHandler());
	}

	public static void requestLocationDesc(final Object owner,
			final double latitude, final double longitude) {
		// Coordinates are appended in Double's default string form, latitude first. They are also
		// kept in the handler, so its Result can be matched back to this request.
		String googleDescUrl = "http://maps.google.com/maps/api/geocode/json?latlng="
				+ latitude + "," + longitude;

		System.out.println("fetchLocationDesc:" + googleDescUrl);

		RestClient.httpGetByUrl(googleDescUrl,
				new FetchLocationHandler(owner, latitude, longitude));
	}

}
