/*
 * The user's profile as returned by the login request and kept in AppShareData.loginBean.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class UserInfoBean extends TsouBean {
	private String phone;
	private String lv;
	private String score;
	/** "personal" 为个人，其它为企业 */
	private String type;

	public String getPhone() {
		return phone;
	}

	public String getLv() {
		return lv;
	}

	public String getScore() {
		return score;
	}

	public String getType() {
		return type;
	}
}
