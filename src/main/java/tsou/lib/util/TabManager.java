package tsou.lib.util;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页底部标签：无 Intent 的标签显示首页本身，其它标签在容器里运行其 Activity
 */
public class TabManager {
	private static TabManager sInstance = new TabManager();
	private LocalActivityManager mActivityManager;
	private ViewGroup mContainer;
	private View mHome;
	private List<TabSpac> mTabSpacs = new ArrayList<TabSpac>();
	private int mCurPosition;

	public static TabManager instance() {
		return sInstance;
	}

	public void init(LocalActivityManager manager, ViewGroup container, View home) {
		mActivityManager = manager;
		mContainer = container;
		mHome = home;
		mTabSpacs.clear();
	}

	public int getCurPosition() {
		return mCurPosition;
	}

	public void setTabSpac(int position, TabSpac spac) {
		while (mTabSpacs.size() <= position) {
			mTabSpacs.add(null);
		}
		mTabSpacs.set(position, spac);
	}

	public void startTabActivity(int position) {
		mCurPosition = position;
		TabSpac spac = mTabSpacs.get(position);
		mContainer.removeAllViews();
		mContainer.addView(spac.mIntent == null ? mHome : mActivityManager
				.startActivity(spac.mTag, spac.mIntent).getDecorView());
	}

	public class TabSpac {
		private String mTag;
		private Intent mIntent;

		public TabSpac(String tag, Intent intent) {
			mTag = tag;
			mIntent = intent;
		}
	}
}
