package common.net;

import android.util.Log;

import com.lanvalix.roam.ui.UserRoamUtils;

import common.store.RoamDataPref;

import widget.utils.json.JsonWrapper;
import widget.utils.tool.Utils;

/**
 * 每页处理自行处理Response
 */
public class UserRoamDataHandler extends MimiHttpResponseHanlder {
	
	public UserRoamDataHandler() {
		super("DEFAULT_NET_TAG");
	}
	
	@Override
	protected void onData(JsonWrapper jSon) {
		// This stores the current time, so even a response that fails to convert
		// restarts the one-day refresh window.
		RoamDataPref.updateUserRoamTimestamp();
			if(!Utils.isNull(ModelConverter.toUserRoamData(jSon))) {
				Log.d("USERROAM","UserRoamDataHandler onSuccess");
				RoamDataPref.saveUserRoam(jSon.toString());
				UserRoamUtils.INSTANCE.updateDatas();
			}
		}

	@Override
	protected void onErrorCode(String errorCode) {

	} 
	
}
