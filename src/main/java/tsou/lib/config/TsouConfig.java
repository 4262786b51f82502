/*
 * Feature switches read at runtime; for example, MainSearchActivity sends an empty channel when
 * IS_MENU_SEARCH_ALL is true.
 */
package tsou.lib.config;

import android.view.Gravity;

/**
 * 应用配置（非 final，测试和运行时可改）
 */
public class TsouConfig {
	public enum Category {
		SHOPPING, NEWS
	}

	public static String APP_CID = "2336";
	public static Category APP_CATEGORY = Category.SHOPPING;
	public static boolean HAS_BOOK = true;
	public static boolean HOME_HAS_BOTTOM_TAB = true;
	public static boolean IS_MENU_SEARCH_ALL = false;
	public static boolean AD_COMPATIBLE = true;
	public static boolean AD_HAS_TITLE = true;
	public static boolean AD_HAS_POINTS = true;
	public static boolean AD_NAV_ABLE = true;
	/**
	 * Combined gravity flags that place the ad page dots at the bottom right.
	 */
	public static int AD_POINTS_POSITION = Gravity.BOTTOM | Gravity.RIGHT;
	public static boolean AD_AUTO_SCROLL = true;
}
