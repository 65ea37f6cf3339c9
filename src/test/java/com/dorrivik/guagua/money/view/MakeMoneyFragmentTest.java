/*
 * Opens HomeActivity on the money tab for a new account, finds task rows by title and button text,
 * and drives one task from done to claimed. RecyclerView binds only the rows that fit, so each
 * lookup first lays the list out at 1080 by 20000 pixels to attach every row. forValue retries
 * each lookup until it returns a non-null value, since rows load and rebind asynchronously.
 */
package com.dorrivik.guagua.money.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static testsupport.TestApp.forValue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.guagua.basic.gold.NewBeeGiftedCoinFragment;
import com.dorrivik.guagua.home.HomeActivity;
import com.dorrivik.haha.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.navtabs.TabConfig;
import app.util2.AppUtil;
import standin.server.StandInServer;
import testsupport.TestApp;

/** The money tab lists the server's tasks with their states; a shared task is claimed once from its row. */
@RunWith(RobolectricTestRunner.class)
public class MakeMoneyFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Searches only the list's current children and skips rows with no title view. A null button
     * matches any button text, and the method returns null when nothing matches.
     */
    static View row(RecyclerView list, String title, String button) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_task_title);
            TextView btn = row.findViewById(R.id.mv_btn);
            if (name != null && title.equals(name.getText().toString())
                    && (button == null || button.equals(btn.getText().toString()))) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void listsTheServersTasksAndAClaimedTaskPaysOnce() throws Exception {
        AppUtil.saveLoginData(TestApp.newAccount());
        TabConfig.setTabs(Arrays.asList("walk", "money", "mine"), "money");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        RecyclerView list = forValue(() -> {
            RecyclerView r = home.findViewById(R.id.recycler_view);
            if (r == null) return null;
            r.layout(0, 0, 1080, 20000);
            return row(r, "分享好友", null) != null ? r : null;
        });
        assertNotNull("no task rows", list);
        // An unfinished task's button reads 去完成 ("go complete").
        assertEquals("去完成", ((TextView) row(list, "观看视频", null).findViewById(R.id.mv_btn)).getText().toString());

        // Sharing marks the task done; its row then offers the claim, and claiming pays its coins.
        row(list, "分享好友", null).findViewById(R.id.root_rv).performClick();
        // The layout is redone on every try so the row rebinds with its new state. The wait ends
        // when the share row's button reads 立即领取 ("claim now").
        View claim = forValue(() -> {
            list.layout(0, 0, 1080, 20000);
            return row(list, "分享好友", "立即领取");
        });
        assertNotNull("the shared task offers no claim", claim);
        // Leaves more than a second between the share request and the claim request.
        Thread.sleep(1100);
        claim.findViewById(R.id.root_rv).performClick();
        Fragment dialog = forValue(() -> home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewBeeGiftedCoinFragment).findFirst().orElse(null));
        assertNotNull("no coin result", dialog);
        // The claim's result appears in a NewBeeGiftedCoinFragment, whose coin text must read 200.
        assertEquals("200", ((TextView) dialog.getView().findViewById(R.id.new_bee_coins)).getText().toString());
    }
}
