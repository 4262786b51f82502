/*
 * Base list adapter over a replaceable List. Subclasses supply getView, and refresh swaps the
 * whole list and tells the attached view to redraw.
 */
package tsou.lib.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class TsouAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mData;
	protected String mType;
	protected String mTypeId;

	public TsouAdapter(Context context) {
		this(context, new ArrayList<T>());
	}

	public TsouAdapter(Context context, List<T> list) {
		mContext = context;
		mData = list;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they do not stay stable across a refresh.
		return position;
	}

	public TsouAdapter<T> refresh(List<T> list) {
		// The new list is kept by reference, not copied.
		mData = list;
		notifyDataSetChanged();
		return this;
	}

	public TsouAdapter<T> setType(String type, String typeId) {
		mType = type;
		mTypeId = typeId;
		return this;
	}
}
