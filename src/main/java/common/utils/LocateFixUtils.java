package common.utils;

import java.text.DecimalFormat;

public class LocateFixUtils {
	
	// bad location who latitude > 75 or < -50
	public static boolean isInvalidLatitude(double latitude) {
		// Bounds are exclusive, so exactly 75 and -50 count as valid.
		if (latitude > 75 || latitude < -50) {
			return true;
		}
		return false;
	}
	
	/**
	 * The pattern has no leading zero: 0.5 gives ".50" and 12.3 gives "12.30". The separator
	 * follows the default locale.
	 */
	public static String formatCoordinate(double coordinate) {
		return new DecimalFormat(".00").format(coordinate);
	}
	
	public static boolean isTooFewUsers(int count, int page) {
		// Only page 1 qualifies. Any count up to 5 passes, negatives included.
		return page == 1 && count <= 5;
	}
	
}
