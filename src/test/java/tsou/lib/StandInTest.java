/*
 * Base class for the Activity tests. Before each test it starts an AppServer, points
 * NetworkConstant at it and resets the static settings and login fields; after each test it stops
 * the server. Its helpers open the home screen, follow the last started Activity and run the main
 * looper until a condition holds.
 */
package tsou.lib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import appserver.AppServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tsou.lib.activity.AppStart;
import tsou.lib.base.AppShareData;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.TsouConfig;

/** Each test gets a fresh server stand-in and the app's settings as shipped. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
	protected AppServer server;

	@Before
	public void startServer() throws Exception {
		server = new AppServer(0);
		NetworkConstant.SERVER = server.root();
		// Tests change these statics, so resetting them here keeps one test's changes out of the
		// next.
		TsouConfig.APP_CID = "2336";
		TsouConfig.APP_CATEGORY = TsouConfig.Category.SHOPPING;
		TsouConfig.HAS_BOOK = true;
		TsouConfig.AD_HAS_TITLE = true;
		TsouConfig.AD_POINTS_POSITION = android.view.Gravity.BOTTOM | android.view.Gravity.RIGHT;
		AppShareData.userId = "";
		AppShareData.userName = "test";
		AppShareData.passWord = "123456";
		AppShareData.area = "";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The home, its channels loaded. */
	protected AppStart home() throws InterruptedException {
		AppStart app = Robolectric.setupActivity(AppStart.class);
		LinearLayout grids = (LinearLayout) app.findViewById(R.id.llItem2);
		// Three children in llItem2 means the channel list has arrived and the grids are built.
		waitFor(() -> grids.getChildCount() == 3);
		return app;
	}

	/** The activity that the given one started last. */
	@SuppressWarnings("unchecked")
	protected static Activity open(Activity from) throws ClassNotFoundException {
		// getNextStartedActivity consumes the intent, so the next call sees the launch after it.
		// If nothing was started, next is null and this line throws.
		Intent next = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
				next.getComponent().getClassName()), next).setup().get();
	}

	/** Runs the main looper until the condition holds (background loads finish on their own). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Runs at most 500 rounds of idle plus 10 ms. A condition that is already true returns at
		// once, and one never met fails the final assert.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}
}
