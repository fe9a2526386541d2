/*
 * Makes unique tags by appending a process-wide atomic counter to a prefix: feed gives feed1, then
 * feed2.
 */
package common.utils;

import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public class ReqGenerate {
	
	private static AtomicInteger counter = new AtomicInteger(0);
	
	public static String nextPageTag(String pagePrefix) {
		String tag = pagePrefix + counter.incrementAndGet();
		Log.d("USERROAM", "genPageTag:" + tag);
		return tag;
	}
	
}
