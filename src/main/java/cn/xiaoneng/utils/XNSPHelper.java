/*
 * Wraps one SharedPreferences store, opened in private mode by name, and reads strings, ints and
 * booleans with fixed defaults (null, 0, false). Each write is its own edit with its own commit.
 */
package cn.xiaoneng.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * SharedPreferences opened by name.
 */
public class XNSPHelper {

	private final SharedPreferences _sp;

	public XNSPHelper(Context context, String name) {
		_sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String getValue(String key) {
		return _sp.getString(key, null);
	}

	public String getValue(String key, String defValue) {
		return _sp.getString(key, defValue);
	}

	public void putValue(String key, String value) {
		// commit writes to disk on the calling thread before it returns, so a later read sees the
		// value; two puts are never applied together.
		_sp.edit().putString(key, value).commit();
	}

	public int getInt(String key) {
		return _sp.getInt(key, 0);
	}

	public void putInt(String key, int value) {
		_sp.edit().putInt(key, value).commit();
	}

	public boolean getBoolean(String key) {
		return _sp.getBoolean(key, false);
	}

	public void putBoolean(String key, boolean value) {
		_sp.edit().putBoolean(key, value).commit();
	}

	public boolean contains(String key) {
		return _sp.contains(key);
	}

	/**
	 * Whether the preferences file of this name has been written.
	 */
	public boolean isFileContains(Context context, String name) {
		// Looks for the XML file under the app's shared_prefs folder, so a store opened but never
		// written counts as absent; name is a store name, not this helper's store.
		File dir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
		return new File(dir, name + ".xml").exists();
	}
}
