/*
 * Shows the score page by filling the title and address extras before the parent onCreate reads
 * them.
 */
package tsou.lib.activity;

import android.os.Bundle;

import tsou.lib.config.NetworkConstant;

/**
 * 积分明细：积分服务器的页面，带 JFAsync 复制的 Cookie
 */
public class JFActivity extends WebViewShow {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("ExtraTitle", "积分明细").putExtra("ExtraWebUrl",
				NetworkConstant.sScoreLogin());
		super.onCreate(savedInstanceState);
	}
}
