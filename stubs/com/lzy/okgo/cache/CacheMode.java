// Stand-in for OkGo's cache modes; the replacement client never caches.
package com.lzy.okgo.cache;

public enum CacheMode {
    /**
     * Only NO_CACHE exists here; OkGo also has modes that read from the cache.
     */
    NO_CACHE
}
