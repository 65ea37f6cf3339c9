// Stand-in for the Fox/Tuia SDK's start-up: keeps the application it was started with.
package com.selbevia.midunovel.view.base;

import android.app.Application;

public class FoxSDK {
    private static Application application;

    public static void init(Application app) { application = app; }

    public static boolean isInited() { return application != null; }
}
