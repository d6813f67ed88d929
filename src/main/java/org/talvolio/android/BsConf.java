/*
 * Preference keys for the auto-start flag and the chosen player.
 */
package org.talvolio.android;

public class BsConf
{
	public static final String SP_IS_AUTO_START = "isAutoStart";
	public static final String SP_PLAYER        = "player";
}
