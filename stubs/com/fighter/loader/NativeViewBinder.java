// Stand-in for the Reaper native view binder: the layout and view ids an ad renders into.
package com.fighter.loader;

public class NativeViewBinder {
    public int layoutId, titleTextViewId, mainImageViewId;

    public NativeViewBinder setLayoutId(int id) { layoutId = id; return this; }
    public NativeViewBinder setTitleTextView(int id) { titleTextViewId = id; return this; }
    public NativeViewBinder setMainImageView(int id) { mainImageViewId = id; return this; }
}
