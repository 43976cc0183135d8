package com.drateno.sdk;

/**
 * Marker interface of the SDK classes.
 */
public interface SDKKeys {
}
