/*
 * Shows a train order, either just booked or opened from the order list, and lets the user pay
 * through the UnionPay plug-in or cancel it. onCreate reads the order from the launching Intent,
 * and initview binds it to the views, choosing which buttons and tips to show from where the
 * screen was opened and the order status code. Paying fetches a transaction number, launches
 * UnionPay, and onActivityResult then polls the server for pay status with the timeCount delays
 * and the shared times counter. Cancelling asks for confirmation and returns to the order list.
 */
package cn.obladex.travelsky.activity.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.adapter.TrainFillConfirmAdapter;
import cn.obladex.travelsky.beans.train.OrderInfo;
import cn.obladex.travelsky.beans.train.TrainLinkManInfoVo;
import cn.obladex.travelsky.beans.train.TrainMallingInfoVo;
import cn.obladex.travelsky.beans.train.TrainOrderCancelVo;
import cn.obladex.travelsky.beans.train.TrainOrderDetailVo;
import cn.obladex.travelsky.beans.train.TrainOrderPassengerInfoVo;
import cn.obladex.travelsky.beans.train.TrainOrderPayVo;
import cn.obladex.travelsky.beans.train.TrainPayStatusVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktLog;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.MyCustomDialog;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.widget.MyListView;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.List;

public class TrainFillConfirmActivity extends AbstractActivity implements View.OnClickListener {
	
	/**
	 * Passed unchanged as the mode argument of startPayByJAR.
	 */
	private String mMode = "00";
	private TextView startStation,startTime,arriveStation,arriveTime,contactName,title,emailpri,address,phoneNum;
	private MyListView listView;
	private RelativeLayout rl1,rl2,rl3,rl4;
    private Button pay,orderCancel;
	private TrainPayStatusVo trainPayStatus;
	private TrainOrderDetailVo orderDetail;
	private TrainLinkManInfoVo linkmanInfo;
	private TrainMallingInfoVo mailingInfo;
	/**
	 * Only set when mailing info exists; it decides whether the three mailing rows are shown.
	 */
	private boolean ifMail;
    /**
     * position is handed back to TrainOrderListActivity on every return to the list. passnum stays
     * 0 when listIsNotNull rejects the passenger list, which zeroes the fee texts built from it.
     */
    private int position,passnum;
    /**
     * Read from the "fromtrainorderlist" extra. onCreate tests it for "fromtrainbook", while
     * initview and the back handlers test it for "fromOrderList".
     */
    private String fromWhere;
    private List<TrainOrderPassengerInfoVo> passengerList;
    private TrainFillConfirmAdapter adapter;
    private TextView servicepri2,bottomTip;
    private TextView startDate,trainNum,ticketNum,servicepri1,totalPrice;
    private LinearLayout wait,llNum;
	private Button waitPay;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_fill_confirm);

		Intent intent = getIntent();
		fromWhere = intent.getStringExtra("fromtrainorderlist");
		position = intent.getIntExtra("position", 0);
		// A booking result nests its data in OrderInfo. Copying those fields onto the detail
		// object lets initview read a single shape for both entry paths.
		if (fromWhere.equals("fromtrainbook")){
			orderDetail = (TrainOrderDetailVo) intent.getSerializableExtra("trainorderconfirm");
			OrderInfo orderInfo = orderDetail.getOrderInfo();
			
			orderDetail.setOrderId(orderInfo.getOrderId());
			orderDetail.setOrderNumber(orderInfo.getOrderNumber());
			orderDetail.setOrderStatus(orderInfo.getOrderStatus());
			orderDetail.setTrainNumber(orderInfo.getTrainNumber());
			orderDetail.setFromStationName(orderInfo.getFromStationName());
			orderDetail.setToStationName(orderInfo.getToStationName());
			orderDetail.setTrainDate(orderInfo.getTrainDate());
			orderDetail.setStartDate(orderInfo.getStartDate());
			orderDetail.setEndDate(orderInfo.getEndDate());
			orderDetail.setOrderTotal(orderInfo.getOrderTotal());
			orderDetail.setArriveDays(orderInfo.getArriveDays());
			
			passengerList = orderInfo.getOrderPassengerList();
			mailingInfo = orderInfo.getMailingTicketInfo();
			linkmanInfo = orderInfo.getLinkmanTicketInfo();
			
		}else{
			// Any value other than "fromtrainbook" reads the "trainorderdetail" extra here.
			// initview and the back handlers, however, treat every value but "fromOrderList" as
			// the booking path.
			orderDetail = (TrainOrderDetailVo) intent.getSerializableExtra("trainorderdetail");
			passengerList = orderDetail.getOrderPassengerList();
			mailingInfo = orderDetail.getMailingTicketInfo();
			linkmanInfo = orderDetail.getLinkmanTicketInfo();
			
		}
		if (ItktUtil.listIsNotNull(passengerList)) {
			passnum = passengerList.size();
		}
		initview();
	}
	
	
	
	private void initview() {
		startStation = (TextView) findViewById(R.id.start_station);
		startTime = (TextView) findViewById(R.id.start_time);
		arriveStation = (TextView) findViewById(R.id.arrive_station);
		arriveTime = (TextView) findViewById(R.id.arrive_time);
		startDate = (TextView) findViewById(R.id.start_date);
		trainNum = (TextView) findViewById(R.id.train_num);
		ticketNum = (TextView) findViewById(R.id.ticket_num);
		contactName = (TextView) findViewById(R.id.contact);
		phoneNum = (TextView) findViewById(R.id.phone_num);
		servicepri1 = (TextView) findViewById(R.id.service1);
		servicepri2 = (TextView) findViewById(R.id.service2);
		emailpri = (TextView) findViewById(R.id.email_pri);
		title = (TextView) findViewById(R.id.title);
		rl1 = (RelativeLayout) findViewById(R.id.rl1);
		rl2 = (RelativeLayout) findViewById(R.id.rl2);
		rl3 = (RelativeLayout) findViewById(R.id.rl3);
		rl4 = (RelativeLayout) findViewById(R.id.rl4);
		address = (TextView) findViewById(R.id.address);
		llNum = (LinearLayout) findViewById(R.id.ll_num);
		bottomTip = (TextView) findViewById(R.id.bottom_tip);
		totalPrice = (TextView) findViewById(R.id.total_price);
		pay = (Button) findViewById(R.id.pay_id);
		wait = (LinearLayout) findViewById(R.id.btn_wait_pay);
		waitPay = (Button) findViewById(R.id.pay_id2);
		orderCancel = (Button) findViewById(R.id.order_cancel);
		
		pay.setOnClickListener(this);
		waitPay.setOnClickListener(this);
		orderCancel.setOnClickListener(this);
		
		findViewById(R.id.title_but_left).setOnClickListener(this);
		// Status codes decide the title and panels: "1" awaiting payment, "2" issuing, "3" issued,
		// "4" issue failed, "5" cancelled, "7" partly refunded, "8" refunded. Any other code keeps
		// the layout defaults and does not set the title.
		if(fromWhere.equals("fromOrderList")){//从订单列表过来的
			pay.setVisibility(View.GONE);
			if(orderDetail.getOrderStatus().equals("1")){//待支付
				titleView.setText("待支付");
				// The wait panel holds the second pay button and the cancel button, so an unpaid
				// order can still be paid or cancelled from the list.
				wait.setVisibility(View.VISIBLE);
				bottomTip.setVisibility(View.VISIBLE);
				bottomTip.setText(R.string.train_order_confirm_tip);
			}else if(orderDetail.getOrderStatus().equals("2")){//出票中
				titleView.setText("出票中");
				wait.setVisibility(View.GONE);
				llNum.setVisibility(View.GONE);
				bottomTip.setVisibility(View.VISIBLE);
				bottomTip.setText(R.string.train_payed_tip);
			}
			else if(orderDetail.getOrderStatus().equals("3")){//已出票
				titleView.setText("已出票");
				wait.setVisibility(View.GONE);
				// Only issued orders show the ticket-number row, filled from the order number.
				llNum.setVisibility(View.VISIBLE);
				bottomTip.setVisibility(View.VISIBLE);
				bottomTip.setText(R.string.train_payed_tip);
				ticketNum.setText(orderDetail.getOrderNumber());
			}else if(orderDetail.getOrderStatus().equals("4")){//出票失败
				titleView.setText("出票失败");
				wait.setVisibility(View.GONE);
				llNum.setVisibility(View.GONE);
				bottomTip.setVisibility(View.VISIBLE);
				bottomTip.setText(R.string.train_payed_fail_tip);
			}
			else if(orderDetail.getOrderStatus().equals("5")){//已取消
				titleView.setText("已取消");
				wait.setVisibility(View.GONE);
				llNum.setVisibility(View.GONE);
				bottomTip.setVisibility(View.GONE);
			}
			else if(orderDetail.getOrderStatus().equals("7")){//有退票
				titleView.setText("有退票");
				wait.setVisibility(View.GONE);
				llNum.setVisibility(View.GONE);
				bottomTip.setVisibility(View.GONE);
			}
			else if(orderDetail.getOrderStatus().equals("8")){//已退票
				titleView.setText("已退票");
				wait.setVisibility(View.GONE);
				llNum.setVisibility(View.GONE);
				bottomTip.setVisibility(View.GONE);
			}
		
		}else{//从预订过来的
			titleView.setText("订单确认");
			pay.setVisibility(View.VISIBLE);
			wait.setVisibility(View.GONE);
			bottomTip.setVisibility(View.VISIBLE);
			bottomTip.setText(R.string.train_order_confirm_tip);
		}
		trainNum.setText(orderDetail.getTrainNumber());
		startDate.setText(orderDetail.getTrainDate());
		startTime.setText(orderDetail.getStartDate());
		// The arrival day offset is appended in parentheses, e.g. end date "06:30" with arriveDays
		// 1 gives "06:30(1)".
		arriveTime.setText(orderDetail.getEndDate()+"("+orderDetail.getArriveDays()+")");
		startStation.setText(orderDetail.getFromStationName());
		arriveStation.setText(orderDetail.getToStationName());
		contactName.setText(linkmanInfo.getLinkmanName());
		phoneNum.setText(linkmanInfo.getTelPhone());
		// Service fee is 5 per passenger, shown with the count; 3 passengers gives "15(3份)".
		servicepri1.setText(String.valueOf(passnum*5)+"("+passnum+"份)");
		totalPrice.setText(String.valueOf(orderDetail.getOrderTotal()));
		// Only the first passenger's insurance price is checked. When it is nonzero the row shows
		// 10 per passenger, e.g. 3 gives "30(3份)".
		if (passengerList.get(0).getInsurancePrice() != 0) {
			rl1.setVisibility(View.VISIBLE);
			servicepri2.setText(String.valueOf(passnum*10)+"("+passnum+"份)");
		}else{
			rl1.setVisibility(View.GONE);
		}
		// With no mailing info, rl2 to rl4 keep whatever visibility the layout gives them.
		if (mailingInfo != null) {
			ifMail = mailingInfo.getIfMail();
			if (ifMail) {
				rl2.setVisibility(View.VISIBLE);
				rl3.setVisibility(View.VISIBLE);
				rl4.setVisibility(View.VISIBLE);
				emailpri.setText(String.valueOf(mailingInfo.getMailPrice()));
				title.setText(mailingInfo.getInvoiceTitle());
				address.setText(mailingInfo.getAddress());
			} else {
				rl2.setVisibility(View.GONE);
				rl3.setVisibility(View.GONE);
				rl4.setVisibility(View.GONE);
			}
		}
		

		listView = (MyListView) findViewById(R.id.lv_id);
		// adapter stays null when the list is rejected, and that null is what reaches setAdapter.
		if (ItktUtil.listIsNotNull(passengerList)) {
			adapter = new TrainFillConfirmAdapter(this, passengerList,orderDetail.getOrderStatus());
		}
		listView.setAdapter(adapter);
	}
	
	
	/**
	 * Fetches a UnionPay transaction number for this order. A nonzero status code shows the server
	 * message, and an empty tn shows a retry toast. Only a usable tn reaches payUPPay.
	 */
	private void pay(){
		new ItktOtherAsyncTask<Void, Void, TrainOrderPayVo>("正在获取订单支付信息，请稍候..."){
			@Override
			public TrainOrderPayVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().confirmPay(orderDetail.getOrderId());
			}
			
			@Override
			public void after(TrainOrderPayVo result) {
				if(result.getStatusCode()!=0){
					showShortToastMessage(result.getMessage());
				}else if(TextUtil.stringIsNull(result.getTn())){
					showShortToastMessage("获取支付信息失败，请稍候重试...");
				}else{
					payUPPay(result.getTn());
				}
			}
			
			@Override
			public void exception() {
				
			}
		}.execute();
		
	}
	
	/**
	 * Launches the UnionPay PayActivity with the transaction number; its outcome arrives in
	 * onActivityResult as the "pay_result" extra.
	 */
	protected void payUPPay(String tn) {
		UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, tn, mMode);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Same behaviour as onBackPressed: return to the list, or offer to cancel a freshly booked
		// order.
		case R.id.title_but_left:
			if(fromWhere.equals("fromOrderList")){
				Intent intent = new Intent(this, TrainOrderListActivity.class);
				intent.putExtra("position", position);
				ItktUtil.intentForward(this, intent);
				finish();
				return;
			}else{
				cancelOrder();
			}
			break;
		case R.id.pay_id:
			pay();
			break;
		case R.id.pay_id2:
			pay();
			break;
		case R.id.order_cancel:
			cancelOrder();
			break;
			
		}
	}
	
	/**
	 * A non-empty result other than "fail" or "cancel" starts server polling, including "success"
	 * and any unexpected value. Empty results and null data are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode,int resultCode, Intent data) {
		if (data != null) {
			String payResult = data.getExtras().getString("pay_result");
			ItktLog.i("------------银联支付返回结果为-------------->:" + payResult);
			boolean flag = true;
			if (!TextUtil.stringIsNull(payResult)) {
				if (payResult.equalsIgnoreCase("success")) {
					flag = true;
				} else if(payResult.equalsIgnoreCase("fail")){
					showShortToastMessage("支付失败！");
					return;
				}else if(payResult.equalsIgnoreCase("cancel")){
					showShortToastMessage("你已取消了本次订单的支付！");
					return;
				}
				// Resets the attempt counter so polling begins with the first, longest delay.
				times=1;
				completepay(payResult,flag);
			}
		}
	}

	/**
	 * isShowProgressDialog also gates after(); onActivityResult always passes true, so the status
	 * is always acted on.
	 */
	private void completepay(final String payResult,final boolean isShowProgressDialog){
		new ItktOtherAsyncTask<String, Void, TrainPayStatusVo>(isShowProgressDialog,"正在验证支付信息，请稍候..."){
			
			@Override
			public TrainPayStatusVo before(String... params) throws Exception {
				TrainPayStatusVo result = remotePay(params[0]);
				return result;
			}
			
			@Override
			public void after(TrainPayStatusVo result) {
				if(isShowProgressDialog){
					ItktLog.i("result.getPayStatus()===>"+result.getPayStatus());
					// Pay status "0" means unpaid, "1" still processing (left silent), "2" paid
					// and moves to the completion screen, "3" failed.
					if (result.getPayStatus().equals("0")) {
						showShortToastMessage("未支付！");
					} else if(result.getPayStatus().equals("1")){
						// 支付中，不提示
					} else if(result.getPayStatus().equals("2")){
						enteredPaySuccess(result);
					}else if(result.getPayStatus().equals("3")){
						showShortToastMessage("支付失败，请您重新支付！");
					}
				}
			}
			
			@Override
			public void exception() {
			}
			
			/**延时后查询支付状态，支付中则递增次数重新查询*/
			private TrainPayStatusVo remotePay(final String packets) throws Exception {
				int temp = times - 1;
				if(temp < timeCount.length - 1){
					Thread.sleep(timeCount[temp]);
				}else{
					Thread.sleep(timeCount[timeCount.length -1]);
				}
				// Each query overwrites the field, so the last answer is what gets returned up the
				// recursion.
				trainPayStatus = RemoteImpl.getInstance().findOrderPayStatusInfo(orderDetail.getOrderId());
				if (trainPayStatus.getPayStatus().equals("1")&& times <=11) {
					times++;
					ItktLog.e("times:"+times);
					trainPayStatus =  remotePay(packets);
				}
				return trainPayStatus;
			}
		}.execute(payResult);
	}
	
	
	/**
	 * Passes stations, train date and the ticket number from the pay-status reply to
	 * TrainOrderCompleteActivity, then closes this screen so back does not return to a paid order.
	 */
	protected void enteredPaySuccess(TrainPayStatusVo result) {
		Intent intent = new Intent(this, TrainOrderCompleteActivity.class);
		intent.putExtra("trainstartname", orderDetail.getFromStationName());
		intent.putExtra("trainendname", orderDetail.getToStationName());
		intent.putExtra("trainenddate", orderDetail.getTrainDate());
		intent.putExtra("trainticketnum", result.getTicketNo());
		ItktUtil.intentForward(this, intent);
		finish();
	}
	
	/**
	 * The server call runs only after the user confirms the dialog. Success (status 0) closes this
	 * screen, shows the message and opens the order list at the saved position. Failure shows the
	 * message and stays.
	 */
	private void cancelOrder(){
		showConfirmDialog(getString(R.string.prompt), getString(R.string.ticket_cancel_order),
				new MyCustomDialog.OnClickListener() {
					@Override
					public void onClick() {
						new ItktOtherAsyncTask<Void, Void, TrainOrderCancelVo>(){
							@Override
							public TrainOrderCancelVo before(Void... params) throws Exception {
								return RemoteImpl.getInstance().cancelOrderInfo(orderDetail.getOrderId());
							}
							
							@Override
							public void after(TrainOrderCancelVo result) {
								if(result.getStatusCode()==0){
									finish();
									showShortToastMessage(result.getMessage());
									Intent intent = new Intent(TrainFillConfirmActivity.this,TrainOrderListActivity.class);
									intent.putExtra("position", position);
									ItktUtil.intentForward(TrainFillConfirmActivity.this, intent);
								}else{
									showShortToastMessage(result.getMessage());
								}
							}
							
							@Override
							public void exception() {

							}
						}.execute();
					}
				});
		
	}

	@Override
	public void onBackPressed() {
		// From the list, back returns to the list at the same position. A freshly booked order
		// cannot be left by back without going through the cancel dialog.
		if(fromWhere.equals("fromOrderList")){//从订单列表过来的
			Intent intent = new Intent(this, TrainOrderListActivity.class);
			intent.putExtra("position", position);
			ItktUtil.intentForward(this, intent);
			finish();
		}else{
			cancelOrder();
		}
	}
	

	/**
	 * Polling delays in milliseconds, indexed by times - 1; the last entry repeats for all later
	 * attempts.
	 */
	private long[] timeCount = {2500l,2000l,1500l,1000l,800l};
	/**
	 * One-based polling attempt count, shared by onActivityResult, which resets it, and remotePay,
	 * which advances it.
	 */
	private int times = 1;

}
