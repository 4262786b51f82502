/*
 * Reuses the login form as a change-password form. The name field becomes the old password and
 * copies the password field's input type, so both are masked alike. Submit runs PasswordAsync off
 * the UI thread. Only a server reply of exactly "1" counts as success, which sets RESULT_OK and
 * closes the page; any other reply is reported as a wrong old password.
 */
package tsou.lib.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import luki.base.AppException;

import tsou.lib.R;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.util.ToastShow;

/**
 * 修改密码；成功则返回 RESULT_OK
 */
public class EditPasswordActivity extends TsouProtocolActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title can be set before setContentView because the base class builds the title bar
		// in its own onCreate.
		mMainTitleView.setText("修改密码");
		setContentView(R.layout.login_form);
		final EditText oldView = (EditText) findViewById(R.id.name);
		final EditText newView = (EditText) findViewById(R.id.password);
		oldView.setHint("原密码");
		oldView.setInputType(newView.getInputType());
		newView.setHint("新密码");
		((Button) findViewById(R.id.submit)).setText("修改");
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String oldPassword = oldView.getText().toString();
				String newPassword = newView.getText().toString();
				if (oldPassword.isEmpty() || newPassword.isEmpty()) {
					ToastShow.getInstance(mContext).show("请输入原密码和新密码");
				} else {
					new PasswordAsync().execute(oldPassword, newPassword);
				}
			}
		});
	}

	class PasswordAsync extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				return "1".equals(mProtocol.getJsonData(mServersPort.User_Password(
						params[0], params[1])));
			} catch (AppException e) {
				e.printStackTrace();
			}
			// Reached only when the request threw, so a network failure shows the same "wrong old
			// password" message as a rejected one.
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				ToastShow.getInstance(mContext).show("密码修改成功");
				setResult(RESULT_OK);
				finish();
			} else {
				ToastShow.getInstance(mContext).show("原密码错误");
			}
		}
	}
}
