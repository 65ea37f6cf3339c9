/*
 * Builds a lookup table from each DynamicMainNavigateTabBar.TAB constant's ordinal to a fixed case
 * number from 1 to 6, filled once when the class loads.
 */
package app.popup;

import com.dorrivik.guagua.customView.DynamicMainNavigateTabBar;

// Maps each tab to its case index for a switch over DynamicMainNavigateTabBar.TAB
public final class TabMapping {
    /**
     * Sized to the enum's constant count; a constant not set in the static block keeps 0, which
     * matches none of the numbered cases.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[DynamicMainNavigateTabBar.TAB.values().length];

    static {
        $EnumSwitchMapping$0[DynamicMainNavigateTabBar.TAB.CARD.ordinal()] = 1;
        $EnumSwitchMapping$0[DynamicMainNavigateTabBar.TAB.MONEY.ordinal()] = 2;
        $EnumSwitchMapping$0[DynamicMainNavigateTabBar.TAB.SHORT_VIDEO.ordinal()] = 3;
        $EnumSwitchMapping$0[DynamicMainNavigateTabBar.TAB.SMALL_VIDEO.ordinal()] = 4;
        $EnumSwitchMapping$0[DynamicMainNavigateTabBar.TAB.GAME.ordinal()] = 5;
        $EnumSwitchMapping$0[DynamicMainNavigateTabBar.TAB.WEATHER.ordinal()] = 6;
    }
}
