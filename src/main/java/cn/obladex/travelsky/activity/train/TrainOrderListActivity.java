/*
 * Shows the user's train ticket orders in a list that can be sorted by order date or by total
 * price, and filtered by a time range and an order status. onCreate finds the views and starts a
 * remote fetch. When it returns, the orders are copied into filterList, which backs the adapter;
 * every sort and filter rewrites that list in place. The time and price tabs keep their selected
 * state and sort direction as view tags. The filter tab swaps the list for a panel whose buttons
 * set flag and stateFlag; submit rebuilds filterList from orderList and re-sorts it by the last
 * chosen tab. Tapping an order fetches its details and, on success, opens the confirmation screen
 * and closes this one.
 */
package cn.obladex.travelsky.activity.train;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.adapter.TrainOrderListAdapter;
import cn.obladex.travelsky.beans.train.TrainOrder;
import cn.obladex.travelsky.beans.train.TrainOrderBaseVo;
import cn.obladex.travelsky.beans.train.TrainOrderDetailVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.NextPageUtil;
import cn.obladex.travelsky.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as the click listener for the time, filter and price tabs and the submit button; onClick
 * dispatches on the view id.
 */
public class TrainOrderListActivity extends AbstractActivity implements
		OnClickListener {

	/**
	 * Last order list returned by the server. Submit filters from this list, so onClick only
	 * filters once it is non-null, which happens after a load.
	 */
	private List<TrainOrder> orderList;
	private LinearLayout llTime, llSearch, llPrice;
	private ImageView imTime, imPrice, threeMonthIv, sixthMonthIv,
			oneYearBeforeMonthIv, oneYearAfterMonthIv, noLimiteIv;
	private ListView listview;
	private ScrollView filterLayout;
	/**
	 * flag picks the time range (0 is none; 1 to 4 map to month spans in getFilterResult).
	 * selectButtonIndex remembers the last sort tab so setFilterComplate can reapply its order,
	 * starting with time. stateFlag is the order status to keep, with -1 meaning any status.
	 */
	private int flag = 0, selectButtonIndex = R.id.time, stateFlag = -1;
	private CheckBox allSelect, ticketExecutoryCostSelect, ticketPayingSelect,
			ticketReissuedSelect, ticketCanceledSelect, ticketfailSelect;
	private Button submit;
	private TrainOrderListAdapter adapter;
	/**
	 * One-based page counter, compared with totalPage to decide whether a next-page footer is
	 * shown and when to remove it.
	 */
	protected int pageIndex = 1;
	private int totalPage;
	private NextPageUtil mNextPageUtil;
	/**
	 * The list the adapter displays; sorts and filters clear and refill or reorder it and then
	 * notify the adapter, rather than building a new list.
	 */
	List<TrainOrder> filterList = new ArrayList<TrainOrder>();
	private TrainOrder trainOrder;
	private String orderStatus;// 订单状态
	/**
	 * Read from the launching intent, defaulting to 0, and used to scroll the list to that row
	 * once it is filled.
	 */
	private int position;// 用于保存位置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_order_list);
		titleView.setText("火车票订单");

		// 获得选中位置
		position = getIntent().getIntExtra("position", 0);

		// initView must run first, because the load callback and all click handlers use the views
		// it looks up.
		initView();
		initData();
	}

	private void initView() {
		llTime = (LinearLayout) findViewById(R.id.time);
		llSearch = (LinearLayout) findViewById(R.id.search_id);
		llPrice = (LinearLayout) findViewById(R.id.price_id);
		imTime = (ImageView) findViewById(R.id.img_id);
		imPrice = (ImageView) findViewById(R.id.img_price_id);
		listview = (ListView) findViewById(R.id.lv_id);
		filterLayout = (ScrollView) findViewById(R.id.include_id);

		submit = (Button) findViewById(R.id.btn_submit);
		submit.setOnClickListener(this);
		llTime.setOnClickListener(this);
		llSearch.setOnClickListener(this);
		llPrice.setOnClickListener(this);

		// Each tab stores tag_check (1 while it is the selected tab) and the sortable tabs store
		// tag_sort (0 descending, 1 ascending); time starts selected and descending, and price
		// starts ascending the first time it is chosen.
		llTime.setTag(R.id.tag_sort, 0);
		llTime.setTag(R.id.tag_check, 1);
		llSearch.setTag(R.id.tag_check, 0);
		llPrice.setTag(R.id.tag_sort, 1);
		llPrice.setTag(R.id.tag_check, 0);
	}

	private void initData() {
		// before performs the remote request and after consumes its result; a non-zero status code
		// means the server reported an error.
		new ItktAsyncTask<Void, Void, TrainOrderBaseVo>() {
			@Override
			public TrainOrderBaseVo before(Void... params) throws Exception {
				// The installed version code is sent as a string with the user id.
				return RemoteImpl.getInstance().findOrderSimpleList(
						ItktApplication.USER_ID,
						getCurrentVersionCode() + "");
			}

			@Override
			public void after(TrainOrderBaseVo result) {
				orderList = result.getOrderList();
				if (result.getStatusCode() != 0) {
					// An empty list that comes with one fixed server message is shown as the
					// empty-list view, while any other error message is only toasted.
					if (ItktUtil.listIsNull(orderList)
							&& result.getMessage().equals("您还没有预定过的订单信息！"))
						showListNoValue(result.getMessage());
					else {
						showShortToastMessage(result.getMessage());
					}
				} else {
					if (ItktUtil.listIsNull(orderList)) {
						showListNoValue(result.getMessage());
					} else {
						// Orders are appended, so filterList already holds the fetched orders when
						// initListView creates the adapter over it.
						filterList.addAll(orderList);
						totalPage = result.getTotalPage();
						// A next-page footer is added only when the server reports more pages than
						// the current one, e.g. totalPage 3 with pageIndex 1.
						if (totalPage > pageIndex) {
							mNextPageUtil = new NextPageUtil(listview);
							mNextPageUtil.addPageMore(
									TrainOrderListActivity.this,
									new NextPageUtil.NextPageCallback() {
										@Override
										public void onClickNextPage() {
										}
									});
						}
						initListView();
					}
				}
			}

			@Override
			public void exception() {
			}
		}.execute();

	}

	private void initListView() {
		// The adapter receives filterList itself, which is why later in-place changes followed by
		// notifyDataSetChanged show up in the list.
		adapter = new TrainOrderListAdapter(TrainOrderListActivity.this,
				filterList);
		listview.setAdapter(adapter);
		// 获得传过来的位置参数，并根据位置选中相应的item
		listview.setSelection(position);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position indexes filterList, which matches what the adapter shows.
				goItemDetail(position);

			}
		});

	}

	/**
	 * Returns this package's versionCode, or 0 when the package lookup fails.
	 */
	public int getCurrentVersionCode() {
		PackageManager manager = this.getPackageManager();
		PackageInfo info;
		int code = 0;
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
			code = info.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return code;
	}

	// 下一页数据加载
	private void loadNextPageData(boolean isShowProgress) {
		new ItktAsyncTask<Void, Void, TrainOrderBaseVo>(isShowProgress) {

			@Override
			public TrainOrderBaseVo before(Void... params) throws Exception {
				// The page counter is advanced before the request; on failure it is stepped back,
				// so page 1 becomes 2 for the request and returns to 1 if the server answers with
				// an error.
				pageIndex++;
				return RemoteImpl.getInstance().findOrderSimpleList(
						ItktApplication.USER_ID,
						getCurrentVersionCode() + "");
			}

			@Override
			public void after(TrainOrderBaseVo result) {
				if (result.getStatusCode() != 0) {
					showShortToastMessage(result.getMessage());
					if (pageIndex > 0) {
						pageIndex--;
					}
					// The footer's loading state is ended on both paths so it can be tapped again.
					if (mNextPageUtil != null) {
						mNextPageUtil.completeNextPage();
					}
				} else {
					orderList = result.getOrderList();
					adapter.notifyDataSetChanged();

					if (mNextPageUtil != null) {
						mNextPageUtil.completeNextPage();
					}
					// Once the counter reaches totalPage, e.g. the second extra load when
					// totalPage is 3, the footer is removed.
					if (totalPage == pageIndex && mNextPageUtil != null) {
						mNextPageUtil.removeNextPage();
					}
				}
			}

			@Override
			public void exception() {

			}
		}.execute();
	}

	/**
	 * The order is taken from filterList at the tapped position, and its status is kept in
	 * orderStatus before the detail request is made with its id.
	 */
	protected void goItemDetail(final int position) {
		// 根据位置取得订单
		if (ItktUtil.listIsNotNull(filterList)) {
			trainOrder = filterList.get(position);
			orderStatus = trainOrder.getOrderStatus();
		}
		new ItktAsyncTask<Void, Void, TrainOrderDetailVo>() {

			@Override
			public TrainOrderDetailVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().findOrderDetailList(
						trainOrder.getOrderId(), getCurrentVersionCode() + "");
			}

			@Override
			public void after(TrainOrderDetailVo result) {
				if (result.getStatusCode() != 0) {
					showShortToastMessage(result.getMessage());
				} else {

					Intent intent = new Intent(TrainOrderListActivity.this,
							TrainFillConfirmActivity.class);
					// The detail object, a marker showing the screen was opened from this list,
					// and the tapped position are passed on; onCreate reads an extra of the same
					// name to scroll back to that row.
					intent.putExtra("trainorderdetail", result);
					intent.putExtra("fromtrainorderlist", "fromOrderList");
					intent.putExtra("position",position);// 传递当前位置
					// Started with request code 11, after which this activity finishes, so it does
					// not stay on the back stack.
					ItktUtil.intentFowardResult(
							TrainOrderListActivity.this, intent, 11);
					TrainOrderListActivity.this.finish();
				}
			}

			@Override
			public void exception() {
			}
		}.execute();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.time:
			selectButtonIndex = R.id.time;
			timeClick();
			break;
		case R.id.search_id:
			filterClick();
			break;
		case R.id.price_id:
			selectButtonIndex = R.id.price_id;
			priceClick();
			break;

		case R.id.btn_submit:
			// Both adapter and orderList are set only after a successful load, so submit does
			// nothing before then.
			if (adapter != null && orderList != null)
				getFilterResult(flag, stateFlag, orderList);
			break;
		default:
			break;
		}
	}

	/**
	 * Maps flag to a month window counted back from now: 1 is 0 to 3 months, 2 is 3 to 6, 3 is 6
	 * to 12, 4 is older than 12, and 0 sets no window.
	 */
	private void getFilterResult(int flag, int stateFlag,
			List<TrainOrder> orderList) {
		switch (flag) {
		case 0:
			initOrderListFliter(0, 0, stateFlag, orderList);
			break;
		case 1: // 近三个月
			initOrderListFliter(0, 3, stateFlag, orderList);
			break;
		case 2:// 3个月-6个月
			initOrderListFliter(3, 6, stateFlag, orderList);
			break;
		case 3:// 6个月-12个月
			initOrderListFliter(6, 12, stateFlag, orderList);
			break;
		case 4:// 一年以前
			initOrderListFliter(12, 0, stateFlag, orderList);
			break;
		default:
			break;
		}
	}

	/**
	 * The window's newer edge is now minus startMonth and its older edge is that minus the
	 * remaining months. For (3, 6): startMonthTimes is now minus 3 months, then the calendar moves
	 * 3 more back, so endMonthTimes is now minus 6 months. For (12, 0) endMonthTimes stays 0, so
	 * everything older than a year passes.
	 */
	private void initOrderListFliter(int startMonth, int endMonth,
			int stateFlag, List<TrainOrder> orderss) {
		Calendar c = Calendar.getInstance();
		long startMonthTimes = c.getTime().getTime();
		long endMonthTimes = 0;
		if (startMonth != 0) {
			c.add(Calendar.MONTH, -startMonth);
			startMonthTimes = c.getTime().getTime();
		}
		if (endMonth != 0) {
			c.add(Calendar.MONTH, -(endMonth - startMonth));
			endMonthTimes = c.getTime().getTime();
		}

		// Only filter when some time range or state is chosen; otherwise every order is shown.
		if (startMonth != 0 || endMonth != 0 || -1 != stateFlag) {
			filterList.clear();
			for (TrainOrder order : orderss) {
				// Only the part of the order date before the first space is parsed, with sdf1, so
				// an order counts at the start of its day.
				String[] split = order.getOrderDate().split(" ");
				long orderDate = TimeUtil.parseStringToLong(TimeUtil.sdf1,
						split[0]);
				if (orderDate <= startMonthTimes
						&& orderDate >= endMonthTimes) {
					// The status string must parse as an integer; an order is kept when it equals
					// stateFlag or when stateFlag is -1.
					int state = Integer.parseInt(order.getOrderStatus());
					if (state == stateFlag) {
						filterList.add(order);
					} else if (-1 == stateFlag) {
						filterList.add(order);
					}
				}
			}

			// With no match, the filter panel stays visible and a toast is shown instead of the
			// list.
			if (filterList.size() > 0) {
				adapter.setOrderList(filterList);
				adapter.notifyDataSetChanged();
				setFilterComplate();
			} else {
				listview.setVisibility(View.GONE);
				filterLayout.setVisibility(View.VISIBLE);
				showShortToastMessage("暂无符合筛选条件的机票订单！");
			}
		} else { // 不限时间 不限状态
			// With no window and no status, every order from orderList is shown again.
			filterList.clear();
			filterList.addAll(orderss);
			adapter.setOrderList(filterList);
			adapter.notifyDataSetChanged();
			setFilterComplate();
		}

	}

	/**
	 * Reapplies the remembered sort after filtering; since filterClick cleared the tabs'
	 * tag_check, timeClick or priceClick re-selects its tab and keeps its stored direction instead
	 * of flipping it.
	 */
	private void setFilterComplate() {
		switch (selectButtonIndex) {
		case R.id.time:

			timeClick();

			break;
		case R.id.price_id:

			priceClick();
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the list, then either selects the time tab with its stored direction or, if it was
	 * already selected, flips that direction, and sorts filterList by the full order date.
	 */
	private void timeClick() {
		listview.setVisibility(View.VISIBLE);
		filterLayout.setVisibility(View.GONE);

		int sort_state = (Integer) llTime.getTag(R.id.tag_sort);
		int check_state = (Integer) llTime.getTag(R.id.tag_check);
		// A tab that was not selected only becomes selected; the other tabs are reset to
		// unselected.
		if (check_state == 0) {
			llTime.setTag(R.id.tag_check, 1);
			llTime.setBackgroundResource(R.drawable.order_title_right_press);
			llSearch.setBackgroundResource(R.drawable.order_title_center_nomal);
			llPrice.setBackgroundResource(R.drawable.order_title_center_nomal);
			imTime.setVisibility(View.VISIBLE);
			imPrice.setVisibility(View.GONE);
			llSearch.setTag(R.id.tag_check, 0);
			llPrice.setTag(R.id.tag_check, 0);
		} else {
			if (sort_state == 0) {
				sort_state = 1;
				llTime.setTag(R.id.tag_sort, 1);
			} else {
				sort_state = 0;
				llTime.setTag(R.id.tag_sort, 0);
			}
		}

		if (sort_state == 0) {
			imTime.setImageResource(R.drawable.sort_img);
			Collections.sort(filterList, new Comparator<TrainOrder>() {
				@Override
				public int compare(TrainOrder t1, TrainOrder t2) {
					// Full date strings are parsed with df; t2 minus t1 puts newer orders first.
					long diff = TimeUtil.parseStringToLong(TimeUtil.df,
							t2.getOrderDate()) - TimeUtil.parseStringToLong(
							TimeUtil.df, t1.getOrderDate());
					// The long difference is reduced to its sign instead of being cast, so a gap
					// of several years in milliseconds cannot overflow int and reverse the order.
					return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
				}
			});
			adapter.notifyDataSetChanged();
		} else {
			imTime.setImageResource(R.drawable.sort_up_img);
			Collections.sort(filterList, new Comparator<TrainOrder>() {
				@Override
				public int compare(TrainOrder t1, TrainOrder t2) {
					// t1 minus t2 puts older orders first.
					long diff = TimeUtil.parseStringToLong(TimeUtil.df,
							t1.getOrderDate()) - TimeUtil.parseStringToLong(
							TimeUtil.df, t2.getOrderDate());
					return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
				}
			});
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Selects the filter tab if needed and swaps the list for the filter panel; the option views
	 * are looked up and their listeners attached on every tap, replacing the earlier ones.
	 */
	private void filterClick() {
		int check_state = (Integer) llSearch.getTag(R.id.tag_check);
		if (check_state == 0) {
			llSearch.setTag(R.id.tag_check, 1);
			llSearch.setBackgroundResource(R.drawable.order_title_right_press);
			llTime.setBackgroundResource(R.drawable.order_title_center_nomal);
			llPrice.setBackgroundResource(R.drawable.order_title_center_nomal);
			imTime.setVisibility(View.GONE);
			imPrice.setVisibility(View.GONE);
			llTime.setTag(R.id.tag_check, 0);
			llPrice.setTag(R.id.tag_check, 0);
		}
		listview.setVisibility(View.GONE);
		filterLayout.setVisibility(View.VISIBLE);
		noLimiteIv = (ImageView) findViewById(R.id.iv_line_id);
		threeMonthIv = (ImageView) findViewById(R.id.iv1);
		sixthMonthIv = (ImageView) findViewById(R.id.iv2);
		oneYearBeforeMonthIv = (ImageView) findViewById(R.id.iv3);
		oneYearAfterMonthIv = (ImageView) findViewById(R.id.iv_id);
		// 不限
		noLimiteIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				noLimiteIv.setBackgroundResource(R.drawable.bt_press);
				threeMonthIv.setBackgroundResource(R.drawable.bt_nomal);
				sixthMonthIv.setBackgroundResource(R.drawable.bt_nomal);
				oneYearBeforeMonthIv.setBackgroundResource(R.drawable.bt_nomal);
				oneYearAfterMonthIv.setBackgroundResource(R.drawable.bt_nomal);
				flag = 0;
			}
		});

		threeMonthIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				noLimiteIv.setBackgroundResource(R.drawable.bt_nomal);
				threeMonthIv.setBackgroundResource(R.drawable.bt_press);
				sixthMonthIv.setBackgroundResource(R.drawable.bt_nomal);
				oneYearBeforeMonthIv.setBackgroundResource(R.drawable.bt_nomal);
				oneYearAfterMonthIv.setBackgroundResource(R.drawable.bt_nomal);
				flag = 1;
			}
		});

		sixthMonthIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				noLimiteIv.setBackgroundResource(R.drawable.bt_nomal);
				threeMonthIv.setBackgroundResource(R.drawable.bt_nomal);
				sixthMonthIv.setBackgroundResource(R.drawable.bt_press);
				oneYearBeforeMonthIv.setBackgroundResource(R.drawable.bt_nomal);
				oneYearAfterMonthIv.setBackgroundResource(R.drawable.bt_nomal);
				flag = 2;
			}
		});

		oneYearBeforeMonthIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				noLimiteIv.setBackgroundResource(R.drawable.bt_nomal);
				threeMonthIv.setBackgroundResource(R.drawable.bt_nomal);
				sixthMonthIv.setBackgroundResource(R.drawable.bt_nomal);
				oneYearBeforeMonthIv.setBackgroundResource(R.drawable.bt_press);
				oneYearAfterMonthIv.setBackgroundResource(R.drawable.bt_nomal);
				flag = 3;
			}
		});

		oneYearAfterMonthIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				noLimiteIv.setBackgroundResource(R.drawable.bt_nomal);
				threeMonthIv.setBackgroundResource(R.drawable.bt_nomal);
				sixthMonthIv.setBackgroundResource(R.drawable.bt_nomal);
				oneYearBeforeMonthIv.setBackgroundResource(R.drawable.bt_nomal);
				oneYearAfterMonthIv.setBackgroundResource(R.drawable.bt_press);
				flag = 4;
			}
		});

		// Checking "all" clears any status choice and sets stateFlag back to -1.
		allSelect = (CheckBox) findViewById(R.id.rd);
		allSelect
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							setChecked(-1);
							stateFlag = -1;
						}
					}
				});

		ticketExecutoryCostSelect = (CheckBox) findViewById(R.id.rd1);
		ticketExecutoryCostSelect
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Each status box passes its status code; the canceled box uses 5 and the
						// fail box uses 4.
						setStateList(isChecked, 1);
					}
				});

		ticketPayingSelect = (CheckBox) findViewById(R.id.rd2);
		ticketPayingSelect
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						setStateList(isChecked, 2);
					}
				});

		ticketReissuedSelect = (CheckBox) findViewById(R.id.rd3);
		ticketReissuedSelect
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						setStateList(isChecked, 3);
					}
				});

		ticketCanceledSelect = (CheckBox) findViewById(R.id.rd4);
		ticketCanceledSelect
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						setStateList(isChecked, 5);

					}
				});

		ticketfailSelect = (CheckBox) findViewById(R.id.rd5);
		ticketfailSelect
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						setStateList(isChecked, 4);
					}
				});

	}

	/**
	 * Checks only the box that matches the given state, so the boxes behave like radio buttons; -1
	 * checks "all".
	 */
	protected void setChecked(int state) {
		allSelect.setChecked(state == -1);
	      ticketExecutoryCostSelect.setChecked(state == 1);
	    ticketPayingSelect.setChecked(state == 2);
	      ticketReissuedSelect.setChecked(state == 3);
	     ticketCanceledSelect.setChecked(state == 5);
	      ticketfailSelect.setChecked(state == 4);
		allSelect.setChecked(state == -1);
		ticketExecutoryCostSelect.setChecked(state == 1);
		ticketPayingSelect.setChecked(state == 2);
		ticketReissuedSelect.setChecked(state == 3);
		ticketfailSelect.setChecked(state == 4);
		ticketCanceledSelect.setChecked(state == 5);
	}

	/**
	 * Checking a box makes it the only checked one and the active status. Unchecking it leaves the
	 * status unchanged unless no box is left checked, in which case "all" is checked again and
	 * stateFlag returns to -1.
	 */
	protected void setStateList(boolean isChecked, int state) {
		if (isChecked) {
			setChecked(state);
			stateFlag = state;
		} else if (!allSelect.isChecked()
				&& !ticketExecutoryCostSelect.isChecked()
				&& !ticketPayingSelect.isChecked()
				&& !ticketReissuedSelect.isChecked()
				&& !ticketCanceledSelect.isChecked()
				&& !ticketfailSelect.isChecked()) {
			allSelect.setChecked(true);
			stateFlag = -1;
		}

	}

	/**
	 * Works like timeClick but uses the price tab's tags and sorts filterList by order total.
	 */
	private void priceClick() {
		listview.setVisibility(View.VISIBLE);
		filterLayout.setVisibility(View.GONE);
		int sort_state = (Integer) llPrice.getTag(R.id.tag_sort);
		int check_state = (Integer) llPrice.getTag(R.id.tag_check);
		if (check_state == 0) {
			llPrice.setTag(R.id.tag_check, 1);
			llPrice.setBackgroundResource(R.drawable.order_title_right_press);
			llTime.setBackgroundResource(R.drawable.order_title_center_nomal);
			llSearch.setBackgroundResource(R.drawable.order_title_center_nomal);
			imTime.setVisibility(View.GONE);
			imPrice.setVisibility(View.VISIBLE);
			llSearch.setTag(R.id.tag_check, 0);
			llTime.setTag(R.id.tag_check, 0);
		} else {
			if (sort_state == 0) {
				sort_state = 1;
				llPrice.setTag(R.id.tag_sort, 1);
			} else {
				sort_state = 0;
				llPrice.setTag(R.id.tag_sort, 0);
			}
		}

		if (sort_state == 0) {
			imPrice.setImageResource(R.drawable.sort_img);
			Collections.sort(filterList, new Comparator<TrainOrder>() {
				@Override
				public int compare(TrainOrder t1, TrainOrder t2) {
					// Totals are parsed as doubles; comparing t2 with t1 puts the highest total
					// first, and the branch below puts the lowest first.
					return Double.compare(Double.parseDouble(t2.getOrderTotal()), Double
							.parseDouble(t1.getOrderTotal()));
				}
			});
			adapter.notifyDataSetChanged();
		} else {
			imPrice.setImageResource(R.drawable.sort_up_img);
			Collections.sort(filterList, new Comparator<TrainOrder>() {
				@Override
				public int compare(TrainOrder t1, TrainOrder t2) {
					return Double.compare(Double.parseDouble(t1.getOrderTotal()), Double
							.parseDouble(t2.getOrderTotal()));
				}
			});
			adapter.notifyDataSetChanged();
		}
	}

}
