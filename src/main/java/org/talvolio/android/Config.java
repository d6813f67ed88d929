/*
 * Defaults for auto start and player, plus an update URL overridable by system property.
 */
package org.talvolio.android;

public class Config
{
	public static final boolean defaultAutoStart = false;
	public static final int     DEFAULT_PLAYER   = 0;
	public static String        updateUrl        = System.getProperty("update.url", "http://localhost:8000/update.json");
}
