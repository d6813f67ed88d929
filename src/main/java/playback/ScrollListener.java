/*
 * Runnable that replays one captured underrun event, its size, duration and elapsed time, to the
 * state's listener on whichever thread runs it.
 */
package playback;

public class ScrollListener implements Runnable {
    private final FragmentState state;
    private final int size;
    private final long durationMs;
    private final long elapsedMs;

    public ScrollListener(FragmentState state, int size, long durationMs, long elapsedMs) {
        this.state = state;
        this.size = size;
        this.durationMs = durationMs;
        this.elapsedMs = elapsedMs;
    }

    @Override
    public void run() {
        state.listener.onUnderrun(size, durationMs, elapsedMs);
    }
}
