/*
 * Single shared HTTP client. getJsonData resolves the given address against the Port root, sends a
 * GET with the configured timeouts, and returns the body as UTF-8 text. Any IOException, including
 * one from an error status, is rethrown as AppException.
 */
package tsou.lib.protocol;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import luki.base.AppException;

import tsou.lib.config.EffectConstant;
import tsou.lib.config.NetworkConstant;

public class Protocol {
	private static Protocol sInstance = new Protocol();

	/**
	 * The context is ignored; every caller gets the same instance.
	 */
	public static Protocol getInstance(Context context) {
		return sInstance;
	}

	/**
	 * HTTP GET，返回内容；没有协议头的地址（如 "Cart_Del?id=1"）相对于 Port 接口地址
	 */
	public String getJsonData(String url) throws AppException {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(new URL(
					NetworkConstant.sPortServe()), url).openConnection();
			conn.setConnectTimeout(EffectConstant.OVERTIME);
			conn.setReadTimeout(EffectConstant.OVERTIME);
			try {
				return new String(conn.getInputStream().readAllBytes(), "UTF-8");
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			throw new AppException(e);
		}
	}
}
