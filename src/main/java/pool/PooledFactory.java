/*
 * Keeps a single holder reference, set once at construction.
 */
package pool;

import app.util.DelegatingHolder;

public class PooledFactory {
    public final DelegatingHolder holder;

    public PooledFactory(DelegatingHolder holder) {
        this.holder = holder;
    }
}
