/*
 * Wraps either one JSON object or one JSON array and reads values from it without throwing on
 * missing keys. Scalar getters read the object's value as a string through optString and pass it
 * to the inherited parse helpers, falling back to a default. Index getters read from the array.
 * findWrapper descends into nested objects, first by exact key and then by a dot-separated path,
 * so callers can chain wrappers. The text constructor fills at most one of the two fields; the
 * other constructors store what they are given, which may be null.
 */
package widget.utils.json;

import android.util.Log;

import java.net.URLDecoder;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import widget.utils.tool.Utils;

public class JsonWrapper extends BaseJsonWrapper {
  private JSONObject jsonObject;
  private JSONArray jsonArray;

  /**
   * jsonText需要为JsonObject或者JsonArray字符串
   *
   * @param jsonText
   */
  public JsonWrapper(String jsonText) {
    if (Utils.isEmpty(jsonText)) {
      throw new IllegalArgumentException();
    }
    JSONTokener tokener = new JSONTokener(jsonText);
    try {
      // nextClean skips whitespace, so the first significant character decides which field is
      // filled; the other stays null.
      char c = tokener.nextClean();
      if (c == '{') {
        jsonObject = new JSONObject(jsonText);
      } else if (c == '[') {
        jsonArray = new JSONArray(jsonText);
      } else {
        throw new IllegalArgumentException("A JSON text must start with '{' or '['");
      }
    } catch (Throwable e) {
      // Parse errors and the rejection above are both rewrapped, so callers see only
      // IllegalArgumentException.
      throw new IllegalArgumentException(e);
    }

  }

  public JsonWrapper(JSONObject jsonObject) {
    this.jsonObject = jsonObject;
  }

  public JsonWrapper(JSONArray jsonArray) {
    this.jsonArray = jsonArray;
  }

  public String getString(String name) {
    String str = "";
    if (!Utils.isNull(jsonObject)) {
      // optString gives "" for a missing key and the string form of a non-string value.
      str = jsonObject.optString(name);
    }
    return str;
  }

  public int getInt(String name) {
    return getInt(name, 0);
  }

  public int getInt(String name, int defaultVal) {
    if (!Utils.isNull(jsonObject)) {
      // Reading the value as a string lets a number stored as a JSON string, such as "42", parse
      // the same as 42. An empty or blank value keeps the default.
      String val = jsonObject.optString(name);
      if (!Utils.isEmpty(val)) {
        defaultVal = parseIntOrDefault(val, defaultVal);
      }
    }
    return defaultVal;
  }

  public double getDouble(String key) {
    return getDouble(key, 0);
  }

  public double getDouble(String key, double defaultValue) {
    if (!Utils.isNull(jsonObject)) {
      String val = jsonObject.optString(key);
      if (!Utils.isEmpty(val)) {
        defaultValue = parseDoubleOrDefault(val, defaultValue);
      }
    }
    return defaultValue;
  }

  public long getLong(String key) {
    return getLong(key, 0);
  }

  public long getLong(String key, long defaultValue) {
    if (!Utils.isNull(jsonObject)) {
      String val = jsonObject.optString(key);
      if (!Utils.isEmpty(val)) {
        // A value such as "3.9" comes back as 3 through the double fallback in parseLongOrDefault.
        defaultValue = parseLongOrDefault(val, defaultValue);
      }
    }
    return defaultValue;
  }

  public boolean getBoolean(String key) {
    return getBoolean(key, false);
  }

  public boolean getBoolean(String key, boolean defaultValue) {
    if (!Utils.isNull(jsonObject)) {
      String s = jsonObject.optString(key);
      if (!Utils.isEmpty(s)) {
        // Boolean.parseBoolean is true only for "true" in any letter case, so a present value such
        // as "1" or "yes" gives false, not the default.
        defaultValue = Boolean.parseBoolean(s);
      }
    }
    return defaultValue;
  }

  /**
   * A missing key gives "". The value is URL-decoded as UTF-8; if decoding fails, the raw value is
   * returned and the error is logged.
   */
  public String getDecodedString(String name) {
    String value = "";
    if (!Utils.isNull(jsonObject)) {
      String node = jsonObject.optString(name);
      value = node;
      if (!Utils.isNull(node)) {
        try {
          // URLDecoder also turns '+' into a space, so "a+b%21" decodes to "a b!".
          value = URLDecoder.decode(node, "UTF-8");
        } catch (Throwable e) {
          Log.e("JsonWrapper", "getDecodedString" + ":name:" + name + ",node:" + node, e);
        }
      }
    }
    return value;
  }

  public JsonWrapper getWrapper(int idx) {
    // Stays null when this wrapper holds an object rather than an array.
    JsonWrapper jsonWrapper = null;
    try {
      if (!Utils.isNull(jsonArray)) {
        // optJSONObject returns null for an index out of range or a non-object element. The
        // wrapper is still built, and its isNull() then reports true.
        JSONObject node = jsonArray.optJSONObject(idx);
        jsonWrapper = new JsonWrapper(node);
      }
    } catch (Throwable e) {
      Log.e("JsonWrapper", e.toString());
    }
    return jsonWrapper;
  }

  public String getString(int idx) {
    String value = "";
    if (!Utils.isNull(jsonArray)) {
      try {
        value = jsonArray.optString(idx);
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
    return value;
  }

  public JsonWrapper getWrapper(String key) {
    return findWrapper(key);
  }

  public JsonWrapper findWrapper(String path) {
    if (path == null || jsonObject == null) {
      return null;
    }
    try {
      // The whole path is tried first as a single key, so a key that contains dots, such as "a.b",
      // wins over the nested lookup.
      JSONObject node = jsonObject.optJSONObject(path);
      if (!Utils.isNull(node)) {
        JsonWrapper r = new JsonWrapper(node);
        if (r.isNull()) {
          r = null;
        }
        return r;
      } else {
        JSONArray array = jsonObject.optJSONArray(path);
        if (!Utils.isNull(array)) {
          JsonWrapper r = new JsonWrapper(array);
          if (r.isNull()) {
            r = null;
          }
          return r;
        }
      }
    } catch (Throwable e) {
      throw new IllegalArgumentException(e);
    }
    // Fall back to walking a dot-separated path of nested objects
    JSONObject cur = jsonObject;
    // For "user.address", cur moves to the user object and then to its address object. A segment
    // that is blank after trimming, as in "a. .b", or a step that is missing or is not an object
    // returns null. This walk can end only on an object, never on an array.
    StringTokenizer tokenizer = new StringTokenizer(path, ".");
    while (tokenizer.hasMoreTokens()) {
      String token = tokenizer.nextToken().trim();
      if (token == null || token.length() == 0) {
        return null;
      }
      cur = cur.optJSONObject(token);
      if (cur == null) {
        return null;
      }
    }
    // A path made only of dots, such as ".", yields no tokens and so returns a wrapper around this
    // same root object.
    return new JsonWrapper(cur);
  }

  public boolean isArray() {
    return !Utils.isNull(jsonArray);
  }

  public int length() {
    // A wrapped object reports length 0, because only arrays have a length here.
    return (Utils.isNull(jsonArray) || isEmpty()) ? 0 : jsonArray.length();
  }

  public boolean isEmpty() {
    if (!Utils.isNull(jsonArray)) {
      return jsonArray.length() == 0;
    } else if (!Utils.isNull(jsonObject)) {
      // keys().hasNext() is false only for an object with no keys.
      return !jsonObject.keys().hasNext();
    }
    // A wrapper that holds neither an object nor an array counts as empty.
    return true;
  }

  public boolean isNull() {
    return Utils.isNull(jsonArray) && Utils.isNull(jsonObject);
  }

  @Override
  public String toString() {
    // Stays "" when the wrapper holds neither an object nor an array.
    String resultJson = "";
    if (!Utils.isNull(jsonArray)) {
      int len = jsonArray.length();
      resultJson = len == 0 ? "[]" : "[";
      for (int i = 0; i < len; i++) {
        Object valObj = jsonArray.opt(i);
        // Elements are written with plain toString, so a string element appears without quotes;
        // ["a",1] prints as [a,1].
        resultJson = resultJson + valObj.toString();
        if (i == len - 1) {
          resultJson = resultJson + "]";
        } else {
          resultJson = resultJson + ",";
        }
      }
    } else if (!Utils.isNull(jsonObject)) {
      resultJson = jsonObject.toString();
    }
    return resultJson;
  }
}
