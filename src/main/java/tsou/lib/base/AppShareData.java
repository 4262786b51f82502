/*
 * Global login and area state: login fills the user fields, and ServersPort reads userId and area
 * into request URLs.
 */
package tsou.lib.base;

import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.UserInfoBean;

public class AppShareData {
	public static String userId = "";
	public static String userName = "";
	public static String passWord = "";
	public static UserInfoBean loginBean;
	/** 当前选择的地区编码，"" 为全部 */
	public static String area = "";
	/** 地区频道，其子频道即各地区 */
	public static ChannelBean areaBean;
}
