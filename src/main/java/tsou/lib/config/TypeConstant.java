/*
 * The constants are final strings, so they can also label switch cases.
 */
package tsou.lib.config;

/**
 * 服务器按类型列表的类型词
 */
public class TypeConstant {
	public static final String SHARE = "share";
	public static final String ID_0 = "0";
	public static final String MENU = "menu";
	public static final String GROUP = "group";
}
