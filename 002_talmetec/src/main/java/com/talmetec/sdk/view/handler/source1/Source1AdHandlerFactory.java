package com.talmetec.sdk.view.handler.source1;

import com.talmetec.sdk.view.handler.AdHandlerFactoryAdapter;

/**
 * Source 1, Baidu: its SDK is not in this build, so no ad type has a handler and the retry policy
 * moves on, as for a source without a factory.
 */
public class Source1AdHandlerFactory extends AdHandlerFactoryAdapter {
}
