/*
 * Shows a short toast for each show call, holding the application context when one exists so that
 * no Activity is kept alive.
 */
package app.util3;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast bound to one context.
 */
public class ToastDisplay {

    private final Context context;

    public ToastDisplay(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void show(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
