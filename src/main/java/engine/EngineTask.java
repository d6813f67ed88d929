/*
 * Pairs an executor with a resource cache; both are set once and exposed directly.
 */
package engine;

import cache.ResourceCache;

import work.Executor;

public class EngineTask {
    public final Executor executor;
    public final ResourceCache cache;

    public EngineTask(Executor executor, ResourceCache cache) {
        this.executor = executor;
        this.cache = cache;
    }
}
