/*
 * Time-window filter codes sent as lastUpdateCondition in nearby searches. valueOf(int) returns
 * UNKNOWN for any code that matches no constant.
 */
package common.model;

public enum TimeFilter {
		LESS_THAN_ONE_HOUR(1), LESS_THAN_ONE_DAY(2), LESS_THAN_THREE_DAY(3), ALL(4), UNKNOWN(0);

		private final int code;

		private TimeFilter(int code) {
			this.code = code;
		}

		public int value() {
			return code;
		}

		public static TimeFilter valueOf(int filterCode) {
			for (TimeFilter timeFilter : values()) {
				if (filterCode == timeFilter.code) {
					return timeFilter;
				}
			}
			return UNKNOWN;
		};

	}
