/*
 * Binds UserRoamVipActivity's views from a view source. After the base activity's bindings, it
 * looks up the two map views and the list view by fixed ids, casts them into the activity's
 * fields, and attaches click listeners to two more ids. Any lookup that finds nothing throws
 * IllegalStateException, so the layout must contain all five ids. reset clears the three view
 * fields after the base reset.
 */
package com.lanvalix.roam.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.amap.api.maps2d.MapView;

public class UserRoamVipActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserRoamVipActivity target, Object source) {
    // Base-class bindings run first, so the inherited fields are set before this activity's own
    // fields.
    BaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, 2131493127);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493127' for field 'gaode_mapview' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the view at this id is not a Gaode map view.
    target.gaodeMapView = (MapView) view;
    view = finder.findById(source, 2131493128);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493128' for field 'google_mapview' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.googleMapView = (com.google.android.gms.maps.MapView) view;
    view = finder.findById(source, 2131493129);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493129' for field 'userroam_listview' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.roamListView = view;
    view = finder.findById(source, 2131493125);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493125' for method 'onUserRoamVip' was not found. If this view is optional add '@Optional' annotation.");
    }
    // A click here runs confirmResult, which returns the chosen point and closes the screen.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View clicked
        ) {
          target.confirmResult();
        }
      });
    view = finder.findById(source, 2131493079);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493079' for method 'onRoamVipHome' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View clicked
        ) {
          // A click here asks the location service for a fresh fix.
          target.requestLocation();
        }
      });
  }

  /**
   * Only the three view fields are cleared; the click listeners stay attached to their views.
   */
  public static void reset(UserRoamVipActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.gaodeMapView = null;
    target.googleMapView = null;
    target.roamListView = null;
  }
}
