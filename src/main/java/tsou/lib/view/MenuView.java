/*
 * Lists the child channels of the channel named in the host Activity's intent and opens the tapped
 * one through Skip; refurbish reloads the list.
 */
package tsou.lib.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tsou.lib.bean.ChannelBean;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;

/**
 * 菜单：所在 Activity 的频道（ExtraChid）在当前地区的子频道，点击打开
 */
public class MenuView extends TsouListView {
	private String mChid;

	public MenuView(Context context) {
		super(context);
		// The context must be an Activity. mListView and mAdapter already exist here because the
		// super constructor ran initView.
		mChid = ((Activity) context).getIntent().getStringExtra("ExtraChid");
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				new Skip(mContext).skipActivity((ChannelBean) mAdapter.getItem(position));
			}
		});
		refurbish();
	}

	public void refurbish() {
		loadData(ServersPort.getInstance().Channel_List(mChid),
				new TypeToken<List<ChannelBean>>() {
				}.getType());
	}
}
