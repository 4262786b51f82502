package com.tencent.tauth;

import android.content.Context;

/**
 * Stand-in for the QQ sign-in SDK, which cannot be had here: it holds no real session, and
 * logout forgets the one it has.
 */
public class Tencent {
	private String mAccessToken;

	public void logout(Context context) {
		mAccessToken = null;
	}
}
