/*
 * Shows the car rental order tip page, which the order list's tip button opens, under the car
 * order title.
 */
package cn.obladex.travelsky.activity.center;

import android.os.Bundle;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;

/**
 * 租车订单提示
 */
public class CarOrderTipActivity extends AbstractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_order_tip);
		titleView.setText(R.string.car_order);
	}
}
