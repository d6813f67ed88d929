/*
 * Pairs a handler, which may be null, with the playback listener that events go to.
 */
package playback;

import android.os.Handler;

public class FragmentState {
    public final Handler handler;
    public final PlaybackListener listener;

    public FragmentState(Handler handler, PlaybackListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
