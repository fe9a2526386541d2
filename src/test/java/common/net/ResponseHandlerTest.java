/*
 * Follows the nearby-users request path: requestNearbyUsers runs in the background, and its
 * UserRoamHandler posts a Result on the application bus, where the subscriber collects results in
 * arrival order. request() waits for the first result. The last test calls the handler's success
 * and failure callbacks directly to check the codes they report.
 */
package common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvalix.roam.MimiApplication;
import com.lanvalix.roam.RoamTestBase;
import com.squareup.otto.Subscribe;

import common.model.LocationVO;
import common.model.NearbyUser;
import common.store.RoamType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class ResponseHandlerTest extends RoamTestBase {
    private final Object owner = "nearby-test";
    private final List<UserRoamHandler.Result> results = new ArrayList<UserRoamHandler.Result>();
    private final LocationVO tokyo = new LocationVO();

    @Before
    public void subscribe() {
        tokyo.setLatitude(35.6895);
        tokyo.setLongitude(139.6917);
        ((MimiApplication) app).bus.register(new Object() {
            @Subscribe
            public void onResult(UserRoamHandler.Result result) {
                results.add(result);
            }
        });
    }

    /**
     * Blocks until a result arrives; the list belongs to this test instance, so its first entry
     * answers this request.
     */
    private UserRoamHandler.Result request(int page) throws Exception {
        RestClientApi.requestNearbyUsers(page, 20, tokyo, owner, RoamType.USER_ROAM);
        waitUntil(() -> !results.isEmpty());
        return results.get(0);
    }

    private static void assertFailed(String code, UserRoamHandler.Result result) {
        assertFalse(result.success);
        assertEquals(code, result.message);
        assertNull(result.users);
    }

    @Test
    public void usersComeWithTheirDistances() throws Exception {
        UserRoamHandler.Result result = request(1);
        assertTrue(result.success);
        assertEquals(20, result.users.size());
        for (NearbyUser user : result.users) {
            // Each user gets a distance measured from tokyo, the location passed with the request.
            assertNotNull(user.getDistance(false));
        }
    }

    @Test
    public void anErrorCodeInTheBodyFails() throws Exception {
        // The reply for page 0 carries an error code, which becomes the message, with no user
        // list.
        assertFailed("400", request(0));
    }

    @Test
    public void emptyBodyAndTransportFailureReportTheirCodes() {
        // A 200 status with an empty body still counts as a failure.
        new UserRoamHandler(1, owner, tokyo, RoamType.USER_ROAM).onSuccess(200, null, "");
        new UserRoamHandler(1, owner, tokyo, RoamType.USER_ROAM).onFailure(0, null, (byte[]) null, new IOException("refused"));
        // Both handlers post synchronously, in call order, so the empty body's result comes first.
        assertEquals(2, results.size());
        assertFailed("1000", results.get(0));
        assertFailed("1001", results.get(1));
    }
}
