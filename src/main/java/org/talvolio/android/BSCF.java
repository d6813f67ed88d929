/*
 * Static version name and code, filled in when the application starts.
 */
package org.talvolio.android;

public class BSCF
{
	public static String appVersionName;
	public static int    appVersionCode;
}
