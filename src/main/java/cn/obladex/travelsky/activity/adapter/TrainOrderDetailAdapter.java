/*
 * Shows a train order's passengers by giving TrainFillConfirmAdapter the passenger list and order
 * status of the order detail carried in the hosting activity's intent.
 */
package cn.obladex.travelsky.activity.adapter;

import android.app.Activity;
import android.content.Context;

import cn.obladex.travelsky.beans.train.TrainOrderDetailVo;

/**
 * 火车票订单详情的乘客列表：乘客取自页面收到的订单详情（"trainorderdetail"）
 */
public class TrainOrderDetailAdapter extends TrainFillConfirmAdapter {

	public TrainOrderDetailAdapter(Context context) {
		// Needs an Activity context whose intent holds a TrainOrderDetailVo under
		// "trainorderdetail"; without it the cast fails or a null detail reaches the getters.
		this(context, (TrainOrderDetailVo) ((Activity) context).getIntent().getSerializableExtra("trainorderdetail"));
	}

	private TrainOrderDetailAdapter(Context context, TrainOrderDetailVo orderDetail) {
		super(context, orderDetail.getOrderPassengerList(), orderDetail.getOrderStatus());
	}
}
