/*
 * Checks UserInfo.getAge, which turns a birth time in milliseconds into an age string, against
 * birthdays built from today's date.
 */
package common.model;

import static org.junit.Assert.assertEquals;

import com.lanvalix.roam.RoamTestBase;

import java.util.Calendar;

import org.junit.Test;

public class UserInfoTest extends RoamTestBase {

    /**
     * Goes back whole years and then shifts by dayShift days, so a shift of +1 gives a birthday
     * that is still to come this year.
     */
    private static long bornYearsAgo(int years, int dayShift) {
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -years);
        birthday.add(Calendar.DAY_OF_YEAR, dayShift);
        return birthday.getTimeInMillis();
    }

    @Test
    public void agesAreClampedBetween18And80() {
        assertEquals("18", UserInfo.getAge(bornYearsAgo(10, 0)));
        assertEquals("80", UserInfo.getAge(bornYearsAgo(95, 0)));
    }

    @Test
    public void aBirthdayLaterThisYearCountsOneYearLess() {
        // Born thirty years ago tomorrow: 29 until then.
        assertEquals("29", UserInfo.getAge(bornYearsAgo(30, 1)));
        assertEquals("30", UserInfo.getAge(bornYearsAgo(30, 0)));
    }
}
