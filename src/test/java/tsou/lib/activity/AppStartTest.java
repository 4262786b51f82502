package tsou.lib.activity;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.LinearLayout;

import org.junit.Test;

import tsou.lib.R;
import tsou.lib.StandInTest;
import tsou.lib.base.AppShareData;

public class AppStartTest extends StandInTest {
	@Test
	public void startsWithTheHomeChannelGrids() throws Exception {
		LinearLayout grids = (LinearLayout) home().findViewById(R.id.llItem2);
		GridView first = (GridView) grids.getChildAt(0).findViewById(R.id.gv_normal);
		assertEquals(4, first.getAdapter().getCount());
		assertEquals("c13", AppShareData.areaBean.getId());
	}
}
