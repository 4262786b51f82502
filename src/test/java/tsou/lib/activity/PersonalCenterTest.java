/*
 * Covers the personal centre: logging in from the home tab, which rows show under each setting,
 * where each row leads, logout for each kind of host, changing the password, and the score and
 * posting entries. centre logs in user 1 as a personal account directly through AppShareData,
 * without the login form. submit fills a form's two fields and waits for a toast, for the form to
 * finish, or for a login.
 */
package tsou.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.net.URL;
import java.net.URLConnection;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import tsou.lib.R;
import tsou.lib.StandInTest;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.UserInfoBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;

public class PersonalCenterTest extends StandInTest {
	private void submit(Activity form, String name, String password) throws InterruptedException {
		((EditText) form.findViewById(R.id.name)).setText(name);
		((EditText) form.findViewById(R.id.password)).setText(password);
		ShadowToast.reset();
		form.findViewById(R.id.submit).performClick();
		// Any of the three outcomes ends the wait, so the caller checks which one happened.
		waitFor(() -> ShadowToast.getLatestToast() != null || form.isFinishing()
				|| form instanceof LoadOrRegister && !AppShareData.userId.isEmpty());
	}

	private PersonalCenterActivity centre(boolean hasBack) {
		AppShareData.userId = "1";
		AppShareData.loginBean = new Gson().fromJson("{type:'personal'}", UserInfoBean.class);
		return Robolectric.buildActivity(PersonalCenterActivity.class,
				new Intent().putExtra("ExtraHasBack", hasBack)).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theTabLogsInAndBecomesTheCentre() throws Exception {
		AppStart app = home();
		app.findViewById(R.id.tab_personal).performClick();
		// The user is not logged in yet, so the tab opens the login screen first.
		Activity tab = open(app);
		assertTrue(tab instanceof LoadOrRegister);
		submit(tab, "test", "");
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
		submit(tab, "test", "wrong");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		submit(tab, "test", "123456");
		assertEquals("1", AppShareData.userId);
		assertEquals("personal", AppShareData.loginBean.getType());
		// After a successful login, the home screen starts the centre.
		assertTrue(open(app) instanceof PersonalCenterActivity);
	}

	@Test
	public void rowsFollowTheSettings() {
		PersonalCenterActivity c = centre(false);
		assertEquals("个人中心", text(c, R.id.main_title));
		assertEquals(View.VISIBLE, c.findViewById(R.id.my_book).getVisibility());
		assertEquals(View.VISIBLE, c.findViewById(R.id.my_order).getVisibility());
		// Under the default settings, the left title button stays hidden when ExtraHasBack is
		// false.
		assertEquals(View.GONE, c.findViewById(R.id.main_left).getVisibility());
		TsouConfig.HAS_BOOK = false;
		TsouConfig.APP_CATEGORY = TsouConfig.Category.NEWS;
		TsouConfig.APP_CID = "1262";
		// Under the second settings, the book and shopping rows are hidden and the left button
		// shows, even though ExtraHasBack is still false.
		c = centre(false);
		assertEquals(View.GONE, c.findViewById(R.id.my_book).getVisibility());
		assertEquals(View.GONE, c.findViewById(R.id.my_shopping).getVisibility());
		assertEquals(View.VISIBLE, c.findViewById(R.id.main_left).getVisibility());
	}

	@Test
	public void rowsOpenTheirScreens() throws Exception {
		PersonalCenterActivity c = centre(false);
		int[] rows = { R.id.my_material, R.id.my_shopping, R.id.my_order,
				R.id.my_message_comment, R.id.my_collect, R.id.my_book, R.id.my_share };
		String[] titles = { "我的资料", "购物车", "我的订单", "我的评论", "我的收藏", "我的预订", "我的分享" };
		Class<?>[] screens = { EditUserInfoActivity.class, MainShopcartActivity.class,
				MainOrderActivity.class, MainCommentActivity.class, MainCollectionActivity.class,
				MainBookActivity.class, TsouListActivity.class };
		Activity screen = null;
		for (int i = 0; i < rows.length; i++) {
			// open consumes each started intent, so each row is matched to the screen it launched.
			c.findViewById(rows[i]).performClick();
			screen = open(c);
			assertEquals(screens[i], screen.getClass());
			assertEquals(titles[i], text(screen, R.id.main_title));
		}
		// The last screen opened is the share list; one row there means its data has loaded.
		ListView shares = (ListView) ((FrameLayout) screen.findViewById(R.id.content)).getChildAt(0);
		waitFor(() -> shares.getCount() == 1);
	}

	@Test
	public void logoutReturnsToTheLogin() throws Exception {
		AppStart app = home();
		app.findViewById(R.id.tab_personal).performClick();
		open(app);
		// userId is empty after the tab visit, so open(app) took the login screen. Logging out of
		// a centre without ExtraHasBack makes the home start the login again, with the centre's
		// class in DATA.
		centre(false).findViewById(R.id.my_logout).performClick();
		assertEquals("", AppShareData.userId);
		Intent tab = shadowOf(app).getNextStartedActivity();
		assertEquals(LoadOrRegister.class.getName(), tab.getComponent().getClassName());
		assertEquals(PersonalCenterActivity.class, tab.getSerializableExtra("DATA"));

		PersonalCenterActivity c = centre(true);
		// With ExtraHasBack, the centre starts the login itself and then finishes.
		c.findViewById(R.id.my_logout).performClick();
		assertTrue(open(c) instanceof LoadOrRegister);
		assertTrue(c.isFinishing());

		TsouConfig.APP_CID = "2108";
		StaticConstant.currentUser.setText("test");
		// Under APP_CID 2108, logout also resets the shared current-user label.
		centre(true).findViewById(R.id.my_logout).performClick();
		assertEquals("登录/注册", StaticConstant.currentUser.getText().toString());

		TsouConfig.APP_CID = "1329";
		c = centre(false);
		// Under APP_CID 1329, a centre without ExtraHasBack finishes on logout.
		c.findViewById(R.id.my_logout).performClick();
		assertTrue(c.isFinishing());
	}

	@Test
	public void passwordChangeAsksToLogInAgain() throws Exception {
		PersonalCenterActivity c = centre(true);
		c.findViewById(R.id.change_password).performClick();
		// The edit screen is started for a result, so the same request intent builds the edit
		// screen and later carries the centre's result.
		Intent request = shadowOf(c).getNextStartedActivityForResult().intent;
		Activity edit = Robolectric.buildActivity(EditPasswordActivity.class, request).setup().get();
		// On this screen the name field takes the old password and the password field the new one.
		submit(edit, "bad", "654321");
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		submit(edit, "123456", "654321");
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

		// A cancelled result leaves the login as it is. RESULT_OK clears the stored password and
		// opens the login with changePassword set.
		shadowOf(c).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertEquals("1", AppShareData.userId);
		shadowOf(c).receiveResult(request, Activity.RESULT_OK, null);
		assertEquals("", AppShareData.passWord);
		Activity login = open(c);
		assertTrue(login.getIntent().getBooleanExtra("changePassword", false));
		// The server now holds the new password, so the old one is refused.
		submit(login, "test", "123456");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		submit(login, "test", "654321");
		assertTrue(open(login) instanceof PersonalCenterActivity);
	}

	@Test
	public void scoreCentreShowsTheUserAndTheScorePage() throws Exception {
		TsouConfig.APP_CID = "2108";
		home();
		PersonalCenterActivity c = centre(false);
		// The name line fills in once the user details arrive, showing the nickname and phone
		// number.
		waitFor(() -> text(c, R.id.name).equals("昵称(13800000001)"));
		assertEquals("等级：3", text(c, R.id.level));
		assertEquals("积分：120", text(c, R.id.jf));
		assertEquals("  我的简历 ", text(c, R.id.fb_text));
		c.findViewById(R.id.fb).performClick();
		assertEquals("我的简历", text(open(c), R.id.main_title));

		c.findViewById(R.id.jfmx).performClick();
		// The score page is started only after an asynchronous step, so the test waits for the
		// launch.
		waitFor(() -> shadowOf(c).peekNextStartedActivity() != null);
		Activity page = open(c);
		assertEquals("积分明细", text(page, R.id.main_title));
		WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.content)).getChildAt(0);
		assertEquals(NetworkConstant.sScoreLogin(), shadowOf(web).getLastLoadedUrl());
		// Fetching the same URL with the cookie the app stored shows that the cookie alone carries
		// the login to the score page.
		URLConnection fetch = new URL(NetworkConstant.sScoreLogin()).openConnection();
		fetch.setRequestProperty("Cookie",
				CookieManager.getInstance().getCookie(NetworkConstant.sScoreLogin()));
		assertTrue(new String(fetch.getInputStream().readAllBytes(), "UTF-8").contains("积分：120"));

		// A company account changes the entry to job posting, which opens ZpFbActivity; this
		// Activity is built without extras.
		AppShareData.loginBean = new Gson().fromJson("{type:'company'}", UserInfoBean.class);
		PersonalCenterActivity company = Robolectric.setupActivity(PersonalCenterActivity.class);
		assertEquals("  职位发布", text(company, R.id.fb_text));
		company.findViewById(R.id.fb).performClick();
		assertTrue(open(company) instanceof ZpFbActivity);
	}
}
