/*
 * Server root and the paths built from it; SERVER is mutable, and both methods read it on every
 * call.
 */
package tsou.lib.config;

public class NetworkConstant {
	/** 服务器根地址；运行和测试时指向本机的替身服务器 */
	public static String SERVER = "https://modules.appserver.example/";

	public static String sPortServe() {
		return SERVER + "Port/";
	}

	/** 积分服务器：登录后的积分页 */
	public static String sScoreLogin() {
		return SERVER + "Score/Home.do?Action=login";
	}
}
