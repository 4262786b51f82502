/*
 * Search page: each submit builds a fresh TsouListView for the trimmed key and swaps it into the
 * result frame in place of the previous results.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import tsou.lib.R;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.ToastShow;
import tsou.lib.view.TsouListView;

/**
 * 在 searchChid（IS_MENU_SEARCH_ALL 时全部频道）中搜索 searchType 类型的信息
 */
public class MainSearchActivity extends TsouProtocolActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMainTitleView.setText("搜索");
		setContentView(R.layout.main_search);
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = ((EditText) findViewById(R.id.name)).getText().toString().trim();
				if (key.isEmpty()) {
					ToastShow.getInstance(mContext).show("请输入搜索内容");
					return;
				}
				// Type and channel come from the static searchType and searchChid set elsewhere;
				// with IS_MENU_SEARCH_ALL the channel is sent as an empty string, so all channels
				// are searched.
				Intent i = new Intent().putExtra("ExtraType", StaticConstant.searchType)
						.putExtra("ExtraChid", TsouConfig.IS_MENU_SEARCH_ALL ? ""
								: StaticConstant.searchChid).putExtra("ExtraKey", key);
				FrameLayout result = (FrameLayout) findViewById(R.id.result);
				// Cleared first so that repeated searches do not stack their lists.
				result.removeAllViews();
				result.addView(new TsouListView(mContext, i).getView());
			}
		});
	}
}
