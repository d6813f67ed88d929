/*
 * Adapts one payload object to many unrelated callback interfaces: window insets for a coordinator
 * layout, measurement listener registration, committing input-method content, leveled log
 * dispatch, loader and fetcher factories, a composite of sample streams, playback event
 * forwarding, menu hover scheduling, scheduler configuration and copying a stream to a file. Every
 * interface method casts `payload` to the one type it needs, so a holder works only for the
 * methods whose cast matches how it was constructed; any other call fails with ClassCastException.
 * `kind` is fixed at construction and picks the default payload in the int constructor and the
 * branch taken in createHasher, createLoader and toString.
 */
package app.util;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.widget.m_2;
import androidx.appcompat.widget.s1_2;
import androidx.appcompat.widget.z2_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import buffer.ByteArrayPool;

import cache.ResourceCache;

import com.bumptech.glide.manager.n_2;

import command.Callback;

import compat.ContentCallbackHolder;
import compat.ContentPayload;
import compat.ViewCompat;
import compat.WindowInsetsCompat;

import delegate.DelegateLoader;

import dispatch.DispatchTask;

import encoding.DataEncoder;
import encoding.EncodeOptions;

import engine.EngineTask;

import events.MeasurementEventListener;

import factory.ObjectFactory;

import holder.ValueHolder;

import inject.InstanceProvider;

import inputcontent.ContentInfoImpl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import layout.CoordinatorLayoutParams;

import loader.AssetLoader;
import loader.ByteConverter;
import loader.DataSource;
import loader.Dispatcher;
import loader.Fetcher;
import loader.Loader;
import loader.LoaderFactory;
import loader.RequestHandler;
import loader.UriFetcherFactory;

import logging.PriorityAction;
import logging.ScreenConfigHolder;
import logging.ScreenHost;
import logging.ScreenStyle;

import measurement.MeasurementListenerAdapter;
import measurement.MeasurementSession;
import measurement.MeasurementTask;

import media.SampleStream;

import menu.MenuCallback;
import menu.MenuEntry;
import menu.MenuHost;
import menu.MenuHoverRunnable;
import menu.MenuItemData;
import menu.MenuModel;
import menu.SubMenuBuilder;

import pager.PagerHost;

import pairs.MutablePair;

import playback.Fragment;
import playback.FragmentState;
import playback.PlaybackListener;
import playback.ScrollListener;

import pool.DigestContainer;
import pool.PooledFactory;

import provider.ValueProvider;

import scheduling.ConfigBuilder;
import scheduling.ConfigValue;
import scheduling.SchedulerConfig;
import scheduling.SchedulingFlag;

import source.PayloadSource;

import time.Clock;

import transport.Priority;

import tuple.Tuple;

import work.Executor;

public final class DelegatingHolder implements z2_2, s1_2, MenuCallback, ContentCallbackHolder, Callback, ValueProvider, DataSource, UriFetcherFactory,
        ByteConverter, DataEncoder, Fetcher, n_2, ObjectFactory, PlaybackListener, SampleStream {

    /**
     * Set once by the constructor and never replaced; methods cast it to the concrete type they
     * need on every call.
     */
    public final Object payload;

    /**
     * Read by the int constructor, createHasher (10), createLoader (13, 15, 18) and toString (20);
     * other values fall to each switch's default branch.
     */
    public int kind;

    /**
     * Builds the payload from kind alone: 15 gives a ValueHolder around this holder, 19 a nested
     * holder (which itself gets kind 16 and a PooledFactory), 21 an ArrayList, 26 a SparseArray,
     * and every other value an ArrayDeque.
     */
    public DelegatingHolder(int kind) {
        this.kind = kind;
        if (kind == 15) {
            this.payload = new ValueHolder(this, 15);
        } else if (kind == 19) {
            this.payload = new DelegatingHolder((Object) null);
        } else if (kind == 21) {
            this.payload = new ArrayList<>();
        } else if (kind == 26) {
            this.payload = new SparseArray<>();
        } else {
            this.payload = new ArrayDeque<>();
        }
    }

    public DelegatingHolder(PayloadSource source) {
        this.kind = 24;
        this.payload = source;
    }

    /**
     * The argument is ignored; the holder always gets kind 16 and a PooledFactory built around
     * itself.
     */
    public DelegatingHolder(Object ignored) {
        this.kind = 16;
        this.payload = new PooledFactory(this);
    }

    /**
     * General form used when the caller already has the payload and knows which kind its methods
     * expect.
     */
    public DelegatingHolder(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    public DelegatingHolder(Fragment fragment) {
        this(fragment, 23);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Work is done only when the insets differ from the stored ones, so repeated identical
        // dispatches neither redraw nor relayout.
        CoordinatorLayout layout = (CoordinatorLayout) this.payload;
        if (!Objects.equals(layout.E, insets)) {
            layout.E = insets;
            boolean hasTopInset = insets.getTopInset() > 0;
            layout.F = hasTopInset;
            // Drawing is skipped only when there is no top inset to paint and no background;
            // either one keeps the layout drawing.
            layout.setWillNotDraw(!hasTopInset && layout.getBackground() == null);
            if (!insets.impl.isConsumed()) {
                int childCount = layout.getChildCount();

                for (int i = 0; i < childCount; ++i) {
                    View child = layout.getChildAt(i);
                    if (child.getFitsSystemWindows() && ((CoordinatorLayoutParams) child.getLayoutParams()).behavior != null && insets.impl.isConsumed()) {
                        break;
                    }
                }
            }

            layout.requestLayout();
        }

        // The insets are returned unchanged, so the caller still sees them unconsumed.
        return insets;
    }

    public final Message obtainMessage(int what, Object obj) {
        return ((Handler) this.payload).obtainMessage(what, obj);
    }

    public final void registerListener(MeasurementEventListener listener) {
        MeasurementSession session = (MeasurementSession) this.payload;
        MeasurementListenerAdapter adapter;
        // The duplicate check and the insert share the lock, so two threads registering the same
        // listener cannot both add it; a duplicate returns without a second adapter.
        synchronized (session.listeners) {
            for (int i = 0; i < session.listeners.size(); ++i) {
                if (listener.equals(((Pair) session.listeners.get(i)).first)) {
                    return;
                }
            }

            adapter = new MeasurementListenerAdapter(listener);
            session.listeners.add(new Pair(listener, adapter));
        }

        // Direct registration runs outside the lock; if there is no service or the call throws any
        // of the listed exceptions, the registration is queued as a task instead.
        if (session.service != null) {
            try {
                session.service.registerOnMeasurementEventListener(adapter);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException
                    | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                // falls back to queuing the registration below
            }
        }

        session.enqueue(new MeasurementTask(session, adapter, 1));
    }

    public final boolean commitContent(ValueHolder content, int flags, Bundle extras) {
        // The permission request runs only on API 25 and above when the read-URI grant flag is
        // set; if it throws, the commit is refused with false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                ((ContentInfoImpl) content.value).requestPermission();
            } catch (Exception e) {
                return false;
            }

            InputContentInfo info = (InputContentInfo) ((ContentInfoImpl) content.value).unwrap();
            if (extras == null) {
                extras = new Bundle();
            } else {
                // The caller's bundle is copied rather than written into, so adding the content
                // info key leaves their extras unchanged.
                extras = new Bundle(extras);
            }

            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }

        // The clip carries the content's description and a single item with its content URI; the
        // link URI and extras travel on the payload built from it.
        ClipData clip = new ClipData(((ContentInfoImpl) content.value).getDescription(), new ClipData.Item(((ContentInfoImpl) content.value).getContentUri()));
        ContentPayload builder = new ContentPayload(clip, ContentInfo.SOURCE_INPUT_METHOD);
        builder.linkUri = ((ContentInfoImpl) content.value).getLinkUri();
        builder.extras = extras;
        ContentPayload received = new ContentPayload(builder);
        // True only when the receive call returns null; any non-null result makes the commit
        // report false.
        return ViewCompat.performReceiveContent((View) this.payload, received) == null;
    }

    public final void dispatchLog(int level, String message, List args, boolean service, boolean local) {
        // Levels are shifted to zero-based: 1, 2, 4 and 5 get dedicated channels, and every other
        // level, 3 included, uses the default channel.
        int index = level - 1;
        PriorityAction channel;
        if (index == 0) {
            channel = ((ScreenHost) ((ScreenConfigHolder) this.payload).host).getStyle().levelOne;
        } else if (index == 1) {
            ScreenStyle style = ((ScreenHost) ((ScreenConfigHolder) this.payload).host).getStyle();
            // For levels 2 and 5 the service flag wins over the local flag; for example level 5
            // with service false and local false selects levelFiveRemote.
            if (service) {
                channel = style.levelTwoService;
            } else if (!local) {
                channel = style.levelTwoRemote;
            } else {
                channel = style.levelTwo;
            }
        } else if (index == 3) {
            channel = ((ScreenHost) ((ScreenConfigHolder) this.payload).host).getStyle().levelFour;
        } else if (index == 4) {
            ScreenStyle style = ((ScreenHost) ((ScreenConfigHolder) this.payload).host).getStyle();
            if (service) {
                channel = style.levelFiveService;
            } else if (!local) {
                channel = style.levelFiveRemote;
            } else {
                channel = style.levelFive;
            }
        } else {
            channel = ((ScreenHost) ((ScreenConfigHolder) this.payload).host).getStyle().defaultLevel;
        }

        // The argument count picks the log overload; note that with one or two arguments the first
        // argument comes before the message. With zero or more than three arguments only the
        // message is logged.
        int size = args.size();
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    channel.log(message);
                } else {
                    channel.logWithThreeArgs(message, args.get(0), args.get(1), args.get(2));
                }
            } else {
                channel.logWithArgs(args.get(0), message, args.get(1));
            }
        } else {
            channel.logWithArg(args.get(0), message);
        }
    }

    @Override
    public final Object createHasher() {
        // Kind 10 builds an engine task from the tuple's executor and cache; any other kind
        // returns a fresh SHA-256 digest wrapper on each call, turning the checked exception into
        // an unchecked one.
        switch (this.kind) {
            case 10:
                Tuple params = (Tuple) this.payload;
                return new EngineTask((Executor) params.first, (ResourceCache) params.second);
            default:
                try {
                    return new DigestContainer(MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                }
        }
    }

    @Override
    public final Loader createLoader(LoaderFactory factory) {
        // The default branch casts the payload to a nested holder, which matches holders built
        // with kind 19 and the asset, dispatcher and request branches need the payload types named
        // in their casts.
        switch (this.kind) {
            case 13:
                return new AssetLoader((AssetManager) this.payload, this);
            case 15:
                return new Dispatcher((ValueHolder) this.payload, 1);
            case 18:
                return new RequestHandler(this);
            default:
                return new DelegateLoader((DelegatingHolder) this.payload);
        }
    }

    @Override
    public final com.bumptech.glide.load.data.e_2 createUriFetcher(Uri uri) {
        // Requires a ContentResolver payload; each call makes a new fetcher for the given URI.
        return new com.bumptech.glide.load.data.a_2((ContentResolver) this.payload, uri, 1);
    }

    @Override
    public final com.bumptech.glide.load.data.j_2 createAssetFetcher(AssetManager manager, String path) {
        return new com.bumptech.glide.load.data.j_2(manager, path, 1);
    }

    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public final boolean isLoading() {
        // True as soon as one stream is loading; an empty array yields false.
        for (SampleStream stream : (SampleStream[]) this.payload) {
            if (stream.isLoading()) {
                return true;
            }
        }

        return false;
    }

    // Long.MIN_VALUE marks a stream with nothing left to load
    @Override
    public final long getNextLoadPosition() {
        // Long.MAX_VALUE serves as the "no candidate yet" start, so the result is the smallest
        // real position; e.g. 500, MIN_VALUE and 300 give 300, while all MIN_VALUE (or an empty
        // array) gives MIN_VALUE.
        long position = Long.MAX_VALUE;

        for (SampleStream stream : (SampleStream[]) this.payload) {
            long next = stream.getNextLoadPosition();
            if (next != Long.MIN_VALUE) {
                position = Math.min(position, next);
            }
        }

        if (position == Long.MAX_VALUE) {
            position = Long.MIN_VALUE;
        }

        return position;
    }

    @Override
    public final long getBufferedPosition() {
        // Same reduction as getNextLoadPosition: the smallest buffered position among streams that
        // report one, or MIN_VALUE when none does.
        long position = Long.MAX_VALUE;

        for (SampleStream stream : (SampleStream[]) this.payload) {
            long buffered = stream.getBufferedPosition();
            if (buffered != Long.MIN_VALUE) {
                position = Math.min(position, buffered);
            }
        }

        if (position == Long.MAX_VALUE) {
            position = Long.MIN_VALUE;
        }

        return position;
    }

    @Override
    public final boolean continueLoading(long position) {
        boolean madeProgress = false;
        boolean progressThisPass;
        // Repeats passes until one makes no progress or every stream reports nothing left, so
        // streams advanced in one pass are considered again with their new positions.
        do {
            long nextLoad = getNextLoadPosition();
            if (nextLoad == Long.MIN_VALUE) {
                return madeProgress;
            }

            progressThisPass = false;
            for (SampleStream stream : (SampleStream[]) this.payload) {
                long streamNext = stream.getNextLoadPosition();
                // A stream is advanced if it is the furthest behind or already due; e.g. position
                // 1000 with streams at 800 and 1200 advances only the first, but a lone stream at
                // 1200 is still advanced because it equals the minimum.
                if (streamNext == nextLoad || (streamNext != Long.MIN_VALUE && streamNext <= position)) {
                    progressThisPass |= stream.continueLoading(position);
                }
            }

            madeProgress |= progressThisPass;
        } while (progressThisPass);

        // True if any pass advanced at least one stream.
        return madeProgress;
    }

    @Override
    public final void reevaluateBuffer(long position) {
        for (SampleStream stream : (SampleStream[]) this.payload) {
            stream.reevaluateBuffer(position);
        }
    }

    @Override
    public final void onPositionDiscontinuity() {
        ((Fragment) this.payload).discontinuityAllowed = true;
    }

    @Override
    public final void onUnderrun(int size, long durationMs, long elapsedMs) {
        // Events are posted to the handler's thread; when no handler is set the underrun is
        // dropped.
        FragmentState state = ((Fragment) this.payload).eventState;
        Handler handler = state.handler;
        if (handler != null) {
            handler.post(new ScrollListener(state, size, durationMs, elapsedMs));
        }
    }

    @Override
    public final void onSessionId(int sessionId) {
        // As with underruns, the session id is forwarded only when a handler is present.
        FragmentState state = ((Fragment) this.payload).eventState;
        Handler handler = state.handler;
        if (handler != null) {
            handler.post(new DispatchTask(sessionId, 1, state));
        }
    }

    public final void sendEmptyMessage(int what) {
        ((Handler) this.payload).sendEmptyMessage(what);
    }

    @Override
    public final void onCloseMenu(MenuModel menu, boolean closeAll) {
        // Closing a submenu also closes its root menu before the payload's callback is told.
        if (menu instanceof SubMenuBuilder) {
            menu.getRoot().close(false);
        }

        MenuCallback callback = ((m_2) this.payload).v;
        if (callback != null) {
            callback.onCloseMenu(menu, closeAll);
        }
    }

    @Override
    public final boolean onOpenSubMenu(MenuModel menu) {
        // Returns false for the payload's own t menu; otherwise the menu must be a SubMenuBuilder
        // with a non-null item, or this throws.
        if (menu == ((m_2) this.payload).t) {
            return false;
        } else {
            Objects.requireNonNull(((SubMenuBuilder) menu).item);
            MenuCallback callback = ((m_2) this.payload).v;
            // Without a callback the submenu open is refused.
            return callback != null && callback.onOpenSubMenu(menu);
        }
    }

    @Override
    public final Object get() {
        // Builds a scheduler configuration with one entry per priority, each with a one-day
        // maximum delay (86,400,000 ms).
        Clock clock = (Clock) ((InstanceProvider) this.payload).get();
        MutablePair builder = new MutablePair(12);
        Priority priority = Priority.DEFAULT;
        ConfigBuilder config = new ConfigBuilder();
        config.flags = Collections.emptySet();
        // Default priority: 30 second delay.
        config.delay = 30000L;
        config.maxDelay = 86400000L;
        ConfigValue value = config.build();
        ((Map) builder.second).put(priority, value);

        priority = Priority.HIGHEST;
        config = new ConfigBuilder();
        config.flags = Collections.emptySet();
        // Highest priority: 1 second delay.
        config.delay = 1000L;
        config.maxDelay = 86400000L;
        value = config.build();
        ((Map) builder.second).put(priority, value);

        priority = Priority.VERY_LOW;
        config = new ConfigBuilder();
        config.flags = Collections.emptySet();
        // Very low priority waits a full day, and the flags set two lines earlier are replaced so
        // it also requires device idle.
        config.delay = 86400000L;
        config.maxDelay = 86400000L;
        config.flags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(SchedulingFlag.DEVICE_IDLE)));
        value = config.build();
        ((Map) builder.second).put(priority, value);

        builder.first = clock;
        // The clock is checked only after the map is filled, so a null clock still throws before
        // any config is returned.
        if (clock == null) {
            throw new NullPointerException("missing required property: clock");
        }
        // Fails if the Priority enum has more constants than the three configured here.
        if (((Map) builder.second).keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }

        Map configs = (Map) builder.second;
        // The builder gets a new empty map so its later use cannot change the map handed to the
        // config.
        builder.second = new HashMap<>();
        return new SchedulerConfig((Clock) builder.first, configs);
    }

    @Override
    public final boolean perform(View view) {
        ViewPager2 pager = (ViewPager2) view;
        PagerHost host = (PagerHost) this.payload;
        // Targets the page before the current one, e.g. current 3 gives 2; current 0 gives -1,
        // passed on unchanged. Always reports the action handled.
        int item = pager.getCurrentItem() - 1;
        ViewPager2 hostPager = host.viewPager;
        if (hostPager.I) {
            hostPager.b(item);
        }
        return true;
    }

    @Override
    public final void j(MenuModel menu, MenuItemData item) {
        Handler handler = ((MenuHost) this.payload).handler;
        // Every pending hover callback is cleared first, whatever the menu, so only the newest
        // hover can fire.
        handler.removeCallbacksAndMessages(null);
        int size = ((MenuHost) this.payload).entries.size();
        int index = 0;

        // Linear search for the entry whose menu matches; no match leaves index at -1 and nothing
        // is scheduled.
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            }

            if (menu == ((MenuEntry) ((MenuHost) this.payload).entries.get(index)).menu) {
                break;
            }

            ++index;
        }

        if (index != -1) {
            int nextIndex = index + 1;
            MenuEntry next = null;
            // The entry after the match is passed on, or null when the match is the last entry,
            // e.g. index 2 of 3.
            if (nextIndex < ((MenuHost) this.payload).entries.size()) {
                next = (MenuEntry) ((MenuHost) this.payload).entries.get(nextIndex);
            }

            MenuHoverRunnable runnable = new MenuHoverRunnable(this, next, item, menu, 0);
            // The runnable is posted 200 ms ahead with the menu as its token, which lets m cancel
            // exactly that menu's pending work.
            long uptime = SystemClock.uptimeMillis() + 200L;
            ((MenuHost) this.payload).handler.postAtTime(runnable, menu, uptime);
        }
    }

    @Override
    public final void m(MenuModel menu, MenuItem item) {
        ((MenuHost) this.payload).handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public final Object openStream(byte[] bytes) {
        // The stream reads the given array directly; later changes to it show through.
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public final boolean encodeStream(Object data, File file, EncodeOptions options) {
        InputStream input = (InputStream) data;
        // A 64 KiB buffer is borrowed from the pool and is returned in the finally block on every
        // path.
        byte[] buffer = (byte[]) ((ByteArrayPool) this.payload).acquire(65536, byte[].class);
        boolean success = false;
        OutputStream output = null;

        try {
            output = new FileOutputStream(file);
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }

            output.close();
            // Success is recorded only after every chunk is written and the file closed; any
            // IOException leaves it false. The input stream is left open for the caller.
            success = true;
        } catch (IOException e) {
            Log.isLoggable("StreamEncoder", Log.DEBUG);
        } finally {
            if (output != null) {
                try {
                    // Closing again after a successful close is harmless; this close matters when
                    // a write failed midway.
                    output.close();
                } catch (IOException e) {
                    // already closed or unusable; nothing left to do
                }
            }

            ((ByteArrayPool) this.payload).release(buffer);
        }

        return success;
    }

    @Override
    public final String toString() {
        // Only kind 20 appends the fragment, casting the payload to do so.
        switch (this.kind) {
            case 20:
                return super.toString() + "{fragment=" + (com.bumptech.glide.manager.l_2) this.payload + "}";
            default:
                return super.toString();
        }
    }
}
