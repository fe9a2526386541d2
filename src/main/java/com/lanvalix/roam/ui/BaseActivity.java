package com.lanvalix.roam.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.lanvalix.roam.Injector;
import com.squareup.otto.Bus;

import common.utils.ReqGenerate;
import common.utils.googleplay.GAUtils;
import common.utils.umeng.UMengBasic;

import javax.inject.Inject;

import utils.DialogWhich;
import widget.utils.tool.Utils;

/**
 * Base of the app's screens. It is on the bus from onCreate to onDestroy, so the @Subscribe
 * methods of a subclass receive the results posted for it; setContentView binds the views
 * through ButterKnife.
 */
public class BaseActivity extends Activity {
	@Inject
	protected Bus bus;
	/**
	 * The common header's back button; null in a layout without the header.
	 */
	View headerBackView;
	private String pageTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Injector.inject(this);
		bus.register(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		ButterKnife.inject(this);
	}

	/**
	 * Shows the header's back button, which finishes the screen.
	 */
	protected void initView() {
		if (!Utils.isNull(headerBackView)) {
			headerBackView.setVisibility(View.VISIBLE);
			headerBackView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	/**
	 * One tag per screen instance; requests carry it and their results are matched against it.
	 */
	public String getPageTag() {
		if (Utils.isNull(pageTag)) {
			pageTag = ReqGenerate.nextPageTag(getClass().getSimpleName());
		}
		return pageTag;
	}

	/**
	 * The requester that RoamLocationService echoes back in its LocationResponse.
	 */
	public Object getRequester() {
		return getPageTag();
	}

	/**
	 * Receives the answers of the dialogs AlertDialogUtils shows for this screen.
	 */
	public void onDialogClick(int from, DialogWhich which, String data) {
	}

	@Override
	protected void onStart() {
		super.onStart();
		GAUtils.startActivityReporting(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengBasic.initAnalytics(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengBasic.flushAnalytics(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GAUtils.stopActivityReporting(this);
	}

	@Override
	protected void onDestroy() {
		bus.unregister(this);
		ButterKnife.reset(this);
		super.onDestroy();
	}
}
