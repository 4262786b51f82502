/*
 * Binds cart items to rows with a checkbox, a quantity stepper and a delete button. It keeps each
 * row's current and previous quantity in parallel arrays indexed by row position. Checkbox,
 * quantity and delete changes are sent as "Broadcast_price" broadcasts carrying a price delta, so
 * a receiver can keep a running total of checked items. Checked state lives in
 * MainShopcartActivity's static checks/array arrays at the same positions. Quantity and delete
 * changes go to the server through Async. They only adjust the total after a "1" reply, and a
 * failed quantity change is rolled back.
 */
package tsou.lib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import luki.base.AppException;

import org.json.JSONArray;

import tsou.lib.R;
import tsou.lib.activity.MainShopcartActivity;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ShoppingBean;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.lib.util.ToastShow;
import tsou.lib.util.Utils;
import tsou.widget.AddAndSubView;
import tsou.widget.XImageView;

/**
 * 购物车
 */
public class ShoppingAdapter extends TsouAdapter<ShoppingBean> {
	protected Protocol mProtocol;
	protected ServersPort mServersPort;
	private ReflushListener reflushListener;
	/**
	 * Indexed by row position. Both arrays have a fixed capacity of N (100), so refresh and
	 * getView need at most 100 items.
	 */
	private int[] currentNums;// 保存当前数量的数组
	private int[] originalNums;// 保存原始数量的数组
	private int currentNum;
	private int originalNum;
	private int N = 100;
	private boolean mEnableItemOption;

	public ShoppingAdapter(Context context) {
		super(context);
		this.mEnableItemOption = true;
		this.mEnable = true;
		this.mProtocol = Protocol.getInstance(context);
		this.mServersPort = ServersPort.getInstance();
		currentNums = new int[N];
		originalNums = new int[N];
	}

	/**
	 * Sets neither mProtocol nor mServersPort, and mEnable stays false, so rows render read-only
	 * until enableEdit(true) is called.
	 */
	public ShoppingAdapter(Context context, boolean enableItemOption) {
		super(context);
		this.mEnableItemOption = enableItemOption;
		currentNums = new int[N];
		originalNums = new int[N];
	}

	public void setReflushListener(ReflushListener reflushListener) {
		this.reflushListener = reflushListener;
	}

	public static interface ReflushListener{
		public void reflush();
		public void reflush(int task,int position);
	}

	/**
	 * 刷新页面
	 */
	@Override
	public TsouAdapter<ShoppingBean> refresh(List<ShoppingBean> list) {
		// Both arrays start at the server quantity; getNum must parse as an int. A list longer
		// than 100 overruns the arrays.
		for (int i = 0; i < list.size(); i++) {
			currentNums[i] = Integer.parseInt(list.get(i).getNum());
			originalNums[i] = Integer.parseInt(list.get(i).getNum());
		}
		return super.refresh(list);
	}

	private boolean mEnable;

	public void enableEdit(boolean isEdit) {
		this.mEnable = isEdit;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ShoppingBean data = mData.get(position);
		final int index = position;
		// Each bind clears the bean's checked flag; the checkbox itself is restored from
		// MainShopcartActivity.array below.
		data.setChecked(0);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_shop_cart, null);
			// logo
			holder.mLogo = (XImageView) convertView.findViewById(R.id.logo);
			// 标题
			holder.mTitle = (TextView) convertView.findViewById(R.id.title);
			// 价格
			holder.mPrice = (TextView) convertView.findViewById(R.id.price);
			// 选中框
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkBox);
			// 删除按钮
			holder.mBtnDelete = convertView.findViewById(R.id.delete);
			holder.numView = (LinearLayout) convertView
					.findViewById(R.id.numView);
			// The quantity widget is built once per row view; each bind sets it to the quantity
			// of the item now shown.
			holder.addAndSubView = new AddAndSubView(mContext,
					Integer.parseInt(data.getNum()));
			holder.addAndSubView.setButtonBgResource(R.drawable.num_plus,
					R.drawable.num_minus);
			holder.numView.addView(holder.addAndSubView);

			holder.mBtnDelete.setTag(data);
			holder.mBtnDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShoppingBean data = (ShoppingBean) v.getTag();
					Params params = new Params();
					params.url = "Cart_Del?id=" + data.getId();
					params.task = 1;
					params.priceDelete = data.getPrice();
					params.num = Integer.parseInt(data.getNum());
					// The row is looked up by indexOf at click time because the tag follows
					// whichever item the recycled view now shows.
					params.position = mData.indexOf(data);
					params.check = data.getChecked();
					new Async().execute(params);
				}
			});

			// 购买数量
			holder.mNum = (EditText) convertView.findViewById(R.id.num);
			holder.mNum.setTag(data);
			holder.mNum.setEnabled(true);

			holder.addAndSubView.setButtonEnabled(true);

			holder.addAndSubView.setTag(data);
			holder.addAndSubView
					.setOnNumChangeListener(new AddAndSubView.OnNumChangeListener() {

						@Override
						public void onNumChange(View view, int num) {
							// The progress dialog opened here is closed in Async.onPostExecute.
							Utils.onCreateDialog(mContext);
							ShoppingBean data = (ShoppingBean) view.getTag();
							int position = mData.indexOf(data);
							// Keeps the previous quantity in originalNums so onPostExecute can
							// price the change. For example, 2 raised to 3 stores original 2 and
							// current 3, a delta of +1 unit.
							int tempNum = currentNums[position];
							currentNums[position] = num;// 改变当前的数量
							originalNums[position] = tempNum;// 保存原始数量

							Params params = new Params();
							params.url = "Cart_Num?id=" + data.getId()
									+ "&num=" + num;
							params.task = 2;
							params.num = num;
							params.price = data.getPrice();
							params.position = position;
							params.check = data.getChecked();
							new Async().execute(params);
						}
					});

			holder.checkBox.setTag(data);
			if (!mEnableItemOption) {
				holder.mNum.setBackgroundDrawable(null);
				holder.mBtnDelete.setVisibility(View.GONE);
				holder.mNum.setEnabled(false);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Re-attached on every bind so the handler captures this bind's index, not the one from
		// when the view was created.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckBox check = (CheckBox) v;
				ShoppingBean data = mData.get(index);
				float temp;
				// The delta is unit price times current quantity. For example, 5.5 × 2 adds 11.0
				// when checked and subtracts 11.0 when unchecked.
				if (check.isChecked()) {
					data.setChecked(1);// 将item选中状态保存在实体类中
					MainShopcartActivity.checks[index] = 1;// 将选中状态放入静态数组中
					MainShopcartActivity.array[index] = 1;
					data.setIschecked(true);
					// 选中是加上该部分价格
					temp = Float.parseFloat(data.getPrice())
							* currentNums[index];
				} else {
					data.setChecked(0);// 将item选中状态保存在实体类中
					MainShopcartActivity.checks[index] = 0;// 将选中状态放入静态数组中
					MainShopcartActivity.array[index] = 0;
					temp = -Float.parseFloat(data.getPrice())
							* currentNums[index];
					data.setIschecked(false);
				}
				Intent it = new Intent(action);
				it.putExtra("price", temp);
				// "reflush" 0 marks a checkbox change; delete sends 1 and a quantity change sends
				// 2.
				it.putExtra("reflush", 0);
				mContext.sendBroadcast(it);
			}
		});
		// 是否为编辑模式
		if (mEnable) {
			holder.mBtnDelete.setVisibility(View.VISIBLE);
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.mNum.setEnabled(true);
			holder.addAndSubView.setButtonEnabled(true);

			// 是否选中复选框
			if (MainShopcartActivity.array[position] == 0) {
				holder.checkBox.setChecked(false);
				MainShopcartActivity.checks[position] = 0;
				data.setIschecked(false);
			} else {
				holder.checkBox.setChecked(true);
				data.setIschecked(true);
				MainShopcartActivity.checks[position] = 1;
			}
		} else {
			holder.mBtnDelete.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.GONE);
			holder.mNum.setEnabled(false);
			holder.addAndSubView.setButtonEnabled(false);
		}
		holder.mBtnDelete.setTag(data);
		holder.mNum.setTag(data);
		holder.addAndSubView.setTag(data);
		// The stepper takes the locally tracked quantity, which may already differ from the bean
		// after a change.
		holder.addAndSubView.setNum(currentNums[position]);
		// 设置购买数量
		holder.mNum.setText(data.getNum());
		// 设置标题
		holder.mTitle.setText(data.getTitle());
		// 设置价格
		holder.mPrice.setText(data.getPrice());
		// 设置LOGO
		holder.mLogo.setImageURL(data.getLogo());
		return convertView;
	}

	public static class ViewHolder {
		// logo
		private XImageView mLogo;
		// 标题
		private TextView mTitle;
		// 价格
		private TextView mPrice;
		// 选中框
		private CheckBox checkBox;
		// 减号
		private TextView mNumMinus;
		// 数量
		private EditText mNum;
		// 加号
		private TextView mNumPlus;
		private View mBtnDelete;

		private LinearLayout numView;
		private AddAndSubView addAndSubView;
	}

	class Params {
		String url;
		AsyncResult.ResultType type;
		int num;
		int position;
		String price;
		String priceDelete;
		int task;
		private int check;
	}

	class Async extends AsyncTask<Params, Void, Integer> {
		Params mParams;

		@Override
		@SuppressLint("NewApi")
		protected Integer doInBackground(Params... params) {
			mParams = params[0];
			try {
				String JSONString = Protocol.getInstance(mContext).getJsonData(mParams.url);
				if (JSONString != null) {
					if (!JSONString.isEmpty() && !JSONString.equals("[]")) {
						if (JSONString.equals("1"))
							return 1;
						else
							return -1;
					} else
						return -1;
				} else
					return -1;
			} catch (AppException e) {
				e.printStackTrace();
			}
			return -1;
		}

		protected void onPostExecute(Integer result) {
			ToastShow mToastShow = ToastShow.getInstance(mContext);
			// Closes the dialog for both tasks, including a delete that never opened one.
			Utils.onfinishDialog();
			if (mParams.task == 1) {
				switch (result) {
				case 1:
					mToastShow.show(R.string.deleteSuccess);
					float temp = 0;
					// A deleted item is taken out of the total only if its row was checked. It is
					// priced at its current tracked quantity, so the delta is 0 otherwise.
					if (MainShopcartActivity.checks[mParams.position] == 1) {
						temp = -Float.parseFloat(mParams.priceDelete)
								* currentNums[mParams.position];
					}
					Intent it = new Intent(action);
					it.putExtra("price", temp);
					it.putExtra("reflush", 1);
					it.putExtra("position", mParams.position);
					it.putExtra("num", mParams.num);
					mContext.sendBroadcast(it);

					if (reflushListener != null) {
						// Task 1 tells the listener which position went away.
						reflushListener.reflush(1,mParams.position);
					}
					break;
				default:
					mToastShow.show(R.string.delete_error);
					break;
				}
			} else {
				switch (result) {
				case 1:
					Intent it = new Intent(action);// action Broadcast_price
					float price1 = 0;
					if (MainShopcartActivity.checks[mParams.position] == 1) {
						// The delta is unit price times the change from the previous quantity. For
						// example, at price 4, going from 3 to 1 gives −8 and going from 1 to 3
						// gives +8. An unchanged count, or an unchecked row, sends no "price"
						// extra.
						if (mParams.num < originalNums[mParams.position]) {
							price1 = -Float.parseFloat(mParams.price)
									* (originalNums[mParams.position] - mParams.num);
						} else if (mParams.num == originalNums[mParams.position]) {
	
						} else {
							price1 = Float.parseFloat(mParams.price)
									* (mParams.num - originalNums[mParams.position]);
						}
						it.putExtra("price", price1);
	
					}
	
					it.putExtra("reflush", 2);
					it.putExtra("num", mParams.num);
					mContext.sendBroadcast(it);
					break;
				default:
					// On failure the current quantity reverts to the stored previous one, and the
					// rebind puts the stepper back.
					currentNums[mParams.position] = originalNums[mParams.position];
					notifyDataSetChanged();
					mToastShow.show("购买数量修改失败");
					break;
				}

			}
		}
	}

	public static final String action = "Broadcast_price";

	/**
	 * Stores the flags as a JSON array string under key "checkarray" in the private preferences
	 * file of the same name; commit writes synchronously.
	 */
	public void saveCheckArray(int[] checkArray) {
		SharedPreferences shared = mContext
				.getSharedPreferences("checkarray", Context.MODE_PRIVATE);
		JSONArray tempCheckArray = new JSONArray();
		for (int a : checkArray) {
			tempCheckArray.put(a);
		}
		SharedPreferences.Editor editor = shared.edit();
		editor.putString("checkarray", tempCheckArray.toString());
		editor.commit();
	}
}
