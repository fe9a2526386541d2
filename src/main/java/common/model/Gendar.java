/*
 * Gender codes for profiles and filters, with All (3) as the filter default. valueOf(int) maps any
 * unmatched code to UNKNOWN.
 */
package common.model;

public enum Gendar {
	All(3), Female(1), Male(2), UNKNOWN(0);
	private final int code;

	private Gendar(int code) {
		this.code = code;
	}

	public int value() {
		return code;
	}

	public static Gendar valueOf(int gendarCode) {
		for (Gendar gender : values()) {
			if (gendarCode == gender.code) {
				return gender;
			}
		}
		return UNKNOWN;
	};
}
