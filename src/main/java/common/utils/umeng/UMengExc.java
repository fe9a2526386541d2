/*
 * Reports a Throwable to Umeng: it prints the trace, turns it into a string, logs it, and sends
 * the first 100 characters as the "result" parameter of an ON_EXC_REPORT event, together with the
 * common locale parameter. Throwables that Utils.isNull flags are skipped entirely.
 */
package common.utils.umeng;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.HashMap;

import widget.utils.tool.Utils;

public class UMengExc extends UMengBasic {
	public static void reportException(Throwable ex) {
		if (!Utils.isNull(ex)) {
			try {
				ex.printStackTrace();
			} catch (Throwable ignored) {
			}
			
			try {
				String msg = stackTraceToString(ex);
				Log.d("USERROAM", "ON_EXC_REPORT:" + msg);
				
				HashMap<String, String> params = buildCommonParams();
				
				// An empty trace string sends nothing; otherwise the text is capped at 100, so a
				// 250-character trace sends characters 0 to 99 and a 40-character one goes whole.
				if (!Utils.isEmpty(msg)) {
					int length = msg.length();
					if (length < 100) {
						length = msg.length();
					} else {
						length = 100;
					}
					
					params.put("result", msg.substring(0, length));
					recordEvent("ON_EXC_REPORT", params);
				}
			}
			catch (Throwable ignored) {
			}
		}
	}
	
	private static String stackTraceToString(Throwable throwable) {
		String s;
		
		if (throwable == null) {
			s = null;
		}
		else {
			// The stack trace is printed into an in-memory buffer whose bytes are then decoded
			// with the platform default charset.
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			try {
				PrintStream printStream = new PrintStream(byteArrayOutputStream);
				throwable.printStackTrace(printStream);
			} catch (Throwable ignored) {
			}

			try {
				byteArrayOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			s = byteArrayOutputStream.toString();
		}
		
		return s;
	}
}
