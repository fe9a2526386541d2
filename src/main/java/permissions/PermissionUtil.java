/*
 * Static helpers that map a position to a permission group, test result lists, and start
 * MidPageCheckPermissionActivity when a group is not fully granted. When that page is launched,
 * the outcome reaches the caller as an activity result under the given request code, not through
 * the callback. The helpers also open this app's settings screen under code 359 and build the
 * HTML-tagged text for the denied-permission dialog.
 */
package permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import com.lanvalix.roam.MimiApplication;

import common.utils.ResourceUtils;

import java.util.List;

import rx.functions.Action1;

import widget.utils.tool.Utils;

public class PermissionUtil {

	/**
	 * 检查权限
	 * 
	 * @param position
	 *            权限类型
	 * @param callBack
	 */
	public static void checkPermission(final Activity context, final int position, final CheckPermissionCallBack callBack) {
		// Dialogs are on, so a denial always launches the page under 320 and onDenied is never
		// called here; onGranted fires only when everything was already granted.
		checkPermissionWithCallback(null, context, position, 320, callBack, true);
	}

	/**
	 * 检测权限
	 * 
	 * @param context
	 *            环境
	 * @param position
	 *            Position
	 * @param requestCode
	 *            请求码
	 * @param callBack
	 *            回调
	 * @param isShowDialog
	 *            是否显示对话框
	 */
	private static void checkPermissionWithCallback(final Fragment fragment, final Activity context, final int position, final int requestCode,
			final CheckPermissionCallBack callBack, final boolean isShowDialog) {
		// Checks without prompting; each callback use is null-checked, so callBack may be null.
		RxPermissions.getInstance().check(getPermissionsForPosition(position))
				.subscribe(new Action1<List<Permission>>() {

					@Override
					public void call(List<Permission> items) {
						handleGrantResult(items);
					}

					public void handleGrantResult(List<Permission> permissions) {
						boolean allGranted = allGranted(permissions);
						if (allGranted) {
							if (!Utils.isNull(callBack)) {
								callBack.onGranted();
							}
						} else if (isShowDialog) {
							// With a fragment, the page's result is delivered to that fragment
							// rather than to the activity.
							if (Utils.isNull(fragment)) {
								startPermissionActivity(context, position, requestCode);
							} else {
								startPermissionActivityFromFragment(fragment, context, position, requestCode);
							}
						} else {
							if (!Utils.isNull(callBack)) {
								callBack.onDenied();
							}
						}
					}

				});
	}

	/**
	 * @param context
	 *            上下文
	 * @param position
	 *            权限类型
	 * @param requestCode
	 *            请求码
	 */
	public static void startPermissionActivity(Activity context, int position, int requestCode) {
		Intent intent = new Intent(context, MidPageCheckPermissionActivity.class);
		intent.putExtra("permissionposition", position);
		context.startActivityForResult(intent, requestCode);
		context.overridePendingTransition(0, 0);
	}

	/**
	 * @param fragment
	 *            Fragment
	 * @param context
	 *            上下文
	 * @param position
	 *            权限类型
	 * @param requestCode
	 *            请求码
	 */
	public static void startPermissionActivityFromFragment(Fragment fragment, Activity context, int position, int requestCode) {
		Intent intent = new Intent(context, MidPageCheckPermissionActivity.class);
		intent.putExtra("permissionposition", position);
		fragment.startActivityForResult(intent, requestCode);
		context.overridePendingTransition(0, 0);
	}

	/**
	 * 根据权限类型获取权限数组
	 * 
	 * @param position
	 *            权限类型
	 * @return 权限数组
	 */
	public static String[] getPermissionsForPosition(int position) {

		// Only 5 gives a non-empty group; 0 and every other value return an empty array, which the
		// mid page treats as cancel.
		switch (position) {
		case 0:
			return new String[] {};
		case 5:
			// 权限：请求用户的当前位置！
			return new String[] {
					Manifest.permission.ACCESS_FINE_LOCATION };
		default:
			break;
		}

		return new String[] {};

	}

	/**
	 * 检测权限是否全部允许
	 * 
	 * @param permissions
	 *            权限列表
	 * @return 是否允许
	 */
	public static boolean allGranted(List<Permission> permissions) {
		// An empty list counts as all granted; the loop stops at the first denied entry.
		boolean allGranted = true;
		for (Permission p : permissions) {
			if (!p.granted) {
				allGranted = false;
				break;
			}
		}
		return allGranted;
	}

	/**
	 * 打开应用设置界面
	 * 
	 * @param activity
	 *            界面
	 */
	public static void openAppSettings(Activity activity) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// The application context's package name makes the details screen this app's; 359 is the
		// code the mid page rechecks on.
		Uri uri = Uri.parse("package:" + MimiApplication.getContext().getPackageName());
		intent.setData(uri);
		activity.startActivityForResult(intent, 359);
	}

	/**
	 * 构建权限授权提示语
	 * 
	 * @param permissions
	 *            权限数组
	 * @return 信息
	 */
	public static String buildPermissionMessage(String... permissions) {
		// Bolds each label with a line break, frames them with blank lines, and passes the result
		// as the format argument. Example: labels A and B give
		// "<br><br><b>A</b><br><b>B</b><br><br>", and none gives "<br><br><br>".
		String message = "<br><br>";
		for (int i = 0; i < permissions.length; i++) {
			message += "<b>" + permissions[i] + "</b><br>";
		}
		message += "<br>";
		return ResourceUtils.getResources().getString(2131165277, message);
	}
}
