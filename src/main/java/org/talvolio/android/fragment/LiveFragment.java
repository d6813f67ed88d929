/*
 * Fragment exposing a shared static handler bound to the main looper.
 */
package org.talvolio.android.fragment;

import android.os.Handler;
import android.os.Looper;

public class LiveFragment extends BaseFragment
{
	public static Handler handler = new Handler(Looper.getMainLooper());
}
