/*
 * A single method that applies an exposure strategy to a shown ad.
 */
package com.talmetec.sdk.view.strategy;

public interface AdExposureStrategy {
    boolean apply(AdStrategy strategy, boolean force);
}
