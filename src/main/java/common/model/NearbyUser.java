package common.model;

import common.utils.LocationHelper;
import common.utils.MapDistance;

import java.io.Serializable;

import widget.utils.tool.Utils;

public class NearbyUser implements Serializable {
	private long lastUpdateTime;
	private double latitude;
	private double longitude;

	public UserInfo userInfoVO;
	public NearbyUserUIType nearbyUserUIType;

	private String distanceGrid;
	private String distanceList;

	/**
	 * A null location is ignored, leaving the previous coordinates, which start at 0,0.
	 */
	public void setLocation(LocationVO locationVO) {
		if (!Utils.isNull(locationVO)) {
			this.latitude = locationVO.getLatitude();
			this.longitude = locationVO.getLongitude();
			lastUpdateTime = locationVO.getLastUpdate();
		}
	}

	/**
	 * Uses the coordinates stored by setLocation, so that must run first. A null own location
	 * leaves the list and grid texts unchanged.
	 */
	public void setDistance(LocationVO myLocationVO) {
		if (!Utils.isNull(myLocationVO)) {
			double dis = MapDistance.calculateDistance(latitude, longitude,
					myLocationVO.getLatitude(), myLocationVO.getLongitude());
			distanceGrid = distanceList = LocationHelper.formatDistance(dis);
		}
	}

	/**
	 * true selects the list text and false the grid text; both are null until setDistance has a
	 * location.
	 */
	public String getDistance(boolean isList) {
		return isList ? distanceList : distanceGrid;
	}

	public static enum NearbyUserUIType {
		USER(1), FUNC_ROAM(2), FUNC_FEATURE_USER(3), SOLO_AD(4), UI_PADDING(5), Unknown(
				0);
		private final int code;

		private NearbyUserUIType(int code) {
			this.code = code;
		}

		public int value() {
			return code;
		}

		/**
		 * Matches on the code value, not on the enum ordinal; unmatched codes give Unknown.
		 */
		public static NearbyUserUIType valueOf(int code) {
			for (NearbyUserUIType n : values()) {
				if (code == n.code) {
					return n;
				}
			}
			return NearbyUserUIType.Unknown;
		};
	}

	public NearbyUser(NearbyUserUIType nearbyUserUIType) {
		this.nearbyUserUIType = nearbyUserUIType;
	}

}
