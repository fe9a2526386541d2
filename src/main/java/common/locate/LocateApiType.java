/*
 * Lists the location sources, each with a fixed integer code that can be stored and mapped back
 * with valueOf(int).
 */
package common.locate;

/**
 * 定位方式
 *
 */
public enum LocateApiType {
    /**
     * 百度
     */
    Baidu(1),
    /**
     * Google
     */
    Google(2),
    /**
     * android自带
     */
    Android(3),
    /**
     * 历史数据
     */
    FAIL_HISTORY(4),
    /**
     * 历史数据
     */
    API_HISTORY(5),

    LOCALE_FIX(6),

    UNKNOWN(0);

    private final int code;

    private LocateApiType(int code) {
        this.code = code;
    }

    /**
     * 获取定位代码
     *
     * @return 定位代码
     */
    public int value() {
        return code;
    }

    /**
     * 通过定位code获取定位方式
     *
     * @param code 定位code
     * @return 定位方式
     */
    public static LocateApiType valueOf(int code) {
        // Linear scan over all constants. For example, valueOf(2) gives Google, while an unmatched
        // code such as 9 gives UNKNOWN rather than throwing.
        for (LocateApiType locateApiType : LocateApiType.values()) {
            if (code == locateApiType.code) {
                return locateApiType;
            }
        }
        return UNKNOWN;
    }
}
