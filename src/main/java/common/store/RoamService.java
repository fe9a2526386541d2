/*
 * Enforces daily roam quotas and chooses the prompts that follow a roam click. checkRoamAllowed
 * lets VIP-level users and listed uids through. For everyone else it resets the count when the
 * last use fell on another day and otherwise compares the count with the limit. recordRoamUsage
 * raises the count up to the limit and stamps the use time. handleRoamClick records a use for
 * button 1, then for user roams picks at most one follow-up: a rate dialog, a download prompt, or
 * an ad.
 */
package common.store;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.lanvalix.roam.ui.AlertDialogRateMicoActivity;
import com.lanvalix.roam.ui.AlertDialogRateRoamActivity;
import com.lanvalix.roam.ui.AlertDialogUtils;
import com.startapp.android.publish.StartAppAd;

import common.utils.LinkConstants;
import common.utils.SysConstants;
import common.utils.UserVipStrategy;
import common.utils.startup.StartAdUtils;
import common.utils.umeng.UMengUtils;

import widget.utils.tool.DataUtils;

public class RoamService extends RoamLimitPref {
	// 自定义漫游每天可用1次
	public static boolean isDefineRoamAllowed() {
		return checkRoamAllowed(RoamType.DEFINE_ROAM, 1);
	}
	private static void recordDefineRoamUsage() {
		recordRoamUsage(RoamType.DEFINE_ROAM, 1);
	}
	// 用户漫游每天可用40次
	public static boolean isUserRoamAllowed() {
		return checkRoamAllowed(RoamType.USER_ROAM, 40);
	}
	private static void recordUserRoamUsage() {
		recordRoamUsage(RoamType.USER_ROAM, 40);
	}
	
	/**
	 * Tests for exact equality, so a prompt tied to a count fires only on the click that brings
	 * the count to that value.
	 */
	private static boolean isUserRoamCount(int limit) {
		return limit == getRoamCount(RoamType.USER_ROAM);
	}
	// 第15次和第30次显示广告
	private static boolean isAdShowCount() {
		int count = getRoamCount(RoamType.USER_ROAM);
		return 15 == count || 30 == count;
	}
	// 跨天时更新时间并返回true
	private static boolean isMoreDayChanged() {
		boolean isChanged = false;
		if(DataUtils.isDifferentDay(getMoreLastUpdate())) {
			isChanged = true;
			RoamLimitPref.clearMoreLastUpdate();
		}
		return isChanged;
	}
	
	/**
	 * Fires only when the user-roam count is 6 and the flag is unset. The flag is set even without
	 * the Play Store, so the dialog is offered at most once.
	 */
	private static boolean shouldShowRateDialog() {
		boolean ret = false;
		if(isUserRoamCount(6)) {
			if(!isRateUsShown()) {
				if(LinkConstants.isPlayStoreInstalled()) {
					Log.d("USERROAM", "有google play & 达到次数将会弹出好评:");
					ret = true;
				}
				RoamService.setRateUsShown();
			}
		} 
		return ret;
	}
	
	/**
	 * For button 1, the use is counted before any checks, so the count-based prompts see the new
	 * value. For example, the third recorded user roam makes the count 3 and shows the download
	 * dialog if isMicoInstalled is false. isMico selects which rate activity starts, and both use
	 * request code 19.
	 */
	public static void handleRoamClick(Activity activity, int button,RoamType roamType,boolean isMico,StartAppAd startAppAd) {
		if(button == 1) {
			if(RoamType.DEFINE_ROAM == roamType) {
				RoamService.recordDefineRoamUsage();
			} else if (RoamType.USER_ROAM == roamType){
				RoamService.recordUserRoamUsage();
			}
		}
		if(RoamType.USER_ROAM == roamType) {
			if(RoamService.shouldShowRateDialog()){
				if(isMico){
					activity.startActivityForResult(new Intent(activity, AlertDialogRateMicoActivity.class), 19);
				}else{
					activity.startActivityForResult(new Intent(activity, AlertDialogRateRoamActivity.class), 19);
				}
			} else {
				if(button == 1) {
					if(RoamService.isUserRoamCount(3)) {
						if(!LinkConstants.isMicoInstalled()) {
							AlertDialogUtils.showDownloadMicoDialog("MICO_CLICK_3",activity);
						}
					} else  {
						// Reached only when the count is not 3, so ads appear only at counts 15
						// and 30.
						if(RoamService.isAdShowCount()){
							StartAdUtils.showAndReloadAd(startAppAd);
						}
					}
				} else if(button == 2) {
					if(!LinkConstants.isMicoInstalled()) {
						// isMoreDayChanged also stamps the time, so this prompt shows only on the
						// first button-2 click of a new day.
						if(RoamService.isMoreDayChanged()) {
							AlertDialogUtils.showDownloadMicoDialog("MICO_PAGE_MORE",activity);
						}
					}
				}
			}
		}
	}
	
	/**
	 * A different-day reset returns true without checking the limit, and it writes count 0 but not
	 * the time; the time is stamped only when a use is recorded. For example, with limit 40 a
	 * count of 39 allows the click and 40 blocks it.
	 */
	private static boolean checkRoamAllowed(RoamType roamType,int limit) {
		boolean ret = true;
		if(UserVipStrategy.isVipLevelValid(UserPreference.getLevel())) {
			Log.d("USERROAM","VIP用户没有任何限制:" + roamType);
		} else if(SysConstants.vipUidList.contains(UserPreference.getUid())) {
			Log.d("USERROAM","无限制使用的用户列表:" + roamType);
		} else {
			if(DataUtils.isDifferentDay(getRoamLastUpdate(roamType))) {
				Log.d("USERROAM","相差一天需要重置数据:" + roamType);
				saveRoamCount(roamType, 0);
			} else {
				int count = getRoamCount(roamType);
				if(count >= limit) {
					Log.d("USERROAM","已经超过" + limit + "次不可再用:" + roamType);
					ret = false;
				} else {
					Log.d("USERROAM","没有超过" + limit + "次可以再用:" + count + "," + roamType);
				}
			}
		}
		return ret;
	}
	
	/**
	 * The count stops at the limit, but the time is stamped on every call, so a use at the limit
	 * still marks today. For example, with limit 1, count 0 becomes 1 and is reported through
	 * UMengUtils, and a second call leaves it at 1.
	 */
	private static void recordRoamUsage(RoamType roamType,int limit) {
		int count = getRoamCount(roamType);
		if(count < limit) {
			count += 1;
			UMengUtils.reportRoamClick(roamType, count, limit);
			saveRoamCount(roamType, count);
		}
		Log.d("USERROAM","更新次数:"+count+ ","+roamType);
		clearRoamLastUpdate(roamType);
	}
}
