// Stand-in for the Fox/Tuia SDK's start-up: without the SDK there is nothing to start.
package com.selbevia.midunovel.view.base;

import android.app.Application;

public class FoxSDK {
    public static void init(Application app) { }
}
