/*
 * Wraps the asking object. Identity equality makes each instance distinct in a set.
 */
package common.locate;

public class LocationRequest {
    public Object requester;

    public LocationRequest(Object requester) {
        this.requester = requester;
    }
}
