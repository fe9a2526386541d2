/*
 * Keeps a single first-open flag in the shared preferences. It reads true until setFirstOpen
 * stores a value, and commit writes it synchronously.
 */
package common.store;

import android.content.SharedPreferences;

public class AdDataPref extends Preferences {
    private static String firstOpenKey = "IS_FIRST_OPEN";

    public static boolean isFirstOpen() {
        return getPrefs().getBoolean(firstOpenKey, true);
    }

    public static void setFirstOpen(boolean isFirstOpen) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(firstOpenKey, isFirstOpen);
        editor.commit();
    }
}
