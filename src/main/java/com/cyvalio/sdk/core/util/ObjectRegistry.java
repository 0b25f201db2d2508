/*
 * Maps objects to increasing ids, starting at 1, so they can be passed around as a long.
 * storeObject hands out the id, and takeObject returns the object once and then forgets it.
 */
package com.cyvalio.sdk.core.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps objects under generated ids so they can be handed over by id and taken back once.
 */
public class ObjectRegistry {

    private static AtomicLong idCounter = new AtomicLong(0L);
    private static Map<Long, Object> objectMap = Collections.synchronizedMap(new HashMap());

    public static long storeObject(Object obj) {
        synchronized (ObjectRegistry.class) {
            if (obj == null) {
                // Null is never stored. Because 0 is never a real id, takeObject(0) gives null.
                return 0L;
            } else {
                long id = idCounter.incrementAndGet();
                objectMap.put(id, obj);
                return id;
            }
        }
    }

    public static synchronized Object takeObject(long id) {
        // A second take of the same id, or an unknown id, gives null.
        return objectMap.remove(id);
    }

}
