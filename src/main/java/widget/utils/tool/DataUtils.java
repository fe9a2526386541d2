/*
 * Holds shared date formats and answers whether a millisecond timestamp falls on a different
 * calendar day than now, in the default time zone.
 */
package widget.utils.tool;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DataUtils {

  private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
  private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
  private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
  private static SimpleDateFormat fullDateTimeFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
  private static SimpleDateFormat fullDateFormat = new SimpleDateFormat("yy-MM-dd");
  private static SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
  /**
   * isDifferentDay sets this shared calendar's time on every call before reading from it.
   */
  private static final Calendar calendar = Calendar.getInstance();

  public static boolean isDifferentDay(long timestamp) {
    calendar.setTimeInMillis(timestamp);
    TimeInfo timestampTime = new TimeInfo(calendar);
    TimeInfo currentTime = new TimeInfo(Calendar.getInstance());
    // The result is false only when both year and day of year match. The same date one year
    // earlier differs by year, so it returns true.
    return (!TimeInfoUtils.isSameYear(timestampTime, currentTime) || !TimeInfoUtils.isSameDayOfYear(timestampTime, currentTime));
  }

}
