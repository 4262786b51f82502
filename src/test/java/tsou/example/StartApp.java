/*
 * Serves as a manual run rather than a check. It asserts only that the three channel grids appear,
 * then renders the decor view into a bitmap and writes it out.
 */
package tsou.example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

import appserver.AppServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import tsou.lib.R;
import tsou.lib.StandInTest;
import tsou.lib.activity.AppStart;
import tsou.lib.config.NetworkConstant;

/**
 * Starts the app: the server stand-in on a free loopback port, AppStart under Robolectric, and a
 * picture of the home in target/app-start.png. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
	@Test
	public void start() throws Exception {
		AppServer server = new AppServer(0);
		// This must be set before the Activity is created, so that every request it makes goes to
		// this server.
		NetworkConstant.SERVER = server.root();
		AppStart app = Robolectric.setupActivity(AppStart.class);
		final LinearLayout grids = (LinearLayout) app.findViewById(R.id.llItem2);
		StandInTest.waitFor(() -> grids.getChildCount() == 3);
		// Pauses 20 × 50 ms, one second in all, before drawing.
		for (int i = 0; i < 20; i++) {
			StandInTest.waitFor(() -> true);
			Thread.sleep(50);
		}
		View root = app.getWindow().getDecorView();
		// The qualifiers fix the screen at 360×640 dp at xhdpi, so the picture has the same size
		// on every run.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
			// PNG is lossless, so the quality value of 100 is ignored.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		server.stop();
	}
}
