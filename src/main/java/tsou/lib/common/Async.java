/*
 * Runs a GET through Protocol in a background AsyncTask, parses the reply with Gson into the given
 * list type, and calls the listener on the UI thread. Success only means a non-null list came
 * back. Any exception, from the request or the parse, leaves list null and is reported as FAIL,
 * with its text in msg. taskInitAD builds on taskList to feed the ad list into an ADLayout before
 * passing the result on.
 */
package tsou.lib.common;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.widget.ADLayout;

/**
 * 后台加载列表并回报结果
 */
public class Async {
	public enum LoadedFrom {
		NETWORK
	}

	public interface TaskStatusListener<T> {
		void onResult(AsyncResult.ResultType status, T result, LoadedFrom loadedFrom);
	}

	private Context mContext;

	public Async(Context context) {
		mContext = context;
	}

	/** 取 url 的 JSON 列表（listType 为其类型），成功即 SUCCESS，请求或解析失败为 FAIL */
	public <T> void taskList(final String url, final Type listType,
			final TaskStatusListener<AsyncResult<T>> listener) {
		new AsyncTask<Void, Void, AsyncResult<T>>() {
			@Override
			protected AsyncResult<T> doInBackground(Void... params) {
				AsyncResult<T> result = new AsyncResult<T>();
				try {
					result.list = new Gson().fromJson(Protocol.getInstance(mContext)
							.getJsonData(url), listType);
				} catch (Exception e) {
					result.msg = e.toString();
				}
				return result;
			}

			@Override
			protected void onPostExecute(AsyncResult<T> result) {
				// An empty reply body makes Gson return null, which also counts as FAIL.
				listener.onResult(result.list != null ? AsyncResult.ResultType.SUCCESS
						: AsyncResult.ResultType.FAIL, result, LoadedFrom.NETWORK);
			}
		}.execute();
	}

	/** 加载频道 chid（null 为全部）的广告到广告栏，再回报 */
	public void taskInitAD(final ADLayout adLayout, String chid,
			final TaskStatusListener<AsyncResult<ADBean>> listener) {
		taskList(ServersPort.getInstance().Adv_List(chid),
				new TypeToken<List<ADBean>>() {
				}.getType(), new TaskStatusListener<AsyncResult<ADBean>>() {
					@Override
					public void onResult(AsyncResult.ResultType status,
							AsyncResult<ADBean> result, LoadedFrom loadedFrom) {
						if (status == AsyncResult.ResultType.SUCCESS) {
							adLayout.setData(result.list);
						}
						// The caller's listener runs on both outcomes, after the ad layout has
						// been updated on success.
						listener.onResult(status, result, loadedFrom);
					}
				});
	}
}
