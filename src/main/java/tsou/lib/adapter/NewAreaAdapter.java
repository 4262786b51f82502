/*
 * A list adapter for picking an area from a ChannelBean's child list. It puts one fixed extra row
 * in front of the children. Row 0 shows a constant label. Row n shows the title of child n-1.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.bean.ChannelBean;

public class NewAreaAdapter extends BaseAdapter {
	private Context mContext;
	private ChannelBean bean;

	public NewAreaAdapter(Context mContext,ChannelBean bean) {
		this.mContext = mContext;
		this.bean = bean;
	}

	@Override
	public int getCount() {
		// One more than the child count, for the leading fixed row; an empty child list still
		// yields one row.
		return bean.getSon().size()+1;
	}

	@Override
	public Object getItem(int position) {
		// Row 0 has no backing child, so callers get null there.
		return position == 0 ? null : bean.getSon().get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// A fresh row is inflated on every call and convertView is not reused.
		convertView = inflater.inflate(R.layout.area_item, null);
		if (convertView != null) {  
			if(position==0){
				TextView province = (TextView)convertView.findViewById(R.id.text);
				
				province.setText("全部");
			}else{
				TextView province = (TextView)convertView.findViewById(R.id.text);
				province.setText(bean.getSon().get(position-1).getTitle());
			}
			
		}
		return convertView;
	}
}
