/*
 * Checked wrapper carrying the underlying cause when a server request fails.
 */
package luki.base;

/**
 * 请求服务器失败
 */
public class AppException extends Exception {
	public AppException(Throwable cause) {
		super(cause);
	}
}
