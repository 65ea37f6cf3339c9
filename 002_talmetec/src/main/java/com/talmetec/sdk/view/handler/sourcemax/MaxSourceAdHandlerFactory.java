package com.talmetec.sdk.view.handler.sourcemax;

import com.talmetec.sdk.view.handler.AdHandlerFactoryAdapter;

/**
 * The default source (Integer.MAX_VALUE): no SDK stands behind it in this build, so no ad type has
 * a handler and the retry policy moves on, as for a source without a factory.
 */
public class MaxSourceAdHandlerFactory extends AdHandlerFactoryAdapter {
}
