/*
 * Robolectric tests of BaseBrowserActivity with a page served by StandInServer. The first test
 * follows one page through its load and the JavaScript call made on resume. It then calls the
 * JavaScript bridge named native by reflection, checks that a scheme link is routed to
 * HomeActivity, and closes the page through the bridge. The second test recreates the activity and
 * checks that it keeps one fragment and a WebView. Both find the platform WebView by walking the
 * window's decor view.
 */
package com.dorrivik.guagua.utils.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPUtils;
import com.dorrivik.guagua.home.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import app.util.GsonUtils;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BaseBrowserActivityTest {

    /**
     * The base URL returned by start; page paths such as web/index.html are appended to it
     * directly.
     */
    private static String baseUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        baseUrl = StandInServer.start();
    }

    /**
     * A depth-first search that returns the first platform WebView found, or null if the tree
     * holds none.
     */
    private static android.webkit.WebView systemWebView(View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = systemWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void opensThePageAnswersTheBridgeAndRoutesASchemeLink() throws Exception {
        String page = baseUrl + "web/index.html";
        ActivityController<BaseBrowserActivity> controller = Robolectric.buildActivity(BaseBrowserActivity.class,
                new Intent().putExtra("url", page)).create().start();
        ShadowLooper.idleMainLooper();
        BaseBrowserActivity browser = controller.get();
        android.webkit.WebView web = systemWebView(browser.getWindow().getDecorView());
        assertNotNull("no web view", web);
        ShadowWebView shadow = shadowOf(web);
        // The original URL is the url extra the intent carried.
        assertEquals(page, web.getOriginalUrl());
        // Resuming makes the activity load a javascript: URL that calls window.getInfo on the
        // page; the shadow records it as the last load.
        controller.resume();
        assertEquals("javascript:window.getInfo()", shadow.getLastLoadedUrl());

        // The page asks the bridge "native" for the signed user data.
        SPUtils.getInstance().put("login_token", "t-1");
        Object bridge = shadow.getJavascriptInterface("native");
        assertNotNull("no bridge named native", bridge);
        // Passes a JSON argument asking for page 2; the answer is a JSON object of string pairs
        // whose params entry must be non-empty.
        String answer = (String) bridge.getClass().getMethod("getUserData", String.class).invoke(bridge, "{\"page\":\"2\"}");
        Map<String, String> signed = GsonUtils.fromJson(answer,
                GsonUtils.getType(String.class, String.class));
        assertTrue("no signed form body: " + answer, signed.get("params") != null && !signed.get("params").isEmpty());

        // A scheme link on the page goes to the app; the activity that receives it routes it to its screen.
        String link = "scheme://com.dorrivik.haha/native?name=home&page=cards";
        // True means the WebView does not load the link itself; the activity starts an intent with
        // the link as its data instead.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent sent = shadowOf(browser).getNextStartedActivity();
        assertEquals(Uri.parse(link), sent.getData());
        // Given that intent, a new BaseBrowserActivity finishes during create and starts
        // HomeActivity, passing the link's page parameter as the extra page.
        BaseBrowserActivity receiver = Robolectric.buildActivity(BaseBrowserActivity.class, sent).create().get();
        assertTrue(receiver.isFinishing());
        Intent routed = shadowOf(receiver).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals("cards", routed.getStringExtra("page"));

        // The bridge's close finishes the browser.
        bridge.getClass().getMethod("close").invoke(bridge);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aTurnedScreenKeepsOnePageInTheBrowser() throws Exception {
        ActivityController<BaseBrowserActivity> controller = Robolectric.buildActivity(BaseBrowserActivity.class,
                new Intent().putExtra("url", baseUrl + "web/index.html")).setup();
        ShadowLooper.idleMainLooper();
        // After recreation there is still one fragment, not the old one plus a new one.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        BaseBrowserActivity browser = controller.get();
        assertEquals(1, browser.getSupportFragmentManager().getFragments().size());
        assertNotNull("no web view", systemWebView(browser.getWindow().getDecorView()));
    }
}
