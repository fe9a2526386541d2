/*
 * Result posted on the event bus. It echoes the requester so subscribers can pick their own reply,
 * and location is null when success is false.
 */
package common.locate;

import common.model.LocationVO;

public class LocationResponse {
    public Object requester;
    public boolean success;
    public LocationVO location;

    public LocationResponse(Object requester, boolean success, LocationVO location) {
        this.requester = requester;
        this.success = success;
        this.location = location;
    }

}
