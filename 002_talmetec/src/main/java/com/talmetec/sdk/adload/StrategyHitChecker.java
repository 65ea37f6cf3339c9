package com.talmetec.sdk.adload;

import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.view.strategy.AdStrategy;

/**
 * Whether the SDK itself takes over a request's exposure or click callback: only when the
 * server's extra info asks for it ("er_hit" / "br_hit" = 1) and the ad is still live.
 */
public final class StrategyHitChecker {
    private StrategyHitChecker() {
    }

    public static boolean isErHitIgnoringFlag(AdRequestContext context, Boolean recycled) {
        return !recycled && context.getConfig().getExtraInfo() != null && context.getConfig().getExtraInfo().optInt("er_hit") == 1;
    }

    public static String getLayoutState(AdStrategy strategy) {
        return String.valueOf(strategy != null && strategy != AdStrategy.EMPTY);
    }

    public static boolean isBrHitWithSwitch(AdRequestContext context, Object arg, String layoutState) {
        return "true".equals(layoutState) && context.getConfig().getExtraInfo() != null && context.getConfig().getExtraInfo().optInt("br_hit") == 1;
    }
}
