/*
 * Converts JSON wrappers from server responses into model objects: users, nearby-user lists with
 * locations, and roam regions. A null or missing input gives null or an empty list, and entries
 * without the required fields are skipped, so callers only check for null or emptiness.
 */
package common.net;

import common.model.Gendar;
import common.model.LocationVO;
import common.model.NearbyUser;
import common.model.UserInfo;
import common.model.UserRoamData;

import java.util.ArrayList;
import java.util.List;

import widget.utils.json.JsonWrapper;
import widget.utils.tool.Utils;

public class ModelConverter {

	public static UserInfo toUserInfo(JsonWrapper wrapper) {
		if (Utils.isNull(wrapper) || wrapper.isNull()) {
			return null;
		}
		UserInfo userInfo = null;
		try {
			userInfo = new UserInfo();
			long uid = wrapper.getLong("uid");
			// A zero uid rejects the whole user.
			if (Utils.isZero(uid)) {
				return null;
			}
			userInfo.setUid(uid);
			userInfo.setAvatar(wrapper.getString("avatar"));
			// Display name and description go through the decoding getter, while the other strings
			// are read as they are.
			userInfo.setDisplayName(wrapper.getDecodedString("displayName"));
			userInfo.setGendar(Gendar.valueOf(wrapper.getInt("gendar")));
			userInfo.setDescription(wrapper.getDecodedString("description"));
			userInfo.setBirthday(wrapper.getLong("birthday"));
			userInfo.setLevel(wrapper.getInt("level"));
			userInfo.setExtend(wrapper.getString("extend"));
			userInfo.setCreateTime(wrapper.getLong("createTime"));
			userInfo.setStatus(wrapper.getInt("status"));
			userInfo.setUserId(wrapper.getLong("userId"));
			userInfo.setLocale(wrapper.getString("locale"));
		} catch (Throwable e) {
			// Any failure while reading fields drops the whole user rather than returning one that
			// is only partly filled.
			userInfo = null;
		}
		return userInfo;
	}

	public static List<NearbyUser> toNearbyUsers(JsonWrapper wrapper) {
		List<NearbyUser> users = new ArrayList<NearbyUser>();
		if (Utils.isNull(wrapper) || wrapper.isNull() || !wrapper.isArray()) {
			return users;
		}

		for (int i = 0, len = wrapper.length(); i < len; i++) {
			JsonWrapper jsonWrapper = wrapper.getWrapper(i);
			if (Utils.isNull(jsonWrapper) || jsonWrapper.isNull()) {
				continue;
			}
			JsonWrapper userWrapper = jsonWrapper.getWrapper("user");
			UserInfo userInfo = toUserInfo(userWrapper);
			if (Utils.isNull(userInfo) || userWrapper.isNull()) {
				continue;
			}
			NearbyUser nearbyUser = new NearbyUser(
					NearbyUser.NearbyUserUIType.USER);
			nearbyUser.userInfoVO = userInfo;
			// A missing or malformed location still adds the user. setLocation ignores null, which
			// leaves the coordinates at 0.0 and the update time at 0.
			LocationVO location = toLocationVO(jsonWrapper
					.getWrapper("location"));
			nearbyUser.setLocation(location);
			users.add(nearbyUser);
		}
		return users;
	}
	public static List<UserRoamData> toUserRoamData(JsonWrapper wrapper) {
		List<UserRoamData> roamDataList = new ArrayList<UserRoamData>();
		if (Utils.isNull(wrapper) ) {
			return roamDataList;
		}
		
		// Regions come only from the "region" array. Entries without a city or country are dropped
		// by isValid below.
		JsonWrapper regionWrapper=wrapper.getWrapper("region");
		
		if (Utils.isNull(regionWrapper) 
				|| !regionWrapper.isArray()) {
			return roamDataList;
		}

		for (int i = 0, len = regionWrapper.length(); i < len; i++) {
			JsonWrapper jsonWrapper = regionWrapper.getWrapper(i);
			if (Utils.isNull(jsonWrapper)) {
				continue;
			}
			UserRoamData userRoamData=new UserRoamData();
			userRoamData.country=  jsonWrapper.getString("country");
			userRoamData.city=  jsonWrapper.getString("city");
			userRoamData.lat=  jsonWrapper.getDouble("lat");
			userRoamData.lng=  jsonWrapper.getDouble("lng");
			if(userRoamData.isValid()){
				roamDataList.add(userRoamData);
			}
			
		}
		return roamDataList;
	}

	public static LocationVO toLocationVO(JsonWrapper wrapper) {
		LocationVO locationVO = null;
		try {
			if (Utils.isNull(wrapper) || wrapper.isNull()) {
				return null;
			}
			locationVO = new LocationVO();
			JsonWrapper jsonWrapper = wrapper.getWrapper("coordinates");
			if (Utils.isNull(jsonWrapper) || jsonWrapper.isNull()
					|| !jsonWrapper.isArray()) {
				return null;
			}
			// Longitude comes first and latitude second, so ["116.4", "39.9"] gives longitude
			// 116.4 and latitude 39.9. Both are read as strings and parsed, so a non-numeric entry
			// makes the whole result null.
			locationVO.setLongitude(Double.parseDouble(jsonWrapper.getString(0)));
			locationVO.setLatitude(Double.parseDouble(jsonWrapper.getString(1)));
			locationVO.setLastUpdate(wrapper.getLong("lastUpdate"));
		} catch (Throwable e) {
			locationVO = null;
		}
		return locationVO;
	}
}
