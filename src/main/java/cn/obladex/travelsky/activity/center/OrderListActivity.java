/*
 * Shows the signed-in user's flight ticket orders as a paged list that can be sorted by submit
 * time or total price, or filtered by a month window and an order state. initContent loads page 1
 * into the shared orders list and the adapter, and the paging footer calls loadNextPageData to
 * append later pages. After each append, that method re-applies whichever of the three views
 * prefilterStatus records. A tapped row loads its order details and opens either the pay screen or
 * the detail screen. When the pay screen returns result code 11, onActivityResult reloads the list
 * from page 1.
 */
package cn.obladex.travelsky.activity.center;

import android.app.Activity;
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
import android.widget.ScrollView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.adapter.OrderListAdapter;
import cn.obladex.travelsky.activity.ticket.ticket.TicketOrderPayActivity;
import cn.obladex.travelsky.beans.flights.PickVo;
import cn.obladex.travelsky.beans.flights.TicketPriceInfoVo;
import cn.obladex.travelsky.beans.myAirTravel.FlightsOrderDetailsVo;
import cn.obladex.travelsky.beans.myAirTravel.FlightsOrderSituationInfoModel;
import cn.obladex.travelsky.beans.myAirTravel.FlightsOrderSituationInfoVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.NextPageUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 
 * @description 机票订单列表
 * 
 */
public class OrderListActivity extends AbstractActivity implements View.OnClickListener {

	/**
	 * The list area and the filter panel (fliterLayout) take turns on screen: orderFilter shows
	 * the panel, and onClick shows the list again before handling any tap.
	 */
	private LinearLayout orderLayout;
	private ScrollView fliterLayout;
	private LinearLayout timeTipLl;
	private TextView timeTV;
	private TextView moneyTV;
	private LinearLayout fliterLl;
	private LinearLayout moneyfliterLl;
	private ListView orderLv;
	private OrderListAdapter adapter;
	/**
	 * Created by addNextPageTab only when more pages remain, so it stays null for a single-page
	 * result; every use checks for null first except the failure path of loadNextPageData.
	 */
	private NextPageUtil mNextPageUtil; // 列表分页数据变量
	private boolean fromOrder;
	/**
	 * Holds every order loaded so far across pages. The adapter may instead hold a filtered copy,
	 * so filters always start from this list.
	 */
	private List<FlightsOrderSituationInfoModel> orders;
	/**
	 * Set once the filter's submit button is pressed; goItemDetail then forwards flag and
	 * stateFlag to the pay screen.
	 */
	private boolean isFilter;
	private boolean fromOrderRefund;

	private Button submit;
	private ImageView noLimiteIv;
	private ImageView threeMonthIv;
	private ImageView sixthMonthIv;
	private ImageView oneYearBeforeMonthIv;
	private ImageView oneYearAfterMonthIv;

	private CheckBox allSelect;
	private CheckBox ticketExecutoryCostSelect;
	private CheckBox ticketPayingSelect;
	private CheckBox ticketReissuedSelect;
	private CheckBox ticketRefundedSelect;
	private CheckBox ticketRefundSelect;
	private CheckBox ticketCanceledSelect;
	private CheckBox ticketOperationalSelect;

	/**
	 * True means newest orders first. Each tap on the time header flips it before sorting, so the
	 * first tap after loading gives the other order.
	 */
	private boolean isTimeFromBig = true;
	private boolean isPriceFromBig = true;
	/**
	 * Month window chosen in the filter panel: 0 none, 1 last 3 months, 2 three to six, 3 six to
	 * twelve, 4 older than twelve. It only takes effect when submit is pressed.
	 */
	private int flag = 0;
	/**
	 * Order state to keep when filtering, compared with the order's getState(); -1 keeps every
	 * state.
	 */
	private int stateFlag = -1;
	/**
	 * Header whose sort setFilterComplate re-applies. It starts at the time header, so filtered
	 * results are time-sorted until the price header is tapped.
	 */
	private int selectButtonIndex = R.id.load_id;

	/**
	 * State of the row last tapped. The details response can override it, and it picks the screen
	 * that opens next.
	 */
	private int state;
	// 定义总页数,默认1页
	private int totalPage = 1;
	// 定义当前页码
	private int pageIndex = 1;
	/**
	 * 前一个使用的筛选状态：0-时间排序；1-金额排序；2-筛选
	 */
	private int prefilterStatus = 0;

	/**
	 * Snapshot of the shared unpaid count taken before a reload zeroes it, so a failed or error
	 * reply can put the old value back.
	 */
	private int unpaidOrders; // 未支付订单数量

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before the title and the views in initResource are looked up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list);
		titleView.setText(R.string.order_list);

		Bundle bundle = getIntent().getExtras();
		// 判断订单列表是否是从主页各个入口进入（需要返回首页）

		if (bundle != null) {
			// Either extra marks an entry from another screen. Only then does the left title
			// button get a listener, and only then does back run backPressed.
			fromOrder = bundle.getBoolean("fromPage", false);
			fromOrderRefund = bundle.getBoolean("fromPagerefund", false);

		}
		if (fromOrder || fromOrderRefund) {
			templateButtonLeft.setOnClickListener(this);
		}

		// Taken before initContent zeroes the shared counter, so that the failure paths in
		// initContent can restore it.
		unpaidOrders = ItktApplication.UNPAID_ORDERS;
		initResource();
		initContent();
	}

	/**
	 * 
	 * @description 自定义返回方法
	 */
	private void backPressed() {
		// Walks the whole ALL_ACTIVITY list and records whether any CenterActivity is still open.
		boolean isExist = false;
		for (Activity activity : ItktUtil.ALL_ACTIVITY) {
			if (activity instanceof CenterActivity) {
				isExist = true;
			}
		}
		if (isExist) {
			// The center screen is already in the stack, so closing this screen uncovers it.
			finish();
		} else {
			if (fromOrder || fromOrderRefund) {
				Intent intent = new Intent(this, CenterActivity.class);
				// REORDER_TO_FRONT brings an existing CenterActivity forward instead of stacking a
				// second one; this screen then finishes either way.
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				ItktUtil.intentForward(OrderListActivity.this, intent);
			}
			finish();
		}

	}

	/**
	 * 
	 * @description 重写返回事件
	 */
	@Override
	public void onBackPressed() {
		// The custom return path runs first, and the default back handling still runs after it.
		if (fromOrder || fromOrderRefund) {
			backPressed(); // 自定义返回方法
		}
		super.onBackPressed();
	}

	private void initContent() {

		new ItktAsyncTask<Void, Void, FlightsOrderSituationInfoVo>() {

			@Override
			public FlightsOrderSituationInfoVo before(Void... params) throws Exception {
				// The shared unpaid count is cleared as the list is requested; after and exception
				// put back the value saved in onCreate if the load does not succeed.
				ItktApplication.UNPAID_ORDERS = 0;
				return RemoteImpl.getInstance().getFlightsOrdersList(ItktApplication.USER_ID, pageIndex);
			}

			@Override
			public void after(FlightsOrderSituationInfoVo result) {
				// A negative status code counts as a failure here; a successful reply with an
				// empty list shows the empty page instead.
				if (result.getStatusCode() < 0) {
					ItktApplication.UNPAID_ORDERS = unpaidOrders; // 若异常则将原值赋值订单数
					showShortToastMessage(result.getMessage());
				} else {
					List<FlightsOrderSituationInfoModel> tempOrders = result.getOrderList();
					if (ItktUtil.listIsNull(tempOrders)) {
						// 没有列表数据的情况下需要显示缺省页面
						showListNoValue(result.getMessage());
					} else {
						// totalPage must be set before addNextPageTab, which compares it with
						// pageIndex to decide whether to add the footer.
						totalPage = result.getTotalPage();
						addNextPageTab();

						// Empties the previous list before the field is pointed at the new page,
						// so old rows are not kept alongside it.
						if (ItktUtil.listIsNotNull(orders)) {
							orders.clear();
						}
						orders = tempOrders;

						// The adapter is built once; later loads only hand it a new list.
						if (adapter == null) {
							adapter = new OrderListAdapter(OrderListActivity.this, orders);
							orderLv.setAdapter(adapter);
						}
						// Resets the time direction to match the descending sort below, so the
						// header state and the list agree after a reload.
						isTimeFromBig = true;
						// 按照提交时间降序排序
						Collections.sort(orders, new Comparator<FlightsOrderSituationInfoModel>() {
							@Override
							public int compare(FlightsOrderSituationInfoModel object1,
									FlightsOrderSituationInfoModel object2) {
								// Compares the longs and returns only their sign, so a large time
								// gap cannot overflow an int result; a later submit time sorts
								// first.
								long val = object2.getSubmitTime() - object1.getSubmitTime();
								return val > 0 ? 1 : (val == 0 ? 0 : -1);
							}

						});
						adapter.setOrderList(orders);
						adapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void exception() {
				ItktApplication.UNPAID_ORDERS = unpaidOrders; // 若异常则将原值赋值订单数
			}
		}.execute();
	}

	/**
	 * @description 加载资源文件
	 */
	private void initResource() {
		orderLayout = (LinearLayout) findViewById(R.id.land_info);
		fliterLayout = (ScrollView) findViewById(R.id.include_id);

		// The time header, the filter header (fliterLl) and the price header (moneyfliterLl) all
		// route their taps to onClick, as does the filter's submit button.
		timeTipLl = (LinearLayout) findViewById(R.id.load_id);
		timeTipLl.setOnClickListener(this);

		timeTV = (TextView) findViewById(R.id.tv1);
		moneyTV = (TextView) findViewById(R.id.tv3);
		fliterLl = (LinearLayout) findViewById(R.id.lcd_id);
		fliterLl.setOnClickListener(this);

		moneyfliterLl = (LinearLayout) findViewById(R.id.ll_id);
		moneyfliterLl.setOnClickListener(this);

		orderLv = (ListView) findViewById(R.id.lv_id);
		submit = (Button) findViewById(R.id.btn_submit);
		submit.setOnClickListener(this);

		orderLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the adapter's current list, which may be sorted or
				// filtered, not the full orders list.
				goItemDetail(position);
			}

		});
	}

	/**
	 * 
	 * @description 加载下一页数据
	 * @param isShowProgress
	 */
	private void loadNextPageData(boolean isShowProgress) {
		// The flag decides whether a progress indicator is shown; the footer passes false.
		new ItktOtherAsyncTask<Void, Void, FlightsOrderSituationInfoVo>(isShowProgress) {

			@Override
			public FlightsOrderSituationInfoVo before(Void... params) throws Exception {
				// The page number is advanced before the request; exception steps it back, so a
				// failed page is requested again on the next tap.
				pageIndex++;
				return RemoteImpl.getInstance().getFlightsOrdersList(ItktApplication.USER_ID, pageIndex);
			}

			@Override
			public void after(FlightsOrderSituationInfoVo bean) {
				if (bean.getStatusCode() < 0) {
					showShortToastMessage(bean.getMessage());
					// The page index and the footer are restored as after a failed request.
					exception();
				} else {
					// New rows are appended to the full list, and the adapter is pointed back at
					// it before the active view is re-applied.
					orders.addAll(bean.getOrderList());
					adapter.setOrderList(orders);
					// 执行当前筛选操作
					switch (prefilterStatus) {
					case 0:
						timeFilter();
						break;
					case 1:
						filterForTotalMoney();
						break;
					case 2:
						getFilterResult(flag, stateFlag, orders);
						break;
					}
					if (mNextPageUtil != null) {
						mNextPageUtil.completeNextPage();
					}
					// 当前页等于BEAN中设置的总页数即隐藏下一页
					if (totalPage == pageIndex) {
						if (mNextPageUtil != null) {
							mNextPageUtil.removeNextPage(); // 去除页签
						}
					}
				}
			}

			@Override
			public void exception() {
				// Keeps the page number from dropping below zero when stepping back.
				if (pageIndex > 0) {
					pageIndex--;
				}
				mNextPageUtil.completeNextPage();
			}
		}.execute();
	}

	/**
	 * 
	 * @description 进入订单详情
	 * @param position
	 */
	private void goItemDetail(int position) {
		final FlightsOrderSituationInfoModel vo = (FlightsOrderSituationInfoModel) adapter.getItem(position);
		// The row's state is the default. The details reply replaces it unless it reports -1.
		state = vo.getState();

		new ItktOtherAsyncTask<Void, Void, FlightsOrderDetailsVo>("正在加载订单详情信息，请稍候...", true) {

			@Override
			public FlightsOrderDetailsVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getFlightsOrderDetailsVo(vo.getOrderId());
			}

			@Override
			public void after(FlightsOrderDetailsVo result) {
				// Here only status 0 counts as success, which is stricter than the negative-code
				// check on list loads.
				if (result.getStatusCode() != 0) {
					showShortToastMessage(result.getMessage());
				} else {
					TicketPriceInfoVo ticketPriceInfoVo = result.getTicketPriceInfoVo();
					ticketPriceInfoVo.setOrderId(vo.getOrderId());
					List<PickVo> pickList = result.getPickList();
					// For flightType 2 the pick list is rebuilt as two slots: slot 0 holds the
					// entry of type 0 and slot 1 the other entry. A missing side is left null, so
					// the list always has size 2.
					if (ItktUtil.listIsNotNull(result.getPickList()) && result.getFlightType() == 2) {
						pickList = new ArrayList<PickVo>();
						if (result.getPickList().size() == 1) { // 只有去回一种
							int type = result.getPickList().get(0).getType();
							// With one entry, type 0 gives [entry, null] and any other type gives
							// [null, entry].
							if (type == 0) {
								pickList.add(0, result.getPickList().get(0));
								pickList.add(1, null);
							} else {
								pickList.add(0, null);
								pickList.add(1, result.getPickList().get(0));
							}
						} else { // 有去有回
							int type = result.getPickList().get(0).getType();
							// With two entries whose first has type 1, the pair is swapped, so the
							// type 0 entry ends up in slot 0.
							if (type == 0) {
								pickList.add(0, result.getPickList().get(0));
								pickList.add(1, result.getPickList().get(1));
							} else {
								pickList.add(0, result.getPickList().get(1));
								pickList.add(1, result.getPickList().get(0));
							}
						}
					}

					ticketPriceInfoVo.setPickList(pickList);
					ticketPriceInfoVo.setFlightType(result.getFlightType());
					// Reuses this screen's own launch intent, so any extras it arrived with, such
					// as fromPage, travel on with the ticket and price extras.
					Intent intent = getIntent();
					intent.putExtra("flightTicket", result.getTicket());
					intent.putExtra("ticketPriceInfoVo", ticketPriceInfoVo);

					// 订单不为-1改变订单机票状态,为-1则不改变
					if (result.getState() != -1) {
						state = result.getState();
					}
					// State 0 opens the pay screen with request code 11, and the filter settings
					// go along only while a filter is active. Every other state opens the
					// read-only detail screen.
					if (state == 0) {
						intent.setClass(OrderListActivity.this, TicketOrderPayActivity.class);

						intent.putExtra("ticketStatePay", true);
						if (isFilter) {
							intent.putExtra("flag", flag);
							intent.putExtra("stateFlag", stateFlag);
							intent.putExtra("isFilter", isFilter);
						}
						ItktUtil.intentFowardResult(OrderListActivity.this, intent, 11);
					} else {
						// 其他状态下至订单详情页面
						intent.putExtra("state", state);
						intent.setClass(OrderListActivity.this, OrderItemDetailActivity.class);
						ItktUtil.intentForward(OrderListActivity.this, intent);
					}
				}
			}

			@Override
			public void exception() {

			}
		}.execute();
	}

	@Override
	public void onClick(View v) {
		// Every tap first returns to the list view and its title. The filter-header case then
		// switches back to the panel through orderFilter.
		orderLayout.setVisibility(View.VISIBLE);
		fliterLayout.setVisibility(View.GONE);
		titleView.setText(R.string.order_list);
		switch (v.getId()) {
		case R.id.title_but_left:
			backPressed(); // 自定义返回方法
			break;
		case R.id.load_id:
			// 切换提交时间排序方向
			prefilterStatus = 0;
			selectButtonIndex = R.id.load_id;
			// Flips the direction before sorting, so each tap on the header alternates between
			// newest first and the other order.
			if (isTimeFromBig) {
				isTimeFromBig = false;
			} else {
				isTimeFromBig = true;
			}
			setFilterComplate();
			break;
		case R.id.ll_id:
			// 切换总金额排序方向
			prefilterStatus = 1;
			selectButtonIndex = R.id.ll_id;
			if (isPriceFromBig) {
				isPriceFromBig = false;
			} else {
				isPriceFromBig = true;
			}
			setFilterComplate();
			break;
		case R.id.btn_submit:
			// Applies the chosen month window and state to the full orders list and records that
			// later pages must be filtered too.
			prefilterStatus = 2;
			isFilter = true;
			getFilterResult(flag, stateFlag, orders);
			break;
		case R.id.lcd_id:
			titleView.setText("机票订单筛选");
			// Clears both sort arrows while the filter panel is open.
			timeTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			moneyTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			orderFilter();
			break;
		}
	}

	private void setFilterComplate() {
		// Only the time and price headers have a sort; any other value leaves the list unsorted.
		switch (selectButtonIndex) {
		case R.id.load_id:
			timeFilter();
			break;
		case R.id.ll_id:
			filterForTotalMoney();
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * @description 按提交时间排序
	 */
	private void timeFilter() {
		int imageIndex;
		// Marks the time header as pressed and the other two headers as normal.
		timeTipLl.setBackgroundResource(R.drawable.order_title_left_press);
		fliterLl.setBackgroundResource(R.drawable.order_title_center_nomal);
		moneyfliterLl.setBackgroundResource(R.drawable.order_title_right_nomal);
		// The sort works in place on the adapter's list, so while a filter is active only the
		// filtered rows are re-ordered. The descending branch uses the sign comparator and the
		// other branch uses the model's natural order.
		if (isTimeFromBig) {
			imageIndex = R.drawable.sort_img;
			Collections.sort(adapter.getOrderList(), new Comparator<FlightsOrderSituationInfoModel>() {
				@Override
				public int compare(FlightsOrderSituationInfoModel object1, FlightsOrderSituationInfoModel object2) {
					long val = object2.getSubmitTime() - object1.getSubmitTime();
					return val > 0 ? 1 : (val == 0 ? 0 : -1);
				}

			});
		} else {
			imageIndex = R.drawable.sort_up_img;
			Collections.sort(adapter.getOrderList());
		}
		timeTV.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(imageIndex), null, null, null);
		moneyTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		adapter.notifyDataSetChanged();
	}

	// 加载筛选结果
	private void getFilterResult(int flag, int stateFlag, List<FlightsOrderSituationInfoModel> orders) {
		// Turns flag into a window in months back from now. For example, 2 becomes (3, 6), which
		// means from six months ago up to three months ago, and 4 becomes (12, 0), which means
		// anything older than twelve months. Any other flag value does nothing.
		switch (flag) {
		case 0: // 无限制
			initOrderListFliter(0, 0, stateFlag, orders);
			break;
		case 1: // 近3个月
			initOrderListFliter(0, 3, stateFlag, orders);
			break;
		case 2: // 3-6个月
			initOrderListFliter(3, 6, stateFlag, orders);
			break;
		case 3: // 6-12个月
			initOrderListFliter(6, 12, stateFlag, orders);
			break;
		case 4: // 更早之前
			initOrderListFliter(12, 0, stateFlag, orders);
			break;
		}
	}

	/**
	 * 
	 * @description 按总金额大小排序
	 */
	private void filterForTotalMoney() {
		timeTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		moneyTV.setCompoundDrawablesWithIntrinsicBounds(
				getResources().getDrawable(R.drawable.sort_up_img), null, null, null);
		timeTipLl.setBackgroundResource(R.drawable.order_title_left_nomal);
		fliterLl.setBackgroundResource(R.drawable.order_title_left_nomal);
		moneyfliterLl.setBackgroundResource(R.drawable.order_title_left_press);

		int imageIndex;

		// Sorts the adapter's current list by getTotalPriceInt, highest first when isPriceFromBig,
		// and the arrow set just above is then replaced to match the direction.
		if (isPriceFromBig) {
			imageIndex = R.drawable.sort_img;
			Collections.sort(adapter.getOrderList(), new Comparator<FlightsOrderSituationInfoModel>() {
				@Override
				public int compare(FlightsOrderSituationInfoModel lhs, FlightsOrderSituationInfoModel rhs) {
					return rhs.getTotalPriceInt() - lhs.getTotalPriceInt();
				}
			});
		} else {
			imageIndex = R.drawable.sort_up_img;
			Collections.sort(adapter.getOrderList(), new Comparator<FlightsOrderSituationInfoModel>() {
				@Override
				public int compare(FlightsOrderSituationInfoModel lhs, FlightsOrderSituationInfoModel rhs) {
					return lhs.getTotalPriceInt() - rhs.getTotalPriceInt();
				}
			});
		}
		moneyTV.setCompoundDrawablesWithIntrinsicBounds(
				getResources().getDrawable(imageIndex), null, null, null);
		timeTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 
	 * @description 订单筛选
	 */
	private void orderFilter() {
		orderLayout.setVisibility(View.GONE);
		fliterLayout.setVisibility(View.VISIBLE);
		timeTipLl.setBackgroundResource(R.drawable.order_title_left_nomal);
		fliterLl.setBackgroundResource(R.drawable.order_title_left_press);
		moneyfliterLl.setBackgroundResource(R.drawable.order_title_left_nomal);

		// Looks up the panel's buttons and sets their listeners each time the panel opens. Setting
		// a listener again replaces the old one, so there is no duplication.
		noLimiteIv = ((ImageView) findViewById(R.id.iv_line_id));
		threeMonthIv = ((ImageView) findViewById(R.id.iv1));
		sixthMonthIv = ((ImageView) findViewById(R.id.iv2));
		oneYearBeforeMonthIv = ((ImageView) findViewById(R.id.iv3));
		oneYearAfterMonthIv = ((ImageView) findViewById(R.id.iv_id));
		// 无期限选中按钮
		noLimiteIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				noLimiteIv.setBackgroundResource(R.drawable.bt_press);
				threeMonthIv.setBackgroundResource(R.drawable.bt_nomal);
				sixthMonthIv.setBackgroundResource(R.drawable.bt_nomal);
				oneYearBeforeMonthIv.setBackgroundResource(R.drawable.bt_nomal);
				oneYearAfterMonthIv.setBackgroundResource(R.drawable.bt_nomal);
				// Each time button highlights itself, dims the other four and stores its window
				// code; nothing is filtered until submit.
				flag = 0;
			}
		});

		/**
		 * 3个月选择按钮
		 */
		threeMonthIv.setOnClickListener(new View.OnClickListener() {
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

		/**
		 * 6个月选择按钮
		 */
		sixthMonthIv.setOnClickListener(new View.OnClickListener() {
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

		/**
		 * 一年以前
		 */
		oneYearBeforeMonthIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				noLimiteIv.setBackgroundResource(R.drawable.bt_nomal);
				threeMonthIv.setBackgroundResource(R.drawable.bt_nomal);
				sixthMonthIv.setBackgroundResource(R.drawable.bt_nomal);
				oneYearBeforeMonthIv.setBackgroundResource(R.drawable.bt_press);
				oneYearAfterMonthIv.setBackgroundResource(R.drawable.bt_nomal);
				// Going by the code, this button selects window 3 (six to twelve months) and the
				// next one selects window 4 (older than a year).
				flag = 3;
			}
		});

		/**
		 * 一年以后
		 */
		oneYearAfterMonthIv.setOnClickListener(new View.OnClickListener() {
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

		/**
		 * 全部订单
		 */
		allSelect = (CheckBox) findViewById(R.id.rd);
		allSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only a check counts. Unchecking the all-orders box by hand is handled by the
				// other boxes' listeners, which fall back to all.
				if (isChecked) {
					setChecked(-1);
					stateFlag = -1;
				}
			}
		});

		/**
		 * 待执行订单
		 */
		ticketExecutoryCostSelect = (CheckBox) findViewById(R.id.rd1);
		ticketExecutoryCostSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setStateList(isChecked, 0);
			}
		});

		/**
		 * 异常待处理
		 */
		ticketPayingSelect = (CheckBox) findViewById(R.id.rd2);
		ticketPayingSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setStateList(isChecked, 1);
			}
		});

		/**
		 * 已消程订单
		 */
		ticketReissuedSelect = (CheckBox) findViewById(R.id.rd3);
		ticketReissuedSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setStateList(isChecked, 2);
			}
		});

		/**
		 * 异常待退款
		 */
		ticketRefundSelect = (CheckBox) findViewById(R.id.rd4);
		ticketRefundSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The state codes are not in layout order: rd4 uses 4, rd5 uses 3, rd6 uses 5 and
				// rd7 uses 6. setChecked uses the same mapping.
				setStateList(isChecked, 4);
			}
		});

		ticketOperationalSelect = (CheckBox) findViewById(R.id.rd5);
		ticketOperationalSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setStateList(isChecked, 3);
			}
		});

		/**
		 * 已退款
		 */
		ticketRefundedSelect = (CheckBox) findViewById(R.id.rd6);
		ticketRefundedSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setStateList(isChecked, 5);
			}
		});

		/**
		 * 已取消订单
		 */
		ticketCanceledSelect = (CheckBox) findViewById(R.id.rd7);
		ticketCanceledSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setStateList(isChecked, 6);
			}
		});
	}

	/**
	 * 
	 * @description 处理选择按钮变化
	 * @param state
	 */
	private void setChecked(int state) {
		// Clears every box and then checks only the one whose code equals state, with -1 mapping
		// to the all box. These setChecked calls fire the boxes' own listeners when a box's state
		// changes.
		allSelect.setChecked(false);
		ticketExecutoryCostSelect.setChecked(false);
		ticketPayingSelect.setChecked(false);
		ticketReissuedSelect.setChecked(false);
		ticketRefundSelect.setChecked(false);
		ticketOperationalSelect.setChecked(false);
		ticketRefundedSelect.setChecked(false);
		ticketCanceledSelect.setChecked(false);
		allSelect.setChecked(state == -1);
		ticketExecutoryCostSelect.setChecked(state == 0);
		ticketPayingSelect.setChecked(state == 1);
		ticketReissuedSelect.setChecked(state == 2);
		ticketRefundSelect.setChecked(state == 4);
		ticketOperationalSelect.setChecked(state == 3);
		ticketRefundedSelect.setChecked(state == 5);
		ticketCanceledSelect.setChecked(state == 6);

	}

	/**
	 * 
	 * @description 设置状态list的选择
	 * @param isChecked
	 * @param state
	 */
	private void setStateList(boolean isChecked, int state) {
		if (isChecked) {
			setChecked(state);
			// Assigned after setChecked returns, so this box's code is what stays in stateFlag
			// even if listeners fired during setChecked wrote other values.
			stateFlag = state;
		} else if (allSelect.isChecked() || ticketExecutoryCostSelect.isChecked() || ticketPayingSelect.isChecked()
				|| ticketReissuedSelect.isChecked() || ticketRefundSelect.isChecked() || ticketOperationalSelect.isChecked() || ticketRefundedSelect.isChecked() || ticketCanceledSelect.isChecked()) {

		} else {
			// When the box just unchecked was the last one checked, the all-orders box is checked
			// again and the state filter falls back to -1.
			allSelect.setChecked(true);
			stateFlag = -1;
		}
	}

	/**
	 * 
	 * @description 筛选订单显示列表
	 * @param startMonth
	 * @param endMonth
	 * @param stateFlag
	 * @param orderss
	 */
	private void initOrderListFliter(int startMonth, int endMonth, int stateFlag,
			List<FlightsOrderSituationInfoModel> orderss) {
		List<FlightsOrderSituationInfoModel> fliterList = new ArrayList<FlightsOrderSituationInfoModel>();
		Calendar c = Calendar.getInstance();
		// startMonthTimes is the newer bound and endMonthTimes the older one, both in epoch
		// milliseconds. With no end month the older bound is 0, so everything older passes.
		long startMonthTimes = c.getTime().getTime();
		long endMonthTimes = 0;
		if (startMonth != 0) {
			c.add(Calendar.MONTH, -startMonth);
			startMonthTimes = c.getTime().getTime();
		}

		if (endMonth != 0) {
			// The calendar was already moved back startMonth months, so it moves back only the
			// difference. For (3, 6) it moves 3 more, which puts the older bound six months ago.
			c.add(Calendar.MONTH, -(endMonth - startMonth));
			endMonthTimes = c.getTime().getTime();
		}

		// Window 0 with state -1 means no filter at all, which takes the else branch and shows the
		// full list again.
		if (startMonth != 0 || endMonth != 0 || -1 != stateFlag) {
			for (final FlightsOrderSituationInfoModel order : orderss) {
				// Both bounds are inclusive. An order passes when its state equals stateFlag, or
				// when stateFlag is -1.
				if (order.getSubmitTime() <= startMonthTimes && order.getSubmitTime() >= endMonthTimes) {
					int state = order.getState();
					if (state == stateFlag) {
						fliterList.add(order);
					} else if (-1 == stateFlag) {
						fliterList.add(order);
					}
				}
			}
			// A filtered list is shown and then re-sorted by the last chosen header. An empty
			// result keeps the panel open and leaves the adapter's list as it was.
			if (ItktUtil.listIsNotNull(fliterList)) {
				adapter.setOrderList(fliterList);
				adapter.notifyDataSetChanged();
				setFilterComplate();
			} else {
				orderLayout.setVisibility(View.GONE);
				fliterLayout.setVisibility(View.VISIBLE);
				showShortToastMessage("暂无符合筛选条件的机票订单！");
			}
			if (mNextPageUtil != null) {
				// The footer is hidden while a filter is applied. The unfiltered branch below
				// calls completeNextPage on the footer instead.
				mNextPageUtil.hidePage(); // 筛选结果不分页
			}
		} else {
			adapter.setOrderList(orders);
			adapter.notifyDataSetChanged();
			setFilterComplate();
			if (mNextPageUtil != null) {
				mNextPageUtil.completeNextPage();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the adapter, the list view and the loaded orders after the base class has run
		// its own teardown.
		super.onDestroy();
		ItktUtil.clearAdapter(adapter);
		ItktUtil.clearListView(orderLv);
		ItktUtil.clearList(orders);
	}

	private void addNextPageTab() {
		// The footer is added only when more pages remain; for example, totalPage 3 with pageIndex
		// 1 adds it, and a single page does not.
		if (totalPage > pageIndex) {
			mNextPageUtil = new NextPageUtil(orderLv);
			mNextPageUtil.addPageMore(OrderListActivity.this, new NextPageUtil.NextPageCallback() {
				@Override
				public void onClickNextPage() {
					loadNextPageData(false);
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// This switches on the result code the returning screen sets, not on the request code 11
		// used when launching it.
		switch (resultCode) {
		case 11: // 去支付
			// 刷新订单列表
			data.getBooleanExtra("isFilter", false);
			new ItktAsyncTask<Void, Void, FlightsOrderSituationInfoVo>() {

				@Override
				public FlightsOrderSituationInfoVo before(Void... params) throws Exception {
					// Takes a fresh snapshot of the shared unpaid count before zeroing it, then
					// restarts paging from page 1.
					unpaidOrders = ItktApplication.UNPAID_ORDERS;
					ItktApplication.UNPAID_ORDERS = 0;
					pageIndex = 1; // 恢复初始值
					return RemoteImpl.getInstance().getFlightsOrdersList(ItktApplication.USER_ID, pageIndex);
				}

				@Override
				public void after(FlightsOrderSituationInfoVo result) {
					if (result.getStatusCode() < 0) {
						ItktApplication.UNPAID_ORDERS = unpaidOrders; // 若异常则将原值赋值订单数
						showShortToastMessage(result.getMessage());
					} else {
						List<FlightsOrderSituationInfoModel> tempOrders = result.getOrderList();
						if (ItktUtil.listIsNull(tempOrders)) {
							// 没有列表数据的情况下需要显示缺省页面
							showListNoValue(result.getMessage());
						} else {
							totalPage = result.getTotalPage();
							// The old footer is removed before addNextPageTab may add a new one,
							// so a reload leaves at most one footer.
							if (mNextPageUtil != null) {
								mNextPageUtil.removeNextPage(); // 去除页签
							}
							addNextPageTab();
							if (ItktUtil.listIsNotNull(orders)) {
								orders.clear();
							}
							orders = tempOrders;
							// A new adapter replaces the old one with the page-1 list in the order
							// the server sent it. The previous sort and filter are not re-applied
							// here, while isTimeFromBig, prefilterStatus, flag and stateFlag keep
							// their old values.
							adapter = new OrderListAdapter(OrderListActivity.this, orders);
							orderLv.setAdapter(adapter);

						}
					}
				}

				@Override
				public void exception() {
					ItktApplication.UNPAID_ORDERS = unpaidOrders; // 若异常则将原值赋值订单数
				}
			}.execute();

			break;
		}
	}

}
