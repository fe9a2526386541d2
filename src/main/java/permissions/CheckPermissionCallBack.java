/*
 * Base callback whose empty hooks subclasses override to hear granted or denied.
 */
package permissions;

public class CheckPermissionCallBack {

	/***
	 * 允许回调
	 */
	public void onGranted() {

	}

	/***
	 * 取消回调
	 */
	public void onDenied() {

	}

}
