package com.zendetor.adcore;

/**
 * Marks the config that ConfigHolder keeps.
 */
public interface ConfigMarker {
}
