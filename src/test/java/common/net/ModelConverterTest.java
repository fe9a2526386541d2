/*
 * Parses JSON text with JsonWrapper and checks what ModelConverter keeps. Nearby users are built
 * only from whole entries. City entries need both a city and a country. A location is read from a
 * coordinates array in longitude, latitude order. Malformed text is rejected by JsonWrapper before
 * any conversion.
 */
package common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanvalix.roam.RoamTestBase;

import common.model.Gendar;
import common.model.LocationVO;
import common.model.NearbyUser;
import common.model.UserRoamData;

import java.util.List;

import org.junit.Test;

import widget.utils.json.JsonWrapper;

public class ModelConverterTest extends RoamTestBase {

    @Test
    public void nearbyUsersKeepWholeEntriesAndDropTheRest() {
        // Of four items only the first has both a user and a location; the uid 0 user without a
        // location, the lone location and the bare string are all dropped.
        List<NearbyUser> users = ModelConverter.toNearbyUsers(new JsonWrapper("["
                + "{\"user\":{\"uid\":7,\"displayName\":\"Aiko%20Sato\",\"gendar\":1},"
                + "\"location\":{\"coordinates\":[139.6917,35.6895]}},"
                + "{\"user\":{\"uid\":0,\"displayName\":\"Zero\"}},"
                + "{\"location\":{\"coordinates\":[2.35,48.85]}},"
                + "\"text\"]"));
        assertEquals(1, users.size());
        NearbyUser user = users.get(0);
        assertEquals(7, user.userInfoVO.getUid());
        // The %20 in the JSON comes back as a space, so display names are URL-decoded.
        assertEquals("Aiko Sato", user.userInfoVO.getDisplayName());
        assertEquals(Gendar.Female, user.userInfoVO.getGendar());
        // Read as [lng, lat], the user's point is Tokyo.
        LocationVO tokyo = new LocationVO();
        tokyo.setLatitude(35.6895);
        tokyo.setLongitude(139.6917);
        // The distance to the user's own point is zero, which falls in the lowest bucket for both
        // flag values.
        user.setDistance(tokyo);
        assertEquals("<100m", user.getDistance(false));
        assertEquals("<100m", user.getDistance(true));
    }

    @Test
    public void objectsGiveNoUsersAndMalformedTextIsRejected() {
        // A top-level object, here an error reply, gives an empty list rather than an exception.
        assertTrue(ModelConverter.toNearbyUsers(new JsonWrapper("{\"errorCode\":\"\"}")).isEmpty());
        // Truncated JSON, a bare word and a quoted JSON string are each rejected with
        // IllegalArgumentException; fail() trips if any one of them is accepted.
        for (String text : new String[] {"[{\"user\":", "nearby", "\"[]\""}) {
            try {
                new JsonWrapper(text);
                fail(text);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void roamDataDropsEntriesWithoutCityOrCountry() {
        // Only Vienna has both fields: the Spain entry lacks a city and the Vancouver entry lacks
        // a country.
        List<UserRoamData> cities = ModelConverter.toUserRoamData(new JsonWrapper("{\"region\":["
                + "{\"city\":\"Vienna\",\"country\":\"Austria\",\"lat\":48.2082,\"lng\":16.3738},"
                + "{\"country\":\"Spain\",\"lat\":41.38,\"lng\":2.17},"
                + "{\"city\":\"Vancouver\",\"lat\":49.28,\"lng\":-123.12}]}"));
        assertEquals(1, cities.size());
        assertEquals("Vienna", cities.get(0).city);
        // A delta of 0 means the coordinates must come through exactly.
        assertEquals(48.2082, cities.get(0).lat, 0);
        assertEquals(16.3738, cities.get(0).lng, 0);
    }

    @Test
    public void locationReadsLongitudeFirstAndNeedsCoordinates() {
        LocationVO location = ModelConverter.toLocationVO(new JsonWrapper("{\"coordinates\":[121.5,31.2]}"));
        assertEquals(121.5, location.getLongitude(), 0);
        assertEquals(31.2, location.getLatitude(), 0);
        // No coordinates, or only one number, gives null rather than a half-filled location.
        assertNull(ModelConverter.toLocationVO(new JsonWrapper("{\"lastUpdate\":1500}")));
        assertNull(ModelConverter.toLocationVO(new JsonWrapper("{\"coordinates\":[121.5]}")));
    }
}
