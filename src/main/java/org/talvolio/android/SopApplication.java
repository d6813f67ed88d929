/*
 * Keeps the application context in a static field for code without its own context, and records
 * the installed version name and code at startup.
 */
package org.talvolio.android;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class SopApplication extends Application
{
	private static Context sopContext;

	/**
	 * Returns null until onCreate has run.
	 */
	public static Context getSopContext()
	{
		return sopContext;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		sopContext = getApplicationContext();
		try
		{
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			BSCF.appVersionName = info.versionName;
			BSCF.appVersionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e)
		{
			// Looking up its own package is not expected to fail; a failure becomes an unchecked
			// exception.
			throw new IllegalStateException(e);
		}
	}
}
