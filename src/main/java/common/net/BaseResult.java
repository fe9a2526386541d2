package common.net;

import widget.utils.tool.Utils;

public abstract class BaseResult {
	public Object owner;
	public String message;
	public boolean success;

	protected BaseResult(Object invoker, boolean succeed, String message) {
		this.owner = invoker;
		this.success = succeed;
		this.message = message;
	}

	/**
	 * True when invoker is the owner itself or equals it; a null invoker never matches.
	 */
	public boolean matches(Object invoker) {
		if (!Utils.isNull(invoker)) {
			if (owner == invoker || owner.equals(invoker)) {
				return true;
			}
		}

		return false;
	}
}
