/*
 * Shows the signed-in user's car rental orders, fetched page by page from RemoteImpl.orderCarList,
 * and lets the user sort them by submit time or total price and filter them by order status.
 * onCreate builds the views and calls loadOrderList. Its result goes to setListData, which creates
 * the adapter and adds a "load more" footer when more pages exist. That footer calls
 * loadNextPageData, which appends to carOrderList. carOrderList keeps every loaded order, while
 * sorting and filtering act on the adapter's list. onResume applies a cancellation made elsewhere,
 * passed through ItktApplication.CANCEL_ORDER_ID.
 */
package cn.obladex.travelsky.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.adapter.CarOrderListAdapter;
import cn.obladex.travelsky.beans.car.CarOderListVo;
import cn.obladex.travelsky.beans.car.CarOderVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.NextPageUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 租车订单列表
 */
public class CarOrderListActivity extends AbstractActivity implements View.OnClickListener {
	private LinearLayout orderLayout;
	private RelativeLayout fliterLayout;

	private LinearLayout timeTipLl;
	private ImageView timeTipIv;

	private LinearLayout fliterLl;

	private LinearLayout moneyfliterLl;
	private ImageView moneyTipIv;

	private ListView orderLv;
	private CheckBox noLimitView;
	private CheckBox bookedView;
	private CheckBox completedView;
	private CheckBox rentView;
	private CheckBox cancelView;

	private Button submitBtn;
	private Button orderTipBtn;

	private CarOrderListAdapter adapter;
	private List<CarOderVo> carOrderList;

	private NextPageUtil mNextPageUtil;

	/**
	 * Sort direction of each tab; onClick flips it on every tap of that tab, and
	 * screeningOrderList reapplies it without flipping. Both start false, so the first tap of
	 * either tab sorts ascending.
	 */
	private boolean isTimeUp = false;
	private boolean isPriceUp = false;

	/**
	 * Empty means all statuses. Any other value is sent with the first page request and compared to
	 * CarOderVo.getOrderStatus() when filtering.
	 */
	private String orderStatus = "";
	/**
	 * The status the loaded list was requested with; later pages reuse it.
	 */
	private String listStatus = "";
	/**
	 * pageIndex is the last page requested, starting at 1; totalPage comes from the first-page
	 * response and decides whether the footer is added and when it is removed.
	 */
	private int totalPage = 1;
	private int pageIndex = 1;

	/**
	 * Either "time" or "price", set by the tab clicks; screeningOrderList uses it to re-sort a
	 * filtered list the same way as the visible one.
	 */
	private String opeTab = "time";

	/**
	 * Read from the "fromPage" extra; when true, both the title's left button and back also bring
	 * CenterActivity forward.
	 */
	private boolean fromOrder;

	/**
	 * Reused by each list item click to open CarOrderDetailActivity.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_order_list);
		titleView.setText(R.string.car_order);

		// Without extras the bundle is null and fromOrder keeps its default of false.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			this.fromOrder = bundle.getBoolean("fromPage", false);
		}

		// The left title button is routed to onClick only in this case.
		if (this.fromOrder) {
			templateButtonLeft.setOnClickListener(this);
		}

		// initView must come before loadOrderList, because the async result handlers use orderLv
		// and the other views it looks up.
		this.initView();

		this.loadOrderList();
	}

	private void initView() {
		orderLayout = (LinearLayout) this.findViewById(R.id.land_info);
		fliterLayout = (RelativeLayout) this.findViewById(R.id.include_id);

		timeTipLl = (LinearLayout) this.findViewById(R.id.load_id);
		timeTipLl.setOnClickListener(this);
		timeTipIv = (ImageView) this.findViewById(R.id.img_id);

		fliterLl = (LinearLayout) this.findViewById(R.id.lcd_id);
		fliterLl.setOnClickListener(this);

		moneyfliterLl = (LinearLayout) this.findViewById(R.id.ll_id);
		moneyfliterLl.setOnClickListener(this);
		moneyTipIv = (ImageView) this.findViewById(R.id.immediately_inquires_id);
		orderLv = (ListView) this.findViewById(R.id.lv_id);

		// The five checkboxes act as a radio group: checking one unchecks the other four and sets
		// orderStatus. Unchecking is ignored, so the setChecked(false) calls do not re-enter the
		// logic, and orderStatus keeps the last checked value even if every box ends up unchecked.
		// Nothing is refetched here; the choice takes effect when the submit button runs
		// screeningOrderList.
		noLimitView = (CheckBox) this.findViewById(R.id.rd);
		noLimitView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					bookedView.setChecked(false);
					completedView.setChecked(false);
					rentView.setChecked(false);
					cancelView.setChecked(false);
					orderStatus = "";
				}
			}
		});

		bookedView = (CheckBox) this.findViewById(R.id.rd1);
		bookedView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					noLimitView.setChecked(false);
					completedView.setChecked(false);
					rentView.setChecked(false);
					cancelView.setChecked(false);
					orderStatus = "已预订";
				}
			}
		});

		completedView = (CheckBox) this.findViewById(R.id.rd2);
		completedView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					bookedView.setChecked(false);
					rentView.setChecked(false);
					cancelView.setChecked(false);
					noLimitView.setChecked(false);
					orderStatus = "已完成";
				}
			}
		});

		rentView = (CheckBox) this.findViewById(R.id.rd3);
		rentView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					bookedView.setChecked(false);
					completedView.setChecked(false);
					cancelView.setChecked(false);
					noLimitView.setChecked(false);
					orderStatus = "租赁中";
				}
			}
		});

		cancelView = (CheckBox) this.findViewById(R.id.rd4);
		cancelView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					bookedView.setChecked(false);
					completedView.setChecked(false);
					rentView.setChecked(false);
					noLimitView.setChecked(false);
					orderStatus = "已取消";
				}
			}
		});

		submitBtn = (Button) this.findViewById(R.id.btn_submit);
		submitBtn.setOnClickListener(this);

		orderTipBtn = (Button) this.findViewById(R.id.btn);
		orderTipBtn.setOnClickListener(this);

	}

	private void loadOrderList() {
		// Fetches page 1, since pageIndex is still 1 when this runs from onCreate.
		new ItktAsyncTask<String, Void, CarOderListVo>() {

			@Override
			public CarOderListVo before(String... args) throws Exception {
				// The status is captured at request time so that loadNextPageData asks for the
				// same status even if a checkbox changes later.
				CarOrderListActivity.this.listStatus = CarOrderListActivity.this.orderStatus;
				return RemoteImpl.getInstance().orderCarList(ItktApplication.USER_ID, CarOrderListActivity.this.listStatus, CarOrderListActivity.this.pageIndex);
			}

			@Override
			public void exception() {
			}

			@Override
			public void after(CarOderListVo result) {
				// A negative status code only shows the server message, leaving the adapter unset.
				int statusCode = result.getStatusCode();
				if (statusCode < 0) {// 处理异常
					CarOrderListActivity.this.showShortToastMessage(result.getMessage());
				} else {
					carOrderList = result.getCarList();
					// With an empty list, totalPage stays 1 and no adapter is created. Later sort
					// taps then change only the tab look, and submitting a filter shows the "no
					// match" toast.
					if (ItktUtil.listIsNull(carOrderList)) {
						CarOrderListActivity.this.showListNoValue(result.getMessage());
					} else {
						CarOrderListActivity.this.totalPage = result.getTotalPage();// 获取总页数
						CarOrderListActivity.this.setListData();
					}
				}
			}
		}.execute();
	}

	/**
	 * 过滤条件查询
	 */
	private void screeningOrderList() {
		// 根据订单状态筛选数据
		List<CarOderVo> orderList = new ArrayList<CarOderVo>();
		// Copies the matching orders from carOrderList into a new list, so filtering never removes
		// loaded orders. For example, with three loaded orders of which one has the selected
		// status, the adapter shows just that one.
		CarOderVo order = null;
		if (ItktUtil.listIsNotNull(carOrderList)) {
			for (int i = 0; i < carOrderList.size(); i++) {
				order = (CarOderVo) carOrderList.get(i);
				if ("".equals(orderStatus)) {
					orderList.add(order);
				} else {
					if (orderStatus.equals(order.getOrderStatus())) {
						orderList.add(order);
					}
				}
			}
		}
		if (ItktUtil.listIsNotNull(orderList)) {
			// Re-sorts the filtered copy with the active tab and its current direction; unlike a
			// tab tap, this does not flip the direction.
			if ("time".equals(opeTab)) {
				orderTipBtn.setVisibility(View.VISIBLE);
				orderLayout.setVisibility(View.VISIBLE);
				fliterLayout.setVisibility(View.GONE);
				timeTipLl.setBackgroundResource(R.drawable.order_title_left_press);
				fliterLl.setBackgroundResource(R.drawable.order_title_center_nomal);
				moneyfliterLl.setBackgroundResource(R.drawable.order_title_right_nomal);
				moneyTipIv.setImageResource(R.drawable.sort_img_transparent);

				// True sorts the oldest submit date first; false sorts the newest first.
				if (isTimeUp) {
					timeTipIv.setImageResource(R.drawable.sort_up_img);
					Collections.sort(orderList, new Comparator<CarOderVo>() {
						@Override
						public int compare(CarOderVo carOrder1, CarOderVo carOrder2) {
							Date currentDate = TimeUtil.parseDate(TimeUtil.sdf1, carOrder1.getSubmitDate());
							Date anotherDate = TimeUtil.parseDate(TimeUtil.sdf1, carOrder2.getSubmitDate());
							return currentDate.compareTo(anotherDate);
						}
					});
				} else {
					timeTipIv.setImageResource(R.drawable.sort_img);
					Collections.sort(orderList, new Comparator<CarOderVo>() {
						@Override
						public int compare(CarOderVo carOrder1, CarOderVo carOrder2) {
							Date currentDate = TimeUtil.parseDate(TimeUtil.sdf1, carOrder1.getSubmitDate());
							Date anotherDate = TimeUtil.parseDate(TimeUtil.sdf1, carOrder2.getSubmitDate());
							return anotherDate.compareTo(currentDate);
						}
					});
				}

			} else if ("price".equals(opeTab)) {
				orderTipBtn.setVisibility(View.VISIBLE);
				orderLayout.setVisibility(View.VISIBLE);
				fliterLayout.setVisibility(View.GONE);
				moneyfliterLl.setBackgroundResource(R.drawable.order_title_left_press);
				timeTipLl.setBackgroundResource(R.drawable.order_title_left_nomal);
				timeTipIv.setImageResource(R.drawable.sort_img_transparent);
				fliterLl.setBackgroundResource(R.drawable.order_title_left_nomal);

				if (isPriceUp) {
					moneyTipIv.setImageResource(R.drawable.sort_up_img);
					Collections.sort(orderList, new Comparator<CarOderVo>() {
						@Override
						public int compare(CarOderVo carOrder1, CarOderVo carOrder2) {
							// Prices are compared as floats. A non-numeric price makes Float.parseFloat throw
							// NumberFormatException out of the sort.
							return Float.compare(Float.parseFloat(carOrder1.getTotalPrice()), Float.parseFloat(carOrder2.getTotalPrice()));
						}
					});
				} else {
					moneyTipIv.setImageResource(R.drawable.sort_img);
					Collections.sort(orderList, new Comparator<CarOderVo>() {
						@Override
						public int compare(CarOderVo carOrder1, CarOderVo carOrder2) {
							return Float.compare(Float.parseFloat(carOrder2.getTotalPrice()), Float.parseFloat(carOrder1.getTotalPrice()));
						}
					});
				}

			}
			// From here the adapter holds the filtered copy, so tab taps reorder only the filtered
			// orders until a later page load puts the whole carOrderList back.
			adapter.setOrderList(orderList);
			adapter.notifyDataSetChanged();
		} else {
			// When nothing matches, the filter panel stays open and the adapter keeps its previous
			// list.
			orderLayout.setVisibility(View.GONE);
			fliterLayout.setVisibility(View.VISIBLE);
			CarOrderListActivity.this.showShortToastMessage("暂无符合筛选条件的租车订单！");
		}
	}

	/**
	 * 展示查询数据
	 */
	private void setListData() {
		// Adds the footer only while more pages remain. For example, with totalPage 3 and
		// pageIndex 1 the footer is added, and with totalPage 1 it is not, leaving mNextPageUtil
		// null.
		if (this.totalPage > this.pageIndex) {// 判断是否存在分页数据
			this.mNextPageUtil = new NextPageUtil(orderLv);
			this.mNextPageUtil.addPageMore(this, new NextPageUtil.NextPageCallback() {

				@Override
				public void onClickNextPage() {
					CarOrderListActivity.this.loadNextPageData();
				}
			});
		}

		// The first successful load sorts carOrderList in place so the newest submit date comes
		// first, matching the time tab's starting state where isTimeUp is false.
		if (adapter == null) {
			// 默认展示预订时间倒序的列表
			Collections.sort(carOrderList, new Comparator<CarOderVo>() {
				@Override
				public int compare(CarOderVo carOrder1, CarOderVo carOrder2) {
					Date currentDate = TimeUtil.parseDate(TimeUtil.sdf1, carOrder1.getSubmitDate());
					Date anotherDate = TimeUtil.parseDate(TimeUtil.sdf1, carOrder2.getSubmitDate());
					return anotherDate.compareTo(currentDate);
				}
			});
			adapter = new CarOrderListAdapter(this, this.carOrderList);
			this.orderLv.setAdapter(adapter);
			this.orderLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int location, long id) {
					// The clicked order is read from the adapter's current list, so the position
					// follows whatever sort or filter is on screen.
					CarOderVo carOrder = (CarOderVo) CarOrderListActivity.this.adapter.getOrderList().get(location);

					intent = new Intent(CarOrderListActivity.this, CarOrderDetailActivity.class);
					intent.putExtra("orderId", carOrder.getId());
					ItktUtil.intentForward(CarOrderListActivity.this, intent);
				}
			});
		} else {
			// Reached only when setListData runs again after the adapter exists.
			adapter.setOrderList(this.carOrderList);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 加载分页数据
	 */
	private void loadNextPageData() {
		// Each footer tap requests the next page with the status the first page used.
		new ItktOtherAsyncTask<String, Void, CarOderListVo>(false) {
			@Override
			public void exception() {
				// Undoes the increment made in before, so the next tap retries the same page. For
				// example, pageIndex 2 becomes 3 for the request and goes back to 2 on failure.
				if (pageIndex > 0) {
					pageIndex--;
				}
				mNextPageUtil.completeNextPage();
			}

			@Override
			public CarOderListVo before(String... args) throws Exception {
				// The index is advanced before the request, so the request asks for the page after
				// the last one loaded.
				pageIndex++;
				return RemoteImpl.getInstance().orderCarList(ItktApplication.USER_ID, CarOrderListActivity.this.listStatus, CarOrderListActivity.this.pageIndex);
			}

			@Override
			public void after(CarOderListVo result) {
				int statusCode = result.getStatusCode();
				if (statusCode < 0) {// 处理异常
					CarOrderListActivity.this.showShortToastMessage(result.getMessage());
					// The page index and the footer are restored as after a failed request.
					exception();
				} else {// 处理正常
					// New orders are appended unsorted to the end of carOrderList, and the adapter
					// is reset to this full list, which drops any active filter.
					carOrderList.addAll(result.getCarList());
					adapter.setOrderList(carOrderList);
					adapter.notifyDataSetChanged();
					// The null check covers the case where no footer was created.
					if (mNextPageUtil != null) {
						mNextPageUtil.completeNextPage();
					}
					// For example, after page 3 of 3 the footer is removed, so no further requests
					// are made.
					if (totalPage == pageIndex) {
						if (mNextPageUtil != null) {// 已是最后一页，移除加载更多
							mNextPageUtil.removeNextPage();
						}
					}
				}
			}
		}.execute();
	}

	/**
	 * The list is updated in place without a new request. Only the order whose id matches gets
	 * status "已取消", and the shared id is then cleared so the change is not applied again on the
	 * next resume.
	 */
	@Override
	protected void onResume() {
		// 如果在订单详情页点击取消订单的按钮，执行返回操作后列表页自动刷新
		if (TextUtil.stringIsNotNull(ItktApplication.CANCEL_ORDER_ID) && ItktUtil.listIsNotNull(this.carOrderList)) {
			for (int i = 0; i < carOrderList.size(); i++) {
				CarOderVo carOrder = carOrderList.get(i);
				if (ItktApplication.CANCEL_ORDER_ID.equals(carOrder.getId())) {
					carOrder.setOrderStatus("已取消");
					if (adapter != null) {
						adapter.notifyDataSetChanged();
						ItktApplication.CANCEL_ORDER_ID = "";
					}
				}
			}
		}
		super.onResume();
	}

	/**
	 * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing CenterActivity in the task forward instead
	 * of stacking a new one; this activity then finishes.
	 */
	private void backPressed() {
		if (this.fromOrder) {
			Intent intent = new Intent(CarOrderListActivity.this, CenterActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			ItktUtil.intentForward(CarOrderListActivity.this, intent);
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		// When fromOrder is true, backPressed first brings CenterActivity forward; the default
		// back handling runs in every case.
		if (this.fromOrder) {
			this.backPressed();
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// The cases are keyed by the view ids wired in initView and onCreate.
		switch (v.getId()) {
		case R.id.title_but_left:// 返回按钮
			this.backPressed();
			break;
		// Each tap of the time tab shows the list, marks the tab active and flips the time
		// direction. The first tap after loading switches from newest-first to ascending.
		case R.id.load_id:// 时间
			opeTab = "time";
			this.orderTipBtn.setVisibility(View.VISIBLE);
			this.orderLayout.setVisibility(View.VISIBLE);
			this.fliterLayout.setVisibility(View.GONE);
			this.timeTipLl.setBackgroundResource(R.drawable.order_title_left_press);
			this.fliterLl.setBackgroundResource(R.drawable.order_title_center_nomal);
			this.moneyfliterLl.setBackgroundResource(R.drawable.order_title_right_nomal);
			this.moneyTipIv.setImageResource(R.drawable.sort_img_transparent);
			// A null adapter means no orders were loaded, so only the tab's look changes.
			if (adapter != null) {
				// Switching to descending sorts newest submit date first. Switching to ascending uses
				// CarOderVo's own Comparable ordering. Both act on the adapter's list, so a
				// filtered view stays filtered.
				if (isTimeUp) {
					this.timeTipIv.setImageResource(R.drawable.sort_img);
					Collections.sort(adapter.getOrderList(), new Comparator<CarOderVo>() {
						@Override
						public int compare(CarOderVo carOrder1, CarOderVo carOrder2) {
							Date currentDate = TimeUtil.parseDate(TimeUtil.sdf1, carOrder1.getSubmitDate());
							Date anotherDate = TimeUtil.parseDate(TimeUtil.sdf1, carOrder2.getSubmitDate());
							return anotherDate.compareTo(currentDate);
						}
					});
					isTimeUp = false;
				} else {
					this.timeTipIv.setImageResource(R.drawable.sort_up_img);
					Collections.sort(adapter.getOrderList());
					isTimeUp = true;
				}
				adapter.notifyDataSetChanged();
			}

			break;
		// Each tap of the price tab flips isPriceUp before sorting by totalPrice parsed as a
		// float. The first tap gives ascending order, for example "80" before "120.5", and the
		// next tap reverses it.
		case R.id.ll_id:// 金额
			opeTab = "price";
			this.orderTipBtn.setVisibility(View.VISIBLE);
			this.orderLayout.setVisibility(View.VISIBLE);
			this.fliterLayout.setVisibility(View.GONE);

			this.moneyfliterLl.setBackgroundResource(R.drawable.order_title_left_press);
			this.timeTipLl.setBackgroundResource(R.drawable.order_title_left_nomal);
			this.timeTipIv.setImageResource(R.drawable.sort_img_transparent);
			this.fliterLl.setBackgroundResource(R.drawable.order_title_left_nomal);
			if (adapter != null) {
				if (isPriceUp) {
					isPriceUp = false;
					this.moneyTipIv.setImageResource(R.drawable.sort_img);
					Collections.sort(adapter.getOrderList(), new Comparator<CarOderVo>() {
						@Override
						public int compare(CarOderVo carOrder1, CarOderVo carOrder2) {
							return Float.compare(Float.parseFloat(carOrder2.getTotalPrice()), Float.parseFloat(carOrder1.getTotalPrice()));
						}
					});
				} else {
					isPriceUp = true;
					this.moneyTipIv.setImageResource(R.drawable.sort_up_img);
					Collections.sort(adapter.getOrderList(), new Comparator<CarOderVo>() {
						@Override
						public int compare(CarOderVo carOrder1, CarOderVo carOrder2) {
							return Float.compare(Float.parseFloat(carOrder1.getTotalPrice()), Float.parseFloat(carOrder2.getTotalPrice()));
						}
					});
				}
				adapter.notifyDataSetChanged();
			}

			break;
		// Applies the checked status to all loaded orders and re-sorts the result.
		case R.id.btn_submit:// 确定
			this.screeningOrderList();
			break;
		case R.id.btn:// 提示
			ItktUtil.intentForward(this, CarOrderTipActivity.class);
			break;
		// Only switches the view to the filter panel and hides the list and tip button; the data
		// is left unchanged until submit.
		case R.id.lcd_id:// 筛选
			this.orderTipBtn.setVisibility(View.GONE);
			this.orderLayout.setVisibility(View.GONE);
			this.fliterLayout.setVisibility(View.VISIBLE);
			this.timeTipIv.setImageResource(R.drawable.sort_img_transparent);
			this.moneyTipIv.setImageResource(R.drawable.sort_img_transparent);
			this.timeTipLl.setBackgroundResource(R.drawable.order_title_left_nomal);
			this.fliterLl.setBackgroundResource(R.drawable.order_title_left_press);
			this.moneyfliterLl.setBackgroundResource(R.drawable.order_title_left_nomal);
			break;
		}
	}
}
