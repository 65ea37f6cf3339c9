/*
 * Chainable appending of boolean flags, implemented by BaseParams.
 */
package com.talmetec.sdk.common.util;

public interface ParamsChain {
    ParamsChain append(String key, boolean value);
}
