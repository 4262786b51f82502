/*
 * Shows one ad at a time from the list given to setData. show picks the index, loads the image,
 * sets the title and colours the matching dot. The prev/next arrows and the timed runnable all
 * step through show, which wraps around, so mCurrent is the only position they share. Children are
 * stacked as image, title, dots, prev and next, in that order.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import tsou.lib.bean.ADBean;

/**
 * 广告栏：图片、标题、指示点，可开导航箭头和自动轮播
 */
public class ADLayout extends FrameLayout {
	private List<ADBean> mData;
	private int mCurrent;
	private XImageView mImage;
	private TextView mTitle;
	private LinearLayout mPoints;
	private TextView mPrev;
	private TextView mNext;
	/**
	 * Advances first, then reposts itself every 3 seconds, so once started it keeps running until
	 * it is removed.
	 */
	private Runnable mScroll = new Runnable() {
		@Override
		public void run() {
			show(mCurrent + 1);
			postDelayed(this, 3000);
		}
	};

	public ADLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mImage = new XImageView(context);
		mImage.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mTitle = new TextView(context);
		mTitle.setTextColor(Color.WHITE);
		mTitle.setBackgroundColor(0x80000000);
		addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		mPoints = new LinearLayout(context);
		addView(mPoints, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
		mPrev = navigator("<", Gravity.LEFT | Gravity.CENTER_VERTICAL, -1);
		mNext = navigator(">", Gravity.RIGHT | Gravity.CENTER_VERTICAL, 1);
	}

	/**
	 * Creates an arrow with the given step (-1 or +1), hidden until openNavigator, and adds it as
	 * the next child.
	 */
	private TextView navigator(String text, int gravity, final int step) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setTextSize(30);
		view.setTextColor(Color.WHITE);
		view.setVisibility(View.GONE);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				show(mCurrent + step);
			}
		});
		addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, gravity));
		return view;
	}

	public void setData(List<ADBean> data) {
		mData = data;
		mPoints.removeAllViews();
		// One dot is added per ad, so dot i matches ad i; data must not be null.
		for (int i = 0; i < data.size(); i++) {
			TextView point = new TextView(getContext());
			point.setText(" ● ");
			mPoints.addView(point);
		}
		show(0);
	}

	private void show(int position) {
		if (mData == null || mData.isEmpty()) {
			return;
		}
		// Wraps a step of one past either end: with 3 ads, -1 becomes 2 and 3 becomes 0.
		mCurrent = (position + mData.size()) % mData.size();
		ADBean bean = mData.get(mCurrent);
		mImage.setImageURL(bean.getLogo());
		mTitle.setText(bean.getTitle());
		for (int i = 0; i < mPoints.getChildCount(); i++) {
			((TextView) mPoints.getChildAt(i)).setTextColor(i == mCurrent ? Color.WHITE
					: Color.GRAY);
		}
	}

	public void hideTitle() {
		mTitle.setVisibility(View.GONE);
	}

	public void hidePoint() {
		mPoints.setVisibility(View.GONE);
	}

	public void openNavigator() {
		mPrev.setVisibility(View.VISIBLE);
		mNext.setVisibility(View.VISIBLE);
	}

	public void openAutoScroll() {
		// Removing any pending post first stops repeated calls from running several loops at once.
		removeCallbacks(mScroll);
		postDelayed(mScroll, 3000);
	}

	public LinearLayout getADPointLayout() {
		return mPoints;
	}
}
