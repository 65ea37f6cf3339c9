package f.m.a.c;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

/** Stand-in for kongzue dialog's custom-layout dialog under its shrunk name (library not served): v = show, g = dismiss. */
public class b extends BaseDialog {
    public interface a_2 {
        void a(b dialog, View view);
    }

    public static b v(Activity activity, int layoutRes, a_2 onBind) {
        b d = new b();
        View view = View.inflate(activity, layoutRes, null);
        d.dialog = new Dialog(activity);
        d.dialog.setContentView(view);
        if (onBind != null) onBind.a(d, view);
        d.dialog.show();
        return d;
    }

    public void g() {
        doDismiss();
    }
}
