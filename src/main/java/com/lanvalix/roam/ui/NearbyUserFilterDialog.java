/*
 * Maps the saved NearbyFilter onto three radio groups by position, and maps the checked buttons
 * back. A value's index in its list is the index of the child button to check, and on confirm the
 * checked child's index picks the value. Each list must therefore match its layout's button order:
 * adding a button without its value, or reordering either side, shifts every choice.
 */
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

import java.util.Arrays;
import java.util.List;

/**
 * The nearby filter: gender, age and last seen. It opens on the saved filter; confirm saves the
 * choice and returns RESULT_OK.
 */
public class NearbyUserFilterDialog extends BaseActivity {
	// Each in the order of its radio buttons in the layout.
	private static final List<Gendar> GENDARS = Arrays.asList(Gendar.All, Gendar.Female, Gendar.Male);
	/**
	 * There are five ages, so the age group's children line up with them; AGE_BETWEEN_30 at index
	 * 3 checks the fourth button.
	 */
	private static final List<AgeFilter> AGES = Arrays.asList(AgeFilter.AGE_BETWEEN_18_22, AgeFilter.AGE_BETWEEN_22_25,
			AgeFilter.AGE_BETWEEN_25_30, AgeFilter.AGE_BETWEEN_30, AgeFilter.AGE_ALL);
	private static final List<TimeFilter> TIMES = Arrays.asList(TimeFilter.LESS_THAN_ONE_HOUR,
			TimeFilter.LESS_THAN_ONE_DAY, TimeFilter.LESS_THAN_THREE_DAY, TimeFilter.ALL);

	private RadioGroup gendarGroup;
	private RadioGroup ageGroup;
	private RadioGroup timeGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_filter);
		// initView runs after setContentView because the header's back view is bound there.
		initView();
		gendarGroup = (RadioGroup) findViewById(R.id.filter_gendar);
		ageGroup = (RadioGroup) findViewById(R.id.filter_age);
		timeGroup = (RadioGroup) findViewById(R.id.filter_time);
		NearbyFilter filter = FilterDataPref.getFilter();
		// A saved gendar of Female is at index 1, so the second button of the gender group is
		// checked.
		check(gendarGroup, GENDARS.indexOf(filter.gendarFilter));
		check(ageGroup, AGES.indexOf(filter.ageFilter));
		check(timeGroup, TIMES.indexOf(filter.timeFilter));
		findViewById(R.id.filter_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirm();
			}
		});
	}

	private void confirm() {
		NearbyFilter filter = new NearbyFilter();
		// checkedIndex gives the checked button's position among its group's children; the third
		// time button gives 2, which is TimeFilter.LESS_THAN_THREE_DAY.
		filter.gendarFilter = GENDARS.get(checkedIndex(gendarGroup));
		filter.ageFilter = AGES.get(checkedIndex(ageGroup));
		filter.timeFilter = TIMES.get(checkedIndex(timeGroup));
		FilterDataPref.saveFilter(filter);
		setResult(RESULT_OK);
		finish();
	}

	private static void check(RadioGroup group, int index) {
		// RadioGroup.check takes a view id, so the id is read from the child at that position.
		group.check(group.getChildAt(index).getId());
	}

	private static int checkedIndex(RadioGroup group) {
		// getCheckedRadioButtonId returns an id, and indexOfChild turns the button found by that
		// id back into a position.
		return group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
	}
}
