/*
 * Shows a paged list of hotels for a search passed in through the launching intent, and lets the
 * user re-sort the list, filter it or see it on a map. onCreate reads the search arguments and
 * starts Task, whose result replaces the row list. Through setValue it also binds the adapter,
 * adds the load-more footer and attaches the click handlers. Sort taps and load-more taps go
 * through pageTask, which reuses the same arguments object with a changed sort key or page index,
 * then either clears the rows or appends to them. The filter screen returns new arguments to
 * onActivityResult, which empties the list and runs Task again from page 1.
 */
package cn.obladex.travelsky.activity.hotel;

import android.content.Intent;
import android.os.Bundle;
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
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页面
 * 
 */
public class QueryCheapestHotelActivity extends AbstractActivity implements
		View.OnClickListener {
	private Intent intent;
	private TranslateAnimation anim;
	private QuickReturnListView mListView;

	private HotelQueryResultAdapter mAdapter;
	private HotelQueryRequestArgsVo mHotelQueryRequestArgsVo;

	/**
	 * Rows currently shown, across all loaded pages; Task replaces this reference and pageTask
	 * clears or appends to it before notifying the adapter.
	 */
	private List<HotelVo> list;

	private ImageView img_id,immediately_inquires_id;

	/**
	 * flag1 and flag2 hold the direction of the next star sort and price sort; both start false.
	 */
	private boolean flag1, flag2;
	private LinearLayout timeLayout;
	private LinearLayout distLsyout;
	private LinearLayout priceLayout;

	private QueryHotelResultVo queryHotelResultVo;

	private NextPageUtil mNextPageUtil;
	private RelativeLayout allHotelView;

	private LinearLayout top;
	private TextView tv5, tv4;

	private HotelQueryRequestArgsVo postHotelQueryRequestArgsVo;

	/**
	 * One-based page number sent to queryHotel; each sort or filter resets it to 1 and each
	 * load-more raises it.
	 */
	private int pageIndex = 1;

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
		templateButtonLeft.setOnClickListener(this);
		templateButtonRight = (Button) findViewById(R.id.title_but_right);
		templateButtonRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goHome();
			}
		});

		postHotelQueryRequestArgsVo = (HotelQueryRequestArgsVo) getIntent()
				.getSerializableExtra("hotelQueryRequestArgsVo");
		mHotelQueryRequestArgsVo=postHotelQueryRequestArgsVo;
		// Dereferences the extra at once, so the launching intent must carry
		// hotelQueryRequestArgsVo.
		titleView.setText(mHotelQueryRequestArgsVo.getCheckInCityName());

		timeLayout = (LinearLayout) findViewById(R.id.load_id);
		distLsyout = (LinearLayout) findViewById(R.id.lcd_id);
		priceLayout = (LinearLayout) findViewById(R.id.ll_id);

		img_id = (ImageView) findViewById(R.id.img_id);
		immediately_inquires_id = (ImageView) findViewById(R.id.immediately_inquires_id);
		mListView = (QuickReturnListView) findViewById(R.id.listview);
		tv5 = (TextView) findViewById(R.id.tv5);
		tv4 = (TextView) findViewById(R.id.tv4);

		// 注册事件
		timeLayout.setOnClickListener(this);
		distLsyout.setOnClickListener(this);
		priceLayout.setOnClickListener(this);

		allHotelView = (RelativeLayout) findViewById(R.id.rl_id);
		allHotelView.setOnClickListener(this);
		new Task(false).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_but_left:
			finish();
			break;
		// Star sort starts descending: with flag1 false the first tap sends ByStarDesc and sets
		// flag1 true, and the second tap sends ByStar with the up icon.
		case R.id.load_id:
			timeLayout.setBackgroundResource(R.drawable.order_title_left_press);
			distLsyout.setBackgroundResource(R.drawable.order_title_center_nomal);
			priceLayout.setBackgroundResource(R.drawable.order_title_center_nomal);
			immediately_inquires_id.setVisibility(View.INVISIBLE);
			img_id.setVisibility(View.VISIBLE);
			pageIndex = 1;
			// Clears the price key so only one sort key reaches the server, and restarts at page 1
			// because the order changes.
			mHotelQueryRequestArgsVo.setByPrice("");
			if (flag1) {
				img_id.setBackgroundResource(R.drawable.sort__up_img);
				// Same as flag1 = !flag1, so the next tap picks the other direction.
				flag1 = !flag1 ? true : false;
				mHotelQueryRequestArgsVo.setByStar("ByStar");
			} else {
				img_id.setBackgroundResource(R.drawable.sort_img);
				flag1 = !flag1 ? true : false;
				mHotelQueryRequestArgsVo.setByStar("ByStarDesc");
			}
			pageTask(true);
			break;
		case R.id.ll_id:
			timeLayout.setBackgroundResource(R.drawable.order_title_center_nomal);
			distLsyout.setBackgroundResource(R.drawable.order_title_center_nomal);
			priceLayout.setBackgroundResource(R.drawable.order_title_left_press);
			img_id.setVisibility(View.INVISIBLE);
			immediately_inquires_id.setVisibility(View.VISIBLE);
			pageIndex = 1;
			mHotelQueryRequestArgsVo.setByStar("");
			// Price sort starts ascending: with flag2 false the first tap sends ByPrice with the
			// up icon and sets flag2 true, and the second tap sends ByPriceDesc.
			if (!flag2) {
				immediately_inquires_id
						.setBackgroundResource(R.drawable.sort__up_img);
				flag2 = !flag2 ? true : false;
				mHotelQueryRequestArgsVo.setByPrice("ByPrice");
			} else {
				immediately_inquires_id.setBackgroundResource(R.drawable.sort_img);
				flag2 = !flag2 ? true : false;
				mHotelQueryRequestArgsVo.setByPrice("ByPriceDesc");
			}
			pageTask(true);
			break;
		case R.id.rl_id:
			// Opens the map only when rows exist; it passes every loaded page plus LcdRate and
			// lcdValue from the last Task result.
			if (ItktUtil.listIsNotNull(list)) {
				intent = new Intent(this, ItktMapActivity.class);
				intent.putExtra("mapTitle",mHotelQueryRequestArgsVo.getCheckInCityName());
				intent.putExtra("hotelList", (Serializable) list);
				intent.putExtra("checkInDate",mHotelQueryRequestArgsVo.getCheckInDate());
				intent.putExtra("checkOutDate",mHotelQueryRequestArgsVo.getCheckOutDate());
				intent.putExtra("LcdRate",queryHotelResultVo.getLcdRate());
				intent.putExtra("lcdValue",queryHotelResultVo.getLcdValue());
				ItktUtil.intentForward(this, intent);
			}
			break;
		case R.id.lcd_id:
			timeLayout.setBackgroundResource(R.drawable.order_title_center_nomal);
			distLsyout.setBackgroundResource(R.drawable.order_title_left_press);
			priceLayout.setBackgroundResource(R.drawable.order_title_center_nomal);
			img_id.setVisibility(View.INVISIBLE);
			immediately_inquires_id.setVisibility(View.INVISIBLE);
			Intent i=new Intent(this, SiftActivity.class);
			i.putExtra("hotelQueryRequestArgsVo", postHotelQueryRequestArgsVo);
			// Request code 17 is matched in onActivityResult; the filter screen always receives
			// the launch arguments, not the ones it last returned.
			ItktUtil.intentFowardResult(this,i , 17);
			break;
		}
	}

	private void setValue() {
		// Adds the footer only when the first batch holds at least 20 rows; a batch of 12 is
		// treated as the last page.
		if(list.size()>=20){
			mNextPageUtil = new NextPageUtil(mListView);
			mNextPageUtil.addPageMore(this, new NextPageUtil.NextPageCallback() {
				@Override
				public void onClickNextPage() {
					// Raises the page before the request; pageTask's exception handler lowers it
					// again if the request fails.
					pageIndex++;
					pageTask(false);
				}
			});
		}
		mAdapter = new HotelQueryResultAdapter(this, list);
		mListView.setAdapter(mAdapter);

		// setValue runs after every Task, so this guard keeps a single layout listener.
		if (!isLayoutListenerAdded) {
		isLayoutListenerAdded = true;
		mListView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Recomputed on every layout pass so the quick-return height follows the
						// header's current size.
						mQuickReturnHeight = allHotelView.getHeight(); // 获取加载高度
						mListView.computeScrollY();
					}
				});
		}
		tv5.setText(mHotelQueryRequestArgsVo.getCheckInDate() + " "
				+ mHotelQueryRequestArgsVo.getCheckInWeek() + "入住");
		tv4.setText(mHotelQueryRequestArgsVo.getCheckOutDate() + " "
				+ mHotelQueryRequestArgsVo.getCheckOutWeek() + "离店");
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				skipByIntent(position);
			}
		});
	}

	private void skipByIntent(int position) {
		// Reads the hotel from the adapter by row position; LcdRate and lcdValue come from
		// queryHotelResultVo, which only Task sets.
		HotelVo hotel = (HotelVo) mAdapter.getItem(position);
		Intent i = new Intent(this, HotelMenuActivity.class);
		i.putExtra("hotel", hotel);
		i.putExtra("checkInDate",mHotelQueryRequestArgsVo.getCheckInDate());
		i.putExtra("checkOutDate",mHotelQueryRequestArgsVo.getCheckOutDate());
		i.putExtra("LcdRate",queryHotelResultVo.getLcdRate());
		i.putExtra("lcdValue",queryHotelResultVo.getLcdValue());
		ItktUtil.intentForwardNetWork(this, i);
	}

	private void pageTask(final boolean isShowProgress) {
		// isShowProgress true means a sort that replaces the rows; false means a load-more that
		// appends the next page.
		new ItktOtherAsyncTask<Void, Void, QueryHotelResultVo>(isShowProgress) {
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
				// Only status 0 counts as success here, while Task accepts any non-negative
				// status.
				if (result.getStatusCode() == 0) {
					List<HotelVo> newlist = result.getHotel();
					if (isShowProgress)
						// 如果是搜索刚加载的话先清空List显示新数据
						list.clear();

					list.addAll(newlist);
					mAdapter.notifyDataSetChanged();
					if (isShowProgress && ItktUtil.listIsNotNull(list))
						showListChildVisible();
					tv5.setText(mHotelQueryRequestArgsVo.getCheckInDate() + " "
							+ mHotelQueryRequestArgsVo.getCheckInWeek() + "入住");
					tv4.setText(mHotelQueryRequestArgsVo.getCheckOutDate() + " "
							+ mHotelQueryRequestArgsVo.getCheckOutWeek() + "离店");
					if (mNextPageUtil != null)
						mNextPageUtil.completeNextPage();
					// Drops the footer once a page falls short: if page 2 returns 12 rows, the
					// list reaches 32 but newlist has 12, which is under 20, so the footer goes.
					if ((list.size() < 20 || newlist.size() < 20)
							&& mNextPageUtil != null) {
						mNextPageUtil.removeNextPage();
					}
				} else {
					// After an error the footer is removed, and only a later Task call through
					// setValue creates a new one.
					if (mNextPageUtil != null)
						mNextPageUtil.removeNextPage();
					showShortToastMessage(result.getMessage());
				}
			}

			@Override
			public void exception() {
				// Undoes the page increment after a failed "more" request and never lets the index
				// drop below zero. A sort request did not raise it.
				if (!isShowProgress && pageIndex > 0)
					pageIndex--;
			}
		}.execute();
	}

	/**
	 * Full query used on start (isSift false) and after filtering (isSift true); it replaces the
	 * row list and result holder and rebinds the list view.
	 */
	private class Task extends ItktAsyncTask<Void, Void, QueryHotelResultVo> {
		private boolean isSift;

		public Task(boolean isSift) {
			this.isSift = isSift;
		}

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
			if (result.getStatusCode() >= 0) {
				queryHotelResultVo = result;
				// Takes the result's row list as the new list, replacing whatever list object was
				// shown before.
				list = result.getHotel();
				if (ItktUtil.listIsNotNull(list)) {
					setValue();
					top.setVisibility(View.VISIBLE);
					showListChildVisible();
				} else {
					// After filtering, the top bar stays visible so the user can sort or filter
					// again; an initial search with no hits hides it.
					if (isSift) {
						top.setVisibility(View.VISIBLE);
						// Bind an empty list so a later sort has rows to fill.
						if (list == null)
							list = new ArrayList<HotelVo>();
						setValue();
					} else {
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
			// Lowers the index only above 1, so a failed query never leaves it below the first
			// page.
			if (pageIndex > 1)
				pageIndex--;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data intent leaves the current search and rows unchanged.
		if (data != null) {
			switch (requestCode) {
			case 17:
				// From here, queries and sorts use the returned arguments.
				mHotelQueryRequestArgsVo = (HotelQueryRequestArgsVo) data
							.getSerializableExtra("hotelQueryRequestArgsVo");
				
				// Empties the old rows, adapter and list view and drops the footer before the new
				// search, so no stale page remains.
				ItktUtil.clearList(list);
				ItktUtil.clearAdapter(mAdapter);
				ItktUtil.clearListView(mListView);
				if (mNextPageUtil != null) {
					mNextPageUtil.removeNextPage();
				}
				pageIndex = 1;
				new Task(true).execute();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the rows and adapter contents when the screen is destroyed.
		ItktUtil.clearList(list);
		ItktUtil.clearAdapter(mAdapter);
	}

	/**
	 * States of the quick-return header.
	 */
	private static final int STATE_ONSCREEN = 0;
	private static final int STATE_OFFSCREEN = 1;
	private static final int STATE_RETURNING = 2;
	private int mState = STATE_ONSCREEN;
	private int mMinRawY = 0;
	/**
	 * Set by the layout listener to the height of allHotelView.
	 */
	private int mQuickReturnHeight;
	/**
	 * Set once the layout listener is registered, so it is added a single time for this activity.
	 */
	private boolean isLayoutListenerAdded;
	private int mScrollY;
}
