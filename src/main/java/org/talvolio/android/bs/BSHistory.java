/*
 * Shared histories capped at 100 live and 1000 vod entries when appended.
 */
package org.talvolio.android.bs;

import org.talvolio.android.utils.CustomQueue;

public class BSHistory
{
	public static CustomQueue<String> liveHistory = new CustomQueue<>(100);
	public static CustomQueue<String> vodHistory  = new CustomQueue<>(1000);
}
