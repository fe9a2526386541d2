/*
 * Parses numeric strings into int, long or double, and returns the caller's default instead of
 * throwing when the text is null or not a valid number.
 */
package widget.utils.json;

public class BaseJsonWrapper {
  public int parseIntOrDefault(String s, int defaultValue) {
    try {
      return Integer.parseInt(s);
    } catch (Exception e) {
    }
    return defaultValue;
  }

  public long parseLongOrDefault(String s, long defaultValue) {
    try {
      return Long.parseLong(s);
    } catch (Exception e) {
      try {
        // A decimal such as "12.7" fails Long.parseLong but parses as a double, and the cast then
        // truncates it toward zero to 12.
        return (long) Double.parseDouble(s);
      } catch (Exception e2) {
      }
    }
    return defaultValue;
  }

  public double parseDoubleOrDefault(String s, double defaultValue) {
    try {
      return Double.parseDouble(s);
    } catch (Exception e) {
    }
    return defaultValue;
  }

}
