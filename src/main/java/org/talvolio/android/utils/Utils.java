/*
 * Static typed accessors, boolean, int or string, for the settings preferences file, each opening
 * it again through the application context.
 */
package org.talvolio.android.utils;

import android.content.SharedPreferences;

import org.talvolio.android.SopApplication;

public class Utils
{
	private static SharedPreferences preferences()
	{
		// Needs the application's onCreate to have run, since the context comes from the static
		// set there.
		return SopApplication.getSopContext().getSharedPreferences("settings", 0);
	}

	public static boolean getBooleanValue(String key, boolean defaultValue)
	{
		return preferences().getBoolean(key, defaultValue);
	}

	public static void setBooleanValue(String key, boolean value)
	{
		// apply writes to disk in the background but updates memory at once, so the next read sees
		// the value.
		preferences().edit().putBoolean(key, value).apply();
	}

	public static int getIntegerValue(String key, int defaultValue)
	{
		return preferences().getInt(key, defaultValue);
	}

	public static void setIntegerValue(String key, int value)
	{
		preferences().edit().putInt(key, value).apply();
	}

	public static String getValue(String key, String defaultValue)
	{
		return preferences().getString(key, defaultValue);
	}

	public static void setValue(String key, String value)
	{
		preferences().edit().putString(key, value).apply();
	}
}
