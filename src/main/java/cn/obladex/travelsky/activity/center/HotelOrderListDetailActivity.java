/*
 * Shows the details of one hotel order, which arrives in one of two ways. With an orderId extra,
 * the order is fetched remotely, and leaving by back or the title's left button opens
 * MainQueryActivity before finishing. Without it, the order comes as the serialized bean extra
 * from the order list, and leaving only finishes. initViews fills the labels from the order, and a
 * confirmed order (state 4) also shows a button that starts a call.
 */
package cn.obladex.travelsky.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.adapter.OrderConfirmAdapter;
import cn.obladex.travelsky.activity.hotel.MainQueryActivity;
import cn.obladex.travelsky.beans.hotel.HotelOrderVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p/>
 * Title: 酒店订单详情
 * </p>
 */
public class HotelOrderListDetailActivity extends AbstractActivity implements View.OnClickListener {

	/**订单编号*/
	private String orderId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_order_list_detail);
		titleView.setText(R.string.hotel_order_detail);
		// orderId decides the mode for the whole screen; onCreate, onBackPressed, the title button
		// and initViews each test it with stringIsNotNull.
		orderId = getIntent().getStringExtra("orderId");
		templateButtonLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(TextUtil.stringIsNotNull(orderId)) {
					Intent intent = new Intent(HotelOrderListDetailActivity.this, MainQueryActivity.class);
					ItktUtil.intentForward(HotelOrderListDetailActivity.this, intent);
				}
				finish();
			}
		});
		if(TextUtil.stringIsNotNull(orderId)) {
			getDataAsyncTask();
		}else {
			HotelOrderVo bean = (HotelOrderVo) getIntent().getSerializableExtra("bean");
			initViews(bean);
		}
	}

	@Override
	public void onBackPressed() {
		if(TextUtil.stringIsNotNull(orderId)) {
			Intent intent = new Intent(HotelOrderListDetailActivity.this, MainQueryActivity.class);
			ItktUtil.intentForward(HotelOrderListDetailActivity.this, intent);
		}
		finish();
	}
	
	private void getDataAsyncTask() {
		new ItktAsyncTask<Void, Void, HotelOrderVo>() {
			@Override
			public HotelOrderVo before(Void... params) throws Exception {
				HotelOrderVo bean = RemoteImpl.getInstance().getHotelOrderById(orderId);
				return bean;
			}

			@Override
			public void after(HotelOrderVo bean) {
				// Only status 0 counts as success; any other code, negative or positive, shows the
				// message and leaves the layout unfilled.
				if (bean.getStatusCode() == 0) {
					initViews(bean);
				} else  {
					showShortToastMessage(bean.getMessage());
				}
			}

			@Override
			public void exception() {

			}
		}.execute();
	}
	
	private void initViews(HotelOrderVo bean){
		TextView order_number = (TextView) findViewById(R.id.order_number);
		TextView stateCode = (TextView) findViewById(R.id.stateCode);
		TextView time = (TextView) findViewById(R.id.time);
		TextView room_info = (TextView) findViewById(R.id.room_info);
		LinearLayout changdabi = (LinearLayout) findViewById(R.id.changdabi);
		TextView return_changdabi = (TextView) findViewById(R.id.return_changdabi);
		TextView totalPrice = (TextView) findViewById(R.id.totalPrice);
		TextView hotel_name = (TextView) findViewById(R.id.hotel_name);
		TextView hotelAddress = (TextView) findViewById(R.id.hotelAddress);
		TextView checkInDate = (TextView) findViewById(R.id.checkInDate);
		TextView checkOutDate = (TextView) findViewById(R.id.checkOutDate);
		ListView people = (ListView) findViewById(R.id.people);
		
		// When the order was fetched by orderId, that id is shown instead of the bean's order
		// number.
		if(TextUtil.stringIsNotNull(orderId)) {
			order_number.setText(orderId);
		}else {
			order_number.setText(bean.getOrderNo());
		}
		
		// The state code string is parsed to an int. Codes outside 0 to 4 keep the label's layout
		// text, and only code 4 reveals btn_call and registers this activity as its listener.
		switch (Integer.parseInt(bean.getStateCode())) {
		case 0: // 处理中
			stateCode.setText("处理中");
			break;
		case 1: // 未入住
			stateCode.setText("未入住");
			break;
		case 2: // 已结账
			stateCode.setText("已结账");
			break;
		case 3: // 已取消
			stateCode.setText("已取消");
			break; 
		case 4: // 已确认
			Button btn_call =(Button)findViewById(R.id.btn_call);
			btn_call.setOnClickListener(this);
			btn_call.setVisibility(View.VISIBLE);
			stateCode.setText("已确认");
			break;

		default:
			break;
		}
		
		time.setText(bean.getScheduleDate());
		room_info.setText(bean.getHotelName() + "：" + bean.getRoomTypeName() + " + " + bean.getBreakfast());
		// The reward row shows only for an order passed from the list with lcdCurrency above 0,
		// e.g. 20 gives 返20. Fetched orders always hide it, and INVISIBLE keeps its space in the
		// layout.
		if(TextUtil.stringIsNotNull(orderId)) {
			changdabi.setVisibility(View.INVISIBLE);
		}else {
			int lcdCurrency = bean.getLcdCurrency();
			if(lcdCurrency > 0) {
				return_changdabi.setText("返" + lcdCurrency);
			}else {
				changdabi.setVisibility(View.INVISIBLE);
			}
		}
		totalPrice.setText(TextUtil.formatPrice(bean.getTotelMoney()));
		hotel_name.setText(bean.getHotelName());
		hotelAddress.setText(bean.getHotelAddress());
		checkInDate.setText("入住时间：\t\t" + bean.getCheckInDate());
		checkOutDate.setText("离店时间：\t\t" + bean.getCheckOutDate());
		
		List<String> list = new ArrayList<String>();
		// Guest names arrive joined by &, so a value holding two names separated by & gives two
		// rows in the people list.
		String[] stringArray = bean.getPeopleName().split("&");
		for (int i = 0; i < stringArray.length; i++) {
			list.add(stringArray[i]);
		}
		people.setAdapter(new OrderConfirmAdapter(this, list));
	}
	
	@Override
	public void onClick(View v) {
		// Only btn_call is handled here, and it is wired up only for state 4 orders; it passes a
		// prompt title, a message and a number to makingCall.
		switch ((v.getId())) {
		case R.id.btn_call:
			makingCall(getResources().getString(R.string.prompt),"拨打客服电话400-1234-567取消订单", "4001234567");
			break;
		default:
			break;
		}
	}
}
