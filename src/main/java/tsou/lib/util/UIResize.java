/*
 * Sizes a view to a design-pixel width and height multiplied by one shared scale factor.
 */
package tsou.lib.util;

import android.view.View;
import android.view.ViewGroup;

import tsou.lib.activity.AppStart;

public class UIResize {
	/** 按 640 宽的设计稿缩放视图 */
	public static void setLinearResizeUINew2(View view, int w, int h) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Height is scaled by the width rate too, so proportions hold; with a rate of 1.125,
		// 320×100 becomes 360×112 after truncation.
		params.width = (int) (w * AppStart.scaleRate_W);
		params.height = (int) (h * AppStart.scaleRate_W);
		view.setLayoutParams(params);
	}
}
