/*
 * Replays a preload using the owner's saved url, query and callback.
 */
package com.pelnotra.yomobads.network;

class RetryRunnable implements Runnable {
    final PreloadCallback owner;

    RetryRunnable(PreloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.requester.preload(owner.url, owner.params, owner.callback);
    }
}
