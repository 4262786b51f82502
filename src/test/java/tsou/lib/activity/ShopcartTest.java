/*
 * Drives the shopping cart as user 1 with three cart items held by the AppServer: ticking rows,
 * changing quantities, deleting, keeping checks across Activity instances and hiding edit options.
 * The total is read from its label, and server.data's cart array is both checked and edited to
 * make a request fail.
 */
package tsou.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tsou.lib.R;
import tsou.lib.StandInTest;
import tsou.lib.adapter.ShoppingAdapter;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.ShoppingBean;

public class ShopcartTest extends StandInTest {
	private ActivityController<MainShopcartActivity> controller;
	private ListView list;

	private MainShopcartActivity cart(int items) throws InterruptedException {
		AppShareData.userId = "1";
		controller = Robolectric.buildActivity(MainShopcartActivity.class,
				new Intent().putExtra("ExtraHasBack", true)).setup();
		list = (ListView) controller.get().findViewById(R.id.list);
		waitFor(() -> list.getChildCount() == items);
		return controller.get();
	}

	private View row(int position, int id) {
		return list.getChildAt(position).findViewById(id);
	}

	/** The + button of the quantity widget in a row's numView. */
	private static View plus(View numView) {
		// numView's first child is the AddAndSubView, whose child 2 is the plus button.
		return ((ViewGroup) ((ViewGroup) numView).getChildAt(0)).getChildAt(2);
	}

	private void waitForTotal(String total) throws InterruptedException {
		TextView view = (TextView) controller.get().findViewById(R.id.total);
		// The total is shown with two decimals, for example 合计：￥20.00.
		waitFor(() -> view.getText().toString().equals("合计：￥" + total));
	}

	private JsonArray stored() {
		return server.data.getAsJsonArray("cart");
	}

	@Test
	public void tickingAddsAndUntickingRemovesThePrice() throws Exception {
		cart(3);
		row(0, R.id.checkBox).performClick();
		waitForTotal("20.00");
		row(0, R.id.checkBox).performClick();
		waitForTotal("0.00");
	}

	@Test
	public void quantityChangeIsStoredAndPriced() throws Exception {
		cart(3);
		row(0, R.id.checkBox).performClick();
		// Row 0 costs 20.00 at quantity 2, so 10 each. One more gives 3 × 10 = 30.00, and the
		// server stores 3.
		plus(row(0, R.id.numView)).performClick();
		waitForTotal("30.00");
		assertEquals("3", stored().get(0).getAsJsonObject().get("num").getAsString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Removing item 1 from the server makes its quantity change fail, so row 1 keeps its old
		// price: 30.00 + 25.50 = 55.50.
		stored().remove(1);
		plus(row(1, R.id.numView)).performClick();
		waitFor(() -> "购买数量修改失败".equals(ShadowToast.getTextOfLatestToast()));
		row(1, R.id.checkBox).performClick();
		waitForTotal("55.50");
	}

	/** A row view made for item 0 and bound again to item 2, as the list does on scrolling. */
	@Test
	public void recycledRowActsOnTheItemItShows() throws Exception {
		cart(3);
		ListAdapter adapter = list.getAdapter();
		// getView with a convert view rebinds it, and the click must act on item 2, whose quantity
		// goes from 3 to 4.
		View recycled = adapter.getView(2, adapter.getView(0, null, list), list);
		plus(recycled.findViewById(R.id.numView)).performClick();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("4", stored().get(2).getAsJsonObject().get("num").getAsString());
		row(2, R.id.checkBox).performClick();
		// 4 × 8.00 = 32.00, since item 2 costs 24.00 at quantity 3.
		waitForTotal("32.00");
		// Deleting through the recycled view removes item 2, so the ticked total falls to 0.00.
		recycled.findViewById(R.id.delete).performClick();
		waitForTotal("0.00");
	}

	@Test
	public void deleteRemovesTheItemAndItsPrice() throws Exception {
		cart(3);
		row(1, R.id.checkBox).performClick();
		waitForTotal("25.50");
		row(1, R.id.delete).performClick();
		waitFor(() -> list.getChildCount() == 2);
		// Deleting a ticked row also removes its price from the total.
		waitForTotal("0.00");
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, stored().size());
		// Item 0 is removed from the server while its row stays, so deleting that row fails.
		stored().remove(0);
		row(0, R.id.delete).performClick();
		waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void checksAreKeptAcrossVisits() throws Exception {
		cart(3);
		row(2, R.id.checkBox).performClick();
		waitForTotal("24.00");
		controller.pause().stop().destroy();
		cart(3);
		// The static array holds checks by position, so a new Activity shows row 2 ticked with the
		// same total.
		assertEquals(1, MainShopcartActivity.array[2]);
		assertTrue(((CheckBox) row(2, R.id.checkBox)).isChecked());
		waitForTotal("24.00");
	}

	@Test
	public void editModeOffHidesTheItemOptions() throws Exception {
		MainShopcartActivity cart = cart(3);
		ShoppingBean bean = new Gson().fromJson(stored().get(0), ShoppingBean.class);
		// Turning edit off either way, in the constructor or with enableEdit, hides the check box
		// and the delete button and disables plus.
		ShoppingAdapter viewOnly = new ShoppingAdapter(cart, false);
		viewOnly.refresh(Arrays.asList(bean));
		ShoppingAdapter edit = new ShoppingAdapter(cart);
		edit.enableEdit(false);
		edit.refresh(Arrays.asList(bean));
		for (ShoppingAdapter adapter : Arrays.asList(viewOnly, edit)) {
			View item = adapter.getView(0, null, list);
			assertEquals(View.GONE, item.findViewById(R.id.checkBox).getVisibility());
			assertEquals(View.GONE, item.findViewById(R.id.delete).getVisibility());
			assertFalse(plus(item.findViewById(R.id.numView)).isEnabled());
		}
	}
}
