/*
 * Static helpers for the roaming screens. They give a text switcher a short slide-and-fade
 * transition, decode a drawable into an ImageView and later recycle it, and pass activity
 * lifecycle calls on to one Gaode (AMap) and one Google map view. Either map view may be null and
 * is then skipped. Each map is handled in its own try block, so a failure in one is reported
 * through UMengExc without stopping the other. The VIP activity calls onMapCreate,
 * onMapSaveInstanceState, onMapResume, onMapPause and onMapDestroy from its matching callbacks.
 */
package com.lanvalix.roam.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextSwitcher;

import com.amap.api.maps2d.MapView;

import common.utils.umeng.UMengExc;

import widget.ui.view.TextViewSwitcher;
import widget.utils.tool.Utils;

/**
 * 漫游页面ui工具
 *
 */
public class UserRoamUIUtils {

	/**
	 * 初始化切换器
	 * 
	 * @param textSwitch
	 */
	public static void initTextSwitcher(TextSwitcher textSwitch) {
		// Incoming text fades in while rising 30 px into place, and outgoing text fades out while
		// rising 30 px away, so each change reads as an upward scroll of 100 ms.
		textSwitch.setInAnimation(createInAnimation());
		textSwitch.setOutAnimation(createOutAnimation());
		// The factory creates the two child views that the switcher alternates between.
		textSwitch.setFactory(new TextViewSwitcher());
	}

	private static Animation createInAnimation() {

		// true makes the child animations share the set's decelerating interpolator, so the fade
		// and the slide move in step.
		AnimationSet set = new AnimationSet(true);
		set.setInterpolator(new DecelerateInterpolator());
		set.setDuration(100);
		Animation alpha = new AlphaAnimation(0.0f, 1.0f);
		set.addAnimation(alpha);
		// The arguments are fromX, toX, fromY and toY in pixels: the view starts 30 px below its
		// slot and ends at 0.
		Animation translate = new TranslateAnimation(0f, 0f, 30f, 0f);
		set.addAnimation(translate);
		return set;
	}

	private static Animation createOutAnimation() {
		AnimationSet set = new AnimationSet(true);
		set.setInterpolator(new AccelerateInterpolator());
		set.setDuration(100);
		Animation alpha = new AlphaAnimation(1.0f, 0.0f);
		set.addAnimation(alpha);
		// The view ends 30 px above its slot, so old text leaves upward while new text arrives
		// from below.
		Animation translate = new TranslateAnimation(0f, 0f, 0f, -30f);
		set.addAnimation(translate);
		return set;
	}

	/**
	 * 加载资源背景图片
	 * 
	 * @param ctx
	 * @param view
	 * @param resId
	 */
	public static Bitmap loadResourceBitmap(Context ctx, ImageView view,
			int resId) {

		Bitmap bitmap = null;
		try {
			// The resource is decoded at full size (sample size 1), with purgeable,
			// input-shareable pixels and no dithering.
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = false;
			opts.inPurgeable = true;
			opts.inInputShareable = true;
			opts.inDither = false;
			opts.inPurgeable = true;
			opts.inSampleSize = 1;

			bitmap = BitmapFactory.decodeResource(ctx.getResources(), resId,
					opts);
			// The image is set only for a decoded, unrecycled bitmap; on failure the view keeps
			// what it showed before.
			if (!Utils.isNull(bitmap) && !bitmap.isRecycled()) {
				view.setImageBitmap(bitmap);
			}
		} catch (Exception e1) {
			// The log call is itself guarded, so nothing thrown while logging escapes the method.
			try {
				Log.d("USERROAM", "set background resource exception:"
						+ e1.getMessage());
			} catch (Throwable e) {
			}
		} catch (OutOfMemoryError e2) {
			try {
				Log.d("USERROAM", "set background resource exception:"
						+ e2.getMessage());
				// After an out-of-memory decode this requests a collection, and the method still
				// returns null because the decode never finished.
				System.gc();
			} catch (Throwable e) {
			}
		} catch (Throwable e) {
		}

		// The result is null when decoding failed; otherwise it is the handle that recycleBitmap
		// later releases.
		return bitmap;

	}

	/**
	 * 地图创建，恢复
	 * 
	 * @param savedInstanceState
	 * @param gaodeMapView
	 * @param googleMapView
	 */
	public static void onMapCreate(Bundle savedInstanceState,
			MapView gaodeMapView, com.google.android.gms.maps.MapView googleMapView) {
		/**
		 * 国际地图
		 */
		try {
			// The Google map is handled first, and a null view is skipped instead of throwing.
			if (!Utils.isNull(googleMapView)) {
				googleMapView.onCreate(savedInstanceState);
			}
		} catch (Throwable e) {
			UMengExc.reportException(e);
		}

		/**
		 * 高德地图
		 */
		try {
			if (!Utils.isNull(gaodeMapView)) {
				gaodeMapView.onCreate(savedInstanceState);
			}
		} catch (Throwable e) {

			UMengExc.reportException(e);
		}

	}

	/**
	 * 地图保存状态
	 * 
	 * @param outState
	 * @param gaodeMapView
	 * @param googleMapView
	 */
	public static void onMapSaveInstanceState(Bundle outState,
			MapView gaodeMapView, com.google.android.gms.maps.MapView googleMapView) {

		/**
		 * 国际地图
		 */
		try {
			if (!Utils.isNull(googleMapView)) {
				// Both maps write their state into the same outState bundle.
				googleMapView.onSaveInstanceState(outState);

			}
		} catch (Throwable e) {
			UMengExc.reportException(e);
		}

		/**
		 * 高德地图
		 */
		try {
			if (!Utils.isNull(gaodeMapView)) {
				gaodeMapView.onSaveInstanceState(outState);
			}
		} catch (Throwable e) {

			UMengExc.reportException(e);
		}
	}

	/**
	 * 地图恢复
	 * 
	 * @param gaodeMapView
	 * @param googleMapView
	 */
	public static void onMapResume(MapView gaodeMapView,
			com.google.android.gms.maps.MapView googleMapView) {
		/**
		 * 国际地图
		 */
		try {
			if (!Utils.isNull(googleMapView)) {
				googleMapView.onResume();
			}
		} catch (Throwable e) {
			UMengExc.reportException(e);
		}
		/**
		 * 高德地图
		 */
		try {
			if (!Utils.isNull(gaodeMapView)) {
				gaodeMapView.onResume();

			}
		} catch (Throwable e) {

			UMengExc.reportException(e);
		}
	}

	/**
	 * 地图暂停
	 * 
	 * @param gaodeMapView
	 * @param googleMapView
	 */
	public static void onMapPause(MapView gaodeMapView,
			com.google.android.gms.maps.MapView googleMapView) {
		/**
		 * 国际地图
		 */

		try {
			if (!Utils.isNull(googleMapView)) {
				googleMapView.onPause();
			}
		} catch (Throwable e) {
			UMengExc.reportException(e);
		}
		/**
		 * 高德地图
		 */
		try {
			if (!Utils.isNull(gaodeMapView)) {
				gaodeMapView.onPause();

			}
		} catch (Throwable e) {

			UMengExc.reportException(e);
		}

	}

	/**
	 * 地图销毁
	 * 
	 * @param gaodeMapView
	 * @param googleMapView
	 */

	public static void onMapDestroy(MapView gaodeMapView,
			com.google.android.gms.maps.MapView googleMapView) {

		/**
		 * 国际地图
		 */
		try {
			if (!Utils.isNull(googleMapView)) {
				googleMapView.onDestroy();
				// Setting the background resource to 0 after destroy removes the view's background
				// drawable.
				googleMapView.setBackgroundResource(0);
			}
		} catch (Throwable e) {
			UMengExc.reportException(e);
		}
		/**
		 * 高德地图
		 */
		try {
			if (!Utils.isNull(gaodeMapView)) {
				gaodeMapView.onDestroy();
				gaodeMapView.setBackgroundResource(0);
			}
		} catch (Throwable e) {

			UMengExc.reportException(e);
		}

	}

	/**
	 * 回收位图
	 * 
	 * @param bitmap
	 * @param motionView
	 */
	public static void recycleBitmap(Bitmap bitmap, ImageView motionView) {
		try {
			if (!Utils.isNull(bitmap) && !bitmap.isRecycled()) {
				// The isRecycled check makes a second call with the same bitmap do nothing to it.
				bitmap.recycle();
			}
			if (!Utils.isNull(motionView)) {
				// Resource id 0 clears the image shown by the view.
				motionView.setImageResource(0);
			}

		} catch (Throwable e) {
		}
	}

}
