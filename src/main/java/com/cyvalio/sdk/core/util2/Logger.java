/*
 * Writes to android.util.Log behind a global on/off switch held by the LogConfig singleton, and
 * every write path checks isLogEnabled first. Most entry points funnel into logError or
 * logTaggedThrowable at error level, while logObject writes at debug level. Untagged variants use
 * a static tag that setTag can replace.
 */
package com.cyvalio.sdk.core.util2;

import android.util.Log;

import java.lang.reflect.Array;

/**
 * @Description 日志输出
 */
public class Logger {
	/**
	 * Read on every call, so setTag affects all later untagged logs.
	 */
	private static String TAG = "mqwpay_sdk";

	public static void setTag(String tag) {
		TAG = tag;
	}

	public static void setEnabled(boolean enabled) {
		LogConfig.getInstance().setLogEnabled(enabled);
	}

	public static void log(String message) {
		// Concatenating with "" turns a null message into the text "null" before it reaches Log.e.
		logError(TAG, ""+message);
	}

	public static void logTaggedThrowable(String tag, String message, Throwable th) {
		if (LogConfig.getInstance().isLogEnabled()) {
			Log.e(tag, ""+message, th);
		}
	}

	public static void logError(String tag, String message) {
		if (LogConfig.getInstance().isLogEnabled()) {
			Log.e(tag, ""+message);
		}
	}

	public static void logThrowable(String message, Throwable th) {
		logTaggedThrowable(TAG, ""+message, th);
	}

	public static void logDefault(String message) {
		logError(TAG, message);
	}

	public static void logWithThrowable(String tag, String message, Throwable th) {
		logTaggedThrowable(tag, ""+message, th);
	}

	public static void logTagged2(String tag, String message) {
		logError(tag, ""+message);
	}

	public static void logTagged(String tag, String message) {
		logError(tag, ""+message);
	}

	/**
	 * Array elements are read by reflection so primitive arrays print too, for example int[]{1,2}
	 * gives "int[] [ 1, 2 ]". Nested arrays print through their own toString.
	 */
	public static void logObject(Object obj) {
		if (LogConfig.getInstance().isLogEnabled()) {
			String msg;
			if (obj == null) {
				msg = "null";
			} else {
				Class<?> clazz = obj.getClass();
				if (clazz.isArray()) {
					StringBuilder builder = new StringBuilder(clazz.getSimpleName());
					builder.append(" [ ");
					int len = Array.getLength(obj);
					for (int i = 0; i < len; i++) {
						if (i != 0) {
							builder.append(", ");
						}
						Object item = Array.get(obj, i);
						builder.append(item);
					}
					builder.append(" ]");
					msg = builder.toString();
				} else {
					msg = ""+ obj;
				}
			}
			Log.d(TAG, msg);
		}
	}
}
