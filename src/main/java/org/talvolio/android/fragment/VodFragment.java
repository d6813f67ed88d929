/*
 * Fragment with its own static main-looper handler, separate from the live one.
 */
package org.talvolio.android.fragment;

import android.os.Handler;
import android.os.Looper;

public class VodFragment extends BaseFragment
{
	public static Handler handler = new Handler(Looper.getMainLooper());
}
