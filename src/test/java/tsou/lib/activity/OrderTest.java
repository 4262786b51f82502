/*
 * Opens the order list as user 1 with three orders from the AppServer and checks each row's pay
 * button. It covers an unpaid order's payment attempt and a receipt confirmation that changes the
 * stored order. tap clicks a row's button and answer clicks a dialog button; either can wait for
 * and match a toast.
 */
package tsou.lib.activity;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import tsou.lib.R;
import tsou.lib.StandInTest;
import tsou.lib.base.AppShareData;

public class OrderTest extends StandInTest {
	private ListView list;

	private void orders() throws InterruptedException {
		AppShareData.userId = "1";
		MainOrderActivity orders = Robolectric.buildActivity(MainOrderActivity.class,
				new Intent().putExtra("ExtraHasBack", true)).setup().get();
		// The list is the first child of the content frame; three rows means the orders have
		// loaded.
		list = (ListView) ((ViewGroup) orders.findViewById(R.id.content)).getChildAt(0);
		waitFor(() -> list.getChildCount() == 3);
	}

	private String text(int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	private JsonObject stored(int row) {
		return server.data.getAsJsonArray("orders").get(row).getAsJsonObject();
	}

	private void tap(int row, String toast) throws InterruptedException {
		// Clearing toasts first means the wait below sees only a toast raised by this click. A
		// null toast means a dialog is expected instead.
		ShadowToast.reset();
		list.getChildAt(row).findViewById(R.id.pay).performClick();
		if (toast != null) {
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals(toast, ShadowToast.getTextOfLatestToast());
		}
	}

	private void answer(int button, String toast) throws InterruptedException {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// When no toast is expected, the wait ends at once and the assert checks that no toast
		// appeared since the last tap.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null || toast == null);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unpaidOrderGoesToThePaymentServiceAndStaysUnpaid() throws Exception {
		orders();
		assertEquals("未支付", text(0, R.id.payStatus));
		assertEquals("去支付", text(0, R.id.pay));
		assertEquals("2026-12-01 10:00:00", text(0, R.id.time));
		assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.pay).getVisibility());
		tap(0, "订单 20261201001（￥20）未支付：支付服务不可用");
		assertEquals("0", stored(0).get("paystatus").getAsString());
		// The payment fails the same way even after the order details are removed from the server.
		server.data.remove("orderdetails");
		tap(0, "订单 20261201001（￥20）未支付：支付服务不可用");
	}

	@Test
	public void receiptIsConfirmedOnTheServer() throws Exception {
		orders();
		assertEquals("确认收货", text(1, R.id.pay));
		// With sendstatus 0 the confirmation fails, and the neutral button closes the dialog
		// without a toast. With sendstatus 1 it succeeds and the server stores 2.
		stored(1).addProperty("sendstatus", "0");
		tap(1, null);
		answer(AlertDialog.BUTTON_POSITIVE, "确认收货失败");
		stored(1).addProperty("sendstatus", "1");
		tap(1, null);
		answer(AlertDialog.BUTTON_NEUTRAL, null);
		tap(1, null);
		answer(AlertDialog.BUTTON_POSITIVE, "确认收货成功");
		assertEquals("2", stored(1).get("sendstatus").getAsString());
		waitFor(() -> text(1, R.id.orderStatus).equals("已收货"));
	}
}
