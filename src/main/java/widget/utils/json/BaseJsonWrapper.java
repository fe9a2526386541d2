package widget.utils.json;

/**
 * Parsing helpers that never throw; any parse failure returns the caller's default.
 */
public class BaseJsonWrapper {
  public int parseIntOrDefault(String s, int defaultValue) {
    int d = 0;
    try {
      d = Integer.parseInt(s);
      return d;
    } catch (Exception e) {
    }
    return defaultValue;
  }

  public long parseLongOrDefault(String s, long defaultValue) {
    long d = 0;
    try {
      d = Long.parseLong(s);
      return d;
    } catch (Exception e) {
      try {
        // Text such as "12.9" fails Long.parseLong, so it is read as a double and cut toward zero,
        // giving 12.
        d = (long) Double.parseDouble(s);
        return d;
      } catch (Exception e2) {
      }
    }
    return defaultValue;
  }

  public double parseDoubleOrDefault(String s, double defaultValue) {
    double d = 0;
    try {
      d = Double.parseDouble(s);
      return d;
    } catch (Exception e) {
    }
    return defaultValue;
  }

}
