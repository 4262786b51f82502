/*
 * Chooses and installs the list view for the type, type id and channel id taken from the launching
 * Intent. It tries view classes by reflective name, "tsou.view.List" plus the transformed type and
 * type id, then the same with "_" and the channel id, and falls back to TsouListView. A menu type
 * with id "0" uses MenuView unless the channel is one of three listed ids. For APP_CID "2158" a
 * spinner sets AppShareData.area and refreshes the menu, and for "2108" some titles get a search
 * button.
 */
package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.adapter.NewAreaAdapter;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouViewActivity;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.view.BaseView;
import tsou.lib.view.MenuView;
import tsou.lib.view.TsouListView;

public class TsouListActivity extends TsouViewActivity {

	private String mType;
	private String mTypeID;
	private String mChid;
	/**
	 * Lets the spinner skip the refresh caused by its first, programmatic selection; the first
	 * onItemSelected only sets this to true.
	 */
	private boolean isLoad = false;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();

		// Every app except "2336" starts each list with no area filter.
		if (!HelpClass.isEqual(TsouConfig.APP_CID, "2336")) {
			AppShareData.area = "";
		}
		if (TypeConstant.MENU.equals(mType) && "0".equals(mTypeID)) {
			if (HelpClass.isEqual(mChid, "70838", "70798", "70845")) {
				// Channel "70845" swaps the type id "0" for "2", so the class names built below
				// end in 2 rather than 0.
				if (HelpClass.isEqual(mChid, "70845")) {
					mTypeID = "2";
				}
				String className = "tsou.view.List"
						+ HelpClass.firstLetterToUpper(mType) + mTypeID;
				String className1 = "tsou.view.List"
						+ HelpClass.firstLetterToUpper(mType) + mTypeID + "_"
						+ mChid;
				injectView(className, className1);

				if (mView == null) {
					mView = new TsouListView(mContext, getIntent());
				}

				setContentView(mView.getView());
			} else {
				// The first sub-area is set before MenuView is built, which matches
				// setSelection(1) below, since spinner position 1 maps to son index 0.
				if (HelpClass.isEqual(TsouConfig.APP_CID, "2158")
						&& !HelpClass.isEqual(mTitle, "", "实时动态")) {
					AppShareData.area = AppShareData.areaBean
							.getSon().get(0).getArea();
				}
				mView = new MenuView(mContext);

				setContentView(mView.getView());

				if (HelpClass.isEqual(TsouConfig.APP_CID, "2158")
						&& !HelpClass.isEqual(mTitle, "", "实时动态")) {
					Spinner spinner = (Spinner) mHeaderView
							.findViewById(R.id.spinner);
					spinner.setVisibility(View.VISIBLE);
					spinner.setAdapter(new NewAreaAdapter(mContext,
							AppShareData.areaBean));
					spinner.setSelection(1);
					spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							((TextView) view.findViewById(R.id.text))
									.setTextColor(getResources().getColor(
											R.color.white));
							// Position 0 means no area filter; position n uses the area of son
							// n-1.
							AppShareData.area = position == 0 ? "" : AppShareData.areaBean
									.getSon().get(position - 1).getArea();
							if (isLoad)
								((MenuView) mView).refurbish();
							else
								isLoad = true;
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
				}
			}
		} else {
			String className = "tsou.view.List"
					+ HelpClass.firstLetterToUpper(mType) + mTypeID;
			String className1 = "tsou.view.List"
					+ HelpClass.firstLetterToUpper(mType) + mTypeID + "_"
					+ mChid;
			injectView(className, className1);

			if (mView == null) {
				mView = new TsouListView(mContext, getIntent());
			}

			setContentView(mView.getView());
		}
		// The title is read after setContentView, so the search button depends on the title as it
		// stands then.
		if (TsouConfig.APP_CID.equals("2108")) {
			if (HelpClass.isEqual(mMainTitleView.getText().toString(), "服饰",
					"家具", "礼品", "珠宝首饰", "玩具", "酒店用品", "生活团购")) {
				btn_search.setVisibility(View.VISIBLE);
				btn_search.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Search scope is passed through static fields before the launch: group
						// type for the group-buying title, "product" for every other listed title.
						TsouConfig.IS_MENU_SEARCH_ALL = false;
						Intent i = new Intent(mContext, MainSearchActivity.class);
						i.putExtra("ExtraHasBack", true);

						StaticConstant.searchChid = mChid;
						if (HelpClass.isEqual(mMainTitleView.getText()
								.toString(), "生活团购"))
							StaticConstant.searchType = TypeConstant.GROUP;
						else
							StaticConstant.searchType = "product";
						i.putExtra("ExtraChid", StaticConstant.searchChid);

						startActivity(i);
					}
				});
			} else
				btn_search.setVisibility(View.GONE);
		}

	}

	/**
	 * Tries the names in order and stops at the first class that loads and has a Context
	 * constructor. Any exception is swallowed, leaving mView null so the caller falls back to
	 * TsouListView.
	 */
	private void injectView(String... className) {
		for (int i = 0; i < className.length && mView == null; i++) {
			try {
				@SuppressWarnings("unchecked")
				Class<BaseView> clazz = (Class<BaseView>) Class
						.forName(className[i]);
				mView = clazz.getConstructor(Context.class).newInstance(
						mContext);
			} catch (Exception e) {
			}
		}
	}

	private void init() {
		Intent i = getIntent();
		mType = i.getStringExtra("ExtraType");
		mTypeID = i.getStringExtra("ExtraTypeID");
		mChid = i.getStringExtra("ExtraChid");

		// Missing extras become "", so the equals checks and class-name concatenation never see
		// null.
		mType = mType == null ? "" : mType;
		mTypeID = mTypeID == null ? "" : mTypeID;
		mChid = mChid == null ? "" : mChid;
	}

}
