/*
 * Round-trips NearbyFilter through FilterDataPref. save() builds a filter from three parts and
 * stores it, and assertRead() loads the filter back and compares each part. Unsaved and null parts
 * read back differently.
 */
package common.store;

import static org.junit.Assert.assertEquals;

import com.lanvalix.roam.RoamTestBase;

import common.model.AgeFilter;
import common.model.Gendar;
import common.model.NearbyFilter;
import common.model.TimeFilter;

import org.junit.Test;

public class FilterDataPrefTest extends RoamTestBase {

    private static void assertRead(Gendar gendar, TimeFilter time, AgeFilter age) {
        NearbyFilter filter = FilterDataPref.getFilter();
        assertEquals(gendar, filter.gendarFilter);
        assertEquals(time, filter.timeFilter);
        assertEquals(age, filter.ageFilter);
    }

    private static void save(Gendar gendar, TimeFilter time, AgeFilter age) {
        NearbyFilter filter = new NearbyFilter();
        filter.gendarFilter = gendar;
        filter.timeFilter = time;
        filter.ageFilter = age;
        FilterDataPref.saveFilter(filter);
    }

    @Test
    public void nothingSavedReadsAsTheDefaults() {
        // With nothing stored, gender reads as Female and time as under three days; only age reads
        // as all.
        assertRead(Gendar.Female, TimeFilter.LESS_THAN_THREE_DAY, AgeFilter.AGE_ALL);
    }

    @Test
    public void missingPartsAreSavedAsAll() {
        // Null parts come back as the All values, not as the unsaved defaults above.
        save(null, null, null);
        assertRead(Gendar.All, TimeFilter.ALL, AgeFilter.AGE_ALL);
    }

    @Test
    public void aSavedFilterReadsBack() {
        save(Gendar.Male, TimeFilter.LESS_THAN_ONE_HOUR, AgeFilter.AGE_BETWEEN_22_25);
        assertRead(Gendar.Male, TimeFilter.LESS_THAN_ONE_HOUR, AgeFilter.AGE_BETWEEN_22_25);
    }
}
