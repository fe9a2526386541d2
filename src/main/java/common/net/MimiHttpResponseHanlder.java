/*
 * Base class for JSON response handlers. Each subclass gets an owner and an injected event bus.
 * Its callbacks send data responses to onData and anything else to onErrorCode, with codes "1000"
 * for empty or unparsable bodies and "1001" for transport failures.
 */
package common.net;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;
import com.lanvalix.roam.Injector;
import com.squareup.otto.Bus;

import java.io.UnsupportedEncodingException;

import javax.inject.Inject;

import org.apache.http.Header;

import widget.utils.json.JsonWrapper;
import widget.utils.tool.Utils;

public abstract class MimiHttpResponseHanlder extends TextHttpResponseHandler {
	@Inject
	public Bus bus;
	protected Object owner;

	protected MimiHttpResponseHanlder(Object owner) {
		this.owner = owner;
		// Injection runs in the constructor, so bus is set before any callback can post on it.
		Injector.inject(this);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody) {

		if (Utils.isEmpty(responseBody)) {
			Log.e("USERROAM", "statusCode:" + statusCode + ",resp:"
					+ responseBody);
			onErrorCode("1000");
			return;
		}

		try {
			final JsonWrapper jWrapper = new JsonWrapper(responseBody);
			String errorCode = jWrapper.getString("errorCode");
			// A response with any non-empty errorCode field goes to onErrorCode instead of onData.
			if (Utils.isEmpty(errorCode)) {
				onData(jWrapper);
			} else {
				onErrorCode(errorCode);
			}

		} catch (Throwable e) {
			e.printStackTrace();
			Log.e("USERROAM", "statusCode:" + statusCode + ",resp:"
					+ responseBody, e);
			// An exception thrown inside onData also lands here. A subclass can therefore get
			// onErrorCode after it has partly handled the data.
			onErrorCode("1000");
		}
	}

	abstract protected void onErrorCode(String errorCode);

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		Log.e("USERROAM", getClass().getCanonicalName() + "statusCode:"
				+ statusCode + ",resp:" + responseString, throwable);
		onErrorCode("1001");
	}

	protected abstract void onData(JsonWrapper jsonWrapper)
			throws UnsupportedEncodingException;
}
