/*
 * Loader that only keeps the holder it wraps, exposed as inner.
 */
package delegate;

import app.util.DelegatingHolder;

import loader.Loader;

public class DelegateLoader implements Loader {
    public final DelegatingHolder inner;

    public DelegateLoader(DelegatingHolder inner) {
        this.inner = inner;
    }
}
