/*
 * Common handler base: an AdHandler that is also recyclable.
 */
package com.talmetec.sdk.view.handler;

import com.talmetec.sdk.common.recycle.AbstractRecycleable;

public abstract class AdHandlerBase extends AbstractRecycleable implements AdHandler {
}
