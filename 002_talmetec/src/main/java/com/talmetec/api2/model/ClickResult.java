package com.talmetec.api2.model;

import com.talmetec.sdk.client.view.ApiAdUrlDefine;

/**
 * The touch and click-id values that fill a tracking URL's macros.
 */
public class ClickResult extends ApiAdUrlDefine {
}
