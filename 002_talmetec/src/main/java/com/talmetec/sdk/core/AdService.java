/*
 * A marker type with no methods.
 */
package com.talmetec.sdk.core;

public interface AdService {
}
