/*
 * Base class for module views. The constructor builds the view tree through the subclass's
 * initView. loadData fetches a list through Async and passes a successful result to the subclass's
 * onDataAttached.
 */
package tsou.lib.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Type;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.common.Async;

/**
 * 模块视图：initView 建出 mContainer，loadData 把加载的列表交给 onDataAttached
 */
public abstract class BaseView extends View implements View.OnClickListener {
	protected Context mContext;
	protected View mContainer;
	protected Async mCommonAsyncTask;

	public BaseView(Context context) {
		super(context);
		mContext = context;
		mCommonAsyncTask = new Async(context);
		// This runs before subclass constructors and field initializers. Subclass fields set in
		// initView must not carry initializers of their own, or those initializers would overwrite
		// them.
		initView();
	}

	public View getView() {
		return mContainer;
	}

	public View inflate(int resource, ViewGroup root) {
		return LayoutInflater.from(mContext).inflate(resource, root);
	}

	protected abstract void initView();

	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
	}

	@Override
	public void onClick(View v) {
	}

	public void loadData(String url, Type listType) {
		mCommonAsyncTask.taskList(url, listType,
				new Async.TaskStatusListener<AsyncResult<TsouBean>>() {
					@Override
					public void onResult(AsyncResult.ResultType status,
							AsyncResult<TsouBean> result, Async.LoadedFrom loadedFrom) {
						// Other statuses are dropped, and an exception thrown by the subclass hook
						// is only printed.
						if (status == AsyncResult.ResultType.SUCCESS) {
							try {
								onDataAttached(result);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}
}
