/*
 * Fragment base with no-op defaults: no view to focus, and key events are never consumed.
 */
package org.talvolio.android.fragment;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment implements View.OnKeyListener
{
	public void focusDefaultView()
	{
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		return false;
	}
}
