/*
 * Robolectric tests of TsouListActivity. Each test builds the activity from an intent carrying a
 * list type, channel id and title. It then takes the ListView that the activity places as the
 * first child of a frame, and polls with waitFor until the rows load to an expected count. The
 * tests also write static shared state: AppShareData.area, TsouConfig.APP_CID and
 * StaticConstant.searchType. Each later assertion depends on the assignments made before it in the
 * same test.
 */
package tsou.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import tsou.lib.R;
import tsou.lib.StandInTest;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;

public class TsouListTest extends StandInTest {
	/**
	 * ExtraTypeID is always "0". setup() drives the activity through create, start and resume, so
	 * the list has begun loading before the activity is returned.
	 */
	private static TsouListActivity list(String type, String chid, String title) {
		return Robolectric.buildActivity(TsouListActivity.class, new Intent()
				.putExtra("ExtraType", type).putExtra("ExtraTypeID", "0")
				.putExtra("ExtraChid", chid).putExtra("ExtraTitle", title)).setup().get();
	}

	/**
	 * Relies on the ListView being child 0 of the given frame; any other first child fails the
	 * cast.
	 */
	private static ListView rows(Activity activity, int frame) {
		return (ListView) ((ViewGroup) activity.findViewById(frame)).getChildAt(0);
	}

	@Test
	public void listShowsTheChannelItemsOfTheArea() throws Exception {
		// With no area chosen, channel c4 shows both of its items.
		ListView all = rows(list("product", "c4", "服饰"), R.id.content);
		waitFor(() -> all.getCount() == 2);
		// Setting area 371703 narrows the same channel to one item.
		AppShareData.area = "371703";
		ListView one = rows(list("product", "c4", "服饰"), R.id.content);
		waitFor(() -> one.getCount() == 1);
		// After APP_CID is assigned, the test expects the area filter to be gone, so the list
		// returns to two rows.
		TsouConfig.APP_CID = "1000";
		ListView reset = rows(list("product", "c4", "服饰"), R.id.content);
		waitFor(() -> reset.getCount() == 2);
	}

	@Test
	public void menuListsSubChannelsAndOpensThem() throws Exception {
		TsouListActivity menu = list("menu", "c3", "美食");
		ListView channels = rows(menu, R.id.content);
		waitFor(() -> channels.getCount() == 3);
		// Position 1 is the second sub-channel, so the started activity must carry its chid, m2.
		channels.performItemClick(null, 1, 1);
		assertEquals("m2", shadowOf(menu).getNextStartedActivity().getStringExtra("ExtraChid"));
		// The list for chid 70845 is expected to get no click listener, so its rows open nothing.
		assertNull(rows(list("menu", "70845", "x"), R.id.content).getOnItemClickListener());
	}

	/** As the spinner does on a device, with the row's view (Robolectric hands null). */
	private static void select(Spinner spinner, int row) {
		// The listener is called directly with position and id both equal to row, and gets a real
		// row view from the adapter.
		spinner.getOnItemSelectedListener().onItemSelected(spinner,
				spinner.getAdapter().getView(row, null, spinner), row, row);
	}

	@Test
	public void areaSpinnerPicksTheAreaShown() throws Exception {
		TsouConfig.APP_CID = "2158";
		// Under APP_CID 2158, opening home is expected to set the area to 371702 before the menu
		// list is built.
		home();
		TsouListActivity menu = list("menu", "c3", "美食");
		assertEquals("371702", AppShareData.area);
		ListView channels = rows(menu, R.id.content);
		waitFor(() -> channels.getCount() == 2);
		Spinner spinner = (Spinner) menu.findViewById(R.id.spinner);
		assertEquals(View.VISIBLE, spinner.getVisibility());
		assertEquals(4, spinner.getAdapter().getCount());
		assertEquals("371702", ((ChannelBean) spinner.getSelectedItem()).getArea());
		// Picking spinner row 2 switches the area to 371703, and the sub-channel list drops to one
		// row.
		select(spinner, 2);
		waitFor(() -> channels.getCount() == 1);
		assertEquals("371703", AppShareData.area);
		// Row 0 clears the area, and all three sub-channels come back.
		select(spinner, 0);
		waitFor(() -> channels.getCount() == 3);
		assertEquals("", AppShareData.area);
	}

	@Test
	public void searchFindsTheChannelsItems() throws Exception {
		TsouConfig.APP_CID = "2108";
		// Under APP_CID 2108 the news list hides its search button.
		assertEquals(View.GONE, list("news", "c1", "本地新闻").findViewById(R.id.btn_search)
				.getVisibility());
		// Clicking search stores the list's type in StaticConstant.searchType.
		list("group", "c9", "生活团购").findViewById(R.id.btn_search).performClick();
		assertEquals(TypeConstant.GROUP, StaticConstant.searchType);
		TsouListActivity clothes = list("product", "c4", "服饰");
		clothes.findViewById(R.id.btn_search).performClick();
		assertEquals("product", StaticConstant.searchType);
		Activity search = open(clothes);
		// Submitting with no text entered only raises a toast.
		search.findViewById(R.id.submit).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.name)).setText("T恤");
		search.findViewById(R.id.submit).performClick();
		// Results go to the list under R.id.result; one hit is expected for T恤 in the product
		// search.
		ListView hits = rows(search, R.id.result);
		waitFor(() -> hits.getCount() == 1);
	}
}
