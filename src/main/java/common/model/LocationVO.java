package common.model;

import java.io.Serializable;

/**
 * A point on the map: where a user was seen, or where a search is made. lastUpdate is in
 * milliseconds and source is a LocateApiType code.
 */
public class LocationVO implements Serializable {
	private double latitude;
	private double longitude;
	private long lastUpdate;
	private int source;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public long getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(long lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public void setSource(int source) {
		this.source = source;
	}
}
