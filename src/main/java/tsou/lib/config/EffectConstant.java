/*
 * Shared timing setting; Protocol applies OVERTIME to both the connect and the read timeout.
 */
package tsou.lib.config;

public class EffectConstant {
	/** HTTP 超时（毫秒） */
	public static int OVERTIME = 10000;
}
