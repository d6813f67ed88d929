/*
 * Receives discontinuity, underrun and session id events from playback.
 */
package playback;

public interface PlaybackListener {
    void onPositionDiscontinuity();

    void onUnderrun(int size, long durationMs, long elapsedMs);

    void onSessionId(int sessionId);
}
