/*
 * Adapter for TsouBean rows; each row shows the bean's title and loads its logo from a URL into an
 * XImageView.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.widget.XImageView;

/**
 * 列表行：图片和标题
 */
public class TsouListAdapter extends TsouAdapter<TsouBean> {
	public TsouListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused and only new ones are inflated; passing parent with false
		// applies its layout params without attaching the row.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item, parent, false);
		}
		TsouBean data = getItem(position);
		((TextView) convertView.findViewById(R.id.title)).setText(data.getTitle());
		((XImageView) convertView.findViewById(R.id.logo)).setImageURL(data.getLogo());
		return convertView;
	}
}
