/*
 * Compares two TimeInfo snapshots one field at a time.
 */
package widget.utils.tool;

public class TimeInfoUtils {

  public static boolean isSameYear(TimeInfo timestampTime, TimeInfo currentTime) {
    return timestampTime.getYear() == currentTime.getYear();
  }

  public static boolean isSameDayOfYear(TimeInfo timestampTime, TimeInfo currentTime) {
    // Day of year alone also matches the same day in another year, so callers pair this check with
    // isSameYear.
    return timestampTime.getDayOfYear() == currentTime.getDayOfYear();
  }
}
