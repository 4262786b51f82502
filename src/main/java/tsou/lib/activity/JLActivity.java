/*
 * Titled page with no content of its own; its fixed title overrides any ExtraTitle from the
 * Intent.
 */
package tsou.lib.activity;

import android.os.Bundle;

import tsou.lib.base.TsouProtocolActivity;

/**
 * 我的简历：标题栏下的页面
 */
public class JLActivity extends TsouProtocolActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMainTitleView.setText("我的简历");
	}
}
