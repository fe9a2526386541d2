/*
 * Copies a Calendar's year, month, day of year, hour and minute when constructed, so later changes
 * to the Calendar do not affect it.
 */
package widget.utils.tool;

import java.util.Calendar;

public class TimeInfo {
  private int year;
  private int month;
  private int dayOfYear;
  private int hour;
  private int minute;

  public TimeInfo(Calendar calendar) {
    year = calendar.get(Calendar.YEAR);
    // Calendar.MONTH counts from 0, so January is stored as 1.
    month = calendar.get(Calendar.MONTH) + 1;
    dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
    hour = calendar.get(Calendar.HOUR_OF_DAY);
    minute = calendar.get(Calendar.MINUTE);
  }

  /**
   * @return the year
   */
  public int getYear() {
    return year;
  }

  /**
   * @return the dayOfYear
   */
  public int getDayOfYear() {
    return dayOfYear;
  }
}
