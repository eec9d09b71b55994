package com.dortedex.lib.timeline;

import android.util.LruCache;

import java.util.List;

/**
 * Cache for lists of events, sized by the number of events in each list.
 */
public class EventDbCache extends LruCache<String, List<EventDb>> {

    /**
     * @param maxSize for caches that do not override {@link #sizeOf}, this is
     *                the maximum number of entries in the cache. For all other caches,
     *                this is the maximum sum of the sizes of the entries in this cache.
     */
    public EventDbCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, List<EventDb> value) {
        // An empty list counts as 1, so cached empty results still use space toward maxSize and
        // can be evicted.
        if (value.size() > 0) {
            return value.size();
        }

        return 1;
    }
}
