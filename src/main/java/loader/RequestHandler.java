/*
 * Loader wrapping a single holder, kept as its converter field.
 */
package loader;

import app.util.DelegatingHolder;

public class RequestHandler implements Loader {
    public final DelegatingHolder converter;

    public RequestHandler(DelegatingHolder converter) {
        this.converter = converter;
    }
}
