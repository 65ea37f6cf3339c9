/*
 * Adds an AdError callback to the base listener type.
 */
package com.talmetec.sdk.client;

public interface AdCommonListener extends AdListeneable {
    void onAdError(AdError error);
}
