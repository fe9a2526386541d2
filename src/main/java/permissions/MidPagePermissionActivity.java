/*
 * Hosts one system permission request. It reads the names from the string-array extra
 * "permissions", requests them under code 315 and forwards the results to the RxPermissions
 * singleton. It then finishes without an exit animation, and a new intent starts another request.
 */
package permissions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

/**
 * 权限请求类
 */
@TargetApi(Build.VERSION_CODES.M)
public class MidPagePermissionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (null == savedInstanceState) {
			requestPermissionsFromIntent(getIntent());
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		requestPermissionsFromIntent(intent);
	}

	/**
	 * 
	 * @param intent 意图
	 */
	private void requestPermissionsFromIntent(Intent intent) {
		requestPermissions(intent.getStringArrayExtra("permissions"), 315);
	}

	@Override
	public void finish() {
		super.finish();
		// Disable exit animation
		overridePendingTransition(0, 0);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (315 == requestCode) {
			RxPermissions.getInstance().onRequestPermissionsResult(permissions, grantResults);
		}
		// Finishes after any result, including codes other than 315.
		finish();
	}
}
