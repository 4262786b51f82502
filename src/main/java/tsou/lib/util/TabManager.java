/*
 * Singleton tab switcher bound to the home Activity by init, which must run before any other call.
 * Specs are stored by index, with null padding for gaps. startTabActivity finishes whatever the
 * home started for TAB_REQUEST before launching the new tab's Intent, so at most one tab Activity
 * is open at a time.
 */
package tsou.lib.util;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页底部标签：无 Intent 的标签即首页本身，其它标签的 Activity 由首页打开，并替换之前打开的标签
 */
public class TabManager {
	private static final int TAB_REQUEST = 1;
	private static TabManager sInstance = new TabManager();
	private Activity mHome;
	private List<TabSpac> mTabSpacs = new ArrayList<TabSpac>();
	private int mCurPosition;

	public static TabManager instance() {
		return sInstance;
	}

	public void init(Activity home) {
		mHome = home;
		mTabSpacs.clear();
		mCurPosition = 0;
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
		mHome.finishActivity(TAB_REQUEST);
		// A position that was never set, or was padded with null, throws here.
		Intent intent = mTabSpacs.get(position).mIntent;
		if (intent != null) {
			mHome.startActivityForResult(intent, TAB_REQUEST);
		}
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
