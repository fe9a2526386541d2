/*
 * Named Umeng events for the app, each built on UMengBasic's common locale parameter. Rate-us
 * events pick a Mico or roam event name by a flag. Roam clicks are routed by RoamType to a counted
 * click event, which also sends a second event when the count equals the limit.
 */
package common.utils.umeng;

import common.store.RoamType;

import java.util.HashMap;

public class UMengUtils extends UMengBasic {
    public static void recordDefaultEvent(String eventName) {
        recordEvent(eventName, buildCommonParams());
    }

    public static void recordCountedDefaultEvent(String eventName) {
        recordCountedEvent(eventName, buildCommonParams());
    }

    public static void reportRateUsClick(boolean isMico, boolean isLike, boolean isButtonClick) {
        HashMap<String, String> params = buildCommonParams();
        // The booleans are sent as "true" or "false" strings, since the map holds only strings.
        params.put("isLike", String.valueOf(isLike));
        params.put("IS_BUTTON_CLICK", String.valueOf(isButtonClick));

        if (isMico) {
            recordEvent("ON_RATE_US_MICO", params);
        } else {
            recordEvent("ON_RATE_US_ROAM", params);
        }
    }

    public static void reportRateUsShow(boolean isMico) {
        if (isMico) {
            recordEvent("ON_RATE_US_SHOW_MICO", buildCommonParams());
        } else {
            recordEvent("ON_RATE_US_SHOW_ROAM", buildCommonParams());
        }
    }

    // 用户自定义漫游
    private static void reportDefineRoamClick(int count, int limit) {
        HashMap<String, String> params = buildCommonParams();
        params.put("count", String.valueOf(count));
        recordCountedEvent("DEFINE_ROAM_CLICK", params);

        // When the count reaches the limit, e.g. 10 of 10, the same params also go out as a
        // second, max-reached event.
        if (count == limit) {
            recordCountedEvent("DEFINE_ROAM_MAX", params);
        }
    }

    // 好友漫游设置点击
    private static void reportUserRoamClick(int count, int limit) {
        HashMap<String, String> params = buildCommonParams();
        params.put("count", String.valueOf(count));
        recordCountedEvent("USER_ROAM_CLICK", params);

        // Same limit rule as the define-roam case, with its own second event name.
        if (count == limit) {
            recordCountedEvent("USER_ROAM_10", params);
        }
    }

    /**
     * Only USER_ROAM and DEFINE_ROAM are reported; any other RoamType, and null, sends nothing.
     */
    public static void reportRoamClick(RoamType roamType, int count, int limit) {
        if (RoamType.USER_ROAM == roamType) {
            reportUserRoamClick(count, limit);
        } else if (RoamType.DEFINE_ROAM == roamType) {
            reportDefineRoamClick(count, limit);
        }
    }
}
