package logging;

/**
 * host is stored untyped; the tests pass a ScreenHost.
 */
public class ScreenConfigHolder {
    public final Object host;

    public ScreenConfigHolder(Object host) {
        this.host = host;
    }
}
