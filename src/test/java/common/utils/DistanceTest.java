/*
 * Checks how LocationHelper.formatDistance buckets distances in metres and a few fixed results of
 * MapDistance.calculateDistance: one degree along the equator, symmetry when the two points swap,
 * and zero for the same point.
 */
package common.utils;

import static org.junit.Assert.assertEquals;

import com.lanvalix.roam.RoamTestBase;

import org.junit.Test;

public class DistanceTest extends RoamTestBase {

    @Test
    public void hundredMetreBucketsBelowAKilometreThenKilometres() {
        assertEquals("<100m", LocationHelper.formatDistance(99.9));
        // Distances round up to the next hundred metres: 100 gives 2 hundreds, "<200m"; 550 gives
        // 6, "<600m"; 999 gives 10, "<1000m".
        assertEquals("<200m", LocationHelper.formatDistance(100));
        assertEquals("<600m", LocationHelper.formatDistance(550));
        assertEquals("<1000m", LocationHelper.formatDistance(999));
        assertEquals("1.00km", LocationHelper.formatDistance(1000));
        // 12345 m is 12.345 km, printed with two decimals as 12.35.
        assertEquals("12.35km", LocationHelper.formatDistance(12345));
    }

    @Test
    public void oneDegreeOfLatitudeAndTheSymmetry() {
        // 111319.49 m equals 6378137 m × π/180, the arc of one degree on a sphere of that radius.
        assertEquals(111319.49, MapDistance.calculateDistance(0, 0, 1, 0), 0.01);
        assertEquals(MapDistance.calculateDistance(35.6895, 139.6917, 48.8566, 2.3522),
                MapDistance.calculateDistance(48.8566, 2.3522, 35.6895, 139.6917), 0);
        assertEquals(0, MapDistance.calculateDistance(48.8566, 2.3522, 48.8566, 2.3522), 0);
    }
}
