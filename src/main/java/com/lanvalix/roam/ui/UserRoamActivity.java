/*
 * Runs a press-and-hold roam screen. While the start button is held, a plane, clouds and an earth
 * animate, and city names from roamDataList cycle in a TextSwitcher every 250 ms. Releasing the
 * button slows the cycle until it settles on selectedRegion; the plane then flies off and searchAt
 * centres a Google map or an AMap map on that region and requests nearby users. Results arrive
 * through the Otto @Subscribe handler and fill a paged PinnedHeaderListView. The volatile flags
 * isSearching and isStopping gate the touch handlers from press until a result or failure clears
 * them, while the roam list (request 16) and the VIP page (request 20) can start a DEFINE_ROAM
 * search directly.
 */
package com.lanvalix.roam.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.lanvalix.roam.R;
import com.squareup.otto.Subscribe;
import com.startapp.android.publish.StartAppAd;

import common.model.LocationVO;
import common.model.NearbyUser;
import common.model.UserRoamData;
import common.net.FetchLocationHandler;
import common.net.RestClientApi;
import common.net.UserRoamHandler;
import common.store.AssitDataPref;
import common.store.RoamDataPref;
import common.store.RoamService;
import common.store.RoamType;
import common.store.UserPreference;
import common.utils.LinkConstants;
import common.utils.LocateFixUtils;
import common.utils.MicoProviderUtils;
import common.utils.ProfileUserUtils;
import common.utils.ResourceUtils;
import common.utils.SysConstants;
import common.utils.startup.StartAdUtils;
import common.utils.umeng.UMengExc;
import common.utils.umeng.UMengUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import permissions.CheckPermissionCallBack;
import permissions.PermissionUtil;

import widget.ui.pinlistview.XListView;
import widget.ui.popup.CommonPopup;
import widget.ui.popup.CommonPopupItem;
import widget.ui.view.PinnedHeaderListView;
import widget.utils.tool.Utils;

/**
 * Acts as the touch listener for the start button, the Google map-ready callback and the paging
 * listener of the result list.
 */
@SuppressWarnings("deprecation")
public class UserRoamActivity extends BaseActivity implements View.OnTouchListener, OnMapReadyCallback,
        XListView.IXListViewListener {
    
    /**
     * Set in initCloudViews and used to scale the plane's vertical bob to 16 density-independent
     * pixels.
     */
    private float screenDensity;    
    
    /**
     * These view fields are not private so that UserRoamActivity$$ViewInjector, in the same
     * package, can assign them.
     */
    protected RelativeLayout popupEntry;
    protected View listEntry;
    ImageView startButton;
    View animRootView;
    ImageView earthView;
    ImageView cloud1View;
    ImageView cloud2View;
    ImageView cloud3View;
    ImageView cloud4View;
    ImageView planeView;
    protected RelativeLayout backButtonLayout;
    TextSwitcher citySwitcher;
    View mapContainer;
    MapView amapView;
    com.google.android.gms.maps.MapView googleMapView;
   
    /**
     * Looked up with findViewById in onCreate rather than through the injector.
     */
    PinnedHeaderListView roamListView;
    private AMap aMap;
    private GoogleMap googleMap;
    /**
     * The region the slowdown landed on, or one picked in the roam list or VIP page; searchAt only
     * resets state when it is null.
     */
    private UserRoamData selectedRegion;
    /**
     * Built by searchAt, possibly with a random offset, and reused by onLoadMore for later pages.
     */
    private LocationVO currentLocation;
    private CommonPopup optionsPopup;
    /**
     * Click handling matches these items by their title text, not by their position in the popup.
     */
    private CommonPopupItem assitItem, linkItem, filterItem;
    /**
     * Kept so onDestroy can recycle each bitmap together with the view that shows it.
     */
    private Bitmap cloud1Bitmap;
    private Bitmap cloud2Bitmap;
    private Bitmap cloud3Bitmap;
    private Bitmap cloud4Bitmap;
    private Bitmap earthBitmap;
    private Bitmap planeBitmap;
    private Bitmap startBitmap;
    
    protected boolean isMico = false;
    /**
     * Both arrays are indexed 0 to 3 in step with cloudStartRatios, cloudDurations and
     * cloudResetDurations.
     */
    private ImageView[] cloudViews = new ImageView[4];
    private ViewPropertyAnimator[] cloudAnimators = new ViewPropertyAnimator[4];
    private NearbyUserRoamListAdapter listAdapter = null;
    /**
     * Last page applied to the list; onLoadMore asks for the page after it.
     */
    private int currentPage = 1;
    private int pageSize = 21;
    public List<NearbyUser> nearbyUsers = new ArrayList<NearbyUser>();
    private List<UserRoamData> roamDataList = new ArrayList<UserRoamData>();
    /**
     * Next position in roamDataList to display; it wraps to 0 and is not reset between roams, so
     * each roam continues where the last one stopped.
     */
    private int roamIndex = 0;
    private volatile boolean isPlayingCity = false;
    private volatile boolean isSearching = false;
    private volatile boolean isStopping = false;
    private ValueAnimator planeAnimator;
	/**
	 * Time of the last back press that showed the exit hint, used by onKeyDown for the two-second
	 * double press.
	 */
	long lastBackPressTime;
	
	/**
	 * Created in a field initializer, so it receives the activity before onCreate runs.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
    
    /**
     * Builds the options popup with the assist, filter and link items in that order; the assist
     * title starts from the stored voice setting.
     */
    private void setupPopup() {
        optionsPopup = new CommonPopup(UserRoamActivity.this, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linkItem = new CommonPopupItem(UserRoamActivity.this, R.string.userroam_recommend_btn);
        filterItem = new CommonPopupItem(UserRoamActivity.this, R.string.userroam_filterbtn);
        if (AssitDataPref.isVoiceOpen()) {
            assitItem = new CommonPopupItem(UserRoamActivity.this, R.string.userroam_assit_btn_on);
        } else {
            assitItem = new CommonPopupItem(UserRoamActivity.this, R.string.userroam_assit_btn_off);
        }
        optionsPopup.addAction(assitItem);
        optionsPopup.addAction(filterItem);
        optionsPopup.addAction(linkItem);
        optionsPopup.setItemOnClickListener(new CommonPopup.OnItemOnClickListener() {
            @Override
            public void onItemClick(CommonPopupItem item, int position) {
                System.out.println("onItemClick:" + position);
                String title = item.mTitle.toString();
                if (!Utils.isEmpty(title)) {
                    // The title is compared with each string resource. The assist item flips
                    // between its on and off titles: with voice open, a click turns voice off and
                    // sets the off title, so the next click falls into the off branch and turns it
                    // back on.
                    if (title.equals(ResourceUtils.getString(R.string.userroam_recommend_btn))) {
                        LinkConstants.shareApp(UserRoamActivity.this);
                    } else if (title.equals(ResourceUtils.getString(R.string.userroam_filterbtn))) {
                        Intent intent = new Intent(UserRoamActivity.this, NearbyUserFilterDialog.class);
                        // Request 18 is handled in onActivityResult, which returns the screen to
                        // the animation view.
                        UserRoamActivity.this.startActivityForResult(intent, 18);
                    } else if (title.equals(ResourceUtils.getString(R.string.userroam_assit_btn_on))) {
                        AssitDataPref.setVoiceOpen(false);
                        item.mTitle = ResourceUtils.getString(R.string.userroam_assit_btn_off);
                    } else if (title.equals(ResourceUtils.getString(R.string.userroam_assit_btn_off))) {
                        AssitDataPref.setVoiceOpen(true);
                        item.mTitle = ResourceUtils.getString(R.string.userroam_assit_btn_on);
                    }
                }
            }
        });
    }
    
    /**
     * Reads the mico flag before super.onCreate. When provider sync fails and the launch is marked
     * mico, locale, uid and roam location are copied from the extras, with 0 for a missing uid or
     * coordinate.
     */
    private void readIntentExtras() {
        isMico = getIntent().getBooleanExtra("mico", false);
        if (!MicoProviderUtils.syncUserFromProvider()) {
            Log.d("USERROAM", "mico provider没有获得");
            if (isMico) {
                Log.d("USERROAM", "mico provider没有获得, 从mico启动，mico老版本");
                UserPreference.setLocaleIfSupported(getIntent().getStringExtra("locale"));
                UserPreference.saveUid(getIntent().getLongExtra("uid", 0L));
                UserPreference.saveRoamLocation(getIntent().getDoubleExtra("latitude", 0.0),
                        getIntent().getDoubleExtra("longitude", 0.0));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so isMico is known for the startup ads and for initView.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        StartAdUtils.showStartupAds(this, savedInstanceState, isMico);
        setContentView(R.layout.poi_userroam_view);
        roamListView = (PinnedHeaderListView) findViewById(R.id.userroam_list);
        
        // Runs after the layout is set because it works on listEntry and backButtonLayout.
        initView();
        
        UserRoamUIUtils.onMapCreate(savedInstanceState, amapView, googleMapView);
        initAnimViews();
        initCloudViews();
        setupPopup();
        // Map setup and roam data loading are deferred 300 ms through dataHandler rather than done
        // inside onCreate.
        dataHandler.sendEmptyMessageDelayed(0, 300L);
    }

    /**
     * Opens the roam list only when the current uid is in SysConstants.blockedUidList; the region
     * chosen there comes back as request 16.
     */
    public void openRoamList() {
        if (SysConstants.blockedUidList.contains(UserPreference.getUid())) {
            Intent intent = new Intent(this, UserRoamListActivity.class);
            startActivityForResult(intent, 16);
        }
    }
    
    /**
     * Does nothing if setupPopup has not yet created the popup; otherwise the popup is anchored at
     * popupEntry.
     */
    public void showPopup() {
        if (!Utils.isNull(optionsPopup))
            optionsPopup.show(popupEntry);
    }

    /**
     * Goes through the permission check first; openVipOrAlert runs only once the permission is
     * granted.
     */
    public void openVip() {
        checkPermissionThenVip();
    }
    
    @Override
    protected void initView() {
        // The list entry starts hidden and is shown only for mico launches whose uid is in the
        // list that openRoamList also checks.
        listEntry.setVisibility(View.GONE);
        if (isMico && SysConstants.blockedUidList.contains(UserPreference.getUid())) {
            listEntry.setVisibility(View.VISIBLE);
        }
        // Mico launches keep the header setup from BaseActivity; other launches hide the back
        // button instead.
        if (isMico) {
            super.initView();
        } else {
            if (!Utils.isNull(backButtonLayout)) {
                backButtonLayout.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Down starts a roam and up begins the stop. Returning true consumes the down event so the
     * matching up event is delivered here as well.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onRoamStart();
        } else if (MotionEvent.ACTION_UP == event.getAction()) {
            onRoamTouchUp();
        }
        System.out.println("event.getAction():" + event.getAction());
        return true;
    }

    /**
     * Moves the map to selectedRegion and requests page 1 of nearby users. With no region it just
     * clears the flags and restores the start icon; success leaves the flags to
     * onUserRoamHandlerResult.
     */
    private void searchAt(RoamType roamType, float zoomLevel) {
        if (Utils.isNull(selectedRegion)) {
            isSearching = false;
            isStopping = false;
            UserRoamUIUtils.loadResourceBitmap(this, startButton, R.drawable.icon_userroam_start);
            return;
        }
        try {
        	UserRoamUtils.INSTANCE.playSoundPoolFinal();

            mapContainer.setVisibility(View.VISIBLE);
            animRootView.setVisibility(View.GONE);

            currentLocation = new LocationVO();
            currentLocation.setLatitude(selectedRegion.lat);
            currentLocation.setLongitude(selectedRegion.lng);
            double correct_lat = currentLocation.getLatitude();
            double correct_lon = currentLocation.getLongitude();
            Log.d("USERROAM", "stopToSearch,zoom = " + zoomLevel + ",lat = " + correct_lat + ",lng = " + correct_lon);
            // shift the camera south so the region shows above the user list
            if (zoomLevel == 9.0f) {
                // For example, a region at latitude 40.0 searched at zoom 9 puts the camera at
                // 39.63; zoom levels other than 5 to 9 get no shift.
                correct_lat -= 0.37;
            } else if (zoomLevel == 8.0f) {
                correct_lat -= 1.2;
            } else if (zoomLevel == 7.0f) {
                correct_lat -= 2.4;
            } else if (zoomLevel == 6.0f) {
                correct_lat -= 3.5;
            } else if (zoomLevel == 5.0f) {
                correct_lat -= 6.6;
            }
            // The Google map is used when its view is visible, which onMapReady sets; otherwise
            // the camera moves on aMap, which fallbackToAmap created.
            if (googleMapView.getVisibility() == View.VISIBLE) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(correct_lat, correct_lon), zoomLevel));
            } else {
                aMap.moveCamera(com.amap.api.maps2d.CameraUpdateFactory.newLatLngZoom(new com.amap.api.maps2d.model.LatLng(correct_lat, correct_lon), zoomLevel));
            }
            
            // The random offset applies only to the coordinates sent with the request; the camera
            // above was already placed on the unshifted region. DEFINE_ROAM keeps the exact point.
            if (RoamType.USER_ROAM == roamType) {
                currentLocation.setLatitude(currentLocation.getLatitude() + UserRoamUtils.getRandomLocateOffset());
                currentLocation.setLongitude(currentLocation.getLongitude() + UserRoamUtils.getRandomLocateOffset());
            } else {
                currentLocation.setLatitude(currentLocation.getLatitude());
                currentLocation.setLongitude(currentLocation.getLongitude());
            }
            RestClientApi.requestNearbyUsers(1, pageSize, currentLocation, getPageTag(), roamType);

            // The header text is "city, country", or "country, city" when isCountryFirst is true;
            // without both names it falls back to formatted coordinates.
            if (!Utils.isEmpty(selectedRegion.city) && !Utils.isEmpty(selectedRegion.country)) {
                String currLocationDesc = selectedRegion.city + ", " + selectedRegion.country;
                if (SysConstants.isCountryFirst()) {
                    currLocationDesc = selectedRegion.country + ", " + selectedRegion.city;
                }
                listAdapter.setLocationDesc(currLocationDesc);
            } else {
                String currLocationDesc = LocateFixUtils.formatCoordinate(selectedRegion.lat) + "," + LocateFixUtils.formatCoordinate(selectedRegion.lng);
                listAdapter.setLocationDesc(currLocationDesc);
            }
        } catch (Throwable t) {
            UMengExc.reportException(t);
            isSearching = false;
            isStopping = false;
        		UserRoamUIUtils.loadResourceBitmap(this, startButton, R.drawable.icon_userroam_start);
        }
    }

    @Subscribe
    public void onUserRoamHandlerResult(UserRoamHandler.Result res) {
        // Only replies tagged for this page are handled; the null checks skip replies that arrive
        // after onDestroy cleared the list and adapter.
        if (res.matches(getPageTag())) {
            if (Utils.isNull(roamListView) || Utils.isNull(listAdapter)) {
                return;
            }
            if (res.success) {
                // When isTooFewUsers is true the reply is shown as a failure and the list stays as
                // it was.
                if (LocateFixUtils.isTooFewUsers(res.users.size(), res.page)) {
                    Toast.makeText(this, R.string.userroam_fail, Toast.LENGTH_SHORT).show();
                } else {
                    currentPage = res.page;
                    // The count before appending is passed to onSuccLoad together with the new
                    // total and the page size.
                    int currListCount = nearbyUsers.size();
                    // Page 1 replaces the list and fades it in; later pages are appended to what
                    // is already shown.
                    if (currentPage == 1) {
                        nearbyUsers.clear();
                        roamListView.setVisibility(View.VISIBLE);
                        roamListView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.listitem_fadein));
                    }
                    nearbyUsers.addAll(res.users);
                    listAdapter.setData(nearbyUsers);
                    roamListView.onSuccLoad(currentPage, nearbyUsers.size(), res.users.size(), currListCount);
                    // After loading a later page with more than one user, the list scrolls by one
                    // item; page 1 jumps back to the top.
                    if (res.page > 1 && !Utils.isEmpty(res.users) && res.users.size() > 1) {
                        roamListView.smoothScrollByOffset(1);
                    }
                    if (res.page == 1 && !Utils.isEmpty(res.users)) {
                        roamListView.setSelection(0);
                    }
                    RoamService.handleRoamClick(this, currentPage, res.roamType, isMico, startAppAd);
                }
            } else {
                Toast.makeText(this, R.string.request_busy_prompt, Toast.LENGTH_SHORT).show();
                roamListView.onFailLoad();
            }
            // Every matching reply ends the current search, whatever its outcome: flags cleared
            // and start icon restored.
            isSearching = false;
            isStopping = false;
            UserRoamUIUtils.loadResourceBitmap(this, startButton, R.drawable.icon_userroam_start);
        }
    }
    
    /**
     * Pull-to-refresh is disabled in initList, so nothing is done here.
     */
    @Override
    public void onRefresh() {
        
    }

    @Override
    public void onLoadMore() {
        if (!Utils.isNull(currentLocation)) {
            RestClientApi.requestNearbyUsers(currentPage + 1, pageSize, currentLocation, getPageTag(), RoamType.USER_ROAM);
        } else {
            if (!Utils.isNull(roamListView)) {
                roamListView.onFailLoad();
            }
        }
    }

    /**
     * Shows the animation view instead of the map, loads every animation bitmap and keeps it for
     * onDestroy, blanks the city text with spaces and starts the rotating start button, whose
     * touches go to onTouch.
     */
    private void initAnimViews() {
    	mapContainer.setVisibility(View.GONE);
    	animRootView.setVisibility(View.VISIBLE);
    	cloud1Bitmap = UserRoamUIUtils.loadResourceBitmap(this, cloud1View, R.drawable.icon_userroam_cloud1);
    	cloud2Bitmap = UserRoamUIUtils.loadResourceBitmap(this, cloud2View, R.drawable.icon_userroam_cloud2);
    	cloud3Bitmap = UserRoamUIUtils.loadResourceBitmap(this, cloud3View, R.drawable.icon_userroam_cloud3);
    	cloud4Bitmap = UserRoamUIUtils.loadResourceBitmap(this, cloud4View, R.drawable.icon_userroam_cloud4);
    	earthBitmap = UserRoamUIUtils.loadResourceBitmap(this, earthView, R.drawable.icon_userroam_earth);
    	planeBitmap = UserRoamUtils.INSTANCE.setUserRoamPlane(this, planeView);
    	UserRoamUIUtils.initTextSwitcher(citySwitcher);
    	citySwitcher.setText("       ");
    	startBitmap = UserRoamUIUtils.loadResourceBitmap(this, startButton, R.drawable.icon_userroam_start);
      startButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.userroam_button_rotate));
    	startButton.setOnTouchListener(this);
    }
    
    /**
     * Fills cloudViews in the order the cloud tables expect and prepares the sound pool before any
     * city sound is played.
     */
    private void initCloudViews() {
        cloudViews[0] = cloud1View;
        cloudViews[1] = cloud2View;
        cloudViews[2] = cloud3View;
        cloudViews[3] = cloud4View;
        screenDensity = getResources().getDisplayMetrics().density;
        UserRoamUtils.INSTANCE.initSoundPool(this);
    }

    /**
     * Creates the adapter over nearbyUsers and disables both pull actions; the header is added as
     * not selectable.
     */
    private void initList() {
        listAdapter = new NearbyUserRoamListAdapter(this, nearbyUsers);
        roamListView.setXListViewListener(this);
        roamListView.setPullLoadEnable(false);
        roamListView.setPullRefreshEnable(false);
        RelativeLayout headerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.poi_userroam_list_header_view, null);
        roamListView.addHeaderView(headerView, null, false);
        roamListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NearbyUser user = null;
                try {
                    // The adapter returned by the parent includes the header, so the position maps
                    // directly; a header or a bad position leaves user null and the click is
                    // ignored.
                    user = (NearbyUser) parent.getAdapter().getItem(position);
                } catch (Throwable e) {}
                if (!Utils.isNull(user)) {
                    try {
                    ProfileUserUtils.startProfileActivity(UserRoamActivity.this, user.userInfoVO);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        // If the profile page cannot be opened, a download dialog is shown
                        // instead.
                        AlertDialogUtils.showDownloadMicoDialog("MICO_USER_CLICK", UserRoamActivity.this);
                    }
               }
            }
        });
        roamListView.setAdapter(listAdapter);
        // Build.VERSION.SDK is a string, so it is parsed before the comparison; over-scroll is
        // turned off on API 9 and later.
        if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.GINGERBREAD && !Utils.isNull(roamListView)) {
            roamListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }
    
    /**
     * Runs once from dataHandler. Appends the roam cities, hides both maps, then requests the
     * Google map when Play services reports SUCCESS and otherwise, or on any error, switches to
     * AMap.
     */
    private void loadRoamData() { 
        try {
            citySwitcher.setText(ResourceUtils.getString(R.string.userroam_loading));
            roamDataList.addAll(UserRoamUtils.INSTANCE.fetchData());
            amapView.setVisibility(View.GONE);
            googleMapView.setVisibility(View.GONE);
            System.out.println("GooglePlayServicesUtil.isGooglePlayServicesAvailable:" + GooglePlayServicesUtil.isGooglePlayServicesAvailable(this));
            if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
                MapsInitializer.initialize(this);
                if (googleMap == null) {
                    googleMapView.getMapAsync(this);
                }
            } else {
        	        fallbackToAmap();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            fallbackToAmap();
        }
        // List setup has its own try so it still runs after a map failure; if it throws,
        // listAdapter stays null, which the result and start handlers check for.
        try {
            initList();
        } catch (Throwable e) {
        }
    }
    
    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            this.googleMap = googleMap;
            this.googleMap.getUiSettings().setZoomGesturesEnabled(false);
            this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            amapView.setVisibility(View.GONE);
            googleMapView.setVisibility(View.VISIBLE);
        } catch (Throwable t) {
            fallbackToAmap();
        }
    }
    
    /**
     * Initializes AMap, fetches the map only on the first call, and makes the AMap view the
     * visible one; errors are reported and the views left as they were.
     */
    private void fallbackToAmap() {
    	try {
    	    com.amap.api.maps2d.MapsInitializer.initialize(this);
    	    if (aMap == null) {
    	        aMap = amapView.getMap();
    	        aMap.getUiSettings().setZoomControlsEnabled(false);
               aMap.getUiSettings().setZoomGesturesEnabled(false);
    	    }
    	    amapView.setVisibility(View.VISIBLE);
    	    googleMapView.setVisibility(View.GONE);
    	} catch (Throwable t) {
    		UMengExc.reportException(t);
    	}
    
    }
    
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The map views need the activity's lifecycle forwarded to them; these overrides pass
        // save, resume, pause and destroy along with the ad calls.
        UserRoamUIUtils.onMapSaveInstanceState(bundle, amapView, googleMapView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StartAdUtils.resumeAd(startAppAd);
        UserRoamUIUtils.onMapResume(amapView, googleMapView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StartAdUtils.pauseAd(startAppAd);
        UserRoamUIUtils.onMapPause(amapView, googleMapView);
    }
    
    @Override
    public void onBackPressed() {
        StartAdUtils.releaseAd(startAppAd);
        super.onBackPressed();
    }

    /**
     * Destroys the map views first, then recycles each bitmap against its view and clears both
     * references, then clears handler, list and animation state, and closes the sound pool;
     * super.onDestroy runs last.
     */
    @Override
    protected void onDestroy() {
        UserRoamUIUtils.onMapDestroy(amapView, googleMapView);
        UserRoamUIUtils.recycleBitmap(startBitmap, startButton);
        startBitmap = null;
        startButton = null;
        UserRoamUIUtils.recycleBitmap(earthBitmap, earthView);
        earthBitmap = null;
        earthView = null;
        UserRoamUIUtils.recycleBitmap(cloud1Bitmap, cloud1View);
        cloud1Bitmap = null;
        cloud1View = null;
        UserRoamUIUtils.recycleBitmap(cloud2Bitmap, cloud2View);
        cloud2Bitmap = null;
        cloud2View = null;
        UserRoamUIUtils.recycleBitmap(cloud3Bitmap, cloud3View);
        cloud3Bitmap = null;
        cloud3View = null;
        UserRoamUIUtils.recycleBitmap(cloud4Bitmap, cloud4View);
        cloud4Bitmap = null;
        cloud4View = null;
        UserRoamUIUtils.recycleBitmap(planeBitmap, planeView);
        planeBitmap = null;
        planeView = null;
        citySwitcher = null;
        amapView = null;
        googleMapView = null;
        roamListView = null;
        listAdapter = null;
        selectedRegion = null;
        cityHandler = null;
        isSearching = false;
        isStopping = false;
        cloudViews = null;
        cancelCloudAnimations();
        cloudAnimators = null;
        if (planeAnimator != null) {
            planeAnimator.cancel();
        }
        planeAnimator = null;
        UserRoamUtils.INSTANCE.closeSoundPool();
        System.gc();
        System.runFinalization();
        super.onDestroy();
    }
    
    /**
     * Handles the single delayed message from onCreate, whatever its what value.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadRoamData();
            RoamDataPref.updateUserRoamData();
            super.handleMessage(msg);
        }
    };
    /**
     * Slowdown step and base gap: the next delay is 180 times animCycle plus 250 ms.
     */
    private int animCycle = 1;
    private int cycleInterval = 180;
    // Messages: 1 = start city playback, 2 = keep playing, 4 = touch released, 3 = slow down until stop
    private Handler cityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 switches the button to the stop icon and starts the 250 ms city loop.
            if (1 == msg.what) {
                isPlayingCity = true;
                isSearching = true;
                try {
                	UserRoamUIUtils.loadResourceBitmap(UserRoamActivity.this, startButton, R.drawable.icon_userroam_stop);
                    cityHandler.sendEmptyMessage(2);
                } catch (Throwable t) {}
            }
            else if (2 == msg.what) {
                // The loop keeps rescheduling itself only while isPlayingCity is true; message 4
                // clears it, so the next tick stops the loop.
                if (isPlayingCity && roamDataList.size() > 0) {
                	try {
                        if (roamIndex > roamDataList.size() - 1) {
                            roamIndex = 0;
                        }
                        UserRoamData regionItem = roamDataList.get(roamIndex);
                        citySwitcher.setText(regionItem.city);
                        roamIndex++;
                        UserRoamUtils.INSTANCE.playSoundPoolOne();
                        cityHandler.sendEmptyMessageDelayed(2, 250L);
                	} catch (Throwable t) {
                		UMengExc.reportException(t);
                	}
                }
            }
            else if (4 == msg.what) {
            	// Message 4 starts the slowdown at cycle 1 after a 250 ms pause.
            	try {
                    isPlayingCity = false;
                    animCycle = 1;
                    cityHandler.sendEmptyMessageDelayed(3, 250L);
            	} catch (Throwable t) {
            		UMengExc.reportException(t);
                    animCycle = 0;
                    flyPlaneAway();
            	}
            }
            else if (3 == msg.what) {
            	// Message 3 acts only while isStopping is set. Each tick stores the shown city in
            	// selectedRegion. Traced from cycle 1: gaps of 430 and 610 ms are scheduled, then
            	// 790 reaches 700, so three more cities appear after release and the third is the
            	// one searched.
            	if (isStopping) {
                    if (roamDataList.size() > 0) {
               		 try {
                            if (roamIndex > roamDataList.size() - 1) {
                                roamIndex = 0;
                            }
                            selectedRegion = roamDataList.get(roamIndex);
                            citySwitcher.setText(selectedRegion.city);
                            roamIndex++;
                            UserRoamUtils.INSTANCE.playSoundPoolOne();
                            int nextGap = cycleInterval * animCycle + 250;
                            if (nextGap >= 700) {
                                animCycle = 0;
                                flyPlaneAway();
                            } else {
                                 cityHandler.sendEmptyMessageDelayed(3, nextGap);
                                 animCycle++;
                            }
                		 } catch (Throwable t) {
                    			UMengExc.reportException(t);
                                animCycle = 0;
                                flyPlaneAway();
            		 	}
                    } else {
                    		animCycle = 0;
                        flyPlaneAway();
                    }                 
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Starts the plane, clouds and earth and records the analytics event; a failure here is only
     * reported, and the city loop started by onRoamStart continues.
     */
    void startRoamAnimation() {
        try {
            startPlaneAnimation();
            startCloudAnimations();
            earthView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.userroam_rotate));
            UMengUtils.recordDefaultEvent("ROAM_BTN_CLICK");
        } catch (Throwable t) {
			UMengExc.reportException(t);
        }
    }

    /**
     * Replaces any running bob animator with a new one that moves the plane from 0 to 16 dp and
     * back forever, for example 0 to 32 px at density 2.
     */
    void startPlaneAnimation() {
        try {
            ValueAnimator animator = planeAnimator;
            if (animator != null) {
                animator.cancel();
                animator.removeAllUpdateListeners();
            }
            animator = ValueAnimator.ofFloat(0, 16f * screenDensity);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new TranslationYUpdater(planeView));
            animator.start();
            planeAnimator = animator;
            planeView.setRotation(0);
            planeView.setTranslationX(0);
            planeView.setVisibility(View.VISIBLE);
            // On the next pre-draw, when the size is known, the plane is placed its width plus its
            // x to the right and slides back to 0 in 450 ms; the listener removes itself so this
            // runs once.
            planeView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    try {
                        planeView.getViewTreeObserver().removeOnPreDrawListener(this);
                        int width = planeView.getMeasuredWidth();
                        float x = planeView.getX();
                        planeView.setAlpha(1);
                        planeView.setRotation(0);
                        planeView.setTranslationX(width + x);
                        // setListener(null) removes the flyPlaneAway listener still held by the
                        // view's property animator, so this slide-in does not call stopRoam when
                        // it ends.
                        planeView.animate().translationX(0).setDuration(450).setInterpolator(new OvershootInterpolator()).setListener(null);
                    } catch (Throwable t) {
            			UMengExc.reportException(t);
                    }
                    return true;
                }
            });
        } catch (Throwable t) {
			UMengExc.reportException(t);
        }
    }

    /**
     * Holds the view weakly and is static, so the endless animator does not keep the view or the
     * activity alive; once the view is gone, updates do nothing.
     */
    private static class TranslationYUpdater implements ValueAnimator.AnimatorUpdateListener {
        private WeakReference<View> viewRef;
        public TranslationYUpdater(View view) {
            this.viewRef = new WeakReference<View>(view);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            View view = viewRef.get();
            if (view != null)
                view.setTranslationY((Float) animation.getAnimatedValue());
        }
    }    

    /**
     * Start x as a fraction of the parent width: for a 1080 px parent, cloud 2 starts at 972 and
     * cloud 4 at 1188, just off the right edge. The first pass uses cloudDurations and later
     * passes use cloudResetDurations.
     */
    private static final float[] cloudStartRatios = new float[] { 0.1f, 0.9f, 0.25f, 1.1f };
    private static final int[] cloudDurations = new int[] { 4500, 6001, 3300, 4500 };
    private static final int[] cloudResetDurations = new int[] { 7000, 6000, 3700, 4250 };
    /**
     * Returns if the clouds are already running, otherwise waits for a pre-draw so widths are
     * measured before the four clouds are started.
     */
    void startCloudAnimations() {
        try {
            if (cloudAnimators[0] != null) {
                return;
            }
            final ImageView firstCloud = cloudViews[0];
            final ViewTreeObserver observer = firstCloud.getViewTreeObserver();
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                	try {
                        if (observer.isAlive()) {
                            observer.removeOnPreDrawListener(this);
                        }
		            firstCloud.getViewTreeObserver().removeOnPreDrawListener(this);
		            // The first cloud must still be the current cloudViews[0]. startCloud stores
		            // the animator for index 0 at the start of the first pass, so the loop ends
		            // after one round.
		            if (firstCloud == cloudViews[0]) {
		                while (cloudAnimators[0] == null) {  
		                    int scr_width = ((View) firstCloud.getParent()).getMeasuredWidth();
		                    for (int index = 0; index < cloudViews.length; index++) {
		                        ImageView cloud = cloudViews[index];
		                        startCloud(cloud, index, scr_width);
		                    }
		                }
		                firstCloud.getViewTreeObserver().removeOnPreDrawListener(this);
		                Log.d("USERROAM", "Trying to start up cloud animations again!");
		                return true;
		            }
                	} catch (Throwable t) {
            			UMengExc.reportException(t);
                	}
                    return true;
                }
            });
        } catch (Throwable t) { 
        		UMengExc.reportException(t);
        }
    }

    /**
     * Puts the cloud at its start ratio and moves it linearly until it is fully past the right
     * edge, for example to 1280 for a 200 px cloud in a 1080 px parent.
     */
    void startCloud(final View cloud, final int index, final int scr_width) {
        final float cloud_width = cloud.getMeasuredWidth();
        cloud.setX(cloudStartRatios[index] * scr_width);
        final ViewPropertyAnimator animator = cloud.animate();
        Log.d("USERROAM", "Start cloud(%d) now"+new Object[] { index, animator });
        cloudAnimators[index] = animator;
        animator.x(scr_width + cloud_width).setDuration(cloudDurations[index]).setInterpolator(new LinearInterpolator())
              .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    try {
                        cloud.setX(-cloud_width);
                        animator.x(cloud_width + scr_width).setDuration(cloudResetDurations[index]);
                    }catch(Throwable t) {
            				UMengExc.reportException(t);
                    }
                }
            });
    }

    /**
     * Stops the plane's current property animation and sends it 900 px to the left with an
     * anticipating swing; when that ends, stopRoam starts the search.
     */
    private void flyPlaneAway() {
        try {
            planeView.animate().cancel();
            // A plane already past -900 from an earlier fly-away is moved to 900 so it crosses the
            // screen again.
            if (planeView.getTranslationX() < -900) {
                planeView.setTranslationX(900);
            }
            planeView.setAlpha(1);
            planeView.setRotation(0);
            planeView.animate().translationX(-900).setInterpolator(new AnticipateInterpolator()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    stopRoam();
                }
            });
        }catch(Throwable t) {
			UMengExc.reportException(t);
            // If the animation cannot run, the search still starts.
            stopRoam();
        }
    }

    /**
     * Slots are filled in index order when the clouds start, so the first empty slot ends the
     * loop. Each animator is cancelled, its listener removed and its slot cleared.
     */
    void cancelCloudAnimations() {
        for (int i = 0; i < cloudAnimators.length; i++) {
            ViewPropertyAnimator animator = cloudAnimators[i];
            if (animator == null) {
                break;
            }
            animator.cancel();
            animator.setListener(null);
            cloudAnimators[i] = null;
        }
    }

    /**
     * Stops the bob, the clouds and the earth, then searches selectedRegion as a USER_ROAM at zoom
     * 9; the search runs even if stopping the animations failed.
     */
    void stopRoam() {
        try {
            if (planeAnimator != null) {
                planeAnimator.cancel();
            }
            planeAnimator = null;
            cancelCloudAnimations();
            earthView.clearAnimation();
            searchAt(RoamType.USER_ROAM, 9.0f);
        }catch(Throwable t) {
            UMengExc.reportException(t);
            searchAt(RoamType.USER_ROAM, 9.0f);
        }
    }

    /**
     * Ignored while a search runs. isUserRoamAllowed returning false shows the limit toast,
     * and an empty roamDataList ignores the press. isSearching is set before message 1 so repeated
     * presses are ignored. The old list is hidden and emptied.
     */
    private void onRoamStart() {
        if (!isSearching) {
            if (RoamService.isUserRoamAllowed()) {
                if (roamDataList.size() > 0) {
                    isSearching = true;
                    mapContainer.setVisibility(View.GONE);
                    animRootView.setVisibility(View.VISIBLE);
                    startRoamAnimation();
                    // Sent after isSearching is set, so the message handler and further presses
                    // see the roam as running.
                    cityHandler.sendEmptyMessage(1);
                    roamListView.setVisibility(View.GONE);
                    if (!Utils.isNull(listAdapter)) {
                        roamListView.setPullLoadEnable(false);
                        nearbyUsers.clear();
                        listAdapter.setData(nearbyUsers);
                    }
                }
            } else {
                Toast.makeText(UserRoamActivity.this, R.string.userroam_limit, Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    /**
     * Runs once per roam: it needs a running search and no stop yet, and setting isStopping blocks
     * a second release from sending message 4 again.
     */
    private void onRoamTouchUp() {
        System.out.println("event.getAction() onTouchUp:" + isSearching);
        System.out.println("event.getAction() onTouchUp:" + isStopping);
        if (isSearching && !isStopping) {
            isStopping = true;
            System.out.println("event.getAction() onTouchUp:isFinishing:" + isStopping);
            cityHandler.sendEmptyMessage(4);
        }
    }
    
    /**
     * Back always returns true. A mico launch finishes at once; otherwise a press more than 2000
     * ms after the last hint shows the hint again. For example, presses at 10000 and 11500 ms
     * finish, while 10000 and 12500 show the hint twice.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (KeyEvent.KEYCODE_BACK == keyCode && KeyEvent.ACTION_DOWN == event.getAction()) {
            if (isMico) {
                finish();
            } else {
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    try {
            			   Toast.makeText(this, getString(R.string.press_again_hint), Toast.LENGTH_SHORT).show();
                    } catch (Throwable t) { }
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    finish();
                }
            }
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Handles the address reply asked for in onActivityResult. It is applied only when its
     * coordinates match the current selectedRegion, so a reply for an earlier region does not
     * replace the header; errors are ignored.
     */
    @Subscribe
    public void onFetchLocationHandler(FetchLocationHandler.Result result) {
    	if (result.matches(getPageTag())) {
    	    try {
            if (!Utils.isEmpty(result.address)) {
            	Log.d("USERROAM", "onFetchLocationHandler:" + result.address);
            	if(result.matchesLocation(selectedRegion.lat, selectedRegion.lng)) {
                Log.d("USERROAM", "onFetchLocationHandler,the location:" + result.address);
                listAdapter.setLocationDesc(result.address);
                listAdapter.notifyDataSetChanged();
            	}
            }
         } catch (Throwable t) { }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // region picked from the roam list
            if (requestCode == 16) {
                // The picked region becomes selectedRegion and is searched as DEFINE_ROAM at zoom
                // 9, hiding the old list first.
                UserRoamData region = (UserRoamData) data.getSerializableExtra("region");
                if (!Utils.isNull(region)) {
                    selectedRegion = region;
                    if (!Utils.isNull(roamListView)) {
                        roamListView.setVisibility(View.GONE);
                    }
                    searchAt(RoamType.DEFINE_ROAM, 9.0f);
                }
            }
            // location chosen on the VIP page
            if (requestCode == 20 && data.getBooleanExtra("IS_EFFECTIVE", false)) {
            		UserRoamData region = new UserRoamData();
            		// Missing coordinates default to 0. An invalid latitude only shows the failure
            		// toast; otherwise the address is requested and the region searched at the
            		// stored VIP zoom, which also picks the camera shift in searchAt.
            		region.lat = data.getDoubleExtra("latitude", 0.0);
            		region.lng = data.getDoubleExtra("longitude", 0.0);
            		if (LocateFixUtils.isInvalidLatitude(region.lat)) {
            		   Toast.makeText(UserRoamActivity.this, R.string.userroam_fail, Toast.LENGTH_SHORT).show();
            		} else {
            		  selectedRegion = region;
            		  RestClientApi.requestLocationDesc(getPageTag(), region.lat, region.lng);
            		  if (!Utils.isNull(roamListView)) {
            		      roamListView.setVisibility(View.GONE);
            		  }
            		searchAt(RoamType.DEFINE_ROAM, AssitDataPref.getVipZoom());
              }
            }
            // returned from the filter dialog
            if (requestCode == 18) {
                 try {
                     // Coming back from the filter dialog shows the animation view again with the
                     // plane reset to its resting place.
                     mapContainer.setVisibility(View.GONE);
                     animRootView.setVisibility(View.VISIBLE);
                     planeView.setRotation(0);
                     planeView.setTranslationX(0);
                 } catch (Throwable t) {}
                
            } else if (requestCode == 19) {
            	try {
            	  LinkConstants.rateApp(this, isMico);
            	} catch (Throwable t) {}
           }
        }
        // Checked outside the RESULT_OK block, but it needs RESULT_OK too; it then runs the VIP
        // flow again.
        if (requestCode == 320 && resultCode == RESULT_OK) {
            openVipOrAlert();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Asks for permission 5 and calls openVipOrAlert only from onGranted.
     */
    private void checkPermissionThenVip() {
        PermissionUtil.checkPermission(this,
                5, new CheckPermissionCallBack() {
                    @Override
                    public void onGranted() {
                        openVipOrAlert();
                    }
                });
    }
    
    /**
     * When isDefineRoamAllowed is true the VIP page opens with request 20. Otherwise mico is offered:
     * opened if installed, or a download dialog.
     */
    private void openVipOrAlert() {
        if (RoamService.isDefineRoamAllowed()) {
            Intent poiIntent = new Intent(UserRoamActivity.this, UserRoamVipActivity.class);
            startActivityForResult(poiIntent, 20);
        } else {
            if (LinkConstants.isMicoInstalled()) {
                AlertDialogUtils.showOpenMicoDialog(UserRoamActivity.this);
            } else {
                AlertDialogUtils.showDownloadMicoDialog("MICO_ROAM_DEFINE_CLICK", UserRoamActivity.this);
            }
        }
    }

}
