package dispatch;

import playback.FragmentState;

public class DispatchTask implements Runnable {
    private final int sessionId;
    private final int kind;
    private final FragmentState state;

    public DispatchTask(int sessionId, int kind, FragmentState state) {
        this.sessionId = sessionId;
        this.kind = kind;
        this.state = state;
    }

    @Override
    public void run() {
        state.listener.onSessionId(sessionId);
    }
}
