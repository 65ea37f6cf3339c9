package app.navtabs;

import com.dorrivik.guagua.customView.DynamicMainNavigateTabBar.TAB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class TabConfig {

    /**
     * Shown while the server has named no known tab.
     */
    public static final List<TAB> defaultTabs = Arrays.asList(
            TAB.SHORT_VIDEO, TAB.SMALL_VIDEO, TAB.WALK, TAB.CARD, TAB.MONEY);

    public static final List<TAB> tabs = new ArrayList<>();

    public static TAB selectedTab;

    public static List<TAB> getTabs() {
        return tabs.isEmpty() ? defaultTabs : tabs;
    }

    /**
     * Always one of getTabs(): a default tab that is not among them gives the first tab.
     */
    public static TAB getSelectedTab() {
        List<TAB> current = getTabs();
        return current.contains(selectedTab) ? selectedTab : current.get(0);
    }

    public static boolean containsVideoTab(List<TAB> list) {
        return list.contains(TAB.SHORT_VIDEO) || list.contains(TAB.SMALL_VIDEO);
    }

    /**
     * Names are TAB tab names ("browser1" for BROWSER); unknown and repeated names are dropped.
     */
    public static void setTabs(List<String> names, String defaultTabName) {
        tabs.clear();
        if (names != null) {
            for (String name : names) {
                TAB tab = name == null ? null : TAB.getTabByName(name);
                if (tab != null && !tabs.contains(tab)) {
                    tabs.add(tab);
                }
            }
        }
        selectedTab = defaultTabName == null ? null : TAB.getTabByName(defaultTabName);
    }
}
