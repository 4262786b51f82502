/*
 * Base Activity for the titled pages. onCreate inflates title_frame through the real
 * setContentView, takes the protocol and URL singletons, makes the back button finish the page,
 * and sets the title from ExtraTitle. Later setContentView calls from subclasses land inside the
 * content frame and leave the title bar in place.
 */
package tsou.lib.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;

/**
 * 标题栏（返回、标题）下放内容的 Activity；标题取 ExtraTitle
 */
public class TsouProtocolActivity extends Activity {
	protected Context mContext;
	protected Protocol mProtocol;
	protected ServersPort mServersPort;
	protected View mHeaderView;
	protected TextView mMainTitleView;
	protected View mMainLeftView;
	protected String mTitle;
	private FrameLayout mContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mProtocol = Protocol.getInstance(this);
		mServersPort = ServersPort.getInstance();
		// super is needed here because this class's own setContentView writes into mContent, which
		// does not exist yet.
		super.setContentView(R.layout.title_frame);
		mHeaderView = findViewById(R.id.header);
		mMainTitleView = (TextView) findViewById(R.id.main_title);
		mMainLeftView = findViewById(R.id.main_left);
		mMainLeftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mContent = (FrameLayout) findViewById(R.id.content);
		mTitle = getIntent().getStringExtra("ExtraTitle");
		mMainTitleView.setText(mTitle);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Subclasses must call super.onCreate first, or mContent is still null here.
		mContent.removeAllViews();
		getLayoutInflater().inflate(layoutResID, mContent);
	}

	@Override
	public void setContentView(View view) {
		mContent.removeAllViews();
		mContent.addView(view);
	}
}
