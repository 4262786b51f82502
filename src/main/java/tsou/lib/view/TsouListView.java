/*
 * Backs a ListView with a TsouListAdapter; whatever list loadData fetches replaces the adapter's
 * rows through onDataAttached.
 */
package tsou.lib.view;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tsou.lib.adapter.TsouListAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.util.ServersPort;

/**
 * 列表：Intent 的 ExtraType/ExtraTypeID/ExtraChid（及搜索词 ExtraKey）在当前地区的信息
 */
public class TsouListView extends BaseView {
	protected ListView mListView;
	protected TsouListAdapter mAdapter;

	/**
	 * For subclasses that choose their own URL; nothing is loaded here.
	 */
	protected TsouListView(Context context) {
		super(context);
	}

	public TsouListView(Context context, Intent intent) {
		super(context);
		// Any missing extra reaches Info_List as null.
		loadData(ServersPort.getInstance().Info_List(intent.getStringExtra("ExtraType"),
				intent.getStringExtra("ExtraTypeID"), intent.getStringExtra("ExtraChid"),
				intent.getStringExtra("ExtraKey")), new TypeToken<List<TsouBean>>() {
				}.getType());
	}

	@Override
	protected void initView() {
		mListView = new ListView(mContext);
		mAdapter = new TsouListAdapter(mContext);
		mListView.setAdapter(mAdapter);
		mContainer = mListView;
	}

	/**
	 * Unchecked: the element type comes from the Type that the caller pairs with its URL in
	 * loadData.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) {
		mAdapter.refresh((List<TsouBean>) result.list);
	}
}
