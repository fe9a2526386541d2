/*
 * Turns the nearby-users response for one page into a Result event posted on the shared bus, both
 * on success and on error. On success, each user's distance is set from the location when one was
 * given. On error, the Result carries the error code as its message and a null user list.
 */
package common.net;

import com.squareup.otto.Produce;

import common.model.LocationVO;
import common.model.NearbyUser;
import common.store.RoamType;

import java.util.List;

import widget.utils.json.JsonWrapper;
import widget.utils.tool.Utils;

/**
 * 每页处理自行处理Response
 */
public class UserRoamHandler extends MimiHttpResponseHanlder {

	/**
	 * Event posted on the bus. users is null whenever success is false, so subscribers must check
	 * success first.
	 */
	public static class Result extends BaseResult {
		public List<NearbyUser> users;
		public int page;
		public RoamType roamType;

		public Result(Object owner, boolean success, String message,
				List<NearbyUser> users, int page,RoamType roamType) {
			super(owner, success, message);
			this.users = users;
			this.page = page;
			this.roamType = roamType;
		}

	}
	
	private int page;
	private LocationVO location;
	private RoamType roamType;

	/**
	 * page and roamType are copied into every Result so subscribers can match it to their own
	 * request.
	 */
	public UserRoamHandler(int page, Object owner, LocationVO location,RoamType roamType) {
		super(owner);
		this.page = page;
		this.location = location;
		this.roamType = roamType;
	}

	@Override
	@Produce
	protected void onData(JsonWrapper jSon) {
		List<NearbyUser> users = ModelConverter.toNearbyUsers(jSon);
		
		// With no location, distances are left as the converter produced them.
		if(!Utils.isNull(location)) {
			for(NearbyUser user : users) {
				user.setDistance(location);
			}
		}
		// A null message marks success, while the error path puts the code in message.
		bus.post(new Result(owner, true, null, users, page,roamType));
	}

	@Override
	@Produce
	protected void onErrorCode(String errorCode) {
		bus.post(new Result(owner, false, errorCode, null, page,roamType));
	}
}
