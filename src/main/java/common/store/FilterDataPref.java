/*
 * Persists the three nearby-list filters (gender, time and age) as int codes in the shared
 * preferences and rebuilds a NearbyFilter from them. Saving replaces a null field with its 'all'
 * value. Reading maps an UNKNOWN code to a fixed default for each filter.
 */
package common.store;

import common.model.AgeFilter;
import common.model.Gendar;
import common.model.NearbyFilter;
import common.model.TimeFilter;

import widget.utils.tool.Utils;

public class FilterDataPref extends Preferences {
	
	public static NearbyFilter getFilter(){
		NearbyFilter filter = new NearbyFilter();
		filter.gendarFilter = getGendar();
		filter.timeFilter = getTimeFilter();
		filter.ageFilter = getAgeFilter();
		return filter;
	}
	
	/**
	 * filter must not be null. The three fields are written with three separate commits, one after
	 * another.
	 */
	public static void saveFilter(NearbyFilter filter){
		Gendar gendar = filter.gendarFilter;
		if(Utils.isNull(gendar)){
			gendar = Gendar.All;
		}
		AgeFilter ageFilter = filter.ageFilter;
		if(Utils.isNull(ageFilter)){
			ageFilter = AgeFilter.AGE_ALL;
		}
		TimeFilter timefilter = filter.timeFilter;
		if(Utils.isNull(timefilter)){
			timefilter = TimeFilter.ALL;
		}
		saveGendar(gendar);
		saveTimeFilter(timefilter);
		saveAgeFilter(ageFilter);
	}
	
	private static final String GENDAR_FILTER_KEY = "GENDAR_FILTER";
	private static final String TIME_FILTER_KEY = "TIME_FILTER";
	private static final String AGE_FILTER_KEY = "AGE_FILTER";

	/**
	 * Reads code 0 when nothing is stored. An UNKNOWN result becomes Female, not All, so the read
	 * default differs from the All that saveFilter uses for null.
	 */
	private static Gendar getGendar(){
		int value = getIntWithDefault(GENDAR_FILTER_KEY, 0);
		Gendar filter = Gendar.valueOf(value);
		filter = Gendar.UNKNOWN == filter ? Gendar.Female : filter;
		return filter;
	}
	
	/**
	 * UNKNOWN becomes LESS_THAN_THREE_DAY here, although a null time filter is saved as ALL.
	 */
	private static TimeFilter getTimeFilter(){
		int value = getIntWithDefault(TIME_FILTER_KEY, 0);
		TimeFilter filter = TimeFilter.valueOf(value);
		filter = TimeFilter.UNKNOWN == filter ? TimeFilter.LESS_THAN_THREE_DAY : filter;
		return filter;
	}
	
	/**
	 * UNKNOWN maps to AGE_ALL, which matches the default used on save.
	 */
	private static AgeFilter getAgeFilter(){
		int value = getIntWithDefault(AGE_FILTER_KEY, 0);
		AgeFilter filter = AgeFilter.valueOf(value);
		filter = AgeFilter.UNKNOWN == filter ? AgeFilter.AGE_ALL : filter;
		return filter;
	}
	
	private static void saveGendar(Gendar gendar){
		saveIntPref(GENDAR_FILTER_KEY, gendar.value());
	}
	
	private static void saveTimeFilter(TimeFilter time){
		saveIntPref(TIME_FILTER_KEY, time.value());
	}
	
	private static void saveAgeFilter(AgeFilter age){
		saveIntPref(AGE_FILTER_KEY, age.value());
	}
}
