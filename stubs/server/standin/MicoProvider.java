package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Stand-in for the Mico app's content provider (authority com.lanvalix.provider), for tests.
 * getType on content://com.lanvalix.provider/user/... answers the signed-in user as JSON:
 * {"result":true,"uid":..,"level":..,"locale":..,"latitude":..,"longitude":..}.
 * A test sets the user with set(...) (or the fields) and registers the provider with
 * Robolectric.setupContentProvider(MicoProvider.class, "com.lanvalix.provider").
 */
public class MicoProvider extends ContentProvider {

    public static volatile boolean result = true;
    public static volatile long uid = 1234567890123L;
    public static volatile int level = 1;
    public static volatile String locale = "en";
    public static volatile double latitude = 35.6895;
    public static volatile double longitude = 139.6917;

    public static void set(long uid, int level, String locale, double latitude, double longitude) {
        MicoProvider.result = true;
        MicoProvider.uid = uid;
        MicoProvider.level = level;
        MicoProvider.locale = locale;
        MicoProvider.latitude = latitude;
        MicoProvider.longitude = longitude;
    }

    /** Back to the defaults: an ordinary (non-VIP) user in Tokyo with locale "en". */
    public static void reset() {
        set(1234567890123L, 1, "en", 35.6895, 139.6917);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        if (uri.getPathSegments().isEmpty() || !"user".equals(uri.getPathSegments().get(0))) {
            return null;
        }
        String loc = locale == null ? "null" : "\"" + locale.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        return "{\"result\":" + result + ",\"uid\":" + uid + ",\"level\":" + level + ",\"locale\":" + loc
                + ",\"latitude\":" + latitude + ",\"longitude\":" + longitude + "}";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
