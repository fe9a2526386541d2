/*
 * Turns a reverse-geocoding JSON response into a Result that is posted on the event bus. Each
 * Result is tagged with the owner and the coordinates given to the constructor, so subscribers can
 * filter it with matches and matchesLocation. onData picks an address from the results array.
 * Error codes, and responses that yield no address, post a failed Result with an empty address.
 */
package common.net;

import com.squareup.otto.Produce;

import java.io.UnsupportedEncodingException;

import widget.utils.json.JsonWrapper;
import widget.utils.tool.Utils;

public class FetchLocationHandler extends MimiHttpResponseHanlder {
	private double latitude;
	private double longitude;

	protected FetchLocationHandler(Object owner, double latitude,
			double longitude) {
		super(owner);
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public static class Result extends BaseResult {
		public String address;

		public Result(Object invoker, boolean succeed, String address,
				double latitude, double longitude) {
			super(invoker, succeed, "");
			this.address = address;
			this.latitude = latitude;
			this.longitude = longitude;
		}

		private double latitude;
		private double longitude;

		/**
		 * Uses exact double equality, so only the very values passed to the request match.
		 */
		public boolean matchesLocation(double latitude, double longitude) {
			return latitude == this.latitude && longitude == this.longitude;
		}
	}

	@Produce
	@Override
	protected void onData(JsonWrapper jWrapper)
			throws UnsupportedEncodingException {
		
		String address = null;
		String resultAddress = null;
		JsonWrapper resulsJsonWrapper = jWrapper.getWrapper("results");
		if (!Utils.isNull(resulsJsonWrapper) && resulsJsonWrapper.isArray()) {
			for (int i = 0, size = resulsJsonWrapper.length(); i < size; ++i) {
				JsonWrapper resultWrapper = resulsJsonWrapper.getWrapper(i);
				if (Utils.isNull(resultWrapper)) {
					continue;
				}
				// After the loop, address holds the last result's formatted_address, and
				// resultAddress holds the last non-empty one that passes isGeneralAddress.
				address = resultWrapper.getString("formatted_address");
				if (!Utils.isEmpty(address)
						&& isGeneralAddress(resultWrapper)) {

					resultAddress = address;
				}
			}
		}
		// Prefers a general address. Next it uses the last result's address even if that result is
		// a street or country entry. It posts a failed Result only when both are empty.
		if (!Utils.isEmpty(resultAddress)) {
			bus.post(new Result(owner, true, resultAddress, latitude, longitude));
		} else if (!Utils.isEmpty(address)) {
			bus.post(new Result(owner, true, address, latitude, longitude));
		} else {
			postEmptyResult();
		}
	}

	@Produce
	@Override
	protected void onErrorCode(String errorCode) {
		postEmptyResult();
	}

	private void postEmptyResult() {
		bus.post(new Result(owner, false, "", latitude, longitude));
	}

	/**
	 * Returns false as soon as any type is street_address or country. A missing or non-array types
	 * list counts as general.
	 */
	private boolean isGeneralAddress(JsonWrapper resultWrapper) {
		JsonWrapper typesWrapper = resultWrapper.getWrapper("types");
		if (Utils.isNull(typesWrapper) || !typesWrapper.isArray()) {
			return true;
		}
		for (int i = 0, size = typesWrapper.length(); i < size; ++i) {
			String type = typesWrapper.getString(i);
			if (Utils.isEmpty(type)) {
				continue;
			}
			if ("street_address".equals(type) || "country".equals(type)) {
				return false;
			}
		}
		return true;
	}
}
