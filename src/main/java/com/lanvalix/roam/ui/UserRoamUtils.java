/*
 * Process-wide singleton that holds the roaming data list and a small sound pool. Roaming records
 * come from the preference cache when it has any, otherwise from the bundled userroam.json asset.
 * fetchData loads them on first use and hands out a shuffled copy. initSoundPool must run before
 * either play method can make a sound, and closeSoundPool returns the pool to the unloaded state.
 * The class also picks a random plane image and supplies small random offsets and half-up
 * rounding.
 */
package com.lanvalix.roam.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.widget.ImageView;

import com.lanvalix.roam.R;

import common.model.UserRoamData;
import common.net.ModelConverter;
import common.store.AssitDataPref;
import common.store.RoamDataPref;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import widget.utils.json.JsonWrapper;
import widget.utils.tool.FileUtils;
import widget.utils.tool.Utils;

/**
 * 漫游工具
 * 
 * 
 */
public enum UserRoamUtils {
	/**
	 * The single enum constant makes this a singleton, so all state below is shared by every
	 * caller.
	 */
	INSTANCE;

	/**
	 * updateDatas replaces this list as a whole, and fetchData copies it before shuffling.
	 */
	private List<UserRoamData> userRoamDatas = new ArrayList<UserRoamData>();

	private SoundPool soundPool;
	private int level2SoundId;
	private int level3SoundId;

	/**
	 * 初始化声音池
	 * 
	 * @param ctx
	 */
	public void initSoundPool(Context ctx) {

		try {
			// The pool allows up to 5 simultaneous streams on the ring stream; if construction
			// throws, soundPool stays null and the play methods do nothing.
			soundPool = new SoundPool(5, AudioManager.STREAM_RING, 0);
		} catch (Throwable e) {
		}
		if (!Utils.isNull(soundPool)) {
			try {
				// Each sound id stays 0 if its load throws.
				level2SoundId = soundPool.load(ctx, R.raw.userroam_level2, 1);
				level3SoundId = soundPool.load(ctx, R.raw.userroam_level3, 1);
			} catch (Throwable e) {
			}
		}

	}

	
	/**
	 * 声音池播放
	 */
	public void playSoundPoolOne() {
		if (AssitDataPref.isVoiceOpen() && !Utils.isNull(soundPool)) {
			try {
				// Plays the level-3 sample once at full left and right volume, with no loop and at
				// normal rate.
				soundPool.play(level3SoundId, 1, 1, 0, 0, 1);
			} catch (Throwable e) {
			}
		}
	}
	
	
	/**
	 * 声音池播放
	 */
	public void playSoundPoolFinal() {
		if (AssitDataPref.isVoiceOpen() && !Utils.isNull(soundPool)) {
			try {
				// Plays the level-2 sample once, with no loop and at normal rate.
				soundPool.play(level2SoundId, 25, 25, 0, 0, 1);
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * 关闭声音池
	 */
	public void closeSoundPool() {
		if (!Utils.isNull(soundPool)) {
			try {
				soundPool.release();
			} catch (Throwable e) {
			}
		}
		// Nulling the pool after release keeps the play methods from touching a released pool.
		soundPool = null;
	}

	/**
	 * 更新漫游数据
	 */
	public void updateDatas() {

		/**
		 * 先尝试加载缓存的数据
		 */
		String userRoam = RoamDataPref.getUserRoam();
		// Cached roaming JSON takes priority over the asset; if both are empty, the previous list
		// is kept.
		if (!Utils.isEmpty(userRoam)) {
			userRoamDatas = ModelConverter.toUserRoamData(new JsonWrapper(
					userRoam));
		} else {
			/**
			 * 加载asset的数据
			 */
			String json = FileUtils.readAsset("userroam.json");
			if (!Utils.isEmpty(json)) {
				userRoamDatas = ModelConverter
						.toUserRoamData(new JsonWrapper(json));
			}

		}

	}

	/**
	 * 获取数据
	 * 
	 */
	public List<UserRoamData> fetchData() {

		List<UserRoamData> datas = new ArrayList<UserRoamData>();

		// An empty list triggers a reload, so the first fetch loads the data and later fetches
		// reuse it.
		if (Utils.isEmpty(userRoamDatas)) {
			updateDatas();
		}
		datas.addAll(userRoamDatas);
		// Shuffling the copy gives each caller a random order without changing the shared list.
		Collections.shuffle(datas);
		return datas;
	}

	/**
	 * 漫游悬浮指针背景飞机类型
	 */
	public Bitmap setUserRoamPlane(Context ctx, ImageView motionView) {

		// plane lies in [1, 5), so (int) plane is 1, 2, 3 or 4 with equal chance; for example,
		// random 0.6 gives 3.4, which selects image three.
		double plane = Math.random() * 4 + 1;
		/**
		 * 飞机1
		 */
		int planeKey = 1;
		/**
		 * 飞机2
		 */
		int planeKey2 = 2;
		/**
		 * 飞机3
		 */
		int planeKey3 = 3;

		Bitmap bitmap = null;
		if (planeKey == (int) plane) {
			bitmap = UserRoamUIUtils.loadResourceBitmap(ctx, motionView,
					R.drawable.userroam_plane_one);
		} else if (planeKey2 == (int) plane) {
			bitmap = UserRoamUIUtils.loadResourceBitmap(ctx, motionView,
					R.drawable.userroam_plane_two);
		} else if (planeKey3 == (int) plane) {
			bitmap = UserRoamUIUtils.loadResourceBitmap(ctx, motionView,
					R.drawable.userroam_plane_three);
		} else {
			bitmap = UserRoamUIUtils.loadResourceBitmap(ctx, motionView,
					R.drawable.userroam_plane_four);
		}

		return bitmap;
	}

	/**
	 * 约-0.125到0.125之间随机偏移
	 * 
	 */
	public static double getRandomLocateOffset() {
		// (int)(random*250) is between 0 and 249, so the offset runs from -0.124 to 0.125; for
		// example, random 0.5 gives 125 and an offset of 0.0.
		double offset = (125 - (int) (Math.random() * 250)) / 1000.0;
		Log.d("USERROAM", "getRandomLocateOffset:" + offset);
		return offset;
	}

	/**
	 * 四舍五入取整
	 * 
	 * @param src
	 */
	public static double roundHalfUp(float src) {
		// Ties round away from zero: 2.5f gives 3.0 and -2.5f gives -3.0.
		return new BigDecimal(src).setScale(0, BigDecimal.ROUND_HALF_UP)
				.toBigInteger().doubleValue();
	}

	
	
	
}
