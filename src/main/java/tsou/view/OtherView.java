/*
 * Builds a screen section of channel tiles from a loaded channel list. initView inflates the fixed
 * layout, sizes three image tiles through UIResize, wires their taps and starts the ad banner load
 * through typeAD. When onDataAttached receives the result, it stores the list in channelBeans and
 * appends three grid rows to llItem2, each fed a slice of the list through an inner adapter. The
 * tile handlers read channelBeans. onDataAttached also publishes one channel as
 * AppShareData.areaBean and, for one configured app id, builds a drop-down that writes the chosen
 * area into AppShareData.area.
 */
package tsou.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import tsou.activity.zaiheze.ui.R;
import tsou.lib.activity.AppStart;
import tsou.lib.activity.WebViewShow;
import tsou.lib.adapter.NewAreaAdapter;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.UIResize;
import tsou.lib.view.BaseView;
import tsou.widget.ADLayout;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;

/**
 * 其它模块
 */
public class OtherView extends BaseView {
	/**
	 * llItem2 is the container that onDataAttached appends grid rows to. llItem1 is sized in
	 * initView to 640 by 252 design units.
	 */
	private LinearLayout llItem,llItem1,llItem2;
	private ImageView image1,image2,image3;
	/**
	 * Banner container found in initView and styled by the typeAD callback after a successful
	 * load.
	 */
	private ADLayout adLayout;
	public OtherView(Context context) {
		super(context);
	}
	
	@Override
	protected void initView() {
		// Inflates with a null parent. mContainer is the root that every later findViewById in
		// this class searches, including the drop-down views built in onDataAttached.
		mContainer = inflate(R.layout.other_layout, null);
		this.llItem = (LinearLayout) mContainer.findViewById(R.id.llItem);
		this.llItem2 = (LinearLayout) mContainer.findViewById(R.id.llItem2);
		this.llItem1 = (LinearLayout) mContainer.findViewById(R.id.llItem1);
		UIResize.setLinearResizeUINew2(llItem1, 640, 252);
		this.image1 = (ImageView) mContainer.findViewById(R.id.image1);
		// image1 and image2 both get 289 by 112 design units. image3 gets 289 by 222, roughly the
		// height of the other two stacked.
		UIResize.setLinearResizeUINew2(image1, 289, 112);
		this.image1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Handlers read channelBeans, which onDataAttached assigns; until then a tap does
				// nothing. A list of 14 or more puts image1's channel at 0, image3's at 1 and
				// image2's at 2. A shorter list gives image1 no action.
				if (OtherView.this.channelBeans == null) return;
				if (OtherView.this.channelBeans.size()>=14) {
					new Skip(mContext).skipActivity(channelBeans.get(0));
				}
			}
		});
		
		this.image2 = (ImageView) mContainer.findViewById(R.id.image2);
		UIResize.setLinearResizeUINew2(image2, 289, 112);
		this.image2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With 14 or more entries image2 maps to index 2; otherwise to index 1, because the
				// shorter list has one lead channel fewer.
				if (OtherView.this.channelBeans == null) return;
				if(OtherView.this.channelBeans.size()>=14){
					new Skip(mContext).skipActivity(channelBeans.get(2));
				}else{
					new Skip(mContext).skipActivity(channelBeans.get(1));
				}
			}
		});
		
		this.image3 = (ImageView) mContainer.findViewById(R.id.image3);
		UIResize.setLinearResizeUINew2(image3, 289, 222);
		this.image3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Index order is the reverse of image2: 1 for 14 or more entries, 0 otherwise.
				if (OtherView.this.channelBeans == null) return;
				if(OtherView.this.channelBeans.size()>=14){
						new Skip(mContext).skipActivity(channelBeans.get(1));
				}else{
						new Skip(mContext).skipActivity(channelBeans.get(0));
				}
			}
		});
		
		this.adLayout = (ADLayout) mContainer.findViewById(R.id.ad);
		// typeAD declares Exception. Catching it here keeps a failure while starting the ad
		// request from aborting initView after the tiles are already wired.
		try {
			typeAD();
		} catch (Exception e1) {e1.printStackTrace();}
	}
	
	private void initData(){}
	
	/**
	 * Hands adLayout and the listener to mCommonAsyncTask and returns adLayout itself, whatever
	 * the outcome. The listener styles the banner only on SUCCESS, so any other status leaves it
	 * as inflated.
	 */
	public View typeAD() throws Exception {
		mCommonAsyncTask.taskInitAD(adLayout, null,
				new Async.TaskStatusListener<AsyncResult<ADBean>>() {
					@Override
					public void onResult(
							AsyncResult.ResultType status,
							AsyncResult<ADBean> result,
							Async.LoadedFrom loadedFrom) {
						if (status == AsyncResult.ResultType.SUCCESS) {
							if (TsouConfig.AD_COMPATIBLE) {// 兼容标记，需兼容设置才能生效
								if (TsouConfig.AD_HAS_TITLE == false) {
									adLayout.hideTitle();
								}
								if (TsouConfig.AD_HAS_POINTS == false) {
									adLayout.hidePoint();
								}
								if (TsouConfig.AD_NAV_ABLE == true) {
									adLayout.openNavigator();
								}
								// The cast requires the point strip's parent to be a FrameLayout.
								// Its gravity then places the points at AD_POINTS_POSITION.
								FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adLayout
										.getADPointLayout().getLayoutParams();
								params.gravity = TsouConfig.AD_POINTS_POSITION;
							}
							// Auto scroll and the tb3 background are applied on every successful
							// load, whether or not AD_COMPATIBLE is set.
							if (TsouConfig.AD_AUTO_SCROLL == true) {
								adLayout.openAutoScroll();
							}
							adLayout.getADPointLayout().setBackgroundResource(
									R.drawable.tb3);
						}
					}
				});
		return adLayout;
	}
	
	
	/**
	 * Null until onDataAttached assigns it. The tile click handlers in initView test for null
	 * before indexing it.
	 */
	private List<ChannelBean> channelBeans;
	/**
	 * Read by the click handlers of GridAdapter10 and GridAdapter11 to map a grid position back to
	 * a full ad entry.
	 */
	private List<ADBean> adBeans;
	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
		// Unchecked cast: the elements are assumed to be ChannelBean. The slices below need at
		// least 13 entries; a shorter list makes subList or get throw IndexOutOfBoundsException,
		// which leaves through the throws clause.
		channelBeans = (List<ChannelBean>) result.list;
		
		// Each row inflates the same multi_recommend_item0 layout. image0 is set INVISIBLE, not
		// GONE, so it still takes its space above the grid.
		View view0 = View.inflate(mContext, R.layout.multi_recommend_item0, null);
		MyGridView mGridView3 = (MyGridView) view0.findViewById(R.id.gv_normal);
		LinearLayout ll_mygrid = (LinearLayout) view0.findViewById(R.id.ll_mygrid);
		XImageView tv = (XImageView) view0.findViewById(R.id.image0);
		// A BitmapDrawable with no bitmap draws nothing, so pressed cells show no selector
		// highlight.
		mGridView3.setSelector(new BitmapDrawable(mContext.getResources()));
		mGridView3.setNumColumns(4);
		tv.setVisibility(View.INVISIBLE);
		// Lists shorter than 14 use the 13-entry layout and start the first 4-column row at index
		// 2. A list of 14 or more shifts every range by one, starting at 3. Height example for
		// sWidth 640: 640*3/3*170/564 = 108800/564 = 192 with integer division.
		if (channelBeans.size()<14) {
			mGridView3.setAdapter(new GridAdapter1(getContext(), channelBeans.subList(2, 6),  (StaticConstant.sWidth * 3 / 3 * 170) / 564 ).setType(result.msg, ""));
		}else{
			mGridView3.setAdapter(new GridAdapter1(getContext(), channelBeans.subList(3, 7),  (StaticConstant.sWidth * 3 / 3 * 170) / 564 ).setType(result.msg, ""));
		}
		// Only the first row gets top padding. Each later row gets 20 px at the bottom only, which
		// gives an even 20 px gap between rows.
		view0.setPadding(0, 20, 0, 20);
		llItem2.addView(view0);
		
		// Second 4-column row: entries 6..9, or 7..10 for 14 or more entries, continuing directly
		// after the first row's slice.
		View view4 = View.inflate(mContext, R.layout.multi_recommend_item0, null);
		MyGridView mGridView4 = (MyGridView) view4.findViewById(R.id.gv_normal);
		LinearLayout ll_mygrid1 = (LinearLayout) view4.findViewById(R.id.ll_mygrid);
		XImageView tv2 = (XImageView) view4.findViewById(R.id.image0);
		mGridView4.setSelector(new BitmapDrawable(mContext.getResources()));
		mGridView4.setNumColumns(4);
		tv2.setVisibility(View.INVISIBLE);
		if (channelBeans.size()<14) {
			mGridView4.setAdapter(new GridAdapter1(getContext(), channelBeans.subList(6, 10), (StaticConstant.sWidth * 3 / 3 * 170) / 564 ).setType(result.msg, ""));
		}else{
			mGridView4.setAdapter(new GridAdapter1(getContext(), channelBeans.subList(7, 11), (StaticConstant.sWidth * 3 / 3 * 170) / 564 ).setType(result.msg, ""));
		}
		llItem2.addView(view4);
		// Padding set after addView still applies, because setPadding requests a new layout.
		view4.setPadding(0,0,0,20);
		
		View view1 = View.inflate(mContext, R.layout.multi_recommend_item0, null);
		MyGridView mGridView1 = (MyGridView) view1.findViewById(R.id.gv_normal);
		LinearLayout ll_mygrid2 = (LinearLayout) view1.findViewById(R.id.ll_mygrid);
		XImageView tv1 = (XImageView) view1.findViewById(R.id.image0);
		mGridView1.setSelector(new BitmapDrawable(mContext.getResources()));
		mGridView1.setNumColumns(2);
		tv1.setVisibility(View.INVISIBLE);
		// The 2-column row takes the two entries right after the second 4-column row: 10..11, or
		// 11..12 for 14 or more entries.
		if (channelBeans.size()<14) {
			// Uses GridAdapter, whose cells are 296 by 104 design units, wide tiles for two
			// columns, instead of GridAdapter1's 148 by 156.
			mGridView1.setAdapter(new GridAdapter(getContext(), channelBeans.subList(10, 12),  (StaticConstant.sWidth * 3 / 3 * 170) / 564 ).setType(result.msg, ""));
		}else{
			mGridView1.setAdapter(new GridAdapter(getContext(), channelBeans.subList(11, 13), (StaticConstant.sWidth * 3 / 3 * 170) / 564 ).setType(result.msg, ""));
		}
		llItem2.addView(view1);
		view1.setPadding(0,0,0,20);
		
		
		// The entry after the grids (13 for 14 or more entries, 12 otherwise) is the area
		// channel. Its children fill the area drop-down.
		if(channelBeans.size()>=14){
			AppShareData.areaBean = channelBeans.get(13);
		}else{
			AppShareData.areaBean = channelBeans.get(12);
		}
		
		// The drop-down is built only when APP_CID equals this id. For any other id the pup block
		// keeps the visibility its layout gives it.
		if (HelpClass.isEqual(TsouConfig.APP_CID, "2336")) {
			LayoutInflater inflater= (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view2=inflater.inflate(tsou.lib.R.layout.task_detail_popupwindow, null);  //下拉列表的布局
		    ListView  lvPopupList;
		     PopupWindow pwMyPopWindow;
				lvPopupList = (ListView) view2.findViewById(tsou.lib.R.id.lv_popup_list);
				pwMyPopWindow = new PopupWindow(view2);
				// Focusable, with a background drawable and outside touch enabled, the popup
				// closes on a tap outside it. It also takes key events while shown.
				pwMyPopWindow.setFocusable(true);
			      // measure(0, 0) measures with UNSPECIFIED specs. The width taken from it is
			      // replaced by the scaled width set a few lines below.
			      lvPopupList.measure(0, 0);
				pwMyPopWindow.setWidth(lvPopupList.getMeasuredWidth());
				pwMyPopWindow.setBackgroundDrawable(new BitmapDrawable());
				lvPopupList.setAdapter(new NewAreaAdapter(mContext,AppShareData.areaBean));
				// One 50 px row per son plus one, to match the extra row at position 0 that
				// onItemClick treats as the whole-area choice. For example, 4 sons give 5 * 50 =
				// 250 px.
				pwMyPopWindow.setHeight((AppShareData.areaBean.getSon().size()+1)*50);
				// 150 scaled by scaleRate_W and truncated by the int cast. A rate of 1.5 gives 225
				// px. The pup anchor gets the same width below, so the popup lines up with it.
				pwMyPopWindow.setWidth((int) (150.0*AppStart.scaleRate_W));
				pwMyPopWindow.setOutsideTouchable(true);
				final RelativeLayout relativelayout=(RelativeLayout) mContainer.findViewById(tsou.lib.R.id.pup);
				ViewGroup.LayoutParams layoutParams = relativelayout.getLayoutParams();
				layoutParams.width = (int) (150.0*AppStart.scaleRate_W);
				// Shown only inside this branch. The label starts on the same text that position 0
				// restores later.
				relativelayout.setVisibility(View.VISIBLE);
				final TextView textview=(TextView) mContainer.findViewById(tsou.lib.R.id.city_text);  
				textview.setText("全部");
				
				relativelayout.setOnClickListener(new OnClickListener() { //给弹出部分按钮添加监听事件
					@Override
					public void onClick(View v) {
						// Each tap on the anchor toggles the popup, showing it just below
						// relativelayout.
						if (pwMyPopWindow.isShowing()) { 
							pwMyPopWindow.dismiss();
			            } else { 
				                pwMyPopWindow.showAsDropDown(relativelayout);
				            } 
					}
				});
			    //弹出列表中各item的监听事件
			      lvPopupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {		 
			            @Override 
			            public void onItemClick(AdapterView<?>arg0, View arg1, int position, long id) { 
			                pwMyPopWindow.dismiss(); 
			                // Position 0 clears AppShareData.area to the empty string and resets
			                // the label. Any other position maps to son position-1: position 3
			                // reads son 2, stores its area value and shows its title.
			                if(position==0){
			                	AppShareData.area ="";
			                	textview.setText("全部"); 
			                }else{
			                	AppShareData.area = AppShareData.areaBean.getSon().get(position-1).getArea() ;
			                	 textview.setText(AppShareData.areaBean.getSon().get(position-1).getTitle());
			                 } 
			                 }
			            }); 
		}
	  
	}
	/**
	 * Expects the clicked view to carry a ChannelBean tag. A tag of another type fails the cast,
	 * and a missing tag passes null to skipToListActivity.
	 */
	@Override
	public void onClick(View v) {
		ChannelBean bean = (ChannelBean) v.getTag();
		new Skip(mContext).skipToListActivity(bean);
	};
	
	/**
	 * Cells take their height from the constructor argument plus a 10 px bottom margin. The cast
	 * requires item_image in multi_item to have LinearLayout.LayoutParams.
	 */
	public class GridAdapter0<T extends ChannelBean> extends TsouAdapter<T> {
		private LayoutInflater inflater;
		private int height;
		public GridAdapter0(Context context,List<T> list,int height) {
			super(context, list);
			this.inflater = LayoutInflater.from(context);
			this.height=height;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView holderView;
			// Sizing runs only when a cell is first inflated. Recycled cells reuse the holder in
			// their tag. The logo and click listener are reset on every call, because the listener
			// captures this position and a recycled view must not keep an earlier one.
			if (convertView == null) {
				holderView = new HolderView();
				convertView = View.inflate(mContext, R.layout.multi_item, null);
				holderView.imageView = (XImageView) convertView.findViewById(R.id.item_image);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holderView.imageView.getLayoutParams();
				layoutParams.height = height;
				layoutParams.setMargins(0, 0, 0, 10);
				holderView.imageView.setLayoutParams(layoutParams);
				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}
			holderView.imageView.setImageURL(getItem(position).getLogo());
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ChannelBean bean = getItem(position);
					new Skip(mContext).skipToListActivity(bean);
				}
			});
			return convertView;
		}
	}
	/**
	 * Cells get a fixed 148 by 156 design size from UIResize. The height argument onDataAttached
	 * passes is only stored in the field.
	 */
	public class GridAdapter1<T extends ChannelBean> extends TsouAdapter<T> {
		private LayoutInflater inflater;
		private int height;
		public GridAdapter1(Context context,List<T> list,int height) {
			super(context, list);
			this.inflater = LayoutInflater.from(context);
			this.height=height;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView holderView;
			if (convertView == null) {
				holderView = new HolderView();
				convertView = View.inflate(mContext, R.layout.multi_item, null);
				holderView.imageView = (XImageView) convertView.findViewById(R.id.item_image);
				UIResize.setLinearResizeUINew2(holderView.imageView, 148, 156);
				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}
			holderView.imageView.setImageURL(getItem(position).getLogo());
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ChannelBean bean = getItem(position);
					new Skip(mContext).skipToListActivity(bean);
				}
			});
			return convertView;
		}
	}
	
	/**
	 * Fixed 296 by 104 design size per cell. It is used for the 2-column row, where each click
	 * opens that channel's list through Skip.
	 */
	public class GridAdapter<T extends ChannelBean> extends TsouAdapter<T> {
		private LayoutInflater inflater;
		private int height;
		public GridAdapter(Context context,List<T> list,int height) {
			super(context, list);
			this.inflater = LayoutInflater.from(context);
			this.height=height;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView holderView;
			if (convertView == null) {
				holderView = new HolderView();
				convertView = View.inflate(mContext, R.layout.multi_item, null);
				holderView.imageView = (XImageView) convertView.findViewById(R.id.item_image);
				UIResize.setLinearResizeUINew2(holderView.imageView, 296, 104);
				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}
			holderView.imageView.setImageURL(getItem(position).getLogo());
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ChannelBean bean = getItem(position);
					new Skip(mContext).skipToListActivity(bean);
				}
			});
			return convertView;
		}
	}
	
	/**
	 * Cell width is a quarter of sWidth minus 5. For sWidth 640 that is 640 / 4 - 5 = 155 px.
	 * Height comes from the constructor argument.
	 */
	public class GridAdapter2<T extends ChannelBean> extends TsouAdapter<T> {
		private LayoutInflater inflater;
		private int height;
		public GridAdapter2(Context context,List<T> list,int height) {
			super(context, list);
			this.inflater = LayoutInflater.from(context);
			this.height=height;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView holderView;
			if (convertView == null) {
				holderView = new HolderView();
				convertView = View.inflate(mContext, R.layout.multi_item, null);
				holderView.imageView = (XImageView) convertView.findViewById(R.id.item_image);
				ViewGroup.LayoutParams layoutParams = holderView.imageView.getLayoutParams();
				layoutParams.width = StaticConstant.sWidth / 4- 5;
				layoutParams.height = height;
				holderView.imageView.setLayoutParams(layoutParams);
				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}
			holderView.imageView.setImageURL(getItem(position).getLogo());
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ChannelBean bean = getItem(position);
					new Skip(mContext).skipToListActivity(bean);
				}
			});
			return convertView;
		}
	}
	
	/**
	 * Ad grid on multi_item1, whose item_image must have RelativeLayout.LayoutParams. A click maps
	 * position to adBeans index position + size - 8, so positions 0..7 cover the last eight ads:
	 * with 10 ads, position 0 reads index 2.
	 */
	public class GridAdapter10<T extends ADBean> extends TsouAdapter<T> {
		private LayoutInflater inflater;
		private int height;
		public GridAdapter10(Context context,List<T> list,int height) {
			super(context, list);
			this.inflater = LayoutInflater.from(context);
			this.height=height;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView holderView;
			if (convertView == null) {
				holderView = new HolderView();
				convertView = View.inflate(mContext, R.layout.multi_item1, null);
				holderView.imageView = (XImageView) convertView.findViewById(R.id.item_image);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holderView.imageView.getLayoutParams();
				layoutParams.height = height;
				holderView.imageView.setLayoutParams(layoutParams);
				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}
			holderView.imageView.setImageURL(getItem(position).getLogo());
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The chosen ad's id is appended to the Adv_Page address on sPortServe.
					// WebViewShow receives that URL and a fixed title through the two extras.
					ADBean bean =adBeans.get(position+adBeans.size()-8);
					Intent it = new Intent(OtherView.this.getContext(), WebViewShow.class);
					it.putExtra("ExtraTitle", "详情");
					it.putExtra(
							"ExtraWebUrl",
							NetworkConstant.sPortServe() + "Adv_Page?id="
									+ bean.getId());
					OtherView.this.getContext().startActivity(it);
				}
			});
			return convertView;
		}
	}
	
	/**
	 * Same as GridAdapter10 but offset by 4, so positions 0..3 cover the last four ads. With 6
	 * ads, position 0 reads index 2 and position 3 reads index 5.
	 */
	public class GridAdapter11<T extends ADBean> extends TsouAdapter<T> {
		private LayoutInflater inflater;
		private int height;
		public GridAdapter11(Context context,List<T> list,int height) {
			super(context, list);
			this.inflater = LayoutInflater.from(context);
			this.height=height;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView holderView;
			if (convertView == null) {
				holderView = new HolderView();
				convertView = View.inflate(mContext, R.layout.multi_item1, null);
				holderView.imageView = (XImageView) convertView.findViewById(R.id.item_image);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holderView.imageView.getLayoutParams();
				layoutParams.height = height;
				holderView.imageView.setLayoutParams(layoutParams);
				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}
			holderView.imageView.setImageURL(getItem(position).getLogo());
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ADBean bean =adBeans.get(position+adBeans.size()-4);
					Intent it = new Intent(OtherView.this.getContext(), WebViewShow.class);
					it.putExtra("ExtraTitle", "详情");
					it.putExtra(
							"ExtraWebUrl",
							NetworkConstant.sPortServe() + "Adv_Page?id="
									+ bean.getId());
					OtherView.this.getContext().startActivity(it);
				}
			});
			return convertView;
		}
	}
	
	/**
	 * Cell width is a third of sWidth minus 10. For sWidth 640 that is 640 / 3 - 10 = 213 - 10 =
	 * 203 px with integer division. Height comes from the argument.
	 */
	public class GridAdapter3<T extends ChannelBean> extends TsouAdapter<T> {
		private LayoutInflater inflater;
		private int height;
		public GridAdapter3(Context context,List<T> list,int height) {
			super(context, list);
			this.inflater = LayoutInflater.from(context);
			this.height=height;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView holderView;
			if (convertView == null) {
				holderView = new HolderView();
				convertView = View.inflate(mContext, R.layout.multi_item, null);
				holderView.imageView = (XImageView) convertView.findViewById(R.id.item_image);
				ViewGroup.LayoutParams layoutParams = holderView.imageView.getLayoutParams();
				layoutParams.width = StaticConstant.sWidth / 3- 10;
				layoutParams.height = height;
				holderView.imageView.setLayoutParams(layoutParams);
				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}
			holderView.imageView.setImageURL(getItem(position).getLogo());
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ChannelBean bean = getItem(position);
					new Skip(mContext).skipToListActivity(bean);
				}
			});
			return convertView;
		}
	}
	
	/**
	 * Per-cell cache of child views, stored as the cell's tag. The adapters here set and read only
	 * imageView.
	 */
	class HolderView {
		TextView tvView1,tvView2;
		LinearLayout bg_box;
		XImageView imageView;
	}
	
}
