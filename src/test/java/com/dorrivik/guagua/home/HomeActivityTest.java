package com.dorrivik.guagua.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dorrivik.guagua.customView.DynamicMainNavigateTabBar.TAB;

import app.navtabs.TabConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    private static List<Class<?>> shownFragments(HomeActivity home) {
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getView() != null) { // Glide's request fragment has no view
                shown.add(f.getClass());
            }
        }
        return shown;
    }

    @Test
    public void opensTheConfiguredTabAndADeepLinkOpensItsTab() {
        TabConfig.setTabs(Arrays.asList("short_video", "walk", "card", "mine"), "mine");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(TAB.MINE.getFragmentClass()), shownFragments(home));

        HomeActivity linked = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("page", "cards")).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(TAB.CARD.getFragmentClass()), shownFragments(linked));
    }
}
