package tsou.lib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import appserver.AppServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		TsouConfig.APP_CID = "2336";
		AppShareData.userId = "";
		AppShareData.area = "";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (background loads finish on their own). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}
}
