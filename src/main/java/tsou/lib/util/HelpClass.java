/*
 * Small string helpers.
 */
package tsou.lib.util;

public class HelpClass {
	/** s 等于 values 中的任一个 */
	public static boolean isEqual(String s, String... values) {
		for (String value : values) {
			if (value.equals(s)) {
				return true;
			}
		}
		return false;
	}

	public static String firstLetterToUpper(String s) {
		// An empty string is returned as it is, since substring(0, 1) would throw on it.
		return s.isEmpty() ? s : s.substring(0, 1).toUpperCase() + s.substring(1);
	}
}
