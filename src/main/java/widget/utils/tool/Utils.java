/*
 * Null-and-empty checks for arrays, collections, strings and byte arrays, plus zero tests for
 * numeric types.
 */
package widget.utils.tool;

import java.util.Collection;

public class Utils {

  public static boolean isEmpty(Object[] obj) {
    return isNull(obj) || (isZero(obj.length));
  }

  public static boolean isEmpty(Collection obj) {
    return isNull(obj) || (isZero(obj.size()));
  }

  public static boolean isNull(Object obj) {
    return obj == null;
  }

  public static boolean isEmpty(String str) {
    // A string of only whitespace, such as "  ", counts as empty because it is trimmed first.
    return isNull(str) || isZero(str.trim().length());
  }

  public static boolean isZero(int obj) {
    return obj == 0;
  }

  public static boolean isZero(long obj) {
    return obj == 0;
  }

  public static boolean isZero(double obj) {
    // Both 0.0 and -0.0 compare equal to 0.
    return obj == 0;
  }

  public static boolean isEmpty(byte[] key) {
    return isNull(key) || isZero(key.length);
  }
}
