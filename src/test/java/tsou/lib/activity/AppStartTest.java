package tsou.lib.activity;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import tsou.lib.R;
import tsou.lib.StandInTest;
import tsou.lib.base.AppShareData;

public class AppStartTest extends StandInTest {
	@Test
	public void startsWithTheHomeChannelGrids() throws Exception {
		AppStart app = Robolectric.setupActivity(AppStart.class);
		final LinearLayout grids = (LinearLayout) app.findViewById(R.id.llItem2);
		waitFor(() -> grids.getChildCount() == 3);
		GridView first = (GridView) grids.getChildAt(0).findViewById(R.id.gv_normal);
		assertEquals(4, first.getAdapter().getCount());
		assertEquals("c13", AppShareData.areaBean.getId());
	}
}
