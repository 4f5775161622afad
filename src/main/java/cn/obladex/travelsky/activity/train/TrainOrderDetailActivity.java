/*
 * Shows an issued train ticket order that arrives as the serializable extra "trainorderdetail".
 * initView binds the views, copies the train number, departure date, stations and contact person
 * into them, and attaches a TrainOrderDetailAdapter to the list.
 */
package cn.obladex.travelsky.activity.train;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.adapter.TrainFillConfirmAdapter;
import cn.obladex.travelsky.activity.adapter.TrainOrderDetailAdapter;
import cn.obladex.travelsky.beans.train.TrainLinkManInfoVo;
import cn.obladex.travelsky.beans.train.TrainMallingInfoVo;
import cn.obladex.travelsky.beans.train.TrainOrderDetailVo;
import cn.obladex.travelsky.beans.train.TrainOrderPassengerInfoVo;

import java.util.List;

/**
 * 1.火车票订单查看详情
 *
 */
public class TrainOrderDetailActivity extends AbstractActivity{
	/**
	 * Must be present in the intent, because initView reads it without a null check.
	 */
	private TrainOrderDetailVo orderDetail;
	private ListView listview;
	private TrainFillConfirmAdapter adapter;
	private TextView title;
	private TextView startStation;
	private TextView arriveStation;
	private TextView startDate;
	private TextView trainNum;
	private TextView startTime;
	private TextView arriveTime;
	private TextView contactName;
	private TextView phoneNum;
	private TextView emailAddress;
	private TextView servicePrice;
	private TextView carePrice;
	private TextView emailPrice;
	/**
	 * Parts of orderDetail; initView fills linkmanInfo, and it may be null.
	 */
	private TrainMallingInfoVo mailingInfo;
	private TrainLinkManInfoVo linkmanInfo;
	private List<TrainOrderPassengerInfoVo> passengerList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_order_detail);
		// The title is fixed text, whatever the state of the order shown.
		titleView.setText("已出票");
		orderDetail=(TrainOrderDetailVo) getIntent().getSerializableExtra("trainorderdetail");
		initView();
	}

	private void initView() {
		startStation=(TextView) findViewById(R.id.start_station);
		startTime=(TextView) findViewById(R.id.start_time);
		arriveStation=(TextView) findViewById(R.id.arrive_station);
		arriveTime=(TextView) findViewById(R.id.arrive_time);
		trainNum=(TextView) findViewById(R.id.train_num);
		contactName=(TextView) findViewById(R.id.contact_name);
		phoneNum=(TextView) findViewById(R.id.phone_num);
		servicePrice=(TextView) findViewById(R.id.service_price);
		carePrice=(TextView) findViewById(R.id.care_price);
		emailPrice=(TextView) findViewById(R.id.email_price);
		title=(TextView) findViewById(R.id.title);
		startDate=(TextView) findViewById(R.id.start_date);
		emailAddress=(TextView) findViewById(R.id.email_address);
		listview=(ListView) findViewById(R.id.lv_id);
		
		// Values are copied straight from the order, without formatting.
		trainNum.setText(orderDetail.getTrainNumber());
		startDate.setText(orderDetail.getStartDate());
		startStation.setText(orderDetail.getFromStationName());
		arriveStation.setText(orderDetail.getToStationName());
		// Contact data is optional: when the order has no linkman info, the contact name and phone
		// views keep their layout text.
		linkmanInfo=orderDetail.getLinkmanTicketInfo();
		if(this.linkmanInfo!=null){
			contactName.setText(linkmanInfo.getLinkmanName());
			phoneNum.setText(linkmanInfo.getTelPhone());
		}
		// The list gets an adapter built with only the activity as its argument; the local
		// variable hides the adapter field of the same name.
		TrainOrderDetailAdapter adapter=new TrainOrderDetailAdapter(this);
		listview.setAdapter(adapter);
	}
}
