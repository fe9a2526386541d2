package com.lanvalix.roam.ui;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the views BaseActivity itself uses. The header's back button is optional: a layout
 * without the common header leaves the field null.
 */
public class BaseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BaseActivity target, Object source) {
    View view;
    view = finder.findById(source, 2131493074);
    target.headerBackView = view;
  }

  public static void reset(BaseActivity target) {
    target.headerBackView = null;
  }
}
