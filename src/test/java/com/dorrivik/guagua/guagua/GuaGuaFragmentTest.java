/*
 * Opens HomeActivity on a deep link to the card tab and waits for the card list to load from the
 * server. It then checks the card count, that rows are drawn, the zero coin count, and which
 * screen the guide's tap opens. The account is saved before the activity is built, so its requests
 * carry a session. The tab list's default is "walk", so the card tab is reached only through the
 * "page" extra.
 */
package com.dorrivik.guagua.guagua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.guagua.home.HomeActivity;
import com.dorrivik.haha.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.navtabs.TabConfig;
import app.util2.AppUtil;
import standin.server.StandInServer;
import testsupport.TestApp;

/** The scratch-card tab lists and draws the server's cards, and the guide's tap opens the first card. */
@RunWith(RobolectricTestRunner.class)
public class GuaGuaFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void cardTabListsTheServersCardsAndOpensOne() throws Exception {
        AppUtil.saveLoginData(TestApp.newAccount());
        TabConfig.setTabs(Arrays.asList("walk", "card", "mine"), "walk");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("page", "cards")).setup().get();
        RecyclerView list = home.findViewById(R.id.list);
        // Polls the main looper up to 1000 times, 10 ms apart (about ten seconds), until the
        // adapter exists and has items; the null check comes first, so getItemCount is not called
        // before the adapter is set.
        for (int i = 0; i < 1000 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(6, list.getAdapter().getItemCount());
        // Running the looper for 100 ms more lets the list lay out and attach rows, which the
        // child-count check below needs.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue("no card drawn", list.getChildCount() > 0);
        assertEquals("0", ((TextView) home.findViewById(R.id.tv_user_coin)).getText().toString());

        home.findViewById(R.id.guide_ll).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull("the guide opened no card", started);
        assertEquals(GuaGuaActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("type"));
    }
}
