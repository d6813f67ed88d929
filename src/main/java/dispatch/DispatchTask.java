/*
 * Runnable that delivers a session id to the fragment state's listener on whichever thread runs
 * it.
 */
package dispatch;

import playback.FragmentState;

public class DispatchTask implements Runnable {
    private final int sessionId;
    private final FragmentState state;

    public DispatchTask(int sessionId, int kind, FragmentState state) {
        this.sessionId = sessionId;
        this.state = state;
    }

    @Override
    public void run() {
        state.listener.onSessionId(sessionId);
    }
}
