/*
 * Turns each server endpoint into a full GET URL: port appends the endpoint name to the Port root
 * and adds the key/value pairs as a query string. Several endpoints read userId or area from
 * AppShareData when they are called, so a URL built before login carries an empty uid.
 */
package tsou.lib.util;

import android.net.Uri;

import tsou.lib.base.AppShareData;
import tsou.lib.config.NetworkConstant;

/**
 * 服务器 Port 接口的完整地址
 */
public class ServersPort {
	private static ServersPort sInstance = new ServersPort();

	public static ServersPort getInstance() {
		return sInstance;
	}

	private String port(String name, String... params) {
		StringBuilder url = new StringBuilder(NetworkConstant.sPortServe()).append(name);
		// params alternate name and value. For ("chid", "0", "area", "") the result ends in
		// ?chid=0&area=, with values percent-encoded and a null value sent as empty.
		for (int i = 0; i < params.length; i += 2) {
			url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
					.append(Uri.encode(params[i + 1] == null ? "" : params[i + 1]));
		}
		return url.toString();
	}

	/** 频道 chid 的子频道（按当前地区） */
	public String Channel_List(String chid) {
		return port("Channel_List", "chid", chid, "area", AppShareData.area);
	}

	/** 频道 chid 中该类型的信息（按当前地区），key 为搜索词 */
	public String Info_List(String type, String typeid, String chid, String key) {
		return port("Info_List", "type", type, "typeid", typeid, "chid", chid,
				"area", AppShareData.area, "key", key);
	}

	public String Adv_List(String chid) {
		return port("Adv_List", "chid", chid);
	}

	public String Cart_List() {
		return port("Cart_List", "uid", AppShareData.userId);
	}

	public String Order_List() {
		return port("Order_List", "uid", AppShareData.userId);
	}

	public String OrderDetail_List(String ordernum) {
		return port("OrderDetail_List", "ordernum", ordernum);
	}

	public String Order_Status(String id) {
		return port("Order_Status", "id", id);
	}

	public String User_Login(String username, String password) {
		return port("User_Login", "username", username, "password", password);
	}

	public String User_Json() {
		return port("User_Json", "id", AppShareData.userId);
	}

	public String User_Password(String oldPassword, String newPassword) {
		return port("User_Password", "id", AppShareData.userId, "oldpwd",
				oldPassword, "newpwd", newPassword);
	}
}
