/*
 * Computes great-circle distance in meters with the haversine formula on a sphere of radius
 * 6378137 m.
 */
package common.utils;

public class MapDistance {
	
	private static final double EARTH_RADIUS = 6378137.0;
	
	public static double calculateDistance(double latitude, double longitude, 
			double latitudeTo, double longitudeTo) {
		double radLatitude1 = rad(latitude);
		double radLatitude2 = rad(latitudeTo);
		double latitudeDistance = radLatitude1 - radLatitude2;
		double longitudeDistance = rad(longitude) - rad(longitudeTo);
		
		double distance = 2 * Math.asin(Math.sqrt(
				Math.pow(Math.sin(latitudeDistance / 2), 2) + Math.cos(radLatitude1) 
				* Math.cos(radLatitude2) 
				* Math.pow(Math.sin(longitudeDistance / 2), 2)));
		
		distance = distance * EARTH_RADIUS;
		// Rounds to four decimals, so 123.456789 becomes 123.4568.
		distance = Math.round(distance * 10000) / 10000.0;
		
		return distance;
	}
	
	public static double rad(double d) {
		// Converts degrees to radians; 180 gives pi.
		return d / 180 * Math.PI;
	}
	
}
