/*
 * Loads a picture by URL on a background task and shows it once it is decoded.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import tsou.lib.config.NetworkConstant;

/**
 * 从网络加载图片的 ImageView；相对地址相对于服务器根地址
 */
public class XImageView extends ImageView {
	public XImageView(Context context) {
		super(context);
	}

	public XImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageURL(final String url) {
		if (url == null || url.isEmpty()) {
			return;
		}
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				// The two-argument URL constructor uses an absolute url as given and resolves a
				// relative one against SERVER. A malformed url is also an IOException and yields
				// null.
				try (InputStream in = new URL(new URL(NetworkConstant.SERVER), url).openStream()) {
					return BitmapFactory.decodeStream(in);
				} catch (IOException e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// A failed load leaves the current image in place.
				if (bitmap != null) {
					setImageBitmap(bitmap);
				}
			}
		}.execute();
	}
}
