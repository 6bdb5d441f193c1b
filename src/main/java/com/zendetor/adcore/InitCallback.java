/*
 * Called on the main thread by InitHandler after InitTask has fetched the config.
 */
package com.zendetor.adcore;

public interface InitCallback {
    void onInitialized();
}
