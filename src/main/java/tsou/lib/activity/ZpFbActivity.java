/*
 * Empty titled page whose fixed title replaces any ExtraTitle the base class set.
 */
package tsou.lib.activity;

import android.os.Bundle;

import tsou.lib.base.TsouProtocolActivity;

/**
 * 职位发布：标题栏下的页面
 */
public class ZpFbActivity extends TsouProtocolActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMainTitleView.setText("职位发布");
	}
}
