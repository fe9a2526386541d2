/*
 * Nearby-search filter choices, defaulting to All gender, AGE_ALL and the three-day time filter.
 */
package common.model;

public class NearbyFilter {

	public Gendar gendarFilter ;

	public AgeFilter ageFilter ;

	public TimeFilter timeFilter ;
	
	public NearbyFilter() {
		gendarFilter = Gendar.All;
		ageFilter = AgeFilter.AGE_ALL;
		timeFilter = TimeFilter.LESS_THAN_THREE_DAY;
	}

}
