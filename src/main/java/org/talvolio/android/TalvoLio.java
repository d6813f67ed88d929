/*
 * Activity hosting the settings screen. onCreate sets up the shared cache manager, loads the saved
 * player choice, and installs a static main-looper handler that either leaves settings or shows
 * the update dialog for two message codes, then attaches the settings fragment. Other code reaches
 * the handler, cache and toast helpers through static members.
 */
package org.talvolio.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import org.talvolio.android.fragment.SettingsFragment;
import org.talvolio.android.utils.CacheManager;
import org.talvolio.android.utils.Utils;

public class TalvoLio extends FragmentActivity
{
	public static final int LEAVE_SETTINGS = 113;
	public static final int UPDATE_FOUND   = 406;

	public static Handler      handler;
	public static CacheManager cacheManager;
	public static boolean      isUpdating = false;
	public static int          player     = Config.DEFAULT_PLAYER;

	private SettingsFragment settingsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		cacheManager = new CacheManager(getCacheDir());
		switchPlayer();
		handler = new Handler(Looper.getMainLooper(), msg -> {
			if (msg.what == LEAVE_SETTINGS)
			{
				onBackPressed();
			} else if (msg.what == UPDATE_FOUND)
			{
				settingsFragment.showUpdateDialog(this);
			}
			return true;
		});
		settingsFragment = new SettingsFragment(this);
		// commitNow attaches the fragment before onCreate returns, so onResume can focus its
		// default view.
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, settingsFragment).commitNow();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		settingsFragment.focusDefaultView();
	}

	public static void switchPlayer()
	{
		// Reads the saved player index, falling back to the default when none was saved.
		player = Utils.getIntegerValue(BsConf.SP_PLAYER, Config.DEFAULT_PLAYER);
	}

	/**
	 * Both toast helpers use the application context, so they need no activity reference.
	 */
	public static void prepareToast(int resId)
	{
		Toast.makeText(SopApplication.getSopContext(), resId, Toast.LENGTH_SHORT).show();
	}

	public static void sendShowToastEvent(String text, int duration)
	{
		Toast.makeText(SopApplication.getSopContext(), text, duration).show();
	}
}
