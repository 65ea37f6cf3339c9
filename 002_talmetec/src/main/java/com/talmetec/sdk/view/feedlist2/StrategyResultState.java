/*
 * The three states a strategy result can take, starting at INIT.
 */
package com.talmetec.sdk.view.feedlist2;

public enum StrategyResultState {
    INIT, EXPOSED, HIDDEN
}
