/*
 * Tests the daily roam quotas that RoamService keeps in preferences. Each handleRoamClick adds to
 * a count, isUserRoamAllowed and isDefineRoamAllowed compare the counts with their limits, and a
 * stored day in the past resets the count. usedForty() writes a count and a timestamp straight
 * into preferences to stage a day that is already used up.
 */
package common.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanvalix.roam.RoamTestBase;
import com.startapp.android.publish.StartAppAd;

import common.utils.SysConstants;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RoamServiceTest extends RoamTestBase {

    private static void click(Activity activity, RoamType type) {
        RoamService.handleRoamClick(activity, 1, type, false, new StartAppAd(activity));
    }

    /** Forty roams used, stored as the app does, daysAgo days back. */
    private static void usedForty(long daysAgo) {
        Preferences.getPrefs().edit().putInt("USER_ROAM_COUNT", 40)
                .putLong("USER_ROAM_LASTUPDATE", System.currentTimeMillis() - daysAgo * 86_400_000L).commit();
    }

    @Test
    public void fortyUserRoamsADay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Thirty-nine roams leave one; the fortieth uses up the day's quota.
        for (int i = 0; i < 39; i++) {
            click(activity, RoamType.USER_ROAM);
        }
        assertTrue(RoamService.isUserRoamAllowed());
        click(activity, RoamType.USER_ROAM);
        assertFalse(RoamService.isUserRoamAllowed());
    }

    @Test
    public void aNewDayResetsTheCount() {
        usedForty(1);
        assertTrue(RoamService.isUserRoamAllowed());
        // The check also writes the count back to zero, not just the answer.
        assertEquals(0, RoamLimitPref.getRoamCount(RoamType.USER_ROAM));
    }

    @Test
    public void vipLevelsAndListedUidsAreExempt() {
        usedForty(0);
        // Not every non-zero level is exempt: 1105 stays limited while 1305 is not, and level 0
        // then shows that a listed uid is exempt on its own.
        UserPreference.saveLevel(1105);
        assertFalse(RoamService.isUserRoamAllowed());
        UserPreference.saveLevel(1305);
        assertTrue(RoamService.isUserRoamAllowed());
        UserPreference.saveLevel(0);
        UserPreference.saveUid(SysConstants.vipUidList.get(0));
        assertTrue(RoamService.isUserRoamAllowed());
    }

    @Test
    public void oneDefinedRoamADay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(RoamService.isDefineRoamAllowed());
        click(activity, RoamType.DEFINE_ROAM);
        assertFalse(RoamService.isDefineRoamAllowed());
        // The defined-roam quota is counted apart from user roams, so using it leaves user roams
        // allowed.
        assertTrue(RoamService.isUserRoamAllowed());
    }
}
