/*
 * Robolectric tests of the settings screen. Each test builds a fresh, set-up activity in start(),
 * then clicks cards or sends D-pad keys and checks views, static fields, cache files, toasts and
 * started services. Calling start() again inside a test rebuilds the activity, so the checks that
 * follow see only what was stored, not what a view still holds. The helpers key and setDns idle
 * the main looper so that posted work has run before the asserts.
 */
package org.talvolio.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import androidx.fragment.app.DialogFragment;
import com.p2elite.phx5.R;
import java.io.File;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.talvolio.android.bs.BSChannel;
import org.talvolio.android.bs.BSHistory;
import org.talvolio.android.dnschanger.DnsVpnService;
import org.talvolio.android.fragment.LiveFragment;
import org.talvolio.android.fragment.VodFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest
{
	/**
	 * The activity under test; each start() call replaces it.
	 */
	private TalvoLio activity;

	@Before
	public void start()
	{
		activity = Robolectric.buildActivity(TalvoLio.class).setup().get();
	}

	private View view(int id)
	{
		return activity.findViewById(id);
	}

	private String text(int id)
	{
		return ((TextView) view(id)).getText().toString();
	}

	private void key(int keyCode)
	{
		// Only ACTION_DOWN is sent and no ACTION_UP, so the screen has to react on key down for
		// these tests to pass.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		// Runs the tasks queued on the main looper, so focus moves and finish calls posted by the
		// key handler take effect before the next assert.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsTheSettings()
	{
		// The defaults on a first start: auto-start off, System player, version 1.0 and DNS OFF.
		assertFalse(((Switch) view(R.id.auto_start_switch)).isChecked());
		assertEquals("System", text(R.id.player_text));
		assertEquals("Current version: 1.0", text(R.id.update_text));
		assertEquals("OFF", text(R.id.txt_dns_status));
	}

	@Test
	public void autoStartToggleIsSaved()
	{
		view(R.id.auto_start_card).performClick();
		assertTrue(((Switch) view(R.id.auto_start_switch)).isChecked());
		// The rebuilt activity still shows the switch on, so the choice was stored, not just held
		// in the old view.
		start();
		assertTrue(((Switch) view(R.id.auto_start_switch)).isChecked());
	}

	@Test
	public void playerToggleIsSavedAndTaken()
	{
		view(R.id.player_switch_card).performClick();
		assertEquals("Exo", text(R.id.player_text));
		// The click also sets the static TalvoLio.player to 1, which the screen labels Exo.
		assertEquals(1, TalvoLio.player);
		start();
		assertEquals("Exo", text(R.id.player_text));
	}

	@Test
	public void dpadMovesBetweenCardsAndLeftEdgeLeaves()
	{
		assertTrue(view(R.id.auto_start_card).isFocused());
		view(R.id.player_switch_card).requestFocus();
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(view(R.id.dns_settings_card).isFocused());
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertTrue(view(R.id.update_card).isFocused());
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertTrue(view(R.id.clear_data_card).isFocused());
		// A second LEFT from the clear-data card, the left edge, finishes the activity.
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertTrue(activity.isFinishing());
		// BACK is checked on a new activity, because the first one is already finishing.
		start();
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void clearAllData() throws Exception
	{
		BSHistory.liveHistory.add("News");
		BSHistory.vodHistory.add("Film");
		// The channel's second element is its group, which is why the check below finds "News"
		// under "Info".
		BSChannel.channels.add(new String[] {"News", "Info"});
		// A stray cache file that clearing must delete, while the two history object files are
		// written back.
		File other = new File(activity.getCacheDir(), "image");
		assertTrue(other.createNewFile());
		view(R.id.clear_data_card).performClick();
		assertTrue(BSHistory.liveHistory.isEmpty() && BSHistory.vodHistory.isEmpty());
		assertTrue(new File(activity.getCacheDir(), "objects/liveHistory").exists());
		assertTrue(new File(activity.getCacheDir(), "objects/vodHistory").exists());
		assertFalse(other.exists());
		assertEquals(List.of(), BSChannel.groups.get(BSChannel.RECENT));
		assertEquals(List.of("News"), BSChannel.groups.get("Info"));
		// Both fragments' handlers get message 1 queued; the looper is not idled, so they are
		// still pending.
		assertTrue(LiveFragment.handler.hasMessages(1) && VodFragment.handler.hasMessages(1));
		assertEquals("Done", ShadowToast.getTextOfLatestToast());
	}

	private void setDns(boolean enabled)
	{
		view(R.id.dns_settings_card).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The dialog is taken as the first child fragment of the first fragment, so this depends
		// on the fragment order.
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0)
				.getChildFragmentManager().getFragments().get(0);
		ViewGroup root = (ViewGroup) dialog.getView();
		((Switch) root.getChildAt(0)).setChecked(enabled);
		((EditText) root.getChildAt(1)).setText("192.0.2.53");
		// The new settings take effect on dismiss, and idling runs the work that follows.
		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dnsSettingsStartAndStopTheService()
	{
		setDns(true);
		// getNextStartedService removes that intent from the list, so later reads see only newer
		// starts.
		Intent started = shadowOf(activity.getApplication()).getNextStartedService();
		assertEquals(DnsVpnService.class.getName(), started.getComponent().getClassName());
		assertEquals("192.0.2.53", started.getStringExtra(DnsVpnService.EXTRA_DNS_SERVER));
		assertEquals("ON", text(R.id.txt_dns_status));
		// Creates the service and runs its start command (flags 0, startId 1) with the recorded
		// intent, so there is a running service to stop.
		Robolectric.buildService(DnsVpnService.class, started).create().startCommand(0, 1);
		setDns(false);
		assertEquals("OFF", text(R.id.txt_dns_status));
		assertEquals(DnsVpnService.class.getName(), shadowOf(activity.getApplication()).getNextStoppedService().getComponent().getClassName());
	}
}
