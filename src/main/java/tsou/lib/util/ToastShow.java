/*
 * Shows short toasts; getInstance makes a new wrapper on each call, and the int overload looks its
 * text up as a string resource.
 */
package tsou.lib.util;

import android.content.Context;
import android.widget.Toast;

public class ToastShow {
	private Context mContext;

	private ToastShow(Context context) {
		mContext = context;
	}

	public static ToastShow getInstance(Context context) {
		return new ToastShow(context);
	}

	public void show(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}

	public void show(int resId) {
		show(mContext.getString(resId));
	}
}
