/*
 * Loads the ExtraWebUrl extra into a WebView placed in the base class's content frame, under the
 * ExtraTitle title.
 */
package tsou.lib.activity;

import android.os.Bundle;
import android.webkit.WebView;

import tsou.lib.base.TsouProtocolActivity;

/**
 * 网页：标题 ExtraTitle，地址 ExtraWebUrl
 */
public class WebViewShow extends TsouProtocolActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("ExtraWebUrl"));
	}
}
