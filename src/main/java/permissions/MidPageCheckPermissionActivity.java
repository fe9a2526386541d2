/*
 * Works out one permission group, chosen by the int extra "permissionposition", and returns the
 * outcome to its caller as RESULT_OK or RESULT_CANCELED. It first checks the current state without
 * prompting. If anything is missing, it either shows an explanation dialog or asks the system
 * directly. After the request it cancels or offers a denied-permission dialog that can lead to the
 * app settings screen. Dialog choices return through onDialogClick and the return from settings
 * through onActivityResult, and every exit goes through finishGranted or finishCanceled.
 */
package permissions;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.lanvalix.roam.ui.AlertDialogUtils;
import com.lanvalix.roam.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

import utils.DialogWhich;

import widget.utils.tool.Utils;

public class MidPageCheckPermissionActivity extends BaseActivity {

	/**
	 * Group key from the intent; 0 cancels, and 5 is the only key with permissions and an
	 * explanation dialog.
	 */
	private int permissionPosition = 0;
	/**
	 * Filled once in handleIntent and reused by every later request and rationale check.
	 */
	private String[] permissions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on first creation, so a recreation with saved state does not fire a second request.
		if (null == savedInstanceState) {
			handleIntent(getIntent());
		}
	}

	private void handleIntent(Intent intent) {
		// A missing intent, a zero or absent position, or a position with no permissions each
		// cancel before any request. Example: position 5 yields ACCESS_FINE_LOCATION and proceeds;
		// position 3 yields an empty array and cancels.
		if (Utils.isNull(intent)) {
			finishCanceled();
			return;
		}
		permissionPosition = intent.getIntExtra("permissionposition", 0);
		if (Utils.isZero(permissionPosition)) {
			finishCanceled();
			return;
		}

		permissions = PermissionUtil.getPermissionsForPosition(permissionPosition);
		if (Utils.isEmpty(permissions)) {
			finishCanceled();
			return;
		}
		requestAppPermissions();
	}

	/**
	 * 处理权限请求
	 */
	private void requestAppPermissions() {
		// If everything is granted the activity finishes at once; otherwise the rationale decides
		// between the explanation dialog and a direct system request.
		RxPermissions.getInstance().check(permissions)
				.subscribe(new Action1<List<Permission>>() {

					@Override
					public void call(List<Permission> items) {
						handleGrantResult(items);
					}

					public void handleGrantResult(List<Permission> permissions) {
						boolean allGranted = true;
						for (Permission p : permissions) {
							if (!p.granted) {
								allGranted = false;
								break;
							}
						}
						if (allGranted) {
							finishGranted();
							return;
						}
						// Uses the qualified field because the inner parameter shadows it and
						// holds Permission results, not names.
						boolean showRationale = shouldShowRationale(MidPageCheckPermissionActivity.this.permissions);
						if (showRationale) {
							// The qualified call reaches the activity's handleGrantResult, which
							// for position 5 shows the explanation dialog; an unqualified call
							// would recurse into this inner method.
							MidPageCheckPermissionActivity.this.handleGrantResult(permissions);
						} else {
							requestPermissionsAndHandle();
						}
					}

				});
	}

	/**
	 * 根据授权结果来处理后续流程
	 * 
	 * @param permissions
	 */
	private void handleGrantResult(List<Permission> permissions) {
		boolean allGranted = true;
		for (Permission p : permissions) {
			if (!p.granted) {
				allGranted = false;
				break;
			}
		}
		if (allGranted) {
			finishGranted();
		}else {
			// Only position 5 has an explanation dialog. For any other position messageRes stays 0
			// and the system is asked directly.
			int messageRes = 0;
			if(5 == permissionPosition){
				messageRes = 2131165271;
			}
			// The dialog's buttons are answered later in onDialogClick.
			if (!Utils.isZero(messageRes)) {
				// 指定授权检查：定位请求
				AlertDialogUtils.showPermissionDialog(this, messageRes);
			} else {
				requestPermissionsAndHandle();
			}
		}
	}

	/**
	 * 请求权限
	 */
	private void requestPermissionsAndHandle() {
		// With no permissions there is nothing to request, so the activity cancels instead.
		if (!Utils.isEmpty(permissions)) {
			// One item is emitted through the transformer from request, so a single request runs
			// and its result list goes to handleDenied.
			Observable.just(null).compose(RxPermissions.getInstance().request(permissions))
					.subscribe(new Action1<List<Permission>>() {

						@Override
						public void call(List<Permission> items) {
							handleGrantResult(items);
						}

						public void handleGrantResult(
								List<Permission> permissions) {
							handleDenied(permissions);
						}

					});
		} else {
			finishCanceled();
		}
	}

	/**
	 * 判断权限是否需要提示用户
	 * 
	 * @param permissions
	 * @return
	 */
	private boolean shouldShowRationale(String... permissions) {
		final RxPermissions rxPermission = RxPermissions.getInstance();
		return rxPermission.shouldShowRationale(this, rxPermission.filterPermissions(permissions));
	}

	/**
	 * 判断权限是否被取消授权
	 * 
	 * @param permissions
	 * @return
	 */
	private boolean isPermanentlyDenied(String... permissions) {
		// A true result makes handleDenied cancel without showing the denied-permission dialog.
		final RxPermissions rxPermission = RxPermissions.getInstance();
		return rxPermission.isRevoked(this, rxPermission.filterPermissions(permissions));
	}

	@Override
	public void onDialogClick(int from, DialogWhich which, String data) {
		super.onDialogClick(from, which, data);
		// From 317, confirming issues the request. From 316 or 318, confirming opens the app
		// settings, whose return arrives under 359. In both cases declining or dismissing cancels,
		// and other choices are ignored.
		if (317 == from) {
			if (DialogWhich.DIALOG_POSITIVE == which) {
				requestPermissionsAndHandle();
			} else if (DialogWhich.DIALOG_NEGATIVE == which || DialogWhich.DIALOG_CANCEL == which) {
				finishCanceled();
			}
		} else if (316 == from || 318 == from) { // 再次
			if (DialogWhich.DIALOG_POSITIVE == which) {
				PermissionUtil.openAppSettings(this);
			} else if (DialogWhich.DIALOG_NEGATIVE == which || DialogWhich.DIALOG_CANCEL == which) {
				cancelRequest();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The settings return is rechecked whatever its resultCode. Otherwise only OK with 318
		// retries the request; OK with another code leaves the activity open, and any non-OK
		// result cancels.
		if (359 == requestCode) {
			recheckPermissions();
		} else if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 318:
				requestPermissionsAndHandle();
				break;
			}
		} else { 
			finishCanceled();
		}
	}

	/**
	 * 再次检查权限
	 */
	private void recheckPermissions() {
		// Reads the group from the position again and never prompts: after settings, the flow ends
		// either way.
		RxPermissions.getInstance().check(PermissionUtil.getPermissionsForPosition(permissionPosition))
				.subscribe(new Action1<List<Permission>>() {

					@Override
					public void call(List<Permission> items) {
						handleGrantResult(items);
					}

					public void handleGrantResult(List<Permission> permissions) {
						boolean allGranted = PermissionUtil.allGranted(permissions);
						if (allGranted) {
							finishGranted();
						} else {
							finishCanceled();
						}
					}

				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	/**
	 * 终止请求
	 */
	private void cancelRequest() {
		finishCanceled();
	}

	private void finishCanceled() {
		setResult(RESULT_CANCELED);
		finish();
	}

	private void finishGranted() {
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * 弹出说明框
	 * 
	 * @param permissionList
	 * @param retryRequest 
	 */
	private void showDeniedDialog(List<Permission> permissionList, boolean retryRequest) {
		// Adds one label per denied permission of the five listed kinds; other denied names add
		// nothing, and with no labels the activity cancels instead of showing an empty dialog.
		List<String> itemList = new ArrayList<String>();
		for (Permission p : permissionList) {
			if (!p.granted) {
				if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(p.name)) {
					itemList.add(getString(2131165278));
				} else if (Manifest.permission.READ_PHONE_STATE.equals(p.name)) {
					itemList.add(getString(2131165274));
				} else if (Manifest.permission.RECORD_AUDIO.equals(p.name)) {
					itemList.add(getString(2131165272));
				} else if (Manifest.permission.CAMERA.equals(p.name)) {
					itemList.add(getString(2131165266));
				} else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(p.name)) {
					itemList.add(getString(2131165270));
				}
			}
		}
		if (!Utils.isEmpty(itemList)) {
			AlertDialogUtils.showPermissionSettingDialog(this,
					PermissionUtil.buildPermissionMessage(itemList.toArray(new String[itemList.size()])), retryRequest);
		} else {
			finishCanceled();
		}
	}
	
	/**
	 * 根据用户操作来进行后续流程的伐档
	 * @param permissions
	 */
	private void handleDenied(List<Permission> permissions) {
		// Runs after the system request. If all are granted it finishes OK; otherwise a revoked
		// state cancels and any other refusal shows the denied-permission dialog with retry
		// enabled.
		boolean allGranted = PermissionUtil.allGranted(permissions);
		if (allGranted) {
			finishGranted();
		} else {
			boolean permanentlyDenied = isPermanentlyDenied(this.permissions);
			if (permanentlyDenied) {
				cancelRequest();
			} else {
				showDeniedDialog(permissions, true);
			}
		}
	}
}
