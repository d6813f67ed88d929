/*
 * Static channel list and a group map rebuilt from it.
 */
package org.talvolio.android.bs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BSChannel
{
	public static final String RECENT = "Recent";

	/** Each channel is {name, group}. */
	public static final List<String[]>            channels = new ArrayList<>();
	public static final Map<String, List<String>> groups   = new LinkedHashMap<>();

	/**
	 * Clears and refills groups: Recent comes first, copied from live history, then names go under
	 * their group in first-seen order, so {A,news},{B,sport},{C,news} give news=[A,C] and
	 * sport=[B].
	 */
	public static void channelGrouping()
	{
		groups.clear();
		groups.put(RECENT, new ArrayList<>(BSHistory.liveHistory));
		for (String[] channel : channels)
		{
			groups.computeIfAbsent(channel[1], group -> new ArrayList<>()).add(channel[0]);
		}
	}
}
