// Stands in for OkGo's CacheManager (the OkGo library is not served): the cached responses by key.
package com.lzy.okgo.db;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    /**
     * Held in memory only, unlike OkGo's database-backed cache.
     */
    public final Map<String, Object> entries = new ConcurrentHashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        entries.clear();
    }
}
