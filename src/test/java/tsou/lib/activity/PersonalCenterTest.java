package tsou.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import tsou.lib.R;
import tsou.lib.StandInTest;
import tsou.lib.base.AppShareData;

public class PersonalCenterTest extends StandInTest {
	private void submit(Activity form, String name, String password) throws InterruptedException {
		((EditText) form.findViewById(R.id.name)).setText(name);
		((EditText) form.findViewById(R.id.password)).setText(password);
		ShadowToast.reset();
		form.findViewById(R.id.submit).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null || !AppShareData.userId.isEmpty());
	}

	@Test
	public void theTabLogsInAndBecomesTheCentre() throws Exception {
		AppStart app = home();
		app.findViewById(R.id.tab_personal).performClick();
		Activity tab = open(app);
		assertTrue(tab instanceof LoadOrRegister);
		submit(tab, "test", "");
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
		submit(tab, "test", "wrong");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		submit(tab, "test", "123456");
		assertEquals("1", AppShareData.userId);
		assertEquals("personal", AppShareData.loginBean.getType());
		assertTrue(open(app) instanceof PersonalCenterActivity);
	}
}
