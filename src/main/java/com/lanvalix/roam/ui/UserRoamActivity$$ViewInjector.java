/*
 * Binds the views of UserRoamActivity's layout into the activity's fields by resource id through a
 * ButterKnife Finder, after BaseActivity's own bindings have been applied. Every lookup is
 * required: the first id that cannot be found aborts with an IllegalStateException, so the layout
 * must contain all sixteen ids. Three of the views also get click listeners that forward to
 * showPopup, openRoamList and openVip on the activity. reset clears the fifteen fields that inject
 * assigns.
 */
package com.lanvalix.roam.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;

import butterknife.ButterKnife;

import com.amap.api.maps2d.MapView;

public class UserRoamActivity$$ViewInjector {
  /**
   * Each cast assumes the id resolves to the declared widget type, so a layout that uses a
   * different class for one of these ids fails here with a ClassCastException rather than later in
   * the activity.
   */
  public static void inject(ButterKnife.Finder finder, final com.lanvalix.roam.ui.UserRoamActivity target, Object source) {
    // The superclass bindings run first, so if one of BaseActivity's views is missing, none of
    // UserRoamActivity's fields has been touched yet.
    BaseActivity$$ViewInjector.inject(finder, (BaseActivity)target, source);
    View view;
    // The single local view is reused for every lookup; each result is checked for null before it
    // is cast and stored.
    view = finder.findById(source, 2131493073);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493073' for field 'userroam_start' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.startButton = (ImageView) view;
    view = finder.findById(source, 2131493072);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493072' for field 'userroam_anim_rlv' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The animation root, the map container and the list entry are kept as plain View, so these
    // three ids may map to any view class.
    target.animRootView = view;
    view = finder.findById(source, 2131493114);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493114' for field 'userroam_anim_earth' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.earthView = (ImageView) view;
    view = finder.findById(source, 2131493116);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493116' for field 'userroam_anim_cloud1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cloud1View = (ImageView) view;
    view = finder.findById(source, 2131493117);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493117' for field 'userroam_anim_cloud2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cloud2View = (ImageView) view;
    view = finder.findById(source, 2131493118);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493118' for field 'userroam_anim_cloud3' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cloud3View = (ImageView) view;
    view = finder.findById(source, 2131493119);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493119' for field 'userroam_anim_cloud4' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cloud4View = (ImageView) view;
    view = finder.findById(source, 2131493120);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493120' for field 'userroam_anim_plane' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.planeView = (ImageView) view;
    view = finder.findById(source, 2131493074);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493074' for field 'common_header_back_btn_rl' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.backButtonLayout = (RelativeLayout) view;
    view = finder.findById(source, 2131493121);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493121' for field 'userroam_switcher' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.citySwitcher = (TextSwitcher) view;
    view = finder.findById(source, 2131493071);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493071' for field 'userroam_map_rlv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mapContainer = view;
    view = finder.findById(source, 2131493127);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493127' for field 'gaode_mapview' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Both an AMap MapView and a Google MapView must be present in the layout; the activity
    // decides at run time which of them is visible.
    target.amapView = (MapView) view;
    view = finder.findById(source, 2131493128);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493128' for field 'google_mapview' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.googleMapView = (com.google.android.gms.maps.MapView) view;
    view = finder.findById(source, 2131493124);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493124' for method 'onUserRoamPopup' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.popupEntry = (RelativeLayout) view;
    // The listener captures the final target, so a click on this view calls showPopup on the
    // activity that was injected.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.showPopup();
        }
      });
    view = finder.findById(source, 2131493123);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493123' for method 'onUserRoamList' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The error message names a method, yet the view is also stored in listEntry, which initView
    // shows or hides.
    target.listEntry = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.openRoamList();
        }
      });
    // This view is not stored in any field; only its click listener, which calls openVip, links it
    // to the activity.
    view = finder.findById(source, 2131493125);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493125' for method 'onUserRoamVip' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.openVip();
        }
      });
  }

  /**
   * Clears BaseActivity's bindings first, then the same fields that inject assigned; the view
   * wired to openVip has no field, so there is nothing to clear for it.
   */
  public static void reset(com.lanvalix.roam.ui.UserRoamActivity target) {
    BaseActivity$$ViewInjector.reset((BaseActivity)target);
    target.startButton = null;
    target.animRootView = null;
    target.earthView = null;
    target.cloud1View = null;
    target.cloud2View = null;
    target.cloud3View = null;
    target.cloud4View = null;
    target.planeView = null;
    target.backButtonLayout = null;
    target.citySwitcher = null;
    target.mapContainer = null;
    target.amapView = null;
    target.googleMapView = null;
    target.popupEntry = null;
    target.listEntry = null;
  }
}
