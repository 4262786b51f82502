/*
 * Shopping cart with a running total. Check marks live in the static array, one int per cart
 * position. They are read from the "checkarray" preference as a JSON list in onCreate and handed
 * to the adapter to save in onPause. The first load sums price times quantity over the marked
 * rows. After that the total changes only through broadcasts on ShoppingAdapter.action, each
 * adding its "price" extra.
 */
package tsou.lib.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import tsou.lib.R;
import tsou.lib.adapter.ShoppingAdapter;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ShoppingBean;
import tsou.lib.common.Async;

/**
 * 购物车：合计选中商品，选中标记离开时保存、再进时读回
 */
public class MainShopcartActivity extends TsouProtocolActivity implements
		ShoppingAdapter.ReflushListener {
	/** 各位置的选中标记 */
	public static int[] checks = new int[100];
	/**
	 * Saved check mark for each cart position, used as a multiplier on that row's subtotal;
	 * positions follow the order of the server's list.
	 */
	public static int[] array = new int[100];
	private ShoppingAdapter mAdapter;
	private TextView mTotalView;
	private float mTotal;
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			mTotal += intent.getFloatExtra("price", 0);
			showTotal();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMainTitleView.setText("购物车");
		setContentView(R.layout.main_shopcart);
		mTotalView = (TextView) findViewById(R.id.total);
		// Both arrays are reset because they are static and would otherwise keep marks from an
		// earlier visit; saved marks beyond the JSON list's length stay 0.
		checks = new int[100];
		array = new int[100];
		try {
			JSONArray saved = new JSONArray(getSharedPreferences("checkarray", MODE_PRIVATE)
					.getString("checkarray", "[]"));
			for (int i = 0; i < saved.length(); i++) {
				array[i] = saved.getInt(i);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mAdapter = new ShoppingAdapter(this);
		mAdapter.setReflushListener(this);
		((ListView) findViewById(R.id.list)).setAdapter(mAdapter);
		registerReceiver(mReceiver, new IntentFilter(ShoppingAdapter.action),
				RECEIVER_NOT_EXPORTED);
		load(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mAdapter.saveCheckArray(array);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	/** 取购物车；initTotal 时合计读回的选中商品 */
	private void load(final boolean initTotal) {
		new Async(this).taskList(mServersPort.Cart_List(),
				new TypeToken<List<ShoppingBean>>() {
				}.getType(), new Async.TaskStatusListener<AsyncResult<ShoppingBean>>() {
					@Override
					public void onResult(AsyncResult.ResultType status,
							AsyncResult<ShoppingBean> result, Async.LoadedFrom loadedFrom) {
						if (status != AsyncResult.ResultType.SUCCESS) {
							return;
						}
						for (int i = 0; initTotal && i < result.list.size(); i++) {
							ShoppingBean bean = result.list.get(i);
							// Counts rows only on the first load, so reloads never add a row
							// twice; a row marked 1 with price "12.5" and num "2" adds 1 × 12.5 ×
							// 2 = 25.0.
							mTotal += array[i] * Float.parseFloat(bean.getPrice())
									* Integer.parseInt(bean.getNum());
						}
						showTotal();
						mAdapter.refresh(result.list);
					}
				});
	}

	private void showTotal() {
		mTotalView.setText(String.format("合计：￥%.2f", mTotal));
	}

	@Override
	public void reflush() {
		load(false);
	}

	/** 删除了 position 处的商品：其后的选中标记前移，再重取 */
	@Override
	public void reflush(int task, int position) {
		// Example: deleting position 2 copies 97 entries from index 3 down to index 2, so old row
		// 3's mark becomes row 2's; the last slot keeps its old value.
		System.arraycopy(array, position + 1, array, position, array.length - position - 1);
		System.arraycopy(checks, position + 1, checks, position, checks.length - position - 1);
		load(false);
	}
}
