/*
 * Checks that the VIP location reads null when nothing is stored, falls back to the saved own
 * location, and changes to the VIP location once one is saved.
 */
package common.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanvalix.roam.RoamTestBase;

import org.junit.Test;

public class AssitDataPrefTest extends RoamTestBase {

    @Test
    public void vipLocationFallsBackToMyLocationUntilOneIsSaved() {
        assertNull(AssitDataPref.getVipLocation());
        AssitDataPref.saveMyLocation(48.8566f, 2.3522f);
        assertEquals(2.3522f, AssitDataPref.getVipLocation().getLongitude(), 0);
        AssitDataPref.saveVipLocation(35.6895f, 139.6917f, 9);
        assertEquals(35.6895f, AssitDataPref.getVipLocation().getLatitude(), 0);
        assertEquals(139.6917f, AssitDataPref.getVipLocation().getLongitude(), 0);
    }
}
