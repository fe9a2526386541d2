/*
 * Formats a distance in meters as text. Below 1 km it uses the next 100 m label up; otherwise it
 * uses the localized km string.
 */
package common.utils;

import com.lanvalix.roam.R;

public class LocationHelper {
	
	public static long metersPerKm = 1000;
	
	public static double milesPerKm = 0.621;
	
	public static String formatDistance(double distance) {
		double km = distance / metersPerKm;
		// display km
		String info = String.format(ResourceUtils.getString(R.string.near_by_distance),km);
		// For example, 250 m is 0.25 km and shows <300m, and 1500 m keeps the resource string with
		// 1.5. Negative values also show <100m.
		if(km < 0.1){
			info = "<100m";
		}else if(km < 0.2 && km >= 0.1){
			info = "<200m";
		}else if(km < 0.3 && km>=0.2){
			info = "<300m";
		}else if(km < 0.4 && km>=0.3){
			info = "<400m";
		}else if(km < 0.5 && km >= 0.4){
			info = "<500m";
		}else if(km < 0.6 && km >= 0.5){
			info = "<600m";
		}else if(km < 0.7 && km >= 0.6){
			info = "<700m";
		}else if(km < 0.8 && km >= 0.7){
			info = "<800m";
		}else if(km < 0.9 && km >= 0.8){
			info = "<900m";
		}else if(km < 1.0 && km >= 0.9){
			info = "<1000m";
		}
		return info;
	}
	
}
