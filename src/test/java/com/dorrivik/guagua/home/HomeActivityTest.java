package com.dorrivik.guagua.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.dorrivik.guagua.basic.dialog.GuideDialogFragment;
import com.dorrivik.guagua.customView.DynamicMainNavigateTabBar.TAB;
import com.dorrivik.guagua.customView.timerview.TimerPromptView;
import com.dorrivik.guagua.login.api.bean.ConfigsBean;
import com.dorrivik.guagua.walk.AbnormalDeviceFragment;
import com.dorrivik.haha.R;

import app.login.LoginService;
import app.navtabs.TabConfig;
import app.network.BaseApi;
import app.system.util.PermissionUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;
import testsupport.TestApp;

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

    private static final List<HomeActivity> started = new ArrayList<>();

    /**
     * The new install ends with its test: its account's session (token, device id) would be the
     * next test's, whose phone login then takes over this account and its new-user red packet, and
     * its homes would collect the red packet of the next test's login (InitEvent).
     */
    @After
    public void uninstall() {
        for (HomeActivity home : started) TestApp.unregister(home);
        started.clear();
        SPUtils.getInstance().clear();
    }

    /** Home on the stand-in's config without "mine" (standin.tabs), for a new device's account. */
    private static HomeActivity startWithoutMine() {
        System.setProperty("standin.tabs", "short_video,small_video,walk,card,money");
        ConfigsBean configs = BaseApi.getRetrofit().create(LoginService.class).getSystemConfigs("").blockingFirst().getData();
        System.clearProperty("standin.tabs");
        TabConfig.setTabs(configs.getTabs(), configs.getDefaultTabName());
        SPUtils.getInstance().clear(); // a new install (the prefs outlive a test)
        SPUtils.getInstance().put("device_id", "device-" + System.nanoTime());
        // Granted, so home asks for the account at once, as on a later start
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.getRuntimePermissions().toArray(new String[0]));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        started.add(home);
        return home;
    }

    private static <T extends Fragment> T added(HomeActivity home, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        }
        return null;
    }

    @Test
    public void aConfigWithoutMineStartsHomeWithTheVideoEgg() {
        HomeActivity home = startWithoutMine();
        ShadowLooper.idleMainLooper();
        assertTrue(((ViewGroup) home.findViewById(R.id.timer_ll)).getChildAt(0) instanceof TimerPromptView);
    }

    @Test
    public void aNewAccountGetsTheGuideNotTheAbnormalNotice() throws Exception {
        HomeActivity home = startWithoutMine();
        GuideDialogFragment guide = TestApp.forValue(() -> added(home, GuideDialogFragment.class));
        assertNotNull(guide);
        assertNull(added(home, AbnormalDeviceFragment.class));
        // its first task (type "1") opens the withdraw page once the guide is dismissed
        while (shadowOf(home).getNextStartedActivity() != null) ;
        guide.requireDialog().findViewById(R.id.button_1).performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertNotNull("nothing opened", opened);
        assertEquals("https://withdraw.example/#/", opened.getStringExtra("url"));
    }
}
