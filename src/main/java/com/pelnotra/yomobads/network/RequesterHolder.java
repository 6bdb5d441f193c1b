/*
 * Lazily creates one shared AdRequester without locking. compareAndSet keeps the first instance
 * stored, and a thread that loses the race loops, re-reads and returns that instance.
 */
package com.pelnotra.yomobads.network;

import java.util.concurrent.atomic.AtomicReference;

public class RequesterHolder {
    private static final AtomicReference<RequestService> instance = new AtomicReference<>();

    public static RequestService getInstance() {
        RequestService service;
        do {
            service = instance.get();
            if (null != service) {
                return service;
            }
            service = new AdRequester();
        } while (!instance.compareAndSet(null, service));
        return service;
    }
}
