/*
 * Lists the user's orders. onCreate puts a ListView backed by OrderAdapter into the base content
 * frame and loads once, and the adapter can call reflush to load again.
 */
package tsou.lib.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tsou.lib.adapter.OrderAdapter;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.OrderBean;
import tsou.lib.common.Async;

/**
 * 我的订单
 */
public class MainOrderActivity extends TsouProtocolActivity implements
		OrderAdapter.OrderReflushListener {
	private OrderAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMainTitleView.setText("我的订单");
		mAdapter = new OrderAdapter(this);
		mAdapter.setReflushListener(this);
		ListView listView = new ListView(this);
		listView.setAdapter(mAdapter);
		setContentView(listView);
		reflush();
	}

	@Override
	public void reflush() {
		// Order_List reads AppShareData.userId when it is called, so the list follows the user who
		// is logged in now; on failure the adapter keeps its old rows.
		new Async(this).taskList(mServersPort.Order_List(),
				new TypeToken<List<OrderBean>>() {
				}.getType(), new Async.TaskStatusListener<AsyncResult<OrderBean>>() {
					@Override
					public void onResult(AsyncResult.ResultType status,
							AsyncResult<OrderBean> result, Async.LoadedFrom loadedFrom) {
						if (status == AsyncResult.ResultType.SUCCESS) {
							mAdapter.refresh(result.list);
						}
					}
				});
	}
}
