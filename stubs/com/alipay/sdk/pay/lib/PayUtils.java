package com.alipay.sdk.pay.lib;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in for the Alipay payment SDK, which cannot be had here. It never takes a payment: every
 * order it is handed stays unpaid, and it tells the user so.
 */
public class PayUtils {
	private Activity mActivity;

	public PayUtils(Activity activity) {
		mActivity = activity;
	}

	public void pay(String subject, String body, String price, String orderNum) {
		Toast.makeText(mActivity, "订单 " + orderNum + "（￥" + price + "）未支付：支付服务不可用",
				Toast.LENGTH_LONG).show();
	}
}
