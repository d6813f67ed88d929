/*
 * Loading state of a media stream: positions, progress and buffer reevaluation.
 */
package media;

public interface SampleStream {
    boolean isLoading();

    long getNextLoadPosition();

    long getBufferedPosition();

    boolean continueLoading(long position);

    void reevaluateBuffer(long position);
}
