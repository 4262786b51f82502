/*
 * A quantity stepper whose children are the minus button, the number and the plus button, in that
 * order. Both buttons go through onClick, which keeps mNum and the label in step and reports each
 * change to the listener.
 */
package tsou.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量：减号、数量、加号
 */
public class AddAndSubView extends LinearLayout implements View.OnClickListener {
	public interface OnNumChangeListener {
		void onNumChange(View view, int num);
	}

	private int mNum;
	private Button mMinus;
	private Button mPlus;
	private TextView mNumText;
	private OnNumChangeListener mListener;

	public AddAndSubView(Context context, int num) {
		super(context);
		mMinus = new Button(context);
		mMinus.setText("-");
		mNumText = new TextView(context);
		mNumText.setGravity(Gravity.CENTER);
		mNumText.setMinEms(2);
		// mNumText must exist before this call. setNum neither clamps nor notifies, so a starting
		// value of 0 is shown as it is.
		setNum(num);
		mPlus = new Button(context);
		mPlus.setText("+");
		mMinus.setOnClickListener(this);
		mPlus.setOnClickListener(this);
		// 40 dp converted to pixels, for example 80 px at density 2.
		int size = (int) (40 * getResources().getDisplayMetrics().density);
		addView(mMinus, size, size);
		addView(mNumText);
		addView(mPlus, size, size);
	}

	public void setButtonBgResource(int plusResId, int minusResId) {
		mPlus.setBackgroundResource(plusResId);
		mMinus.setBackgroundResource(minusResId);
	}

	public void setButtonEnabled(boolean enabled) {
		mPlus.setEnabled(enabled);
		mMinus.setEnabled(enabled);
		mPlus.setAlpha(enabled ? 1f : 0.4f);
		mMinus.setAlpha(enabled ? 1f : 0.4f);
	}

	public void setNum(int num) {
		mNum = num;
		mNumText.setText(String.valueOf(num));
	}

	public void setOnNumChangeListener(OnNumChangeListener listener) {
		mListener = listener;
	}

	/** 加一，或减一（不少于 1），再通知 */
	@Override
	public void onClick(View v) {
		// At 1, a minus click is ignored and the listener is not called; from 2, it goes to 1 and
		// notifies.
		if (v == mMinus && mNum <= 1) {
			return;
		}
		setNum(mNum + (v == mPlus ? 1 : -1));
		if (mListener != null) {
			mListener.onNumChange(this, mNum);
		}
	}
}
