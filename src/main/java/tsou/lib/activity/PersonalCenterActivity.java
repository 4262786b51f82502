/*
 * Builds the personal-center screen, whose rows are shown and wired to the single onClick
 * dispatcher according to TsouConfig flags and APP_CID. For APP_CID "2108" it uses another layout,
 * fills the profile through UserAsync and adds a points entry whose JFAsync posts the stored
 * credentials, copies the response cookies into the WebView CookieManager and opens JFActivity.
 * Logout, or a password change reported as RESULT_OK to onActivityResult, clears shared user state
 * in AppShareData and sends the user to LoadOrRegister, either by swapping the current bottom tab
 * or by starting it and finishing.
 */
package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import luki.base.AppException;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.UserInfoBean;
import tsou.lib.config.EffectConstant;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.TabManager;
import tsou.lib.util.ToastShow;
import tsou.widget.XImageView;

@SuppressLint("NewApi")
public class PersonalCenterActivity extends TsouProtocolActivity implements
		View.OnClickListener {

	private RelativeLayout mMaterialLayout;
	private RelativeLayout mCommentLayout;
	private RelativeLayout mShoppingLayout;
	private RelativeLayout mBookLayout;
	private RelativeLayout mOrderLayout;
	private RelativeLayout mCollectLayout;
	private RelativeLayout mChangePasswordLayout;
	private RelativeLayout mLogoutLayout;
	/**
	 * Only some onClick branches store their Intent here, and others use locals, so this holds
	 * just the last Intent those branches built.
	 */
	private Intent intent;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Every setContentView comes before initView, because initView looks up views in whichever
		// layout was chosen.
		super.onCreate(savedInstanceState);
		if (HelpClass.isEqual(TsouConfig.APP_CID, "2108")) {
			setContentView(R.layout.personal_center_new);
			initView();
			// UserAsync starts only after initView, so the name, level, score and image views it
			// fills already exist in the new layout.
			new UserAsync().execute();
		} else {
			setContentView(R.layout.personal_center);
			initView();
		}

	}

	private void initView() {
		mMainTitleView.setText(R.string.personal_center);
		// The back button shows only when the caller passes ExtraHasBack true; the APP_CID check
		// below forces it visible for two apps anyway.
		if (getIntent().getBooleanExtra("ExtraHasBack", false)) {
			mMainLeftView.setVisibility(View.VISIBLE);
		} else {
			mMainLeftView.setVisibility(View.GONE);
		}

		if (TsouConfig.APP_CID.equals("1262")
				|| TsouConfig.APP_CID.equals("1285")) {
			mMainLeftView.setVisibility(View.VISIBLE);
		}

		mBookLayout = (RelativeLayout) findViewById(R.id.my_book);

		// The book row gets a listener only when it is visible, so a hidden row never reaches
		// onClick.
		if (TsouConfig.HAS_BOOK) {
			mBookLayout.setVisibility(View.VISIBLE);
			mBookLayout.setOnClickListener(this);
		} else {
			mBookLayout.setVisibility(View.GONE);
		}

		mMaterialLayout = (RelativeLayout) findViewById(R.id.my_material);

		mShoppingLayout = (RelativeLayout) findViewById(R.id.my_shopping);
		mOrderLayout = (RelativeLayout) findViewById(R.id.my_order);

		mCommentLayout = (RelativeLayout) findViewById(R.id.my_message_comment);
		mCollectLayout = (RelativeLayout) findViewById(R.id.my_collect);
		mChangePasswordLayout = (RelativeLayout) findViewById(R.id.change_password);
		mLogoutLayout = (RelativeLayout) findViewById(R.id.my_logout);

		mMaterialLayout.setOnClickListener(this);
		mCommentLayout.setOnClickListener(this);
		mCollectLayout.setOnClickListener(this);
		mChangePasswordLayout.setOnClickListener(this);
		mLogoutLayout.setOnClickListener(this);

		// Shopping and order rows become visible and clickable in the shopping category, or
		// otherwise only for the two listed app ids.
		if (TsouConfig.APP_CATEGORY == TsouConfig.Category.SHOPPING) {
			mShoppingLayout.setVisibility(View.VISIBLE);
			mShoppingLayout.setOnClickListener(this);
			mOrderLayout.setVisibility(View.VISIBLE);
			mOrderLayout.setOnClickListener(this);
		} else {
			mShoppingLayout.setVisibility(View.GONE);
			mOrderLayout.setVisibility(View.GONE);
			if (TsouConfig.APP_CID.equals("1248") ||
					TsouConfig.APP_CID.equals("2336")) {
				mShoppingLayout.setVisibility(View.VISIBLE);
				mShoppingLayout.setOnClickListener(this);
				mOrderLayout.setVisibility(View.VISIBLE);
				mOrderLayout.setOnClickListener(this);
			}
		}

		findViewById(R.id.my_share).setOnClickListener(this);
		
		// Placed last so it overrides the visibility chosen above: the order row is shown and the
		// shopping row hidden whatever the category.
		if (HelpClass.isEqual(TsouConfig.APP_CID, "2108")) {
			// initProgress has to run before the points listener can fire, because that listener
			// calls show on progressDialog.
			initProgress();
			mOrderLayout.setVisibility(View.VISIBLE);
			mShoppingLayout.setVisibility(View.GONE);
			findViewById(R.id.jfmx).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					progressDialog.show();
					new JFAsync().execute();
				}
			});
			// A login type of "personal" gets the entry that opens JLActivity; any other type gets
			// the one that opens ZpFbActivity. getType must not return null here.
			if (AppShareData.loginBean.getType().equals("personal")) {
				((TextView) findViewById(R.id.fb_text)).setText("  我的简历 ");
				findViewById(R.id.fb).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(PersonalCenterActivity.this,
								JLActivity.class);
						PersonalCenterActivity.this.startActivity(intent);
					}
				});
			} else {
				((TextView) findViewById(R.id.fb_text)).setText("  职位发布");
				findViewById(R.id.fb).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(PersonalCenterActivity.this,
								ZpFbActivity.class);
						PersonalCenterActivity.this.startActivity(intent);
					}
				});
			}
		}
	}

	/**
	 * Created only by initProgress in the "2108" branch; JFAsync, started only from that branch,
	 * dismisses it.
	 */
	private ProgressDialog progressDialog = null;

	private void initProgress() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("请稍等");
		progressDialog.setMessage("正在加载数据...");
	}

	/**
	 * Returns the value from NetworkConstant.sScoreLogin() as the URL the cookies are stored
	 * under, or null when the POST throws, which makes onPostExecute show a failure toast instead
	 * of opening JFActivity.
	 */
	class JFAsync extends AsyncTask<Integer, Void, String> {
		private Integer mTask;

		// Logs in to the score server and copies its session cookies into the WebView cookie store
		@Override
		protected String doInBackground(Integer... params) {
			// This value is both the URL passed to setCookie and the success marker handed to
			// onPostExecute.
			String result = NetworkConstant.sScoreLogin();
			HttpPost httpPost = new HttpPost(NetworkConstant.SERVER + "Score/Home.do");
			List<NameValuePair> httpparams = new ArrayList<NameValuePair>();
			httpparams.add(new BasicNameValuePair("username",
					AppShareData.userName));
			httpparams.add(new BasicNameValuePair("password",
					AppShareData.passWord));
			httpparams.add(new BasicNameValuePair("softid", "2108"));
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(httpparams, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// A fresh client per run, built by getHttpClient, so each run has its own cookie
			// store; the cast holds because getHttpClient always returns a DefaultHttpClient.
			DefaultHttpClient httpClient = (DefaultHttpClient) getHttpClient();
			try {
				httpClient.execute(httpPost);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} finally {
				// Runs on success and on failure; the cookies read below come from the client's
				// cookie store, not from a connection.
				httpClient.getConnectionManager().shutdown();
			}
			List<Cookie> cookies = httpClient.getCookieStore().getCookies();
			if (!cookies.isEmpty()) {
				CookieSyncManager.createInstance(PersonalCenterActivity.this);
				CookieManager cookieManager = CookieManager.getInstance();
				for (Cookie cookie : cookies) {
					// Each cookie becomes "name=value; domain=d", e.g. name "sid", value "42",
					// domain "d" gives "sid=42; domain=d".
					String cookieString = cookie.getName() + "="
							+ cookie.getValue() + "; " + "domain="
							+ cookie.getDomain();
					cookieManager.setCookie(result, cookieString);
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is dismissed before the null check, so it also closes when the login
			// failed.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result == null) {
				ToastShow.getInstance(PersonalCenterActivity.this).show("积分登录失败");
				return;
			}
			Intent intent = new Intent();
			intent.setClass(PersonalCenterActivity.this, JFActivity.class);
			PersonalCenterActivity.this.startActivity(intent);
		}
	}
	
	/**
	 * Both the connect and the socket timeout are EffectConstant.OVERTIME milliseconds.
	 */
	private HttpClient getHttpClient() {
		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, EffectConstant.OVERTIME);
		HttpConnectionParams.setSoTimeout(httpParams, EffectConstant.OVERTIME);
		return new DefaultHttpClient(httpParams);
	}

	@Override
	public void onClick(View v) {
		// Created on every click, though only the share branch uses it.
		Skip skip = new Skip(this);
		if (v.getId() == R.id.my_material) {
			intent = new Intent(PersonalCenterActivity.this,
					EditUserInfoActivity.class);
			intent.putExtra("ExtraTitle", getString(R.string.my_material));
			startActivity(intent);
		} else if (v.getId() == R.id.my_shopping) {
			Intent i = new Intent(mContext, MainShopcartActivity.class);
			i.putExtra("ExtraHasBack", true);
			startActivity(i);
		} else if (v.getId() == R.id.my_order) {
			Intent i = new Intent(mContext, MainOrderActivity.class);
			i.putExtra("ExtraHasBack", true);

			startActivity(i);
		} else if (v.getId() == R.id.my_message_comment) {
			intent = new Intent(PersonalCenterActivity.this,
					MainCommentActivity.class);
			intent.putExtra("ExtraTitle", "我的评论");
			intent.putExtra("Extra", "person");
			startActivity(intent);
		} else if (v.getId() == R.id.change_password) {
			intent = new Intent(PersonalCenterActivity.this,
					EditPasswordActivity.class);
			// Request code 0; onActivityResult ignores the code and treats any RESULT_OK as a
			// completed password change.
			startActivityForResult(intent, 0);
		} else if (v.getId() == R.id.my_logout) {
			// 用户登出
			AppShareData.userId = "";

			// For these app ids the shared logo and user label in StaticConstant are reset, so
			// those views must have been assigned before logout can run.
			if (HelpClass.isEqual(TsouConfig.APP_CID, "1537", "1723", "1678",
					"1777", "1839", "1843", "1868", "1891", "1897", "1972",
					"2092", "2123", "2108", "2151", "2158", "2215")) {
				StaticConstant.currentImageLogo
						.setImageResource(R.drawable.default_icon2);
				StaticConstant.currentUser.setText("登录/注册");
			}

			// Checked in order: "1329" only finishes, "205" ends the Tencent session and stays
			// here, a bottom-tab home opened without back replaces this tab, and any other case
			// starts LoadOrRegister with back and finishes.
			if (TsouConfig.APP_CID.equals("1329")) {
				finish();
			} else if (TsouConfig.APP_CID.equals("205")) {
				// 腾讯 QQ 取消登录授权
				StaticConstant.mTencent.logout(this);
			} else if (TsouConfig.HOME_HAS_BOTTOM_TAB
					&& !getIntent().getBooleanExtra("ExtraHasBack", false)) {
				TabManager tm = TabManager.instance();
				Intent intent = new Intent(this, LoadOrRegister.class)
						.putExtra("Extra",
								LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS)
						.putExtra("DATA", PersonalCenterActivity.class);

				// Replaces the current tab's spec with a LoadOrRegister intent carrying
				// TASK_CHANGE_MAIN_TAB_BY_CLASS and this class as DATA, then restarts that tab so
				// the login screen appears in its place.
				tm.setTabSpac(tm.getCurPosition(), tm.new TabSpac("item",
						intent));
				tm.startTabActivity(tm.getCurPosition());
			} else {
				Intent intent = new Intent(this, LoadOrRegister.class)
						.putExtra("ExtraHasBack", true);
				startActivity(intent);
				finish();
			}
		} else if (v.getId() == R.id.my_collect) {
			intent = new Intent(PersonalCenterActivity.this,
					MainCollectionActivity.class);
			intent.putExtra("ExtraTitle", getString(R.string.my_collect));
			startActivity(intent);
		} else if (v.getId() == R.id.my_share) {
			skip.skipToListActivity(TypeConstant.SHARE, TypeConstant.ID_0, "",
					getString(R.string.my_share));
		} else if (v.getId() == R.id.my_book) {
			intent = new Intent(PersonalCenterActivity.this,
					MainBookActivity.class);
			intent.putExtra("ExtraTitle", getString(R.string.my_book));
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed password change leaves the session as it is.
		if (resultCode != RESULT_OK) {
			return;
		}
		// The stored password is cleared too, so a later JFAsync would post an empty password
		// rather than the old one.
		AppShareData.userId = "";
		AppShareData.passWord = "";
		if (TsouConfig.APP_CID.equals("1329")) {
			finish();
		} else if (TsouConfig.APP_CID.equals("205")) {
			// 腾讯 QQ 取消登录授权
			StaticConstant.mTencent.logout(this);
		} else if (TsouConfig.HOME_HAS_BOTTOM_TAB
				&& !getIntent().getBooleanExtra("ExtraHasBack", false)) {
			TabManager tm = TabManager.instance();
			Intent intent = new Intent(this, LoadOrRegister.class).putExtra(
					"Extra", LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS)
					.putExtra("DATA", PersonalCenterActivity.class);

			tm.setTabSpac(tm.getCurPosition(),
					tm.new TabSpac("item", intent));

			tm.startTabActivity(tm.getCurPosition());
		} else {
			// Unlike the logout path, this intent adds TASK_SPECIAL_PERSONAL and changePassword
			// true for LoadOrRegister.
			Intent intent = new Intent(mContext, LoadOrRegister.class).putExtra(
					"Extra", LoadOrRegister.TASK_SPECIAL_PERSONAL).putExtra(
					"ExtraHasBack", true);

			intent.putExtra("changePassword", true);
			startActivity(intent);
			finish();
		}
	}
	/**
	 * Fetches the user JSON from mServersPort.User_Json() through mProtocol and parses it with
	 * Gson; result.t stays null for an empty body, for "[]" or after an AppException.
	 */
	class UserAsync extends AsyncTask<Integer, Void, AsyncResult<UserInfoBean>> {
		private Integer mTask;

		@Override
		protected AsyncResult<UserInfoBean> doInBackground(Integer... params) {
			AsyncResult<UserInfoBean> result = new AsyncResult<UserInfoBean>();
			try {
				String url = mServersPort
						.User_Json();
				String s = mProtocol.getJsonData(url);
				if (!s.isEmpty() && !s.equals("[]")) {
					Type mtype = new TypeToken<UserInfoBean>() {
					}.getType();
					Gson gson = new Gson();
					result.t = gson.fromJson(s, mtype);
				}
			} catch (AppException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(AsyncResult<UserInfoBean> result) {
			// With no user data, the layout keeps its default texts and image.
			if (result.t == null) {
				return;
			}
			((TextView)findViewById(R.id.name)).setText("昵称" + "(" + result.t.getPhone().toString() + ")");
			((TextView)findViewById(R.id.level)).setText("等级：" + result.t.getLv().toString());
			((TextView)findViewById(R.id.jf)).setText("积分："  + result.t.getScore().toString());
			((XImageView)findViewById(R.id.img)).setImageDrawable(StaticConstant.currentImageLogo.getDrawable());
		}
	}
}
