/*
 * Shows a search's hotels in a paged list and lets the user re-sort, filter, view them on a map or
 * open one. The search arguments arrive in the launching intent. A ready result passed in the same
 * intent is shown at once; without one, Task fetches page 1 through RemoteImpl. Both paths end in
 * setValue, which builds the adapter, adds a next-page footer for 20 or more hotels and wires item
 * clicks. Sort taps and footer taps go through pageTask, while a filter result from SiftActivity
 * clears everything and reruns Task. pageIndex, list, mHotelQueryRequestArgsVo and isHasHead are
 * shared by all these paths.
 */
package cn.obladex.travelsky.activity.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktMapActivity;
import cn.obladex.travelsky.activity.adapter.HotelQueryResultAdapter;
import cn.obladex.travelsky.beans.hotel.HotelQueryRequestArgsVo;
import cn.obladex.travelsky.beans.hotel.HotelVo;
import cn.obladex.travelsky.beans.hotel.QueryHotelResultVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.NextPageUtil;
import cn.obladex.travelsky.widget.QuickReturnListView;

import java.io.Serializable;
import java.util.List;

/**
 * 酒店查询结果展示
 */
public class QueryResultActivity extends AbstractActivity implements View.OnClickListener {

	private QuickReturnListView mListView;
	private View headView;
	private HotelQueryResultAdapter mAdapter;
	/**
	 * Hotels currently shown. Task or a supplied result replaces it; pageTask clears it and
	 * refills it, or appends to it.
	 */
	private List<HotelVo> list;
	/**
	 * Page number sent to queryHotel. Sorts and filters reset it to 1, the footer callback raises
	 * it, and a failed load lowers it again.
	 */
	private int pageIndex = 1;
	private NextPageUtil mNextPageUtil;
	private LinearLayout timeLayout, distLsyout, priceLayout, top;
	/**
	 * Both start as the same object from the intent, and sorting and the cheapest-hotel tap change
	 * that object in place. A filter result replaces only mHotelQueryRequestArgsVo;
	 * postHotelQueryRequestArgsVo is never reassigned and is what each new filter screen receives.
	 */
	private HotelQueryRequestArgsVo mHotelQueryRequestArgsVo, postHotelQueryRequestArgsVo;
	/**
	 * Source of the Lcd values passed to the map and detail screens. Only onCreate's supplied
	 * result or Task sets it; pageTask never does.
	 */
	private QueryHotelResultVo queryHotelResultVo;
	private TextView tv5, tv4, tv;
	private ImageView img_id, immediately_inquires_id;
	/**
	 * True while headView is attached as the list's first row, which shifts every hotel's row
	 * position by one.
	 */
	private boolean isHasHead;
	/**
	 * Set when a result came in the intent; backPressed then brings MainQueryActivity forward
	 * before finishing.
	 */
	private boolean isRecommendHotel;
	/**
	 * Sort direction toggles: flag1 belongs to the star sort and flag2 to the price sort, and each
	 * flips on every tap of its button.
	 */
	private boolean flag1, flag2;
	private Intent intent;
	private RelativeLayout allHotelView;

	private static final int STATE_ONSCREEN = 0;
	private static final int STATE_OFFSCREEN = 1;
	private static final int STATE_RETURNING = 2;
	private int mState = STATE_ONSCREEN;
	private int mScrollY;
	private int mMinRawY = 0;
	private TranslateAnimation anim;
	private int mQuickReturnHeight;
	/**
	 * setValue runs again after every full reload, so this keeps it from registering more than one
	 * layout listener.
	 */
	private boolean isLayoutListenerAdded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		super.onCreate(savedInstanceState);
		ACTIVITY_TYPE = 102;
		setContentView(R.layout.hotel_query_result);
		titleView = (TextView) findViewById(R.id.title_text);
		mainBody = (LinearLayout) findViewById(R.id.view_mainBody);
		top = (LinearLayout) findViewById(R.id.ll_id2);
		templateButtonLeft = (Button) findViewById(R.id.title_but_left);
		templateButtonRight = (Button) findViewById(R.id.title_but_right);
		templateButtonRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goHome();
			}
		});
		Intent intent = getIntent();
		// The args extra is required: without it the title line below fails.
		postHotelQueryRequestArgsVo = (HotelQueryRequestArgsVo) intent.getSerializableExtra("hotelQueryRequestArgsVo");
		mHotelQueryRequestArgsVo = postHotelQueryRequestArgsVo;
		titleView.setText(mHotelQueryRequestArgsVo.getCheckInCityName());
		timeLayout = (LinearLayout) findViewById(R.id.load_id);
		distLsyout = (LinearLayout) findViewById(R.id.lcd_id);
		priceLayout = (LinearLayout) findViewById(R.id.ll_id);
		img_id = (ImageView) findViewById(R.id.img_id);
		immediately_inquires_id = (ImageView) findViewById(R.id.immediately_inquires_id);
		mListView = (QuickReturnListView) findViewById(R.id.listview);
		tv5 = (TextView) findViewById(R.id.tv5);
		tv4 = (TextView) findViewById(R.id.tv4);
		timeLayout.setOnClickListener(this);
		distLsyout.setOnClickListener(this);
		priceLayout.setOnClickListener(this);
		headView = LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.cheapest_hotel_item, null);
		tv = (TextView) headView.findViewById(R.id.count);
		allHotelView = (RelativeLayout) findViewById(R.id.rl_id);
		allHotelView.setOnClickListener(this);
		// Optional ready result. When present, no network call is made, and the left title button
		// goes through onClick so backPressed can reopen MainQueryActivity.
		QueryHotelResultVo queryHotelResult = (QueryHotelResultVo) intent.getSerializableExtra("queryHotelResult");
		if (queryHotelResult != null) {
			isRecommendHotel = true;
			templateButtonLeft.setOnClickListener(QueryResultActivity.this);
		}else{
			templateButtonLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		// 启动异步任务
		if (queryHotelResult == null) {
			new Task(false).execute();
		}else{
			// A non-negative status counts as success here and in Task, while pageTask accepts
			// only 0.
			if(queryHotelResult.getStatusCode()>=0){
				list = queryHotelResult.getHotel();
				if (ItktUtil.listIsNotNull(list)) {
					top.setVisibility(View.VISIBLE);
					queryHotelResultVo = queryHotelResult;
					if(queryHotelResultVo.getSpecialOfferNumber()!=null){
						// A count of "0" means no special offers, so the header row is removed and
						// row positions map straight to hotels.
						if("0".equals(queryHotelResultVo.getSpecialOfferNumber())){
							mListView.removeHeaderView(headView);
							isHasHead = false;
							setValue(false);
						}else{
							tv.setText(queryHotelResultVo.getSpecialOfferNumber());
							if(!isHasHead){
								// On older Android versions addHeaderView must come before
								// setAdapter, so any adapter is detached first; setValue then sets
								// a new one.
								if(mListView.getAdapter()!=null)
									mListView.setAdapter(null);
								mListView.addHeaderView(headView);
								isHasHead = true;
							}
							setValue(true);
						}
					}else{
						setValue(false);
					}
					showListChildVisible();
					// Pages are not loaded for a supplied result: any footer setValue just added
					// for 20 or more hotels is taken off again.
					if(mNextPageUtil!=null)
						mNextPageUtil.removeNextPage();
				}else{
					top.setVisibility(View.GONE);
					showListNoValueChildGone("未查询到您搜索的酒店");
				}
			}else{
				showShortToastMessage(queryHotelResult.getMessage());
			}
		}
	}
	
	/**
	 * Reached from the back key and, when a result was supplied, from the left title button.
	 * MainQueryActivity is reordered to the front rather than stacked again, and this screen
	 * finishes in either case.
	 */
	private void backPressed(){
		if(isRecommendHotel){
			Intent intent = new Intent(this,MainQueryActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			ItktUtil.intentForward(this, intent);
		}
		finish();
	}
	
	@Override
	public void onBackPressed() {
		backPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_but_left:
			backPressed();
			break;
		// Star sort clears the price key so only one sort key is sent, then restarts from page 1.
		// The first tap (flag1 false) sends ByStarDesc with sort_img, and the next sends ByStar
		// with sort__up_img.
		case R.id.load_id:
			timeLayout.setBackgroundResource(R.drawable.order_title_left_press);
			distLsyout.setBackgroundResource(R.drawable.order_title_center_nomal);
			priceLayout.setBackgroundResource(R.drawable.order_title_center_nomal);
			immediately_inquires_id.setVisibility(View.INVISIBLE);
			img_id.setVisibility(View.VISIBLE);
			pageIndex = 1;
			mHotelQueryRequestArgsVo.setByPrice("");
			if (flag1) {
				img_id.setBackgroundResource(R.drawable.sort__up_img);
				// Flips flag1 so the next tap takes the other branch.
				flag1 = !flag1 ? true : false;
				mHotelQueryRequestArgsVo.setByStar("ByStar");
			} else {
				img_id.setBackgroundResource(R.drawable.sort_img);
				flag1 = !flag1 ? true : false;
				mHotelQueryRequestArgsVo.setByStar("ByStarDesc");
			}
			// true means show progress and replace list instead of appending to it.
			pageTask(true);
			break;
		// Price sort mirrors the star sort, but its first tap (flag2 false) sends ByPrice with the
		// up image, then ByPriceDesc.
		case R.id.ll_id:
			timeLayout.setBackgroundResource(R.drawable.order_title_center_nomal);
			distLsyout.setBackgroundResource(R.drawable.order_title_center_nomal);
			priceLayout.setBackgroundResource(R.drawable.order_title_left_press);
			img_id.setVisibility(View.INVISIBLE);
			immediately_inquires_id.setVisibility(View.VISIBLE);
			pageIndex = 1;
			mHotelQueryRequestArgsVo.setByStar("");
			if (!flag2) {
				immediately_inquires_id.setBackgroundResource(R.drawable.sort__up_img);
				flag2 = !flag2 ? true : false;
				mHotelQueryRequestArgsVo.setByPrice("ByPrice");
			} else {
				immediately_inquires_id.setBackgroundResource(R.drawable.sort_img);
				flag2 = !flag2 ? true : false;
				mHotelQueryRequestArgsVo.setByPrice("ByPriceDesc");
			}
			pageTask(true);
			break;
		case R.id.rl_id:// 打开地图模式
			// Does nothing until hotels are loaded. It passes the current list, the dates and the
			// Lcd values of queryHotelResultVo.
			if (ItktUtil.listIsNotNull(list)){
				intent = new Intent(QueryResultActivity.this,ItktMapActivity.class);
				intent.putExtra("mapTitle", mHotelQueryRequestArgsVo.getCheckInCityName());
				intent.putExtra("hotelList", (Serializable) list);
				intent.putExtra("checkInDate", mHotelQueryRequestArgsVo.getCheckInDate());
				intent.putExtra("checkOutDate", mHotelQueryRequestArgsVo.getCheckOutDate());
				intent.putExtra("LcdRate", queryHotelResultVo.getLcdRate());
				intent.putExtra("lcdValue", queryHotelResultVo.getLcdValue());
				ItktUtil.intentForward(QueryResultActivity.this,intent);
			}
			break;
		case R.id.lcd_id:
			timeLayout.setBackgroundResource(R.drawable.order_title_center_nomal);
			distLsyout.setBackgroundResource(R.drawable.order_title_left_press);
			priceLayout.setBackgroundResource(R.drawable.order_title_center_nomal);
			img_id.setVisibility(View.INVISIBLE);
			immediately_inquires_id.setVisibility(View.INVISIBLE);
			// Filtering hides both sort icons and opens SiftActivity with request code 17;
			// onActivityResult picks up the new arguments.
			Intent i = new Intent(QueryResultActivity.this, SiftActivity.class);
			i.putExtra("hotelQueryRequestArgsVo", postHotelQueryRequestArgsVo);
			ItktUtil.intentFowardResult(QueryResultActivity.this, i, 17);
			break;
		}

	}

	/**
	 * Builds a fresh adapter over list and rebinds item clicks; isHaveHead tells the click handler
	 * whether row 0 is the special-offer header. With 20 or more hotels, a next-page footer is
	 * added whose tap raises pageIndex and appends through pageTask(false). For example, 20 hotels
	 * get a footer and 19 do not.
	 */
	private void setValue(final boolean isHaveHead) {
		mAdapter = new HotelQueryResultAdapter(this, list);
		mListView.setAdapter(mAdapter);
		if (list.size() >= 20) {
			mNextPageUtil = new NextPageUtil(mListView);
			mNextPageUtil.addPageMore(QueryResultActivity.this,new NextPageUtil.NextPageCallback() {
						@Override
						public void onClickNextPage() {
							pageIndex++;
							pageTask(false);
						}
					});
		}
		mListView.setAdapter(mAdapter);
		tv5.setText(mHotelQueryRequestArgsVo.getCheckInDate() + " "
				+ mHotelQueryRequestArgsVo.getCheckInWeek() + "入住");
		tv4.setText(mHotelQueryRequestArgsVo.getCheckOutDate() + " "
				+ mHotelQueryRequestArgsVo.getCheckOutWeek() + "离店");
		// 获取QuickReturnHeader的高度
		if (!isLayoutListenerAdded) {
		isLayoutListenerAdded = true;
		mListView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// Runs on every layout pass, keeping mQuickReturnHeight in step with
						// allHotelView before the list recomputes its scroll offset.
						mQuickReturnHeight = allHotelView.getHeight();
						mListView.computeScrollY();
					}
				});
		}
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With the header, row 0 opens the cheapest-hotel search and row 3 opens adapter
				// item 2; without it, rows map directly to items.
				if(isHaveHead){
					if (position == 0) {// 点击悬浮框,进入查询最低价酒店结果.
						selectCheapestHotel();
					} else {
						skipByIntent(position - 1);
					}
				}else{
					skipByIntent(position);
				}
			}
		});
	}

	private void selectCheapestHotel() {
		// Sets the flag on the shared args object, so later page and sort queries from this screen
		// also send it.
		mHotelQueryRequestArgsVo.setSpecialOffer(true);
		Intent i = new Intent(this, QueryCheapestHotelActivity.class);
		i.putExtra("hotelQueryRequestArgsVo", mHotelQueryRequestArgsVo);
		intentForwardNetWork(this, 102, i);
	}

	// 点击列表跳转
	private void skipByIntent(int position) {
		// position must already be adjusted for the header; queryHotelResultVo must be set, since
		// it supplies the Lcd fields.
		HotelVo hotel = (HotelVo) mAdapter.getItem(position);
		Intent i = new Intent(this, HotelMenuActivity.class);
		i.putExtra("hotel", hotel);// 酒店信息
		i.putExtra("checkInDate", mHotelQueryRequestArgsVo.getCheckInDate());
		i.putExtra("checkOutDate", mHotelQueryRequestArgsVo.getCheckOutDate());
		i.putExtra("LcdRate", queryHotelResultVo.getLcdRate());
		i.putExtra("lcdValue", queryHotelResultVo.getLcdValue());
		i.putExtra("LcdActivityId", queryHotelResultVo.getLcdActivityId());
		ItktUtil.intentForwardNetWork(this, i);
	}

	/**
	 * Reloads for a sort (isShowProgress true: list is cleared and refilled) or for the next page
	 * (false: results are appended). The query reads pageIndex and the sort keys when it runs, so
	 * callers set them first.
	 */
	private void pageTask(final boolean isShowProgress) {
		new ItktOtherAsyncTask<Void, Void, QueryHotelResultVo>(isShowProgress){
			@Override
			public QueryHotelResultVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().queryHotel(
						mHotelQueryRequestArgsVo.getCheckInCity(),
						mHotelQueryRequestArgsVo.getCheckInDate(),
						mHotelQueryRequestArgsVo.getCheckOutDate(),
						mHotelQueryRequestArgsVo.getHotelName(),
						mHotelQueryRequestArgsVo.getHighestPrice(),
						mHotelQueryRequestArgsVo.getLowestPrice(),
						mHotelQueryRequestArgsVo.getStar(),
						mHotelQueryRequestArgsVo.getHotelBrandID(),
						mHotelQueryRequestArgsVo.getLongitude(),
						mHotelQueryRequestArgsVo.getLatitude(), pageIndex,
						mHotelQueryRequestArgsVo.getByStar(),
						mHotelQueryRequestArgsVo.getByPrice(),
						mHotelQueryRequestArgsVo.getAdministrativeArea(),
						mHotelQueryRequestArgsVo.getBusinessArea(),
						mHotelQueryRequestArgsVo.isSpecialOffer());
			}
			@Override
			public void after(QueryHotelResultVo result) {
				if (result.getStatusCode() == 0) {
					List<HotelVo> newlist = result.getHotel();
					if(isShowProgress)
					list.clear();
					list.addAll(newlist);
					mAdapter.notifyDataSetChanged();
					tv5.setText(mHotelQueryRequestArgsVo.getCheckInDate() + " "
							+ mHotelQueryRequestArgsVo.getCheckInWeek() + "入住");
					tv4.setText(mHotelQueryRequestArgsVo.getCheckOutDate()
							+ " " + mHotelQueryRequestArgsVo.getCheckOutWeek()
							+ "离店");
					if (mNextPageUtil != null)
						mNextPageUtil.completeNextPage();
					// The footer goes once fewer than 20 hotels are shown or the new page brought
					// fewer than 20. Example: pages of 20 then 7 keep the footer after page 1 and
					// drop it after page 2; a sort returning 15 also drops it.
					if (list.size() < 20 || newlist.size() < 20) {
						if (mNextPageUtil != null)
							mNextPageUtil.removeNextPage();
					}
				} else {
					if (mNextPageUtil != null)
						mNextPageUtil.removeNextPage();
					showShortToastMessage(result.getMessage());
				}
			}
			@Override
			public void exception() {
				// Undoes the footer callback's increment so the next tap asks for the same page
				// again. For example, if page 2 fails, pageIndex returns to 1 and the next tap
				// requests 2 again. Sorts set pageIndex directly and are not rolled back.
				if (!isShowProgress && pageIndex > 0) {
					pageIndex--;
				}
			}
		}.execute();
	}

	/**
	 * Full load used at start and after filtering. Unlike pageTask, it replaces list and
	 * queryHotelResultVo and rebuilds the header and adapter through setValue.
	 */
	private class Task extends
			ItktAsyncTask<Void, Void, QueryHotelResultVo> {
		/**
		 * True after a filter: an empty result then keeps the sort and filter bar visible so the
		 * user can filter again, while on first load it is hidden.
		 */
		private boolean isSift;

		public Task(boolean isSift) {
			super();
			this.isSift = isSift;
		}

		@Override
		public QueryHotelResultVo before(Void... params) throws Exception {
			return RemoteImpl
					.getInstance()
					.queryHotel(mHotelQueryRequestArgsVo.getCheckInCity(),
							mHotelQueryRequestArgsVo.getCheckInDate(),
							mHotelQueryRequestArgsVo.getCheckOutDate(),
							mHotelQueryRequestArgsVo.getHotelName(),
							mHotelQueryRequestArgsVo.getHighestPrice(),
							mHotelQueryRequestArgsVo.getLowestPrice(),
							mHotelQueryRequestArgsVo.getStar(),
							mHotelQueryRequestArgsVo.getHotelBrandID(),
							mHotelQueryRequestArgsVo.getLongitude(),
							mHotelQueryRequestArgsVo.getLatitude(),
							pageIndex,
							mHotelQueryRequestArgsVo.getByStar(),
							mHotelQueryRequestArgsVo.getByPrice(),
							mHotelQueryRequestArgsVo.getAdministrativeArea(),
							mHotelQueryRequestArgsVo.getBusinessArea(),
							mHotelQueryRequestArgsVo.isSpecialOffer());
		}

		@Override
		public void after(QueryHotelResultVo result) {
			if (result.getStatusCode() >= 0) {
				queryHotelResultVo = result;
				list = result.getHotel();
				if (ItktUtil.listIsNotNull(list)) {
					if(result.getSpecialOfferNumber()!=null){
						if(result.getSpecialOfferNumber().equals("0")){
							mListView.removeHeaderView(headView);
							isHasHead = false;
							setValue(false);
						}else{
							tv.setText(result.getSpecialOfferNumber());
							if(!isHasHead){
								//如果此时listview已经有adapter,则先清空.
								if(mListView.getAdapter()!=null)
									mListView.setAdapter(null);
								mListView.addHeaderView(headView);
								isHasHead = true;
							}
							setValue(true);
						}
					}else{
						setValue(false);
					}
					top.setVisibility(View.VISIBLE);
					showListChildVisible();
				} else {
					if(isSift){
						top.setVisibility(View.VISIBLE);
					}else{
						top.setVisibility(View.GONE);
					}
					showListNoValueChildGone("未查询到您搜索的酒店");
				}
			} else {
				showShortToastMessage(result.getMessage());
			}
		}

		@Override
		public void exception() {
			// Lowers pageIndex whenever it is above zero, so a failed first load leaves it at 0
			// until a sort or filter sets it back to 1.
			if (pageIndex > 0) {
				pageIndex--;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without returned data nothing is reloaded and the current list stays.
		if (data != null) {
			switch (requestCode) {
			case 17:
				// Only mHotelQueryRequestArgsVo takes the returned args. List, adapter, rows and
				// footer are then emptied before Task(true) fetches again.
				mHotelQueryRequestArgsVo = (HotelQueryRequestArgsVo) data
						.getSerializableExtra("hotelQueryRequestArgsVo");
				ItktUtil.clearList(list);
				ItktUtil.clearAdapter(mAdapter);
				ItktUtil.clearListView(mListView);
				if (mNextPageUtil != null)
					mNextPageUtil.removeNextPage();
				// A new filter starts again from page 1.
				pageIndex = 1;
				new Task(true).execute();
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties the hotel list and the adapter once the screen is destroyed.
		ItktUtil.clearList(list);
		ItktUtil.clearAdapter(mAdapter);
	}

}
