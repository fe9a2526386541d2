package common.net;

import widget.utils.tool.Utils;

public abstract class BaseResult {
	public Object payload;
	public String message;
	public boolean success;

	protected BaseResult(Object invoker, boolean succeed, String message) {
		this.payload = invoker;
		this.success = succeed;
		this.message = message;
	}

	/**
	 * True when invoker is the payload itself or equals it; a null invoker never matches.
	 */
	public boolean matches(Object invoker) {
		if (!Utils.isNull(invoker)) {
			if (payload == invoker || payload.equals(invoker)) {
				return true;
			}
		}

		return false;
	}
}
