/*
 * Titled page that holds a module view and looks up a search button, which is null when the title
 * layout has no btn_search.
 */
package tsou.lib.base;

import android.os.Bundle;
import android.view.View;

import tsou.lib.R;
import tsou.lib.view.BaseView;

/**
 * 内容为模块视图 mView 的 Activity
 */
public class TsouViewActivity extends TsouProtocolActivity {
	protected BaseView mView;
	protected View btn_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		btn_search = findViewById(R.id.btn_search);
	}
}
