/*
 * Starts the list page for a channel, passing type, type id, channel id and title as the extras
 * the list page and its title bar read.
 */
package tsou.lib.util;

import android.content.Context;
import android.content.Intent;

import tsou.lib.activity.TsouListActivity;
import tsou.lib.bean.ChannelBean;

public class Skip {
	private Context mContext;

	public Skip(Context context) {
		mContext = context;
	}

	public void skipToListActivity(String type, String typeId, String chid, String title) {
		Intent i = new Intent(mContext, TsouListActivity.class);
		i.putExtra("ExtraType", type);
		i.putExtra("ExtraTypeID", typeId);
		i.putExtra("ExtraChid", chid);
		i.putExtra("ExtraTitle", title);
		mContext.startActivity(i);
	}

	public void skipToListActivity(ChannelBean bean) {
		skipToListActivity(bean.getType(), bean.getTypeid(), bean.getId(), bean.getTitle());
	}

	/**
	 * Every channel goes to the list page, whatever its type.
	 */
	public void skipActivity(ChannelBean bean) {
		skipToListActivity(bean);
	}
}
