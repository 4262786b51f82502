/*
 * Global mutable UI state shared between screens: views set by the home page, the search channel
 * and type, and the screen width set at startup.
 */
package tsou.lib.config;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.tauth.Tencent;

public class StaticConstant {
	/** 首页的用户头像和名称，由首页设置 */
	public static ImageView currentImageLogo;
	public static TextView currentUser;
	public static Tencent mTencent = new Tencent();
	public static String searchChid = "";
	public static String searchType = "";
	/** 屏幕宽度（像素） */
	public static int sWidth = 640;
}
