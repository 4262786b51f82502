/*
 * Binds a user's orders to list rows and handles the per-row action button. The row's status is
 * taken from the OrderBean. An unpaid order ("0") fetches its detail lines in the background and
 * joins their titles into a description. It then starts an Alipay payment with that description,
 * the order price and the order number. Any other status asks to confirm receipt and posts the
 * order id to the server. On a "1" reply it calls the OrderReflushListener so the owner can
 * reload. The detail list and description buffer are fields, so every pay task of this adapter
 * writes to the same objects.
 */
package tsou.lib.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.sdk.pay.lib.PayUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import luki.base.AppException;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.OrderBean;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.lib.util.ToastShow;

/**
 * 订单
 */
public class OrderAdapter extends TsouAdapter<OrderBean> {
	private String deleteCode;
	private String httpUrl;
	/**
	 * Holds the detail lines of the order currently being paid; each pay task clears it before
	 * refilling it.
	 */
	private List<OrderBean> list = new ArrayList<OrderBean>();
	/**
	 * Payment description built from the detail titles, each followed by two spaces.
	 */
	private StringBuffer Des = new StringBuffer("");

	public OrderAdapter(Context context) {
		super(context);
		mToastShow = ToastShow.getInstance(context);
	}

	private ToastShow mToastShow;
	private OrderReflushListener reflushListener;

	public void setReflushListener(OrderReflushListener reflushListener) {
		this.reflushListener = reflushListener;
	}

	/**
	 * Implemented by the owner to reload orders after a confirmed receipt or a successful delete.
	 */
	public static interface OrderReflushListener{
		public void reflush();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final OrderBean data = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_product_order, null);
			// 标题
			holder.mTitle = (TextView) convertView.findViewById(R.id.title);
			// 订单编号
			holder.mOrderNum = (TextView) convertView
					.findViewById(R.id.orderNum);
			// 价格
			holder.mPrice = (TextView) convertView.findViewById(R.id.price);
			// 时间
			holder.mTime = (TextView) convertView.findViewById(R.id.time);
			// 数量
			holder.mNum = (TextView) convertView.findViewById(R.id.num);
			// 支付状态
			holder.mPayStatus = (TextView) convertView
					.findViewById(R.id.payStatus);
			// 发货状态
			holder.mOrderStatus = (TextView) convertView
					.findViewById(R.id.orderStatus);
			// 去评论\支付
			holder.mBtnPay = (Button) convertView.findViewById(R.id.pay);
			// The click handler reads the order from the button's tag, not from the captured row
			// item, because recycled views get a new tag at bind time.
			holder.mBtnPay.setTag(data);
			holder.mBtnPay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final OrderBean data = (OrderBean) v.getTag();
					// Pay status "0" starts payment; every other status takes the confirm-receipt
					// path.
					if (data.getPayStatus().equals("0")) {
						new AsyncTask<String, Void, Integer>() {

							@Override
							@SuppressLint("NewApi")
							protected Integer doInBackground(String... params) {
								String httpUrl = ServersPort.getInstance()
										.OrderDetail_List(params[0]);
								try {

									String newsListString = Protocol
											.getInstance(mContext).getJsonData(
													httpUrl);

									// Null, empty or "[]" replies count as failure (-1) and leave
									// the list untouched.
									if (newsListString != null
											&& !newsListString.equals("")
											&& !newsListString.equals("[]")) {
										Type listType = new TypeToken<ArrayList<OrderBean>>() {
										}.getType();
										Gson gson = new Gson();
										// Replaces the previous pay task's details, so the
										// description never mixes two orders.
										list.clear();
										list.addAll(gson
												.fromJson(newsListString,
														listType));
										return 1;
									} else {
										return -1;
									}
								} catch (AppException e) {
									e.printStackTrace();
								}
								return -1;
							}

							protected void onPostExecute(Integer result) {
								// 只描述本次支付的订单
								Des.setLength(0);
								switch (result) {
								case 1:
									for (int i = 0; i < list.size(); i++) {
										OrderBean detail = list.get(i);
										Des.append(detail.getTitle() + "  ");
									}

									break;
								default:
									break;
								}
								// Payment starts whatever the detail fetch returned; on -1 the
								// description is empty. The context must be an Activity or this
								// cast throws.
								PayUtils payUtil = new PayUtils(
										(Activity) mContext);

								payUtil.pay(mContext.getString(R.string.app_name),
										Des.toString(), data.getPrice(),
										data.getOrdernum());
							}

						}.execute(data.getOrdernum());
					} else {
						// The confirmation dialog is built on mContext, so the adapter's context
						// must be able to host a dialog.
						AlertDialog.Builder b = new AlertDialog.Builder(
								mContext).setTitle("提示").setMessage("要确认收货吗？");
						// 积极回复
						b.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// Unlike the pay path, this request is keyed by the order
										// id rather than the order number.
										new AsyncTask<String, Void, Integer>() {

											@Override
											@SuppressLint("NewApi")
											protected Integer doInBackground(
													String... params) {
												String httpUrl = ServersPort
														.getInstance()
														.Order_Status(
																params[0]);
												try {
													String JSONString = Protocol
															.getInstance(
																	mContext)
															.getJsonData(
																	httpUrl);
													// Only a reply that is exactly "1" means success;
													// null, empty, "[]" or any other text maps to -1.
													if (JSONString != null) {
														if (!JSONString
																.isEmpty()
																&& !JSONString
																		.equals("[]")) {
															if (JSONString
																	.equals("1"))
																return 1;

														} else {
															return -1;
														}
														return -1;

													} else {
														return -1;
													}
												} catch (AppException e) {
													e.printStackTrace();
												}
												return -1;
											}

											protected void onPostExecute(
													Integer result) {
												switch (result) {
												case 1:
													mToastShow.show("确认收货成功");
													if (reflushListener != null) {
														// Receipt succeeded, so the owner is asked to reload
														// and the row's new status appears.
														reflushListener.reflush();
													}
													break;
												default:
													mToastShow.show("确认收货失败");
													break;
												}
											}

										}.execute(data.getId());
									}
								});
						// 消极回复
						b.setNeutralButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.cancel();
									}
								});
						b.show();
					}
				}
			});
			// 数量
			holder.mNum = (TextView) convertView.findViewById(R.id.num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 支付状态
		if (data.getPayStatus().equals("1")) {
			holder.mPayStatus.setTextColor(Color.GREEN);
		} else {
			holder.mPayStatus.setTextColor(Color.RED);
		}
		// 发货状态
		if (data.getSendStatus().equals("0")) {
			holder.mOrderStatus.setTextColor(Color.RED);
		} else if (data.getSendStatus().equals("1")) {
			holder.mOrderStatus.setTextColor(Color.GREEN);
		} else if (data.getSendStatus().equals("2")) {
			holder.mOrderStatus.setTextColor(Color.GREEN);
		} else if (data.getSendStatus().equals("11")) {
			holder.mOrderStatus.setTextColor(Color.BLACK);
		}
		// 设置支付状态
		holder.mPayStatus.setText(data.getPayStatusString());
		// 设置发货状态
		holder.mOrderStatus.setText(data.getSendStatusString());
		// 是否显示支付\去评论按钮
		if (data.isPayBtnVisible()) {
			holder.mBtnPay.setVisibility(View.VISIBLE);
			holder.mBtnPay.setText(data.getPayBtnString());
			// The tag is refreshed only when the button is shown; a hidden button cannot be
			// clicked.
			holder.mBtnPay.setTag(data);
		} else {
			holder.mBtnPay.setVisibility(View.GONE);
		}
		// 标题
		holder.mTitle.setText(data.getTitle());
		// 订单编号
		holder.mOrderNum.setText(data.getOrdernum());
		// 价格
		holder.mPrice.setText("￥" + data.getPrice());
		// 时间
		String mTime = data.getRegtime();
		// Keeps the first 19 characters of the registration time. A shorter string makes
		// subSequence throw.
		holder.mTime.setText(mTime.subSequence(0, 19));
		// 数量
		holder.mNum.setText(data.getNum());
		return convertView;
	}

	class ViewHolder {
		// 标题
		private TextView mTitle;
		// 订单编号
		private TextView mOrderNum;
		// 时间
		private TextView mTime;
		// 数量
		private TextView mNum;
		// 价格
		private TextView mPrice;
		// 支付状态
		private TextView mPayStatus;
		// 发货状态
		private TextView mOrderStatus;
		// 支付\去评论
		private Button mBtnPay;

	}

	/**
	 * Runs a server request given as Params and reports it with a toast. Task 1 is a delete, which
	 * also calls the reload listener on success. Any other task is reported as a quantity change.
	 */
	class Async extends AsyncTask<Params, Void, Integer> {
		Params mParams;

		@Override
		@SuppressLint("NewApi")
		protected Integer doInBackground(Params... params) {
			mParams = params[0];
			try {

				String JSONString = Protocol.getInstance(mContext)
						.getJsonData(mParams.url);
				if (JSONString != null) {
					if (!JSONString.isEmpty() && !JSONString.equals("[]")) {
						// Exactly "1" means success; every other reply, including a thrown
						// AppException, gives -1.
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
			if (mParams.task == 1) {
				switch (result) {
				case 1:
					mToastShow.show(R.string.deleteSuccess);
					if (reflushListener != null) {
						reflushListener.reflush();
					}
					break;
				default:
					mToastShow.show(R.string.delete_error);
					break;
				}
			} else {
				switch (result) {
				case 1:
					mToastShow.show("购买数量修改成功");
					break;
				default:
					mToastShow.show("购买数量修改失败");
					break;
				}

			}
		}
	}

	/**
	 * Request description for Async: the URL to fetch and which task it is.
	 */
	class Params {
		String url;
		AsyncResult.ResultType type;
		int task;
	}
}
