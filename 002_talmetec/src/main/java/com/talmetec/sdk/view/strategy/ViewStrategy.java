package com.talmetec.sdk.view.strategy;

/**
 * What a strategy host makes its touch callbacks for.
 */
public interface ViewStrategy {
}
