/*
 * Runs the app's start screen under Robolectric with native graphics against StandInServer and
 * dumps the result as text and as a PNG. The steps run in order: resolve the activity, build it
 * through setup, agree to the consent if shown, and run the looper. Then it follows one started
 * activity, and finally prints and draws. The activity and the run time come from system
 * properties.
 */
package com.dorrivik.guagua;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import dialogs.PrivacyDialog;

/**
 * The README's start command: starts the stand-in server, lets the host build the application that the manifest names, then launches
 * the manifest's launcher activity (or -Dstart.activity=class name), lets its main looper run for
 * -Dstart.seconds, prints the activity shown and its visible texts and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void startServer() throws Exception {
        // The value that start returns is printed first in the run log.
        System.out.println("stand-in server: " + standin.server.StandInServer.start());
    }

    @Test
    public void start() throws Exception {
        // The launcher intent is kept and also passed to the activity, as a real launch would
        // carry it.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // An empty property means no activity was chosen, so the launcher is looked up in the
        // manifest.
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
            if (launchers.isEmpty()) throw new AssertionError("the manifest names no launcher activity");
            // When several activities are launchers, the first match is used.
            name = launchers.get(0).activityInfo.name;
        }
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // The cast is unchecked, so nothing verifies here that the name is an Activity.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        // setup runs create, start and resume and makes the activity visible, which is when a
        // first-run consent dialog can appear.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // A first run asks for consent: it is printed and agreed, as a user would.
        Dialog consent = ShadowDialog.getLatestDialog();
        // Only a PrivacyDialog that is still showing is agreed to; any other latest dialog is left
        // alone.
        if (consent instanceof PrivacyDialog && consent.isShowing()) {
            printTexts(consent.getWindow().getDecorView());
            consent.findViewById(com.dorrivik.haha.R.id.tv_ok).performClick();
            System.out.println("consent: agreed");
        }
        // Defaults to 3 seconds, used for each of the up to two activities that are run.
        long seconds = Long.getLong("start.seconds", 3);
        runMainLooper(seconds);
        // Only the first activity that the launched one started is followed; later hops are not.
        Intent next = org.robolectric.Shadows.shadowOf(controller.get()).getNextStartedActivity();
        Activity shown = controller.get();
        if (next != null && next.getComponent() != null) {
            System.out.println("started: " + next.getComponent().getClassName());
            // The next activity is built with its own intent, so its extras reach it.
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            runMainLooper(seconds);
        }
        System.out.println("activity shown: " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView();
        printTexts(root);
        // Measuring and laying out at exactly 1080 by 1920 gives the screen a fixed size to draw,
        // independent of the device that Robolectric configures.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target directory must exist there
        // for the stream to open.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + png.getAbsolutePath());
    }

    /** Runs the main looper for the seconds given, as they pass, so the app's network answers come in meanwhile. */
    private static void runMainLooper(long seconds) throws InterruptedException {
        // Runs ten steps a second: each advances the looper clock by 100 ms and sleeps 100 ms of
        // real time, so 3 seconds gives 30 steps.
        for (long i = 0; i < seconds * 10; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    /**
     * Prints the text of each visible TextView depth-first, including Buttons since they are
     * TextViews. A hidden view hides its whole subtree, and empty texts are skipped.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
