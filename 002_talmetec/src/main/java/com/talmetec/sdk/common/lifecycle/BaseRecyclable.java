/*
 * Adds nothing to AbstractRecycleable; only the name and package differ.
 */
package com.talmetec.sdk.common.lifecycle;

import com.talmetec.sdk.common.recycle.AbstractRecycleable;

public abstract class BaseRecyclable extends AbstractRecycleable {
}
