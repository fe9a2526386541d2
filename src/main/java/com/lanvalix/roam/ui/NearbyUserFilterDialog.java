package com.lanvalix.roam.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.lanvalix.roam.R;

import common.model.AgeFilter;
import common.model.Gendar;
import common.model.NearbyFilter;
import common.model.TimeFilter;
import common.store.FilterDataPref;

/**
 * The nearby filter: gender, age and last seen. It opens on the saved filter; confirm saves the
 * choice and returns RESULT_OK.
 */
public class NearbyUserFilterDialog extends BaseActivity {
	private static final int[] GENDAR_IDS = { R.id.filter_gendar_all, R.id.filter_gendar_female, R.id.filter_gendar_male };
	private static final Gendar[] GENDARS = { Gendar.All, Gendar.Female, Gendar.Male };
	private static final int[] AGE_IDS = { R.id.filter_age_18_22, R.id.filter_age_22_25, R.id.filter_age_25_30,
			R.id.filter_age_30, R.id.filter_age_all };
	private static final AgeFilter[] AGES = { AgeFilter.AGE_BETWEEN_18_22, AgeFilter.AGE_BETWEEN_22_25,
			AgeFilter.AGE_BETWEEN_25_30, AgeFilter.AGE_BETWEEN_30, AgeFilter.AGE_ALL };
	private static final int[] TIME_IDS = { R.id.filter_time_hour, R.id.filter_time_day, R.id.filter_time_three_days,
			R.id.filter_time_all };
	private static final TimeFilter[] TIMES = { TimeFilter.LESS_THAN_ONE_HOUR, TimeFilter.LESS_THAN_ONE_DAY,
			TimeFilter.LESS_THAN_THREE_DAY, TimeFilter.ALL };

	private RadioGroup gendarGroup;
	private RadioGroup ageGroup;
	private RadioGroup timeGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_filter);
		initView();
		gendarGroup = (RadioGroup) findViewById(R.id.filter_gendar);
		ageGroup = (RadioGroup) findViewById(R.id.filter_age);
		timeGroup = (RadioGroup) findViewById(R.id.filter_time);
		NearbyFilter filter = FilterDataPref.getFilter();
		gendarGroup.check(GENDAR_IDS[indexOf(GENDARS, filter.gendarFilter)]);
		ageGroup.check(AGE_IDS[indexOf(AGES, filter.ageFilter)]);
		timeGroup.check(TIME_IDS[indexOf(TIMES, filter.timeFilter)]);
		findViewById(R.id.filter_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirm();
			}
		});
	}

	private void confirm() {
		NearbyFilter filter = new NearbyFilter();
		filter.gendarFilter = GENDARS[indexOf(GENDAR_IDS, gendarGroup.getCheckedRadioButtonId())];
		filter.ageFilter = AGES[indexOf(AGE_IDS, ageGroup.getCheckedRadioButtonId())];
		filter.timeFilter = TIMES[indexOf(TIME_IDS, timeGroup.getCheckedRadioButtonId())];
		FilterDataPref.saveFilter(filter);
		setResult(RESULT_OK);
		finish();
	}

	private static int indexOf(Object[] values, Object value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == value) {
				return i;
			}
		}
		return 0;
	}

	private static int indexOf(int[] ids, int id) {
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == id) {
				return i;
			}
		}
		return 0;
	}
}
