package permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.lanvalix.roam.MimiApplication;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Runtime permissions as RxJava streams. check reads the current state; request asks the system
 * through MidPagePermissionActivity and emits its answers.
 */
public class RxPermissions {
	private static RxPermissions instance;

	private PublishSubject<List<Permission>> answers;

	public static RxPermissions getInstance() {
		if (instance == null) {
			instance = new RxPermissions();
		}
		return instance;
	}

	private boolean isGranted(String permission) {
		return MimiApplication.getContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Emits each permission with whether it is granted now.
	 */
	public Observable<List<Permission>> check(String... permissions) {
		List<Permission> list = new ArrayList<Permission>();
		for (String permission : permissions) {
			list.add(new Permission(permission, isGranted(permission)));
		}
		return Observable.just(list);
	}

	/**
	 * For each item of the stream it is composed on, opens the request page and emits the answers
	 * that page hands to onRequestPermissionsResult.
	 */
	public Observable.Transformer<Object, List<Permission>> request(final String... permissions) {
		return new Observable.Transformer<Object, List<Permission>>() {
			@Override
			public Observable<List<Permission>> call(Observable<Object> trigger) {
				return trigger.flatMap(new Func1<Object, Observable<List<Permission>>>() {
					@Override
					public Observable<List<Permission>> call(Object ignored) {
						answers = PublishSubject.create();
						Context context = MimiApplication.getContext();
						Intent intent = new Intent(context, MidPagePermissionActivity.class);
						intent.putExtra("permissions", permissions);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
						return answers.take(1);
					}
				});
			}
		};
	}

	public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
		List<Permission> list = new ArrayList<Permission>();
		for (int i = 0; i < permissions.length; i++) {
			list.add(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED));
		}
		if (answers != null) {
			answers.onNext(list);
		}
	}

	/**
	 * Keeps the permissions not granted yet.
	 */
	public String[] filterPermissions(String... permissions) {
		List<String> list = new ArrayList<String>();
		for (String permission : permissions) {
			if (!isGranted(permission)) {
				list.add(permission);
			}
		}
		return list.toArray(new String[list.size()]);
	}

	/**
	 * True when the system asks to explain any of these permissions before asking for it.
	 */
	public boolean shouldShowRationale(Activity activity, String[] permissions) {
		for (String permission : permissions) {
			if (activity.shouldShowRequestPermissionRationale(permission)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when a policy has revoked any of these permissions, so asking again cannot grant it.
	 */
	public boolean isRevoked(Activity activity, String[] permissions) {
		for (String permission : permissions) {
			if (activity.getPackageManager().isPermissionRevokedByPolicy(permission, activity.getPackageName())) {
				return true;
			}
		}
		return false;
	}
}
