/*
 * Screen for choosing a point on a map and returning it to the caller. On create it requests a
 * location fix and, on first entry, seeds the stored VIP location. It shows a Google map when Play
 * services are available and falls back to a Gaode map when they are not or when Google setup
 * throws; only one map view ends up visible. Both maps cap zoom at 9, and a location reply
 * recentres whichever map is visible. confirmResult reads the centre of the Google map, or else
 * the Gaode map, saves it, and finishes with latitude, longitude and an IS_EFFECTIVE flag.
 */
package com.lanvalix.roam.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.lanvalix.roam.R;
import com.squareup.otto.Subscribe;

import common.locate.LocationResponse;
import common.locate.RoamLocationService;
import common.model.LocationVO;
import common.store.AssitDataPref;
import common.utils.umeng.UMengExc;
import common.utils.umeng.UMengUtils;

import widget.utils.tool.Utils;

/**
 * 用户漫游定位VIP
 * 
 */
public class UserRoamVipActivity extends BaseActivity implements
		AMap.OnCameraChangeListener, GoogleMap.OnCameraChangeListener, OnMapReadyCallback {

	/**
	 * The injected fields are package-private so that the injector in this package can assign
	 * them.
	 */
	@InjectView(R.id.gaode_mapview)
	MapView gaodeMapView;
	@InjectView(R.id.google_mapview)
	com.google.android.gms.maps.MapView googleMapView;
	@InjectView(R.id.userroam_listview)
	View roamListView;

	/**
	 * Null until initGaodeMap runs, which uses the null check to set the map up only once.
	 */
	private AMap gaodeMap;
	/**
	 * Null until onMapReady succeeds, and set back to null if that setup fails; confirmResult then
	 * falls through to the Gaode map.
	 */
	private GoogleMap googleMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_roam_vipuser);
		initView();

		/**
		 * 启动定位服务
		 */
		startLocationService();
		/**
		 * 定位用户
		 */
		initLocateUser();

		/**
		 * 地图初始化
		 */
		UserRoamUIUtils.onMapCreate(savedInstanceState, gaodeMapView,
				googleMapView);

		// The map views receive onCreate on the line above before initMaps asks them for a map.
		initMaps();
	}

	/**
	 * 初始化地图显示
	 */
	private void initMaps() {
		try {
			// Everything starts hidden, and the map that finishes setup makes itself visible; the
			// list view stays hidden.
			roamListView.setVisibility(View.GONE);
			gaodeMapView.setVisibility(View.GONE);
			googleMapView.setVisibility(View.GONE);

			if (GooglePlayServicesUtil
					.isGooglePlayServicesAvailable(UserRoamVipActivity.this) == ConnectionResult.SUCCESS) {
				/**
				 * google地图
				 */
				MapsInitializer
						.initialize(UserRoamVipActivity.this);
				// getMapAsync is requested only while no map is held, and onMapReady later stores
				// the map here.
				if (googleMap == null) {
					/**
					 * 第一次使用
					 */
					googleMapView.getMapAsync(this);
				}

			} else {
				/**
				 * 高德地图
				 */
				initGaodeMap();
			}

		} catch (Throwable e) {
			// Any throw during Google setup, including from the Play services check, drops to the
			// Gaode map.
			initGaodeMap();
		}

	}

	@Override
	public void onMapReady(GoogleMap map) {
		try {
			googleMap = map;

			/**
			 * 开启定位按钮
			 */
			googleMap.getUiSettings().setMyLocationButtonEnabled(true);
			/**
			 * 隐藏zoom控件
			 */
			googleMap.getUiSettings().setZoomControlsEnabled(false);
			/**
			 * 手势缩放
			 */
			googleMap.getUiSettings().setZoomGesturesEnabled(true);
			/**
			 * 手势滑动
			 */
			googleMap.getUiSettings().setScrollGesturesEnabled(true);
			// Camera moves are reported to onCameraChange(CameraPosition), which caps the zoom.
			googleMap.setOnCameraChangeListener(this);

			// Restores the last saved VIP point and zoom; when none is saved, the map keeps its
			// default camera.
			LocationVO myLocation = AssitDataPref.getVipLocation();
			if (!Utils.isNull(myLocation)) {
				LatLng target = new LatLng(myLocation.getLatitude(),
						myLocation.getLongitude());
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target,
						AssitDataPref.getVipZoom()));
				Log.d("USERROAM", "initGoogleMap, google定位历史位置");

			}

			Log.d("USERROAM", "google地图初始化完成");
			gaodeMapView.setVisibility(View.GONE);
			googleMapView.setVisibility(View.VISIBLE);
		} catch (Throwable e) {
			// Clearing the field makes confirmResult skip the Google path and read the Gaode map
			// instead.
			googleMap = null;
			initGaodeMap();
		}
	}

	/**
	 * 初始化高德地图
	 */
	private void initGaodeMap() {
		try {
			com.amap.api.maps2d.MapsInitializer.initialize(this);
			// Listeners and UI settings are applied once; later calls only recentre the camera.
			if (gaodeMap == null) {
				gaodeMap = gaodeMapView.getMap();
				gaodeMap.getUiSettings().setZoomControlsEnabled(true);
				gaodeMap.getUiSettings().setZoomGesturesEnabled(true);
				gaodeMap.setOnCameraChangeListener(UserRoamVipActivity.this);
			}

			LocationVO myLocation = AssitDataPref.getVipLocation();
			if (!Utils.isNull(myLocation)) {
				com.amap.api.maps2d.model.LatLng target = new com.amap.api.maps2d.model.LatLng(
						myLocation.getLatitude(), myLocation.getLongitude());
				gaodeMap.moveCamera(com.amap.api.maps2d.CameraUpdateFactory.newLatLngZoom(target,
						AssitDataPref.getVipZoom()));
				Log.d("USERROAM", "initGaodeMap, 高德定位历史位置");
			}

			Log.d("USERROAM", "高德地图初始化完成");

			gaodeMapView.setVisibility(View.VISIBLE);
			googleMapView.setVisibility(View.GONE);
		} catch (Throwable e) {
			UMengExc.reportException(e);
		}
	}

	/**
	 * 确定结果
	 */
	@OnClick(R.id.roamvip_define)
	public void confirmResult() {
		// Defaults come from the stored VIP location, or 0,0 if none is stored; they are returned
		// unchanged, with IS_EFFECTIVE false, when neither map yields a centre.
		double latitude = 0, longtitude = 0;
		float zoom = AssitDataPref.getVipZoom();
		boolean isEffective = false;

		LocationVO myLocation = AssitDataPref.getVipLocation();
		if (!Utils.isNull(myLocation)) {
			latitude = myLocation.getLatitude();
			longtitude = myLocation.getLongitude();
		}
		boolean isFix = false;
		/**
		 * 尝试使用google地图获取扫点
		 */
		try {
			
			// A null googleMap throws here and is caught, which leaves isFix false so the Gaode
			// map is tried.
			CameraPosition cpos = googleMap.getCameraPosition();
			if (!Utils.isNull(cpos)) {
				LatLng gTarget = cpos.target;
				if (!Utils.isNull(gTarget)) {
					latitude = gTarget.latitude;
					longtitude = gTarget.longitude;
					zoom = cpos.zoom;
					isFix = true;
					isEffective = true;
					Log.d("USERROAM", "google fix target:" + latitude + ","
							+ longtitude + "," + zoom);
				}
			}
		} catch (Throwable e) {

		}
		// The Gaode map is read only when the Google map gave no centre.
		if (!isFix) {
			/**
			 * 高德地图
			 */
			try {
				com.amap.api.maps2d.model.CameraPosition pos = gaodeMap.getCameraPosition();
				if (!Utils.isNull(pos)) {
					com.amap.api.maps2d.model.LatLng target = pos.target;
					if (!Utils.isNull(target)) {
						latitude = target.latitude;
						longtitude = target.longitude;
						isEffective = true;
						zoom = pos.zoom;
						Log.d("USERROAM", "gaode fix target:" + latitude
								+ "," + longtitude);
					}
				}
			} catch (Throwable e) {
			}
		}

		// Only a centre read from a map is saved, together with that map's zoom.
		if (isEffective) {
			AssitDataPref.saveVipLocation((float) latitude,
					(float) longtitude, zoom);
		}
		UMengUtils.recordCountedDefaultEvent("DEFINE_BTN_CLICK");
		Intent returnIntent = new Intent();
		returnIntent.putExtra("latitude", latitude);
		returnIntent.putExtra("longitude", longtitude);
		returnIntent.putExtra("IS_EFFECTIVE", isEffective);
		// The extras hold doubles under "latitude" and "longitude", while the saved copy is
		// narrowed to float.
		setResult(RESULT_OK, returnIntent);
		finish();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		/**
		 * 地图状态保存
		 */
		UserRoamUIUtils.onMapSaveInstanceState(outState, gaodeMapView,
				googleMapView);
	}

	@Override
	protected void onResume() {
		super.onResume();

		/**
		 * 地图恢复
		 */
		UserRoamUIUtils.onMapResume(gaodeMapView, googleMapView);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UserRoamUIUtils.onMapPause(gaodeMapView, googleMapView);
	}

	@Override
	protected void onDestroy() {

		/**
		 * 停止正在启动的服务
		 */
		stopLocationService();

		UserRoamUIUtils.onMapDestroy(gaodeMapView, googleMapView);
		// The fields are nulled after destroy, so the lifecycle helpers skip them if they are
		// called again.
		gaodeMapView = null;
		googleMapView = null;
		System.gc();
		System.runFinalization();
		super.onDestroy();
	}

	/**
	 * 高德地图监听
	 */
	@Override
	public void onCameraChange(com.amap.api.maps2d.model.CameraPosition position) {

	}

	@Override
	public void onCameraChangeFinish(com.amap.api.maps2d.model.CameraPosition position) {
		try {
			/**
			 * 地图显示最小范围
			 */
			float zoom = position.zoom;
			// A zoom above 9 is pulled back to 9 once the move finishes; for example, a pinch to
			// 12 snaps back to 9.
			if (zoom > 9) {
				gaodeMap.moveCamera(com.amap.api.maps2d.CameraUpdateFactory.zoomTo(9));
			}
		} catch (Throwable e) {
		}

	}

	@Override
	public void onCameraChange(CameraPosition position) {
		try {
			/**
			 * 地图显示最小范围
			 */
			float zoom = position.zoom;
			if (zoom > 9) {

				// A zoom above 9 on the Google map is animated back to 9, matching the cap on the
				// Gaode map.
				googleMap.animateCamera(CameraUpdateFactory.zoomTo(9));
			}
		} catch (Throwable e) {
		}

	}

	/**
	 * 点击，定位用户
	 */
	@SuppressWarnings("unused")
	@OnClick(R.id.roamvip_home)
	public void requestLocation() {
		// The reply arrives in onLocationResponse, which recentres the visible map.
		RoamLocationService.requestLocation(getRequester());

	}

	@Subscribe
	public void onLocationResponse(LocationResponse response) {
		// Replies for other requesters and failed fixes are ignored.
		if (response.requester.equals(getRequester())
				&& response.success) {
			try {
				// Only the visible map is recentred, at zoom 9; the fix is then saved as the VIP
				// location at that same zoom.
				if (googleMapView.getVisibility() == View.VISIBLE) {
					LatLng latLons = new LatLng(response.location.getLatitude(),
							response.location.getLongitude());
					googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
							latLons, 9));

				} else if (gaodeMapView.getVisibility() == View.VISIBLE) {
					com.amap.api.maps2d.model.LatLng latLons = new com.amap.api.maps2d.model.LatLng(
							response.location.getLatitude(), response.location.getLongitude());
					gaodeMap.moveCamera(com.amap.api.maps2d.CameraUpdateFactory.newLatLngZoom(
							latLons, 9));
				}
				/**
				 * 缓存我的定位信息
				 */
				AssitDataPref
						.saveVipLocation((float)response.location.getLatitude(), (float)response.location.getLongitude(), 9);
				Log.d("USERROAM", "onLocationResponse, 返回用户当前位置");
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * 定位用户
	 */
	private void initLocateUser() {
		/**
		 * 是否第一次进入需要进行定位
		 */
		if (AssitDataPref.isLocateFirst()) {
			Log.d("USERROAM", "initLocateUser,首次进入需要进行定位");
			/**
			 * 获取我的定位
			 */
			LocationVO myLocation = AssitDataPref.getMyLocation();
			// With no stored location, a fix is requested, and onLocationResponse saves its reply.
			if (Utils.isNull(myLocation)) {
				/**
				 * 没有历史定位数据,需要进行一次定位获取
				 */
				Log.d("USERROAM", "initLocateUser,首次进入需要进行定位,并且没有定位结果");
				RoamLocationService.requestLocation(getRequester());
			} else {
				/**
				 * 使用历史定位
				 */
				Log.d("USERROAM", "initLocateUser, 使用历史结果存储在用户的VIP结果中");
				// The stored personal location seeds the VIP location at zoom 9.
				AssitDataPref
						.saveVipLocation((float)myLocation.getLatitude(), (float)myLocation.getLongitude(), 9);
			}
			/**
			 * 禁止掉第一次定位的标示
			 */
			AssitDataPref.disableLocateFirst();
		}
	}

	/**
	 * 启动服务
	 */
	private void startLocationService() {
		try {
			// This runs on every create, before initLocateUser, which may send its own request.
			RoamLocationService.requestLocation(getRequester());
		} catch (Throwable e) {
		}

	}

	/**
	 * 停止服务
	 */
	private void stopLocationService() {
		try {
			Intent stopService = new Intent(UserRoamVipActivity.this,
					RoamLocationService.class);
			// Runs before the map views are destroyed and nulled.
			stopService(stopService);
		} catch (Throwable e) {
		}
	}
}
