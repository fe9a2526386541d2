/*
 * Maps age-range filter choices to the integer codes sent as ageCondition in nearby searches.
 * valueOf(int) turns a code back into its constant, or UNKNOWN when no constant has that code.
 */
package common.model;

public enum AgeFilter {
		AGE_BETWEEN_18_22(1), AGE_BETWEEN_22_25(2), AGE_BETWEEN_25_30(3), AGE_BETWEEN_30(4), AGE_ALL(5), UNKNOWN(0);

		private final int code;

		private AgeFilter(int code) {
			this.code = code;
		}

		public int value() {
			return code;
		}

		public static AgeFilter valueOf(int filterCode) {
			for (AgeFilter ageFilter : values()) {
				if (filterCode == ageFilter.code) {
					return ageFilter;
				}
			}
			return AgeFilter.UNKNOWN;
		};

	}
