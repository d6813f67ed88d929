/*
 * Robolectric tests that wrap different payloads, usually with an integer kind, in a
 * DelegatingHolder and check what each payload makes it do: insets handling, listener
 * registration, content commits, log routing, combined sample streams, playback events, menus,
 * scheduler configs, paging, stream encoding, messages and factories. Main-looper work runs only
 * when a test idles the shadow looper, so a test can check a post both before and after it runs.
 */
package app.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.*;
import android.view.ContentInfo;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import androidx.appcompat.widget.m_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;
import buffer.ByteArrayPool;
import com.bumptech.glide.load.data.a_2;
import com.bumptech.glide.manager.l_2;
import compat.WindowInsetsCompat;
import delegate.DelegateLoader;
import engine.EngineTask;
import events.MeasurementEventListener;
import holder.ValueHolder;
import inputcontent.ContentInfoImpl;
import java.io.File;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.stream.Collectors;
import loader.*;
import logging.*;
import measurement.*;
import media.SampleStream;
import menu.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import pager.PagerHost;
import playback.*;
import pool.DigestContainer;
import scheduling.*;
import time.Clock;
import transport.Priority;
import tuple.Tuple;

@RunWith(RobolectricTestRunner.class)
public class DelegatingHolderTest
{
	/**
	 * JUnit creates a new instance for each test method, so events starts empty in every test.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private final List<String> events = new ArrayList<>();

	@Test
	public void windowInsetsAreStoredOnceAndDecideDrawing()
	{
		CoordinatorLayout layout = new CoordinatorLayout(context);
		DelegatingHolder holder = new DelegatingHolder(layout, 0);
		// Insets with top 24, not consumed: the holder must return the same object, F must be set,
		// and the layout must draw.
		WindowInsetsCompat insets = new WindowInsetsCompat(24, false);
		assertSame(insets, holder.onApplyWindowInsets(layout, insets));
		assertTrue(layout.F && !layout.willNotDraw());
		// After F is cleared, applying the identical insets again must leave F false, so the same
		// insets are taken only once.
		layout.F = false;
		holder.onApplyWindowInsets(layout, insets);
		assertFalse(layout.F);
		// Consumed insets with a zero top leave F false and turn drawing off.
		holder.onApplyWindowInsets(layout, new WindowInsetsCompat(0, true));
		assertTrue(!layout.F && layout.willNotDraw());
	}

	@Test
	public void listenersRegisterOnceOrQueue()
	{
		MeasurementSession session = new MeasurementSession();
		List<MeasurementListenerAdapter> registered = new ArrayList<>();
		// The service records each adapter it receives, so registered counts successful
		// registrations.
		session.service = registered::add;
		DelegatingHolder holder = new DelegatingHolder(session, 0);
		MeasurementEventListener listener = new MeasurementEventListener() {};
		holder.registerListener(listener);
		// Registering the same listener twice must reach the service only once.
		holder.registerListener(listener);
		assertEquals(1, registered.size());
		// A throwing service and then a null service must each leave one task queued, two in all.
		session.service = adapter -> { throw new RemoteException(); };
		holder.registerListener(new MeasurementEventListener() {});
		session.service = null;
		holder.registerListener(new MeasurementEventListener() {});
		assertEquals(2, session.pending.size());
		session.service = registered::add;
		// Draining the queue with a working service registers both queued adapters, bringing the
		// count to three.
		session.pending.forEach(Runnable::run);
		assertEquals(3, registered.size());
	}

	@Test
	public void contentIsCommittedWithItsInfo()
	{
		ContentInfo[] received = new ContentInfo[1];
		View view = new View(context);
		// The view accepts images, records the content that reaches its listener, and consumes all
		// of it by returning null.
		view.setOnReceiveContentListener(new String[] {"image/*"}, (v, payload) -> { received[0] = payload; return null; });
		InputContentInfo info = new InputContentInfo(Uri.parse("content://images/1"), new ClipDescription("image", new String[] {"image/png"}));
		ValueHolder content = new ValueHolder(new ContentInfoImpl(info), 0);
		Bundle extras = new Bundle();
		// With flags 1 and an empty bundle the commit succeeds, and the receiver finds the
		// original InputContentInfo in the payload's extras.
		assertTrue(new DelegatingHolder(view, 0).commitContent(content, 1, extras));
		assertSame(info, received[0].getExtras().getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO"));
		// The caller's own bundle must still be empty afterwards.
		assertTrue(extras.isEmpty());
		// A plain view with no receive listener makes the commit return false.
		assertFalse(new DelegatingHolder(new View(context), 0).commitContent(content, 0, null));
	}

	@Test
	public void logsGoToTheChannelOfTheirLevel()
	{
		// Logs go through a style whose base tag is T; ShadowLog records the type, tag and message
		// of each.
		DelegatingHolder holder = new DelegatingHolder(new ScreenConfigHolder((ScreenHost) () -> new ScreenStyle("T")), 0);
		holder.dispatchLog(2, "a", List.of(), true, false);
		holder.dispatchLog(5, "b%s", List.of(1), false, false);
		holder.dispatchLog(3, "%sc%s", List.of(1, 2), false, true);
		holder.dispatchLog(1, "%s%s%s", List.of(1, 2, 3), false, true);
		holder.dispatchLog(4, "d", List.of(1, 2, 3, 4), false, true);
		// Types are platform priorities, 2 verbose, 3 debug, 4 info, 5 warn, 6 error: level 2 with
		// the first flag set goes to debug on T/service, level 5 with neither flag to error on
		// T/remote, level 3 to info, level 1 to verbose and level 4 to warn, with arguments
		// filling the formats, so b%s with 1 gives b1.
		assertEquals(List.of("3 T/service a", "6 T/remote b1", "4 T 1c2", "2 T 123", "5 T d"), ShadowLog.getLogs().stream()
				.filter(log -> log.tag.startsWith("T")).map(log -> log.type + " " + log.tag + " " + log.msg).collect(Collectors.toList()));
	}

	private SampleStream stream(long next, long buffered)
	{
		// The two longs hold the next load and buffered positions; Long.MIN_VALUE as next position
		// means loading has ended.
		long[] state = {next, buffered};
		return new SampleStream() {
			public boolean isLoading() { return state[0] != Long.MIN_VALUE; }
			public long getNextLoadPosition() { return state[0]; }
			public long getBufferedPosition() { return state[1]; }
			// Each call moves the next position up by 100 until it has reached 300, after which
			// loading ends: 100, 200, 300, then ended.
			public boolean continueLoading(long position) { state[0] = state[0] >= 300 ? Long.MIN_VALUE : state[0] + 100; return true; }
			public void reevaluateBuffer(long position) { state[1] = position; }
		};
	}

	@Test
	public void sampleStreamsCombine()
	{
		// Streams at 500, ended, and 200: both combined positions must be 200, the smallest, with
		// the ended stream's Long.MIN_VALUE left out.
		DelegatingHolder holder = new DelegatingHolder(new SampleStream[] {stream(500, 500), stream(Long.MIN_VALUE, Long.MIN_VALUE), stream(200, 200)}, 0);
		assertEquals(200, holder.getNextLoadPosition());
		assertEquals(200, holder.getBufferedPosition());
		// With no streams the combined next load position is Long.MIN_VALUE.
		assertEquals(Long.MIN_VALUE, new DelegatingHolder(new SampleStream[0], 0).getNextLoadPosition());
		holder = new DelegatingHolder(new SampleStream[] {stream(100, 0), stream(200, 0)}, 0);
		assertTrue(holder.isLoading());
		// Streams at 100 and 200: one combined continueLoading call must return true and leave the
		// holder not loading.
		assertTrue(holder.continueLoading(0));
		assertFalse(holder.isLoading());
		// Reevaluating at 42 must make the combined buffered position 42.
		holder.reevaluateBuffer(42);
		assertEquals(42, holder.getBufferedPosition());
	}

	@Test
	public void playbackEventsArePostedOnlyWithAHandler()
	{
		PlaybackListener listener = new PlaybackListener() {
			public void onPositionDiscontinuity() {}
			public void onUnderrun(int size, long durationMs, long elapsedMs) { events.add("underrun " + size + durationMs + elapsedMs); }
			public void onSessionId(int sessionId) { events.add("session " + sessionId); }
		};
		Fragment fragment = new Fragment();
		// With a null handler, the discontinuity still sets the flag, but the first underrun is
		// never delivered, since events ends with only one.
		fragment.eventState = new FragmentState(null, listener);
		DelegatingHolder holder = new DelegatingHolder(fragment);
		holder.onPositionDiscontinuity();
		assertTrue(fragment.discontinuityAllowed);
		holder.onUnderrun(1, 2, 3);
		fragment.eventState = new FragmentState(new Handler(Looper.getMainLooper()), listener);
		// With a main-looper handler the underrun and session id are posted rather than run, so
		// events stays empty until the looper idles.
		holder.onUnderrun(1, 2, 3);
		holder.onSessionId(4);
		assertEquals(List.of(), events);
		shadowOf(Looper.getMainLooper()).idle();
		// The listener joins its numbers, so size 1, duration 2 and elapsed 3 read as 123.
		assertEquals(List.of("underrun 123", "session 4"), events);
	}

	@Test
	public void menusCloseTheRootAndOpenOnlySubMenus()
	{
		MenuModel root = new MenuModel();
		SubMenuBuilder sub = new SubMenuBuilder(root, new MenuItemData());
		m_2 presenter = new m_2();
		presenter.t = root;
		presenter.v = new MenuCallback() {
			public void onCloseMenu(MenuModel menu, boolean closeAll) { events.add("closed"); }
			public boolean onOpenSubMenu(MenuModel menu) { return true; }
		};
		DelegatingHolder holder = new DelegatingHolder(presenter, 0);
		// Closing a submenu must close its root menu and notify the callback exactly once.
		holder.onCloseMenu(sub, false);
		assertTrue(root.closed && events.equals(List.of("closed")));
		// Only a submenu can be opened: the root gives false even though the callback would accept
		// it.
		assertFalse(holder.onOpenSubMenu(root));
		assertTrue(holder.onOpenSubMenu(sub));
	}

	@Test
	public void menuHoverClosesTheNextMenuAfterADelay()
	{
		MenuHost host = new MenuHost(new Handler(Looper.getMainLooper()));
		MenuModel first = new MenuModel(), second = new MenuModel();
		host.entries.add(new MenuEntry(first));
		host.entries.add(new MenuEntry(second));
		DelegatingHolder holder = new DelegatingHolder(host, 0);
		holder.j(new MenuModel(), null);
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
		holder.j(first, new MenuItemData());
		holder.m(first, null);
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
		holder.j(first, new MenuItemData());
		// At 199 ms the second menu is still open; one more millisecond reaches 200 ms and closes
		// it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
		assertFalse(second.closed);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertTrue(second.closed);
	}

	@Test
	public void schedulerConfigHasEveryPriority()
	{
		Clock clock = () -> 5L;
		// The provider returns a fixed clock, and the config built by get must keep that same
		// clock.
		SchedulerConfig config = (SchedulerConfig) new DelegatingHolder((inject.InstanceProvider) () -> clock, 0).get();
		assertSame(clock, config.clock);
		ConfigValue veryLow = (ConfigValue) config.configs.get(Priority.VERY_LOW);
		assertEquals(Set.of(SchedulingFlag.DEVICE_IDLE), veryLow.flags);
		// VERY_LOW waits 86400000 ms, one day, and requires device idle; DEFAULT waits 30000 ms,
		// 30 seconds.
		assertEquals(86400000L, veryLow.delay);
		assertEquals(30000L, ((ConfigValue) config.configs.get(Priority.DEFAULT)).delay);
		// A provider returning null makes get throw NullPointerException instead of building a
		// config.
		assertThrows(NullPointerException.class, () -> new DelegatingHolder((inject.InstanceProvider) () -> null, 0).get());
	}

	@Test
	public void pagerGoesBackOnlyWithUserInput()
	{
		ViewPager2 pager = new ViewPager2(context);
		pager.b(3);
		DelegatingHolder holder = new DelegatingHolder(new PagerHost(pager), 0);
		assertTrue(holder.perform(pager));
		assertEquals(2, pager.getCurrentItem());
		pager.I = false;
		holder.perform(pager);
		assertEquals(2, pager.getCurrentItem());
	}

	@Test
	public void encodeStreamCopiesAndReleasesTheBuffer() throws Exception
	{
		ByteArrayPool pool = new ByteArrayPool();
		DelegatingHolder holder = new DelegatingHolder(pool, 0);
		File file = File.createTempFile("encoded", null);
		// Bytes opened through the holder must be encoded to the file unchanged, returning true.
		assertTrue(holder.encodeStream(holder.openStream(new byte[] {1, 2, 3}), file, null));
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(file.toPath()));
		// A path under a regular file cannot be opened for writing, so encoding must return false.
		assertFalse(holder.encodeStream(new ByteArrayInputStream(new byte[1]), new File(file, "x"), null));
		// After one success and one failure exactly one array is left free in the pool.
		assertEquals(1, pool.free.size());
	}

	@Test
	public void messagesGoToThePayloadHandler()
	{
		Handler handler = new Handler(Looper.getMainLooper());
		DelegatingHolder holder = new DelegatingHolder(handler, 0);
		// Messages obtained through the holder target the wrapped handler, and sent ones queue on
		// it.
		assertSame(handler, holder.obtainMessage(7, "x").getTarget());
		holder.sendEmptyMessage(3);
		assertTrue(handler.hasMessages(3));
	}

	@Test
	public void factoriesHandOnThePayload()
	{
		Tuple tuple = new Tuple(new work.Executor() {}, new cache.ResourceCache() {});
		// Kind 10 builds an engine task from the tuple's cache, while kind 0 gives a SHA-256
		// digest holder.
		assertSame(tuple.second, ((EngineTask) new DelegatingHolder(tuple, 10).createHasher()).cache);
		assertEquals("SHA-256", ((DigestContainer) new DelegatingHolder(tuple, 0).createHasher()).digest.getAlgorithm());
		// Kinds 13, 15, 18 and 19 yield an asset loader, a dispatcher, a request handler and a
		// delegate loader; the factory argument may be null.
		assertSame(context.getAssets(), ((AssetLoader) new DelegatingHolder(context.getAssets(), 13).createLoader(null)).assets);
		assertTrue(new DelegatingHolder(15).createLoader(null) instanceof Dispatcher);
		assertTrue(new DelegatingHolder(null, 18).createLoader(null) instanceof RequestHandler);
		DelegatingHolder outer = new DelegatingHolder(19);
		// The delegate loader's inner holder must be the outer holder's own payload.
		assertSame(outer.payload, ((DelegateLoader) outer.createLoader(null)).inner);
		Uri uri = Uri.parse("content://images/1");
		// A content resolver payload yields a fetcher keeping the same Uri object, and the asset
		// fetcher keeps its path.
		assertSame(uri, ((a_2) new DelegatingHolder(context.getContentResolver(), 0).createUriFetcher(uri)).uri);
		assertEquals("a.png", outer.createAssetFetcher(context.getAssets(), "a.png").path);
		assertTrue(new DelegatingHolder(new l_2(), 20).toString().contains("{fragment="));
	}
}
