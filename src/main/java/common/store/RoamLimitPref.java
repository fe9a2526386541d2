/*
 * Keeps a usage count and a last-use time for each roam type, plus a separate 'more' timestamp,
 * all under plain keys in the shared preferences. The public methods dispatch on RoamType to
 * private per-type helpers. A null type writes nothing and reads back 0.
 */
package common.store;

public class RoamLimitPref extends Preferences {
	
	private static String moreLastUpdateKey = "MORE_LASTUPDATE";
	
	/**
	 * Stores the current time as the 'more' last-update; it does not reset anything to zero.
	 */
	protected static void clearMoreLastUpdate() {
		saveTimestamp(moreLastUpdateKey);
	}
	protected static long getMoreLastUpdate() {
		return getTimestamp(moreLastUpdateKey);
	}
	// 用户漫游
	private static void saveUserRoamCount(int count) {
		saveInt("USER_ROAM_COUNT",count);
	}
	private static int getUserRoamCount() {
		return getInt2("USER_ROAM_COUNT");
	}
	private static void clearUserRoamLastUpdate() {
		saveTimestamp("USER_ROAM_LASTUPDATE");
	}
	private static long getUserRoamLastUpdate() {
		return getTimestamp("USER_ROAM_LASTUPDATE");
	}
	// 自定义漫游
	private static void clearDefineRoamLastUpdate() {
		saveTimestamp("DEFINE_ROAM_LASTUPDATE");
	}
	private static long getDefineRoamLastUpdate() {
		return getTimestamp("DEFINE_ROAM_LASTUPDATE");
	}
	private static void saveDefineRoamCount(int count) {
		saveInt("DEFINE_ROAM_COUNT",count);
	}
	private static int getDefineRoamCount() {
		return getInt2("DEFINE_ROAM_COUNT");
	}
	
	/**
	 * Stores the current time for the given type. RoamService calls this after every recorded use.
	 */
	public static void clearRoamLastUpdate(RoamType type) {
		if(RoamType.USER_ROAM == type) {
			clearUserRoamLastUpdate();
		} else if(RoamType.DEFINE_ROAM == type) {
			clearDefineRoamLastUpdate();
		}
	}
	public static long getRoamLastUpdate(RoamType type) {
		if(RoamType.USER_ROAM == type) {
			return getUserRoamLastUpdate();
		} else if(RoamType.DEFINE_ROAM == type) {
			return getDefineRoamLastUpdate();
		} else {
			return 0;
		}
	}
	
	public static void saveRoamCount(RoamType type,int count) {
		if(RoamType.USER_ROAM == type) {
			saveUserRoamCount(count);
		} else if(RoamType.DEFINE_ROAM == type) {
			saveDefineRoamCount(count);
		}
	}
	/**
	 * Counts read 0 when never saved.
	 */
	public static int getRoamCount(RoamType type) {
		if(RoamType.USER_ROAM == type) {
			return getUserRoamCount();
		} else if(RoamType.DEFINE_ROAM == type) {
			return getDefineRoamCount();
		} else {
			return 0;
		}
	}
}
