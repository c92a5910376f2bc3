/*
 * Wraps SharedPreferences in one process-wide instance for typed reads and writes. Callers must
 * call init first, with either a named private file or the default preferences. Until then every
 * getter returns its default, contains returns false, and every put is ignored. Writes go through
 * commit. getGuide and putGuide scope a key to the current user by appending the stored USER_ID.
 */
package com.lib.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesUtils {
	private Context ctx;

	private SharedPreferences sp;

	public static final String USER_ID = "user_id";

	private PreferencesUtils(){

	}

	/**
	 * Holder idiom: the instance is created on the first getInstance call, with thread safety from
	 * class initialization.
	 */
	private static class HOLDER {
		final static PreferencesUtils INS = new PreferencesUtils();
	}

	public static PreferencesUtils getInstance() {
		return HOLDER.INS;
	}

	/**
	 * Calling init again replaces the preferences file used by all later calls.
	 */
	public void init(Context ctx, String FILE){
		this.ctx = ctx;
		sp = this.ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	/**
	 * 使用默认的Preferences
	 *
	 * @param ctx
	 */
	public void init(Context ctx) {
		this.ctx = ctx;
		sp = PreferenceManager.getDefaultSharedPreferences(this.ctx);
	}

	public boolean getBoolean(String key, boolean defvalue) {
		if (sp == null) {
			return defvalue;
		}
		return sp.getBoolean(key, defvalue);
	}

	public void putBoolean(String key, boolean value) {
		if (sp == null) {
			return;
		}
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		// commit writes synchronously, blocking the caller until the write finishes; its success
		// result is not checked.
		editor.commit();
	}

	public String getString(String key, String defvalue) {
		if (sp == null) {
			return defvalue;
		}
		return sp.getString(key, defvalue);
	}

	public void putString(String key, String value) {
		if (sp == null) {
			return;
		}
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public int getInt(String key, int defvalue) {
		if (sp == null) {
			return defvalue;
		}
		return sp.getInt(key, defvalue);
	}

	public int getGuide(String k, int defvalue) {
		// The key is k followed by the stored user id. For example, "guide" with user_id "42"
		// reads "guide42"; with no user id stored it reads "guide".
		return this.getInt(k+getString(USER_ID, ""), defvalue);
	}

	public void	putGuide(String k, int v) {
		this.putInt(k+getString(USER_ID, ""), v);
	}

	public void putInt(String key, int value) {
		if (sp == null) {
			return;
		}
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * 保存long
	 * @param key
	 * @param value
     */
	public void putLong(String key, long value) {
		if (sp == null) {
			return;
		}
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * defValue is unboxed both in the fallback and in the sp.getLong call, so it must not be null.
	 */
	public long getLong(String key, Long defValue) {
		if (sp == null) {
			return defValue;
		}
		return sp.getLong(key, defValue);
	}
	/**
	 * 是否已经包含了
	 * @param key
     * @return
     */
	public boolean contains(String key) {
		if (sp == null) {
			return false;
		}
		return sp.contains(key);
	}
}
