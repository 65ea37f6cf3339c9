/*
 * Checks TabConfig.setTabs. A list holding only an unknown name gives defaultTabs, with the first
 * default selected. Known names map in order, with browser1 mapping to TAB.BROWSER, and the
 * selected name is kept.
 */
package app.navtabs;

import static org.junit.Assert.assertEquals;

import com.dorrivik.guagua.customView.DynamicMainNavigateTabBar.TAB;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class TabConfigTest {

    @Test
    public void defaultTabsWhenServerSendsNoneAndSelectedTabIsAlwaysShown() {
        TabConfig.setTabs(Collections.singletonList("unknown"), "mine");
        assertEquals(TabConfig.defaultTabs, TabConfig.getTabs());
        assertEquals(TabConfig.defaultTabs.get(0), TabConfig.getSelectedTab());

        TabConfig.setTabs(Arrays.asList("walk", "browser1", "mine"), "mine");
        assertEquals(Arrays.asList(TAB.WALK, TAB.BROWSER, TAB.MINE), TabConfig.getTabs());
        assertEquals(TAB.MINE, TabConfig.getSelectedTab());
    }
}
