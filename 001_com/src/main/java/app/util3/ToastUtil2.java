/*
 * Shows toasts through ToastDisplay on the main thread for callers on any thread, either reusing
 * one shared instance or making a new one per call.
 */
package app.util3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Toast
 *
 */
public class ToastUtil2 {
	public static ToastDisplay toast;

	public static ToastDisplay getToast() {
		return toast;
	}

	public static boolean ensureToast(Context context) {
		if (context == null) {
			return false;
		}
		if (toast == null) {
			// The shared instance keeps the first context it was built with; later contexts only
			// pass the null check.
			toast = new ToastDisplay(context);
		}

		return toast != null;
	}

	/**
	 * 显示一个Toast，toast只创建一次，之后始终使用第一次传入的context
	 */
	public synchronized static void showToast(final Context context,
			final String txt) {
		if (context == null) {
			return;
		}
		try {
			// The toast is created and shown later on the main thread, so synchronized covers only
			// posting the task.
			new Handler(Looper.getMainLooper()).post(new Runnable() {			
				@Override
				public void run() {
					if (ensureToast(context)) {
						getToast().show(txt);
					} 
				}
			});			
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log("ToastUtil", "ToastUtil show Exception:" + e.getMessage());
		}
	}
	
	/**
	 * 显示一个Toast
	 */
	public synchronized static void showNewToast(final Context context,final String txt) {
		if (context == null) {
			return;
		}
		try {
			new Handler(Looper.getMainLooper()).post(new Runnable() {			
				@Override
				public void run() {
					// A fresh ToastDisplay per call uses this call's context rather than the
					// shared instance's.
					new ToastDisplay(context).show(txt);
				}
			});			
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log("ToastUtil", "ToastUtil show Exception:" + e.getMessage());
		}
	}
}
