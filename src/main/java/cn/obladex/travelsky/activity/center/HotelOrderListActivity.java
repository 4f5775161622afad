/*
 * Lists the signed-in user's hotel orders page by page, and lets the user sort them by schedule
 * date or total price and narrow them by order state. onCreate starts an async fetch of page 1,
 * and initViews wires the header tabs and passes the result to initListView and initFilter. The
 * full fetched set lives in list, while listFilter holds the filtered, sorted view given to the
 * adapter, so every sort and filter rearranges listFilter and paging appends to both. Each tab
 * keeps its state in view tags: tag_check marks the active tab and tag_sort the direction (0
 * newest or highest first, 1 the reverse).
 */
package cn.obladex.travelsky.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.adapter.HotelOrderListAdapter;
import cn.obladex.travelsky.activity.adapter.HotelOrderListFilterAdapter;
import cn.obladex.travelsky.beans.hotel.HotelOrderListVo;
import cn.obladex.travelsky.beans.hotel.HotelOrderVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.NextPageUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 
 * <p/>
 * Title: 酒店订单列表
 * </p>
 */
public class HotelOrderListActivity extends AbstractActivity implements View.OnClickListener {

	private ListView listview;
	private LinearLayout time, price;
	private LinearLayout search_id;
	private ImageView img_id;
	private RelativeLayout include_id;;
	private GridView filter;
	private HotelOrderListFilterAdapter filterAdapter;

	private ImageView immediately_inquires_id;
	private List<HotelOrderVo> list;
	/**
	 * Filtered and sorted view of list, and the list handed to the adapter; it is changed in place
	 * and then followed by notifyDataSetChanged or setList.
	 */
	private List<HotelOrderVo> listFilter = new ArrayList<HotelOrderVo>();
	private HotelOrderListAdapter adapter;
	/**
	 * Index of the last tapped filter grid item; the default 0 matches the item preselected in
	 * initFilter and means no state filter.
	 */
	private int filterGridViewPositon = 0;
	/**
	 * Last sort tab used, 0 for time and 1 for price; filterByStateCode and loadNextPageData
	 * reapply it after changing listFilter.
	 */
	private int prefilterStatus = 0;
	/**
	 * State code the list is narrowed to, -1 for none; loadNextPageData uses it to decide which
	 * newly loaded orders join listFilter.
	 */
	private int filterStateCode = -1;
	
	private NextPageUtil mNextPageUtil;
	/**
	 * totalPage is set from the first page's response in initListView; pageIndex is the last page
	 * requested, counting from 1.
	 */
	private int totalPage = 1;
	private int pageIndex = 1;
	
	/**从订单界面跳转过来*/
	private boolean fromOrder;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_order_list);
		titleView.setText(R.string.hotel_order_list);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The flag is read from the boolean extra fromPage; when it is absent or false, this
			// activity is not set as the title's left-button listener.
			fromOrder = bundle.getBoolean("fromPage", false);
		}
		
		if (fromOrder) {
			templateButtonLeft.setOnClickListener(this);
		}
		//状态恢复
		onResStoreData(savedInstanceState);
		getDataAsyncTask();
	}

	private void backPressed() {
		if (fromOrder) {
			Intent intent = new Intent(this, CenterActivity.class);
			// REORDER_TO_FRONT brings an existing CenterActivity instance forward instead of
			// stacking a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			ItktUtil.intentForward(this, intent);
		}
		this.finish();
	}
	
	@Override
	public void onBackPressed() {
		if (fromOrder) {
			backPressed();
		}
		super.onBackPressed();
	}

	private void getDataAsyncTask() {

		new ItktAsyncTask<Void, Void, HotelOrderListVo>() {
			@Override
			public HotelOrderListVo before(Void... params) throws Exception {
				// Fetches page pageIndex for USER_ID, and the bean returned here is the one after
				// receives.
				HotelOrderListVo bean = RemoteImpl.getInstance().orderHotelList(ItktApplication.USER_ID, pageIndex);
				return bean;
			}

			@Override
			public void after(HotelOrderListVo bean) {
				// A negative status code counts as failure: only a toast is shown and initViews
				// does not run, so the view fields stay unassigned.
				if (bean.getStatusCode() < 0) {
					showShortToastMessage(bean.getMessage());
				} else {
					initViews(bean);
				}
			}

			@Override
			public void exception() {

			}
		}.execute();
	}

	private void initViews(HotelOrderListVo bean) {
		list = bean.getHotelList();
		// With no orders only the empty-state message is shown; the view fields are looked up only
		// in the branch that has data.
		if (ItktUtil.listIsNull(list)) {
			showListNoValue(bean.getMessage());
		} else {
			listview = (ListView) findViewById(R.id.listview);
			time = (LinearLayout) findViewById(R.id.time);
			search_id = (LinearLayout) findViewById(R.id.search_id);
			price = (LinearLayout) findViewById(R.id.price);
			img_id = (ImageView) findViewById(R.id.img_id);

			immediately_inquires_id = (ImageView) findViewById(R.id.immediately_inquires_id);
			include_id = (RelativeLayout) findViewById(R.id.include_id);
			filter = (GridView) include_id.findViewById(R.id.filter);

			time.setOnClickListener(this);
			search_id.setOnClickListener(this);
			price.setOnClickListener(this);
			// Initial tags make time the active tab, sorted newest first (tag_sort 0) to match the
			// sort in initListView; price starts inactive with tag_sort 1, so its first tap sorts
			// cheapest first.
			time.setTag(R.id.tag_sort, 0);
			time.setTag(R.id.tag_check, 1);
			search_id.setTag(R.id.tag_check, 0);
			price.setTag(R.id.tag_sort, 1);
			price.setTag(R.id.tag_check, 0);
			
			initListView(bean);
			initFilter();
		}
	}

	private void initListView(HotelOrderListVo bean) {
		totalPage = bean.getTotalPage();
		// The load-more footer is added only when more pages remain, e.g. totalPage 3 with
		// pageIndex 1 adds it, and totalPage 1 does not.
		if(totalPage > pageIndex){
			mNextPageUtil = new NextPageUtil(listview);
			mNextPageUtil.addPageMore(this,new NextPageUtil.NextPageCallback() {
				@Override
				public void onClickNextPage() {
					// 加载下一页
					loadNextPageData();
				}
			});
		}
		listFilter.addAll(list);
		adapter = new HotelOrderListAdapter(this, listFilter);
		Collections.sort(listFilter, new Comparator<HotelOrderVo>() {// 排序
					@Override
					public int compare(HotelOrderVo object1, HotelOrderVo object2) {
						// The long difference is reduced to -1, 0 or 1 instead of being narrowed
						// to the int that compare must return; a larger schedule date sorts first.
						long val = object2.getScheduleDates() - object1.getScheduleDates();
						return val > 0 ? 1 : val == 0 ? 0 : -1;
					}
				});
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(HotelOrderListActivity.this, HotelOrderListDetailActivity.class);
				// position indexes listFilter, the list the adapter shows, so the tapped order is
				// the one sent as the serializable bean extra.
				intent.putExtra("bean", (Serializable) listFilter.get(position));
				ItktUtil.intentForward(HotelOrderListActivity.this, intent);
			}
		});
	}

	/**
	 * 加载下一页数据
	 */
	private void loadNextPageData() {
		new ItktOtherAsyncTask<Void, Void, HotelOrderListVo>(false) {
			@Override
			public HotelOrderListVo before(Void... params) throws Exception {
				// pageIndex is advanced before the request and stepped back in exception, so a
				// failed page can be requested again.
				pageIndex++;
				HotelOrderListVo bean = RemoteImpl.getInstance().orderHotelList(ItktApplication.USER_ID, pageIndex);
				return bean;
			}

			@Override
			public void after(HotelOrderListVo bean) {
				if (bean.getStatusCode() < 0) {
					showShortToastMessage(bean.getMessage());
					// The page index and the footer are restored as after a failed request.
					exception();
				} else {
					List<HotelOrderVo> hotelList = bean.getHotelList();
					// New orders always go into list, but go into listFilter only when no state
					// filter is set (-1) or their state code matches it, so the shown list stays
					// filtered.
					if(hotelList != null){
						list.addAll(bean.getHotelList());
						for (HotelOrderVo vo : hotelList) {
							if (filterStateCode == -1 || Integer.parseInt(vo.getStateCode()) == filterStateCode) {
								listFilter.add(vo);
							}
						}
						adapter.setList(listFilter);
					}
					
					// Resetting tag_check to 0 makes timeClick or priceClick take their first-tap
					// branch, which re-sorts listFilter in the tab's current direction instead of
					// flipping it; e.g. time with tag_sort 1 stays earliest first.
					if (prefilterStatus == 0) {
						time.setTag(R.id.tag_check, 0);
						timeClick();
					} else if (prefilterStatus == 1){
						price.setTag(R.id.tag_check, 0);
						priceClick();
					}
					if(mNextPageUtil != null){
						mNextPageUtil.completeNextPage();
					}
					// Once the last page has loaded, e.g. pageIndex reaching a totalPage of 3, the
					// footer is removed.
					if (totalPage == pageIndex) {
						if(mNextPageUtil != null){
							mNextPageUtil.removeNextPage();
						}
					}
				}
			}

			@Override
			public void exception() {
				if(pageIndex > 0){
					pageIndex--;
				}
				mNextPageUtil.completeNextPage();
			}
		}.execute();
	}

	/**
	 * 过滤
	 */
	private void initFilter() {
		String[] items = getResources().getStringArray(R.array.hotel_filter);
		filterAdapter = new HotelOrderListFilterAdapter(this, items);
		// Item 0 starts selected, which matches the default filterGridViewPositon of 0.
		filterAdapter.toggleItemSelectState(0);
		filter.setAdapter(filterAdapter);
		filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is stored even when the item is already selected; the filter itself
				// is applied only when btn_submit is pressed.
				filterGridViewPositon = position;
				// 判断该选项是否选中，如果已经选中不许再点击 变为未选中状态
				if (!filterAdapter.getListSelectStates().get(position)) {
					// 当前选中的项
					filterAdapter.toggleItemSelectState(position);
					// 未选中的项变灰
					SparseBooleanArray listSelectStates = filterAdapter.getListSelectStates();
					// Every other key from 0 to size - 1 is set to false, leaving only the tapped
					// item selected.
					for (int i = 0; i < listSelectStates.size(); i++) {
						if (i != position) {
							listSelectStates.put(i, false);
						}
					}
					filterAdapter.notifyDataSetChanged();
				}
			}
		});
		Button btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_but_left:
			backPressed();
			break;
		case R.id.btn_submit:
			filter();
			break;
		case R.id.search_id:
			filterClick();
			break;
		case R.id.price:
			priceClick();
			break;
		case R.id.time:
			timeClick();
			break;
		default:
			break;

		}
	}

	/**
	 * 过滤
	 */
	private void filter() {
		// Grid positions map to state codes in the grid's order: 0 to -1 (all), 1 to 4, 2 to 2, 3
		// to 1, 4 to 0 and 5 to 3; other positions do nothing.
		switch (filterGridViewPositon) {
		case 0: // 全部
			filterByStateCode(-1);
			break;
		case 1: // 已确认
			filterByStateCode(4);
			break;
		case 2: // 已结账
			filterByStateCode(2);
			break;
		case 3: // 未入住
			filterByStateCode(1);
			break;
		case 4: // 处理中
			filterByStateCode(0);
			break;
		case 5: // 已取消
			filterByStateCode(3);
			break;

		default:
			break;
		}
	}

	private void filterByStateCode(int stateCode) {
		switch (stateCode) {
		case -1: // 全部
			listFilter.clear();
			listFilter.addAll(list);
			break;
		case 0: // 处理中
		case 1: // 未入住
		case 2: // 已结账
		case 3: // 已取消
		case 4: // 已确认
			// A first pass only checks whether any order has the code, so listFilter is not
			// cleared when nothing would match.
			boolean hasFilter = false;
			int i;
			for (i = 0; i < list.size(); i++) {
				HotelOrderVo bean = list.get(i);
				// State codes are strings parsed with Integer.parseInt, and a non-numeric code
				// throws NumberFormatException.
				if (Integer.parseInt(bean.getStateCode()) == stateCode) {
					hasFilter = true;
					break;
				}
			}
			if (hasFilter) {
				listFilter.clear();
				for (i = 0; i < list.size(); i++) {
					HotelOrderVo bean = list.get(i);
					if (Integer.parseInt(bean.getStateCode()) == stateCode) {
						listFilter.add(bean);
					}
				}
			}else {
				// With no match the method returns early, so listFilter, filterStateCode and the
				// open filter panel all stay as they were.
				showShortToastMessage("暂无符合筛选条件的酒店订单！");
				return;
			}
			break;

		default:
			break;
		}

		filterStateCode = stateCode;

		// 过滤后 筛选的恢复 默认 恢复时间排序R.id.time R.id.tag_sort
		// 过滤只能出现在一种状态 过滤后 初始化所有状态
		search_id.setTag(R.id.tag_check, 0);
		search_id.setBackgroundResource(R.drawable.order_title_center_nomal);
		// filterClick had set both sort tabs' tag_check to 0, so this reapplies the previous sort
		// in its current direction without flipping it.
		if (prefilterStatus == 0) { // 之前进行了时间排序
			timeClick();
		} else if (prefilterStatus == 1) { // 之前进行了价格排序
			priceClick();
		}
		adapter.setList(listFilter);// 重新绑定数据
		adapter.notifyDataSetChanged();
		listview.setVisibility(View.VISIBLE);
		include_id.setVisibility(View.GONE);
	}

	/**
	 * 时间点击
	 */
	private void timeClick() {
		prefilterStatus = 0;
		listview.setVisibility(View.VISIBLE);
		include_id.setVisibility(View.GONE);
		// Time sort_state 0 puts the latest schedule date first, and 1 puts the earliest first.
		int sort_state = (Integer) time.getTag(R.id.tag_sort);
		int check_state = (Integer) time.getTag(R.id.tag_check);
		// Tapping the time tab while it is inactive only activates it and keeps its direction;
		// tapping it while active flips the direction, e.g. from 0 to 1.
		if (check_state == 0) {// 点击 状态改变
			time.setTag(R.id.tag_check, 1);
			time.setBackgroundResource(R.drawable.order_title_right_press);

			search_id.setBackgroundResource(R.drawable.order_title_center_nomal);
			price.setBackgroundResource(R.drawable.order_title_center_nomal);
			search_id.setTag(R.id.tag_check, 0);
			price.setTag(R.id.tag_check, 0);
			// immediately_inquires_id is the price arrow and img_id the time arrow, so only the
			// active tab's arrow is visible.
			immediately_inquires_id.setVisibility(View.GONE);
		} else {
			if (sort_state == 0) {// 时间升序
				sort_state = 1;
				time.setTag(R.id.tag_sort, 1);
			} else {
				sort_state = 0;
				time.setTag(R.id.tag_sort, 0);
			}
		}
		img_id.setVisibility(View.VISIBLE);
		if (sort_state == 0) {
			img_id.setImageResource(R.drawable.sort_img);
			Collections.sort(listFilter, new Comparator<HotelOrderVo>() {
				@Override
				public int compare(HotelOrderVo object1, HotelOrderVo object2) {
					long val = object2.getScheduleDates() - object1.getScheduleDates();
					return val > 0 ? 1 : val == 0 ? 0 : -1;
				}
			});
			adapter.notifyDataSetChanged();
		} else {
			img_id.setImageResource(R.drawable.sort_up_img);
			Collections.sort(listFilter, new Comparator<HotelOrderVo>() {
				@Override
				public int compare(HotelOrderVo object1, HotelOrderVo object2) {
					long val = object1.getScheduleDates() - object2.getScheduleDates();
					return val > 0 ? 1 : val == 0 ? 0 : -1;
				}
			});
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 筛选点击
	 */
	private void filterClick() {
		int check_state = (Integer) search_id.getTag(R.id.tag_check);
		// Only an inactive filter tab reacts: it swaps the list for the filter panel and clears
		// both sort tabs' tag_check, which lets filterByStateCode reapply the sort without
		// flipping it.
		if (check_state == 0) {// 点击 状态改变
			listview.setVisibility(View.GONE);
			include_id.setVisibility(View.VISIBLE);
			search_id.setTag(R.id.tag_check, 1);
			search_id.setBackgroundResource(R.drawable.order_title_right_press);
			time.setBackgroundResource(R.drawable.order_title_center_nomal);
			price.setBackgroundResource(R.drawable.order_title_center_nomal);
			time.setTag(R.id.tag_check, 0);
			price.setTag(R.id.tag_check, 0);
			img_id.setVisibility(View.GONE);
			immediately_inquires_id.setVisibility(View.GONE);
		}
	}

	/**
	 * 价格点击
	 */
	private void priceClick() {
		prefilterStatus = 1;
		listview.setVisibility(View.VISIBLE);
		include_id.setVisibility(View.GONE);
		// Price sort_state 0 puts the highest total first and 1 the lowest; the first tap gives
		// lowest first because tag_sort starts at 1.
		int sort_state = (Integer) price.getTag(R.id.tag_sort);
		int check_state = (Integer) price.getTag(R.id.tag_check);
		// As with time, an inactive tab is only activated and keeps its direction, and an active
		// tab flips its direction.
		if (check_state == 0) {// 点击 状态改变
			price.setTag(R.id.tag_check, 1);
			price.setBackgroundResource(R.drawable.order_title_right_press);
			search_id.setBackgroundResource(R.drawable.order_title_center_nomal);
			time.setBackgroundResource(R.drawable.order_title_center_nomal);
			search_id.setTag(R.id.tag_check, 0);
			time.setTag(R.id.tag_check, 0);
			img_id.setVisibility(View.GONE);
		} else {
			if (sort_state == 0) {// 价格升序
				sort_state = 1;
				price.setTag(R.id.tag_sort, 1);
			} else {
				sort_state = 0;
				price.setTag(R.id.tag_sort, 0);
			}
		}
		immediately_inquires_id.setVisibility(View.VISIBLE);
		if (sort_state == 0) {
			immediately_inquires_id.setImageResource(R.drawable.sort_img);
			Collections.sort(listFilter, new Comparator<HotelOrderVo>() {
				@Override
				public int compare(HotelOrderVo object1, HotelOrderVo object2) {
					// Totals are parsed with Double.parseDouble on each comparison; comparing
					// object2 to object1 puts the highest total first.
					return Double.compare(Double.parseDouble(object2.getTotelMoney()), Double.parseDouble(object1.getTotelMoney()));
				}
			});
			adapter.notifyDataSetChanged();
		} else {
			immediately_inquires_id.setImageResource(R.drawable.sort_up_img);
			Collections.sort(listFilter, new Comparator<HotelOrderVo>() {
				@Override
				public int compare(HotelOrderVo object1, HotelOrderVo object2) {
					return Double.compare(Double.parseDouble(object1.getTotelMoney()), Double.parseDouble(object2.getTotelMoney()));
				}
			});
			adapter.notifyDataSetChanged();
		}
	}
}
