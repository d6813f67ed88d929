/*
 * Deque whose tail inserts first drop the head when size reaches the limit.
 */
package org.talvolio.android.utils;

import java.util.ArrayDeque;

public class CustomQueue<E> extends ArrayDeque<E>
{
	private final int limit;

	public CustomQueue(int limit)
	{
		this.limit = limit;
	}

	@Override
	public void addLast(E e)
	{
		if (size() >= limit)
		{
			pollFirst();
		}
		super.addLast(e);
	}
}
