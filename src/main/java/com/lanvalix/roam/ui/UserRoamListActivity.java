/*
 * Lists the regions that UserRoamUtils.INSTANCE holds as "city, country" rows and returns the
 * tapped UserRoamData. names is built in the same order as regions, so a tapped position indexes
 * both.
 */
package com.lanvalix.roam.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanvalix.roam.R;

import common.model.UserRoamData;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of roam cities; a tap returns RESULT_OK with the chosen city as the "region" extra.
 */
public class UserRoamListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_roam_list);
		initView();
		// The regions are fetched once, at create, and are final so that the click listener can
		// read them.
		final List<UserRoamData> regions = UserRoamUtils.INSTANCE.fetchData();
		List<String> names = new ArrayList<String>();
		for (UserRoamData region : regions) {
			// Tokyo in Japan shows as "Tokyo, Japan".
			names.add(region.city + ", " + region.country);
		}
		ListView listView = (ListView) findViewById(R.id.roam_city_list);
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_roam_city, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				// Because it goes in as an extra, UserRoamData must be Serializable or Parcelable
				// for this putExtra call to compile.
				data.putExtra("region", regions.get(position));
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
}
