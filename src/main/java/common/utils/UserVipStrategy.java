/*
 * Decodes a level number by decimal digits. The last two digits give the VIP level, the hundreds
 * digit the category, and the thousands digit the tier. For example, 2305 gives level 5, category
 * 3 and tier 2.
 */
package common.utils;

import common.store.UserPreference;

public class UserVipStrategy {
	
	public static int getVipLevel(int num) {
		return num % 100;
	}
	
	public static int getVipCategory(int num) {
		return num / 100 % 10;
	}
	
	public static int getVipTier(int num) {
		return num / 1000 % 10;
	}
	
	/**
	 * Valid when the category digit is 2 to 9; negative numbers give negative digits and fail.
	 */
	public static boolean isVipLevelValid(int vipLevel) {
		int curCategory = UserVipStrategy.getVipCategory(vipLevel);
		return curCategory >= 2 && curCategory <= 9;
	}
	
	public static boolean isVipTierValid(int vipTier) {
		int tier = UserVipStrategy.getVipTier(vipTier);
		return tier >= 2 && tier <= 9;
	}
	
	public static boolean isCurrentUserVip() {
		return isVipLevelValid(UserPreference.getLevel()); 
	}
	
}
