/*
 * Builds the header of a flight order screen: a collapsed and an expanded summary of each flight
 * segment, a fare-rule dialog, and the price breakdown for tickets, airport tax and insurance.
 * superInit must run first, because it looks up the two containers and wires the arrow that
 * switches between them. superInitTicketOrderInfo then fills those containers from ticket.
 * setterTicketDetail reads passenger counts and child fares from ticketPriceInfoVo and calls
 * totalTicketPrice and totalFuelTaxPrice. Those two methods write per-segment prices back into
 * ticketPriceInfoVo, which is then sent on to TicketOrderPayInfoActivity. Flight type 1 is handled
 * as one segment; types 4 and 5 as two.
 */
package cn.obladex.travelsky.activity.ticket.ticket;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.beans.flights.RuleVo;
import cn.obladex.travelsky.beans.flights.TicketOrderVo;
import cn.obladex.travelsky.beans.flights.TicketPriceInfoVo;
import cn.obladex.travelsky.beans.flights.TicketSubmitOrderVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;

public class TicketHeaderInfoActivity extends AbstractActivity {

	private ImageView imageView;

	private LinearLayout showViewLayout;

	private LinearLayout hiddenViewLayout;

	protected TicketOrderVo ticket;

	protected TicketPriceInfoVo ticketPriceInfoVo;

	/**
	 * Grand total of ticket fares, airport tax and insurance, set by setterTicketDetail.
	 */
	protected int ticketPricceTotal;

	private TextView ticketPricceTotalTv;

	private TextView ticketPriceTv;

	private TextView fuelTax;

	private TextView insurance;

	protected boolean isTicketStatePay;

	/**
	 * When true, the rebate amount views are hidden; it is also passed on to the pay info screen.
	 */
	protected boolean isNotVip;

	/**
	 * Set by superInitTicketOrderInfo: true when the first order's airline code, or on two-segment
	 * trips either order's code, equals "CA".
	 */
	protected boolean isGuoHang;

	/**
	 * Starts false, so the first tap on the arrow shows the expanded layout.
	 */
	private boolean openShowViewLayout;

	private TextView returnLcdFree;

	private TextView returnLcdFreeWord;

	/**
	 * Rebate amount from ticketPriceInfoVo; shown only for non-"isNotVip" users and only when
	 * above zero.
	 */
	protected int returnLcdCurrency;

	/**
	 * Copied from ticketPriceInfoVo in setterTicketDetail; the price methods read these fields, so
	 * that copy must happen before they run.
	 */
	private int adultNumber = 0;

	private int childNumber = 0;

	/**
	 * A single number for flight type 1; for other types, two numbers joined by "&", one per
	 * segment, indexed by priceTypeIndex.
	 */
	private String ticketPriceForChild;

	/**
	 * 初始化
	 */
	protected void superInit() {
		// These lookups must run before superInitTicketOrderInfo, which adds child views to both
		// layouts.
		imageView = (ImageView) findViewById(R.id.iv_line_id);
		hiddenViewLayout = (LinearLayout) findViewById(R.id.vf_one_id);
		showViewLayout = (LinearLayout) findViewById(R.id.vf_two_id);

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the flag and swaps which container is visible, so exactly one of the two
				// is shown after each tap.
				if (openShowViewLayout) {
					openShowViewLayout = false;
					showViewLayout.setVisibility(View.GONE);
					hiddenViewLayout.setVisibility(View.VISIBLE);
					imageView.setImageResource(R.drawable.img_ticket_order_select);
				} else {
					openShowViewLayout = true;
					showViewLayout.setVisibility(View.VISIBLE);
					hiddenViewLayout.setVisibility(View.GONE);
					imageView.setImageResource(R.drawable.img_ticket_order_select_on);
				}
			}
		});
	}

	/**
	 * 设置航程头部详细信息
	 */
	protected void superInitTicketOrderInfo() {
		// SecondOrder is read but used only by types 4 and 5.
		TicketSubmitOrderVo oneOrder = ticket.getOneTicketOrder();
		TicketSubmitOrderVo SecondOrder = ticket.getSecondTicketOrder();
		View view;
		// Each segment gets a collapsed view and an expanded view; flight types other than 1, 4
		// and 5 add nothing.
		switch (ticket.getFlightType()) {
		case 1:
			view = setHiddenShowView(oneOrder, 1);
			hiddenViewLayout.addView(view);
			isGuoHang = oneOrder.getAirlineNo().equals("CA") ? true : false;
			view = setShowViewLayout(oneOrder, 1);
			showViewLayout.addView(view);
			break;
		case 4:
			view = setHiddenShowView(oneOrder, 2);
			hiddenViewLayout.addView(view);
			view = setHiddenShowView(SecondOrder, 4);
			hiddenViewLayout.addView(view);
			isGuoHang = oneOrder.getAirlineNo().equals("CA") ? true : false;
			view = setShowViewLayout(oneOrder, 2);
			showViewLayout.addView(view);
			view = setShowViewLayout(SecondOrder, 4);
			showViewLayout.addView(view);
			// Checks the second order only if the first was not "CA", so the flag ends true if
			// either segment matches.
			if (!isGuoHang) {
				isGuoHang = !SecondOrder.getAirlineNo().equals("CA") ? false : true;
			}
			break;
		case 5:
			view = setHiddenShowView(oneOrder, 3);
			hiddenViewLayout.addView(view);
			view = setHiddenShowView(SecondOrder, 5);
			hiddenViewLayout.addView(view);
			isGuoHang = oneOrder.getAirlineNo().equals("CA") ? true : false;
			view = setShowViewLayout(oneOrder, 3);
			showViewLayout.addView(view);
			view = setShowViewLayout(SecondOrder, 5);
			showViewLayout.addView(view);
			if (!isGuoHang) {
				isGuoHang = !SecondOrder.getAirlineNo().equals("CA") ? false : true;
			}
			break;
		}
	}

	/**
	 * 设置详细信息未展开时的视图
	 */
	private View setHiddenShowView(TicketSubmitOrderVo ticket, int type) {
		// Inflated without a parent so the caller can add it; a null order returns the bare
		// template.
		View view = getLayoutInflater().inflate(R.layout.ticket_fill_in_head, null);
		if (ticket != null) {
			TextView departureTv = (TextView) view.findViewById(R.id.flight_takeoff_id);
			TextView arrivalTv = (TextView) view.findViewById(R.id.flight_return_id);
			TextView startDateTv = (TextView) view.findViewById(R.id.time_takeoff_week_id);
			TextView returnDateTv = (TextView) view.findViewById(R.id.time_return_week_id);
			TextView dateTv = (TextView) view.findViewById(R.id.date_id);
			TextView airlineTv = (TextView) view.findViewById(R.id.tv_id);
			TextView cabinTypeTv = (TextView) view.findViewById(R.id.user_address);
			((ImageView) view.findViewById(R.id.img_id)).setImageResource(ItktUtil.getFlightIconResId(ticket.getAirlineNo()));
			departureTv.setText(ticket.getDeparture());
			arrivalTv.setText(ticket.getArrival());
			startDateTv.setText(ticket.getStartTime());
			returnDateTv.setText(ticket.getEndTime());
			dateTv.setText(ticket.getStartDay());
			airlineTv.setText(ticket.getFlightNo());
			cabinTypeTv.setText(ticket.getCabinTypeName());
			TextView flightTypeTv = (TextView) view.findViewById(R.id.load_id);
			// The type only picks the segment label; 1 is used alone, 2 and 4 as a pair, and 3 and
			// 5 as a pair.
			switch (type) {
			case 1:
				flightTypeTv.setText("单程 ");
				break;
			case 2:
				flightTypeTv.setText("去程 ");
				break;
			case 3:
				flightTypeTv.setText("行程一");
				break;
			case 4:
				flightTypeTv.setText("返程 ");
				break;
			case 5:
				flightTypeTv.setText("行程二 ");
				break;
			}
		}
		return view;
	}

	/**
	 * 设置详细信息已展开时的视图
	 */
	private View setShowViewLayout(final TicketSubmitOrderVo ticket, int type) {
		// Same fill as the collapsed view, plus airports with terminals, plane type and a
		// clickable fare-rule field.
		View view = getLayoutInflater().inflate(R.layout.ticket_fill_in_show, null);
		if (ticket != null) {
			TextView departureTv = (TextView) view.findViewById(R.id.flight_takeoff_id);
			TextView arrivalTv = (TextView) view.findViewById(R.id.flight_return_id);
			TextView startDateTv = (TextView) view.findViewById(R.id.time_takeoff_day_id);
			TextView returnDateTv = (TextView) view.findViewById(R.id.time_return_day_id);
			TextView startAirportTv = (TextView) view.findViewById(R.id.time_takeoff_title_id);
			TextView endAirPortTv = (TextView) view.findViewById(R.id.time_return_week_id);
			TextView airlineTv = (TextView) view.findViewById(R.id.tv_id);
			TextView planeTypeTv = (TextView) view.findViewById(R.id.fligt_no);
			TextView dateTv = (TextView) view.findViewById(R.id.date_id);
			TextView cabinTypeTv = (TextView) view.findViewById(R.id.user_address);
			((ImageView) view.findViewById(R.id.img_id)).setImageResource(ItktUtil.getFlightIconResId(ticket.getAirlineNo()));
			TextView ruleTv = (TextView) view.findViewById(R.id.fligt_type);
			departureTv.setText(ticket.getDeparture());
			arrivalTv.setText(ticket.getArrival());
			startDateTv.setText(ticket.getStartTime());
			returnDateTv.setText(ticket.getEndTime());
			startAirportTv.setText(ticket.getStartAirport() + ticket.getStartTerminal());
			endAirPortTv.setText(ticket.getEndAirPort() + ticket.getEndTerminal());
			airlineTv.setText(ticket.getFlightNo());
			planeTypeTv.setText("机型:" + ticket.getPlaneType());
			dateTv.setText(ticket.getStartDay());
			cabinTypeTv.setText(ticket.getCabinTypeName());
			TextView flightTypeTv = (TextView) view.findViewById(R.id.load_id);
			// iv_id stays visible only for types 2 and 3, that is, the first segment of a
			// two-segment trip.
			switch (type) {
			case 1:
				flightTypeTv.setText("单程 ");
				view.findViewById(R.id.iv_id).setVisibility(View.GONE);
				break;
			case 2:
				flightTypeTv.setText("去程 ");
				break;
			case 3:
				flightTypeTv.setText("行程一");
				break;
			case 4:
				flightTypeTv.setText("返程 ");
				view.findViewById(R.id.iv_id).setVisibility(View.GONE);
				break;
			case 5:
				flightTypeTv.setText("行程二 ");
				view.findViewById(R.id.iv_id).setVisibility(View.GONE);
				break;
			}
			ruleTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A rule already stored on the order is shown at once; otherwise it is fetched
					// from the server.
					if (TextUtil.stringIsNotNull(ticket.getRule())) {
						showRule(ticket.getRule());
					} else {
						loadRule(ticket);
					}
				}
			});
		}
		return view;
	}

	/**
	 * 获取退改签规则
	 */
	private void loadRule(final TicketSubmitOrderVo ticket) {
		// Queries the fare rule by airline, cabin, date, special flight number and source, with a
		// wait message.
		new ItktOtherAsyncTask<Void, Void, RuleVo>(getString(R.string.please_wait_rule)) {
			@Override
			public RuleVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().searchRule(ticket.getAirlineNo(), ticket.getCabinCode(), ticket.getStartDate(),
						ticket.getSpecialFlightNum(), ticket.getSource());
			}

			@Override
			public void after(RuleVo result) {
				String rule = result.getRule();
				// Both a zero status and a non-empty rule are required; otherwise the server
				// message is shown as a toast.
				if (result.getStatusCode() == 0 && TextUtil.stringIsNotNull(rule)) {
					showRule(rule);
					// Storing the rule on the order lets the next tap on the rule field skip the
					// request.
					ticket.setRule(rule);
				} else {
					showShortToastMessage(result.getMessage());
				}
			}

			@Override
			public void exception() {
			}
		}.execute();

	}

	/**
	 * 显示退改签
	 */
	private void showRule(String message) {
		showConfirmDialog(getString(R.string.rule_title), message, getString(R.string.btn_sure_text));
	}

	/**
	 * 设置详细的支付信息
	 */
	protected void setterTicketDetail() {
		// The output views must be found first, since totalFuelTaxPrice writes into fuelTax.
		ticketPricceTotalTv = (TextView) findViewById(R.id.ticket_price);
		returnLcdFree = (TextView) findViewById(R.id.lcd_id);
		returnLcdFreeWord = (TextView) findViewById(R.id.air_quality);
		ticketPriceTv = (TextView) findViewById(R.id.time_difference_id);
		fuelTax = (TextView) findViewById(R.id.ticket_reservation_listview);
		insurance = (TextView) findViewById(R.id.car_id);
		// ticketPriceInfoVo is sent when tapped; by then the per-segment prices computed below in
		// this same method have been written into it.
		findViewById(R.id.yearPicker).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TicketHeaderInfoActivity.this, TicketOrderPayInfoActivity.class);
				intent.putExtra("flightTicket", ticket);
				intent.putExtra("ticketPriceInfoVo", ticketPriceInfoVo);
				intent.putExtra("ticketStatePay", isTicketStatePay);
				intent.putExtra("isNotVip", isNotVip);
				ItktUtil.intentFowardResult(TicketHeaderInfoActivity.this, intent, 3);
			}
		});

		// Counts and child fares must be copied before totalTicketPrice and totalFuelTaxPrice read
		// them.
		adultNumber = ticketPriceInfoVo.getAdultNumber();
		childNumber = ticketPriceInfoVo.getChildNumber();

		returnLcdCurrency = ticketPriceInfoVo.getReturnLcdCurrency();
		ticketPriceForChild = ticketPriceInfoVo.getTicketPriceForChild();
		// Number of segments: 1 by default, 2 for types 4 and 5. Used to count insured
		// passenger-segments.
		int name = 1;
		int ticketPriceTotal = 0;
		int oneTotalPrice, twoTotalPrice;
		String totalPriceInfo;
		switch (ticket.getFlightType()) {
		case 1:
			// The formatted text gets the fare sum and the passenger count; for example, 2 adults
			// and 1 child give a count of 3.
			ticketPriceTotal = totalTicketPrice(1, 0);
			totalPriceInfo = getString(R.string.order_price);
			totalPriceInfo = String.format(totalPriceInfo, ticketPriceTotal, adultNumber + childNumber);
			ticketPriceTv.setText(totalPriceInfo);
			break;
		case 4:
			name = 2;
			oneTotalPrice = totalTicketPrice(ticket.getFlightType(), 0);
			twoTotalPrice = totalTicketPrice(ticket.getFlightType(), 1);
			totalPriceInfo = getString(R.string.order_price_return);
			// Each segment's fare is listed with the same passenger count; the grand fare is the
			// sum of the two.
			totalPriceInfo = String.format(totalPriceInfo, oneTotalPrice, adultNumber + childNumber, twoTotalPrice, adultNumber + childNumber);
			ticketPriceTv.setText(totalPriceInfo);
			ticketPriceTotal = oneTotalPrice + twoTotalPrice;
			break;
		case 5:
			name = 2;
			oneTotalPrice = totalTicketPrice(ticket.getFlightType(), 0);
			twoTotalPrice = totalTicketPrice(ticket.getFlightType(), 1);
			totalPriceInfo = getString(R.string.order_price_post);
			totalPriceInfo = String.format(totalPriceInfo, oneTotalPrice, adultNumber + childNumber, twoTotalPrice, adultNumber + childNumber);
			ticketPriceTv.setText(totalPriceInfo);
			ticketPriceTotal = oneTotalPrice + twoTotalPrice;
			break;
		default:
			break;
		}
		int fuelTaxTotal = totalFuelTaxPrice(ticket.getFlightType());
		int insuranceTotal = 0;
		int num = 0;
		if (ticketPriceInfoVo.isBuyInsurance()) {
			insurance.setVisibility(View.VISIBLE);
			// ItktApplication.INSURANCE per passenger, doubled for two-segment types. For 2 adults
			// and 1 child on type 4, this is INSURANCE × 3 × 2 and num = 3 × 2 = 6.
			insuranceTotal = ItktApplication.INSURANCE * (adultNumber + childNumber);
			if (ticket.getFlightType() != 1) {
				insuranceTotal *= 2;
			}
			num = (adultNumber + childNumber) * name;
		}
		// Formatted even when insurance is not bought; it then shows 0 and 0.
		String insuranceTotalInfo = getString(R.string.order_insurance);
		insuranceTotalInfo = String.format(insuranceTotalInfo, insuranceTotal, num);
		insurance.setText(insuranceTotalInfo);
		// For example, fares 1500, tax 200 and insurance 0 give 1700.
		ticketPricceTotal = ticketPriceTotal + fuelTaxTotal + insuranceTotal;
		ticketPricceTotalTv.setText(String.valueOf(ticketPricceTotal));
		if (isNotVip) {
			// 普通会员
			returnLcdFree.setVisibility(View.GONE);
			returnLcdFreeWord.setVisibility(View.GONE);
		} else if (returnLcdCurrency <= 0) {
			returnLcdFree.setVisibility(View.GONE);
			returnLcdFreeWord.setVisibility(View.GONE);
		} else {
			returnLcdFree.setText(String.valueOf(returnLcdCurrency));
		}
	}

	/**
	 * Only delegates, so the result of request 3 from the pay info screen is not handled here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 计算总价格
	 * 
	 * @param itineraryType
	 *            行程类型
	 * @param priceTypeIndex
	 *            0 为第一段航程，其他为第二段航程
	 */
	protected int totalTicketPrice(int itineraryType, int priceTypeIndex) {
		// Example: child fares "500&400", priceTypeIndex 1, second order dropFee 50, giving 350
		// per child; 2 children come to 700. Add an adult fare "800" × 1 adult = 800, for a result
		// of 1500.
		int adultPriceTotal = 0;
		int adultPrice = 0;
		int childPriceTotal = 0;
		// Child fares are computed only when children are booked; the dropFee of the matching
		// order is subtracted from each fare.
		if (childNumber > 0) {
			int childPrice = 0;
			if (itineraryType == 1) {
				// For type 1 the whole string is parsed as one number; an "&" in it would make
				// parseInt throw.
				childPrice = Integer.parseInt(ticketPriceForChild);
				int dropFee = ticket.getOneTicketOrder().getDropFee();
				childPrice = childPrice - dropFee;
				ticketPriceInfoVo.setChildPriceOne(childPrice);
			} else {
				// Index 0 takes the first part and any other index the second; the index must be 0
				// or 1.
				String[] str = ticketPriceForChild.split("&");
				childPrice = Integer.parseInt(str[priceTypeIndex]);
				if (priceTypeIndex == 0) {
					int dropFee = ticket.getOneTicketOrder().getDropFee();
					childPrice = childPrice - dropFee;
					ticketPriceInfoVo.setChildPriceOne(childPrice);
				} else {
					int dropFee = ticket.getSecondTicketOrder().getDropFee();
					childPrice = childPrice - dropFee;
					ticketPriceInfoVo.setChildPriceTwo(childPrice);
				}
			}
			childPriceTotal = childPrice * childNumber;
		}

		// The adult fare comes from the matching order's string price and is recorded per segment
		// in ticketPriceInfoVo.
		if (ticket.getOneTicketOrder() != null) {
			if (itineraryType == 1) {
				adultPrice = Integer.parseInt(ticket.getOneTicketOrder().getTicketPriceForAdult());
				ticketPriceInfoVo.setAdultPriceOne(adultPrice);
			} else {
				if (priceTypeIndex == 0) {
					adultPrice = Integer.parseInt(ticket.getOneTicketOrder().getTicketPriceForAdult());
					ticketPriceInfoVo.setAdultPriceOne(adultPrice);
				} else if (ticket.getSecondTicketOrder() != null) {
					adultPrice = Integer.parseInt(ticket.getSecondTicketOrder().getTicketPriceForAdult());
					ticketPriceInfoVo.setAdultPriceTwo(adultPrice);
				}
			}
			adultPriceTotal = adultPrice * adultNumber;
		}

		return adultPriceTotal + childPriceTotal;
	}

	/**
	 * 计算总机建
	 * 
	 * @param itineraryType
	 *            行程类型
	 */
	protected int totalFuelTaxPrice(int itineraryType) {
		// Computes the airport tax total, records per-passenger tax for each segment in
		// ticketPriceInfoVo, and writes a formatted breakdown into fuelTax.
		int adultFuelTaxTotal = 0, childFuelTaxTotal = 0;
		int adultFuelTax, childFuelTax;
		String message = "";
		switch (itineraryType) {
		case 1:
			// Per-child tax comes from calculateCostForChild on the order and is multiplied by the
			// child count.
			if (childNumber > 0) {
				childFuelTax = ticket.getOneTicketOrder().calculateCostForChild();
				ticketPriceInfoVo.setAirportTaxForChildOne(childFuelTax);
				childFuelTaxTotal = childFuelTax * childNumber;
			}
			if (ticket.getOneTicketOrder() != null) {
				adultFuelTax = ticket.getOneTicketOrder().calculateCostForAdult();
				ticketPriceInfoVo.setAirportTaxForAdultOne(adultFuelTax);
				adultFuelTaxTotal = adultFuelTax * adultNumber;
			}
			int total = adultNumber + childNumber;
			message = getString(R.string.order_fuelTax);
			message = String.format(message, adultFuelTaxTotal + childFuelTaxTotal, total);
			break;
		case 4:
		case 5:
			// Child totals start at 0, so with no children each segment line shows only adult tax.
			int oneChileFuel = 0, twoChileFuel = 0, ontAdultFuelTax, twoAdultFuelTax;
			if (childNumber > 0) {
				childFuelTax = ticket.getOneTicketOrder().calculateCostForChild();
				ticketPriceInfoVo.setAirportTaxForChildOne(childFuelTax);
				oneChileFuel = childFuelTax * childNumber;

				childFuelTax = ticket.getSecondTicketOrder().calculateCostForChild();
				ticketPriceInfoVo.setAirportTaxForChildTwo(childFuelTax);
				twoChileFuel = childFuelTax * childNumber;
				childFuelTaxTotal = oneChileFuel + twoChileFuel;
			}
			// Adult tax is taken from both orders for types 4 and 5; both orders are expected to
			// be present.
			adultFuelTax = ticket.getOneTicketOrder().calculateCostForAdult();
			ticketPriceInfoVo.setAirportTaxForAdultOne(adultFuelTax);
			ontAdultFuelTax = adultFuelTax * adultNumber;
			adultFuelTax = ticket.getSecondTicketOrder().calculateCostForAdult();
			ticketPriceInfoVo.setAirportTaxForAdultTwo(adultFuelTax);
			twoAdultFuelTax = adultFuelTax * adultNumber;
			adultFuelTaxTotal = ontAdultFuelTax + twoAdultFuelTax;
			if (itineraryType == 4) {
				message = getString(R.string.order_fuelTax_return);
			} else {
				message = getString(R.string.order_fuelTax_post);
			}
			total = adultNumber + childNumber;
			// Each segment's adult plus child tax is shown with the same passenger count. For
			// example, 1 adult and 1 child taxed 50 and 30 on segment one give 80 with count 2.
			message = String.format(message, oneChileFuel + ontAdultFuelTax, total, twoChileFuel + twoAdultFuelTax, total);
			break;
		}
		// Any other type leaves the message empty and returns 0.
		fuelTax.setText(message);
		return adultFuelTaxTotal + childFuelTaxTotal;
	}
}
