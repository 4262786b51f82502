/*
 * Builds the home screen. It records the screen width and a scale factor in shared statics,
 * publishes the user logo and name views, and embeds the channel list loaded for channel id "0".
 * The bottom tabs are wired through the TabManager singleton. Tab 0 is the home page itself. Tab 1
 * opens the login page, which after success swaps that tab to the personal center.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tsou.lib.R;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.util.ServersPort;
import tsou.lib.util.TabManager;
import tsou.view.OtherView;

/**
 * 启动页即首页：用户头像和名称、首页频道、底部标签（首页、个人中心）
 */
public class AppStart extends Activity {
	/** 屏幕宽度与 640 宽设计稿之比 */
	public static float scaleRate_W = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_start);
		StaticConstant.sWidth = getResources().getDisplayMetrics().widthPixels;
		// On a 1080-pixel-wide screen this gives 1080 / 640 = 1.6875; the float literal keeps the
		// division from truncating to 1.
		scaleRate_W = StaticConstant.sWidth / 640f;
		StaticConstant.currentImageLogo = (ImageView) findViewById(R.id.user_logo);
		StaticConstant.currentUser = (TextView) findViewById(R.id.user_name);

		OtherView home = new OtherView(this);
		home.loadData(ServersPort.getInstance().Channel_List("0"),
				new TypeToken<List<ChannelBean>>() {
				}.getType());
		final TabManager tm = TabManager.instance();
		((ViewGroup) findViewById(R.id.home)).addView(home.getView());
		// init must come before setTabSpac, because it clears the tabs and the home Activity left
		// from an earlier start.
		tm.init(this);
		tm.setTabSpac(0, tm.new TabSpac("home", null));
		tm.setTabSpac(1, tm.new TabSpac("item", new Intent(this, LoadOrRegister.class)
				.putExtra("Extra", LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS)
				.putExtra("DATA", PersonalCenterActivity.class)));
		tm.startTabActivity(0);
		findViewById(R.id.tab_home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tm.startTabActivity(0);
			}
		});
		findViewById(R.id.tab_personal).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tm.startTabActivity(1);
			}
		});
	}
}
