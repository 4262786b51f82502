/*
 * Holds at most one progress dialog at a time, in a static field.
 */
package tsou.lib.util;

import android.app.ProgressDialog;
import android.content.Context;

public class Utils {
	private static ProgressDialog sDialog;

	public static void onCreateDialog(Context context) {
		// Dismisses any dialog still showing, so a second call never leaves the first one open.
		onfinishDialog();
		sDialog = ProgressDialog.show(context, null, "请稍等...");
	}

	public static void onfinishDialog() {
		if (sDialog != null && sDialog.isShowing()) {
			sDialog.dismiss();
		}
		sDialog = null;
	}
}
