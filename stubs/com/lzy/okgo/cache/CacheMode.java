// Stands in for OkGo's CacheMode (the OkGo library is not served): requests here are never cached.
package com.lzy.okgo.cache;

public enum CacheMode {
    /**
     * Only NO_CACHE exists here, unlike OkGo's CacheMode, which has several modes.
     */
    NO_CACHE
}
