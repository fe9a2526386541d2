/*
 * RequestParams that URL-encodes every value as UTF-8 before storing it. The numeric overloads use
 * String.valueOf, so a null Integer, Long or Double is stored as "null".
 */
package common.net;

import android.util.Log;

import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MimiRequestParams extends RequestParams {

	@Override
	public void put(String key, String value) {
		putEncoded( key,  value);
		 
	}

	public void put(String key, Integer value) {
		putEncoded( key,  String.valueOf(value));
		 
	}
	
 
	public void put(String key,Long value) {
		putEncoded( key,  String.valueOf(value));
		 
	}
	
	public void put(String key,Double value) {
		putEncoded( key,  String.valueOf(value));
		 
	}
	
 
	private void putEncoded(String key, String value) {
		 
		try {
			super.put(key, URLEncoder.encode(value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// On an encoding failure the key is only logged and is not added.
			Log.e("USERROAM", "putURLEncode error", e);
		}
	}
	 
}
