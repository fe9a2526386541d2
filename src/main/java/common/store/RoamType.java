/*
 * Names the two roam kinds, whose counts and timestamps are kept apart.
 */
package common.store;

public enum RoamType {
	USER_ROAM,
	DEFINE_ROAM
}
