/*
 * Playback state: whether a discontinuity is allowed, and the current event state.
 */
package playback;

public class Fragment {
    public boolean discontinuityAllowed;
    public FragmentState eventState;
}
