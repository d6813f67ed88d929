/*
 * Gson target for the update feed: an incompatible version number and the latest release details.
 */
package org.talvolio.android.beans;

public class UpdateInfo
{
	public int         incompatibleVersion;
	public ReleaseBean release;

	public static class ReleaseBean
	{
		public int    versionCode;
		public String versionName;
		public String changeLog;
		public String url;
	}
}
