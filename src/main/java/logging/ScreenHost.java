package logging;

/**
 * Supplies the style whose channels receive the dispatched log lines.
 */
public interface ScreenHost {
    ScreenStyle getStyle();
}
