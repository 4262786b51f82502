/*
 * Login screen: on submit it trims the name and sends name and password through LoginAsync, which
 * parses the reply into a UserInfoBean. On success the id, name, password and bean go into
 * AppShareData, which later request URLs read for the uid. The "Extra" int then picks the next
 * step: replace the current tab with the class passed in DATA, open the personal center with a
 * back button, or just close.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;

import luki.base.AppException;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.UserInfoBean;
import tsou.lib.util.TabManager;
import tsou.lib.util.ToastShow;

/**
 * 登录；成功后按 Extra：把 DATA 的类放回当前标签、打开个人中心，或关闭
 */
public class LoadOrRegister extends TsouProtocolActivity {
	public static final int TASK_CHANGE_MAIN_TAB_BY_CLASS = 1;
	public static final int TASK_SPECIAL_PERSONAL = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMainTitleView.setText("登录");
		// Hidden by default, as when the home screen opens this page for a tab without passing
		// ExtraHasBack.
		mMainLeftView.setVisibility(getIntent().getBooleanExtra("ExtraHasBack", false)
				? View.VISIBLE : View.GONE);
		setContentView(R.layout.login_form);
		if (getIntent().getBooleanExtra("changePassword", false)) {
			ToastShow.getInstance(this).show("密码已修改，请用新密码重新登录");
		}
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = ((EditText) findViewById(R.id.name)).getText().toString().trim();
				String password = ((EditText) findViewById(R.id.password)).getText().toString();
				if (name.isEmpty() || password.isEmpty()) {
					ToastShow.getInstance(mContext).show("请输入用户名和密码");
				} else {
					new LoginAsync().execute(name, password);
				}
			}
		});
	}

	class LoginAsync extends AsyncTask<String, Void, UserInfoBean> {
		private String mName;
		private String mPassword;

		@Override
		protected UserInfoBean doInBackground(String... params) {
			// Kept in fields so that onPostExecute stores the name and password the user typed,
			// not values taken from the reply.
			mName = params[0];
			mPassword = params[1];
			try {
				return new Gson().fromJson(mProtocol.getJsonData(mServersPort.User_Login(
						mName, mPassword)), UserInfoBean.class);
			} catch (AppException e) {
				e.printStackTrace();
			} catch (RuntimeException e) {
				// 服务器答 "0"：用户名或密码错误
			}
			return null;
		}

		@Override
		protected void onPostExecute(UserInfoBean user) {
			if (user == null) {
				ToastShow.getInstance(mContext).show("用户名或密码错误");
				return;
			}
			AppShareData.userId = user.getId();
			AppShareData.userName = mName;
			AppShareData.passWord = mPassword;
			AppShareData.loginBean = user;
			int task = getIntent().getIntExtra("Extra", 0);
			if (task == TASK_CHANGE_MAIN_TAB_BY_CLASS) {
				TabManager tm = TabManager.instance();
				// Rebuilds the current tab's spec with the DATA class, so later taps on that tab
				// go straight to it. startTabActivity then finishes this login page, which was
				// started for TAB_REQUEST, and opens the target.
				tm.setTabSpac(tm.getCurPosition(), tm.new TabSpac("item", new Intent(
						mContext, (Class<?>) getIntent().getSerializableExtra("DATA"))));
				tm.startTabActivity(tm.getCurPosition());
			} else if (task == TASK_SPECIAL_PERSONAL) {
				startActivity(new Intent(mContext, PersonalCenterActivity.class)
						.putExtra("ExtraHasBack", true));
				finish();
			} else {
				finish();
			}
		}
	}
}
