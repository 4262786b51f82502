/*
 * Checks the home screen against the AppServer's data: which channels fill the three grids and the
 * three shortcut images, how the ad banner follows the AD settings, and how the area popup sets
 * AppShareData.area. Several tests edit server.data before building the home so that a load
 * changes or fails.
 */
package tsou.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import tsou.lib.R;
import tsou.lib.StandInTest;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.TsouConfig;
import tsou.widget.ADLayout;

public class HomeTest extends StandInTest {
	/** The home, with a 14th channel at the head of the list when asked. */
	private AppStart home(boolean fourteen) throws InterruptedException {
		if (fourteen) {
			// Puts a channel c0 ahead of the rest, so the same checks run with and without an
			// extra head entry.
			server.data.getAsJsonArray("channels").asList().add(0, JsonParser.parseString(
					"{id:'c0',chid:'0',title:'推荐',type:'news',typeid:'0'}"));
		}
		return home();
	}

	private static String opened(AppStart app) {
		// Consumes the latest started intent, so each click is checked against its own launch.
		return shadowOf(app).getNextStartedActivity().getStringExtra("ExtraChid");
	}

	@Test
	public void gridsShowTheirRangeOfChannels() throws Exception {
		for (boolean fourteen : new boolean[] { false, true }) {
			AppStart app = home(fourteen);
			LinearLayout grids = (LinearLayout) app.findViewById(R.id.llItem2);
			// The ranges are the same with and without c0, so adding a head channel does not shift
			// the grids; c13 becomes the area channel either way.
			String[][] ranges = { { "c3", "c6" }, { "c7", "c10" }, { "c11", "c12" } };
			for (int i = 0; i < 3; i++) {
				GridView grid = (GridView) grids.getChildAt(i).findViewById(R.id.gv_normal);
				assertEquals(ranges[i][0], ((ChannelBean) grid.getAdapter().getItem(0)).getId());
				assertEquals(ranges[i][1], ((ChannelBean) grid.getAdapter().getItem(
						grid.getCount() - 1)).getId());
			}
			assertEquals("c13", AppShareData.areaBean.getId());
			((GridView) grids.getChildAt(1).findViewById(R.id.gv_normal)).getChildAt(1).performClick();
			assertEquals("c8", opened(app));
		}
	}

	@Test
	public void shortcutsOpenTheirChannels() throws Exception {
		AppStart app = home(false);
		app.findViewById(R.id.image1).performClick();
		// Without c0, the first shortcut starts nothing.
		assertNull(shadowOf(app).getNextStartedActivity());
		app.findViewById(R.id.image2).performClick();
		assertEquals("c2", opened(app));
		app.findViewById(R.id.image3).performClick();
		assertEquals("c1", opened(app));
		app = home(true);
		app.findViewById(R.id.image1).performClick();
		assertEquals("c0", opened(app));
		app.findViewById(R.id.image2).performClick();
		assertEquals("c2", opened(app));
		app.findViewById(R.id.image3).performClick();
		assertEquals("c1", opened(app));
		// Once the channel list is removed, the channel load fails and none of the shortcuts
		// starts an Activity.
		server.data.remove("channels");
		app = Robolectric.setupActivity(AppStart.class);
		for (int image : new int[] { R.id.image1, R.id.image2, R.id.image3 }) {
			app.findViewById(image).performClick();
		}
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void bannerShowsTheAdsAsSet() throws Exception {
		TsouConfig.AD_HAS_TITLE = false;
		TsouConfig.AD_POINTS_POSITION = Gravity.TOP;
		ADLayout ad = (ADLayout) home().findViewById(R.id.ad);
		// Two dots means both ads arrived and were set on the banner.
		waitFor(() -> ad.getADPointLayout().getChildCount() == 2);
		assertEquals(R.drawable.tb3, shadowOf(ad.getADPointLayout().getBackground())
				.getCreatedFromResId());
		// Child 1 is the title, hidden because AD_HAS_TITLE is false.
		assertEquals(View.GONE, ad.getChildAt(1).getVisibility());
		assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) ad.getADPointLayout()
				.getLayoutParams()).gravity);
		// With the ads removed the load fails. The banner then has no dot background and a visible
		// title, so these settings are applied only after a successful load.
		server.data.remove("ads");
		ADLayout failed = (ADLayout) home().findViewById(R.id.ad);
		assertNull(failed.getADPointLayout().getBackground());
		assertEquals(View.VISIBLE, failed.getChildAt(1).getVisibility());
	}

	@Test
	public void areaPopupSetsTheArea() throws Exception {
		AppStart app = home();
		View button = app.findViewById(R.id.pup);
		TextView label = (TextView) app.findViewById(R.id.city_text);
		assertEquals("全部", label.getText().toString());
		button.performClick();
		PopupWindow popup = shadowOf(app.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals(200, popup.getHeight());
		ListView areas = (ListView) popup.getContentView().findViewById(R.id.lv_popup_list);
		// Row 2 picks an area: its code goes into AppShareData.area and its name into the label.
		// Row 0 clears both back to the default.
		areas.performItemClick(null, 2, 2);
		assertEquals("371703", AppShareData.area);
		assertEquals("定陶区", label.getText().toString());
		button.performClick();
		areas.performItemClick(null, 0, 0);
		assertEquals("", AppShareData.area);
		assertEquals("全部", label.getText().toString());
		// The button toggles: the first click opens the popup again and the second closes it.
		button.performClick();
		button.performClick();
		assertFalse(popup.isShowing());
	}
}
