/*
 * Wraps android.util.Log so each message carries a timestamp and the caller's file, method and
 * line. One static level, shared by all callers, gates the output. The level starts off, so
 * enableDebug(true) must run before d, i, w or e print anything.
 */
package cn.xiaoneng.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class XNLOG {
	// 内部对log封装
	private static final String LOG_TAG = "XNLOG";
	/**
	 * Higher values let more through. Each method logs only when _level is at least its own
	 * constant, so ERROR_LEVEL (3) passes all four checks and OFF_LEVEL (-1) passes none.
	 */
	private static int _level = -1;//默认关闭log，必须调用使用才能生效
	public static final int OFF_LEVEL = -1;
	public static final int DEBUG_LEVEL = 0;
	public static final int INFO_LEVEL = 1;
	public static final int WARN_LEVEL = 2;
	public static final int ERROR_LEVEL = 3;

	/**
	 * 
	 * @param enable Enable/Disable debug log output.
	 * 
	 * @return If success, return 0; else return errorid.
	 */
	public static int enableDebug(boolean enable) {
		try {
			// Enabling sets the highest level, which turns on all four methods, not only e.
			if (enable == true) _level = ERROR_LEVEL ;
			else _level = OFF_LEVEL;
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return ErrorCode.ERROR_SET_DEBUG_MODEL_FAILED;
		}
	}

	public static String getalllog(String... args) {
		try {
			// Gives "<time> Foo:bar:42", a CRLF, then "Foo  " followed by each argument and a
			// space; trim drops the last space.
			String xnlog = _TIME_() + " " + _FILE_() + ":" + _FUNC_() + ":" + _LINE_() + "\r\n" + _FILE_() + "  ";
			if (args != null && args.length > 0) {
				for (String arg:args) {
					xnlog += arg + " ";
				}
			}
			return xnlog.trim();
		} catch (Exception e) {
			return "getalllog Exception " + e.toString();
		}
	}

	public static void d(String... args) {
		if (_level < DEBUG_LEVEL) return;
		Log.d(LOG_TAG, getalllog(args));
	}

	public static void i(String... args) {
		if (_level < INFO_LEVEL) return;
		Log.i(LOG_TAG, getalllog(args));
	}

	public static void w(String... args) {
		if (_level < WARN_LEVEL) return;
		Log.w(LOG_TAG, getalllog(args));
	}

	public static void e(String... args) {
		if (_level < ERROR_LEVEL) return;
		Log.e(LOG_TAG, getalllog(args));
	}

	private static String _FILE_() {
		// Frame 0 is this method, 1 is getalllog and 2 is the d/i/w/e wrapper, so 3 is the code
		// that called the wrapper; calling getalllog directly shifts the result by one frame.
		return new Exception().getStackTrace()[3].getFileName().replace(".java", "");
	}

	private static String _FUNC_() { return new Exception().getStackTrace()[3].getMethodName() ; }
	private static int _LINE_() { return new Exception().getStackTrace()[3].getLineNumber(); }
	private static String _TIME_() { SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss.SSS"); Date curDate =  new Date(); return formatter.format(curDate); }
}
