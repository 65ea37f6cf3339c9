/*
 * Saves a preferences editor. On API 17 and below it uses apply, which writes asynchronously; on
 * later versions it uses commit, which writes synchronously on the calling thread.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;

public class SpUtils {

	public static void commitEditor(SharedPreferences.Editor editor) {
		if (Build.VERSION.SDK_INT <= 17) {
			ApplyCompat.applyEditor(editor);
		} else {
			editor.commit();
		}
	}

	@TargetApi(9)
	public static class ApplyCompat {
		public static void applyEditor(SharedPreferences.Editor editor) {
			editor.apply();
		}
	}
}
