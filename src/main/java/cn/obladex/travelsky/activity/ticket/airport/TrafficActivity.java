/*
 * Airport transport screen: five radio buttons choose the transport mode and three buttons choose
 * the direction. Each change builds a query from airportCode, mode and direction and loads it
 * through the base's loadPage. The pressed backgrounds and button visibility are set by hand in
 * onClick to match the fields. Picking a new airport resets the screen to bus and direction 0.
 */
package cn.obladex.travelsky.activity.ticket.airport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.ItktApplication;

/**
 * 机场交通
 * 
 * 
 */
public class TrafficActivity extends AirlPortBaseActivity implements View.OnClickListener {
	private RadioButton busBtn;
	private RadioButton trackBtn;
	private RadioButton taxiBtn;
	private RadioButton wharfBtn;
	private RadioButton parkBtn;
	private Button goAirportBtn;
	private Button goAreaBtn;
	private Button goCityBtn;
	/**
	 * Sent as the mode query value; set only in onClick and onActivityResult.
	 */
	private int mode = 0; // 0大巴 1轨道 2出租车 3码头 4停车场
	/**
	 * Sent as the direction query value; every mode change resets it to 0.
	 */
	private int direction = 0;// 0去机场 1去区域 2去城市

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_flight_airport_traffic);
		titleView.setText(R.string.airport_traffic);
		// The shared code replaces the default before initView triggers the first load.
		airportCode = ItktApplication.overallAirportCode;
		initAirportView();
		initWebView();
		initView();
		airportView.setText(ItktApplication.overallAirPortName);
	}

	/**
	 * 初始化控件
	 * 
	 */
	public void initView() {
		// The ids btn, btn_submit and btn_validcode map to direction 0, 1 and 2 in onClick.
		goAirportBtn = (Button) findViewById(R.id.btn);
		goAirportBtn.setOnClickListener(this);

		goAreaBtn = (Button) findViewById(R.id.btn_submit);
		goAreaBtn.setOnClickListener(this);

		goCityBtn = (Button) findViewById(R.id.btn_validcode);
		goCityBtn.setOnClickListener(this);

		busBtn = (RadioButton) findViewById(R.id.btn1);
		busBtn.setOnClickListener(this);

		trackBtn = (RadioButton) findViewById(R.id.btn2);
		trackBtn.setOnClickListener(this);

		taxiBtn = (RadioButton) findViewById(R.id.btn3);
		taxiBtn.setOnClickListener(this);

		wharfBtn = (RadioButton) findViewById(R.id.btn4);
		wharfBtn.setOnClickListener(this);

		parkBtn = (RadioButton) findViewById(R.id.btn5);
		parkBtn.setOnClickListener(this);

		// First load uses bus mode and direction 0; initWebView has already run in onCreate.
		loadPageLocal();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.btn_submit:
			// Only one of the three direction buttons gets a press background at a time, matching
			// the value in direction.
			goAirportBtn.setBackgroundResource(R.drawable.order_title_left_nomal);
			goAreaBtn.setBackgroundResource(R.drawable.order_title_center_press);
			goCityBtn.setBackgroundResource(R.drawable.order_title_right_nomal);
			direction = 1;
			loadPageLocal();
			break;
		case R.id.btn_validcode:
			goAirportBtn.setBackgroundResource(R.drawable.order_title_left_nomal);
			goAreaBtn.setBackgroundResource(R.drawable.order_title_center_nomal);
			goCityBtn.setBackgroundResource(R.drawable.order_title_right_press);
			direction = 2;
			loadPageLocal();
			break;
		case R.id.btn:
			goAirportBtn.setBackgroundResource(R.drawable.order_title_left_press);
			goAreaBtn.setBackgroundResource(R.drawable.order_title_center_nomal);
			goCityBtn.setBackgroundResource(R.drawable.order_title_right_nomal);
			direction = 0;
			loadPageLocal();
			break;

		case R.id.btn1:
			goAirportBtn.setVisibility(View.VISIBLE);
			goAreaBtn.setVisibility(View.VISIBLE);
			goCityBtn.setVisibility(View.VISIBLE);
			goAirportBtn.setBackgroundResource(R.drawable.order_title_left_press);
			goAreaBtn.setBackgroundResource(R.drawable.order_title_center_nomal);
			goCityBtn.setBackgroundResource(R.drawable.order_title_right_nomal);
			mode = 0;
			direction=0;
			loadPageLocal();
			break;
		case R.id.btn2:
			// Rail shows two directions, so the third button is hidden. Taxi, wharf and parking
			// hide all three buttons and send direction 0.
			goAirportBtn.setVisibility(View.VISIBLE);
			goAreaBtn.setVisibility(View.VISIBLE);
			goCityBtn.setVisibility(View.GONE);
			goAirportBtn.setBackgroundResource(R.drawable.order_title_left_press);
			goAreaBtn.setBackgroundResource(R.drawable.order_title_center_nomal);
			goCityBtn.setBackgroundResource(R.drawable.order_title_right_nomal);
			mode = 1;
			direction=0;
			loadPageLocal();
			break;
		case R.id.btn3:
			goAirportBtn.setVisibility(View.GONE);
			goAreaBtn.setVisibility(View.GONE);
			goCityBtn.setVisibility(View.GONE);
			mode = 2;
			direction=0;
			loadPageLocal();
			break;
		case R.id.btn4:
			goAirportBtn.setVisibility(View.GONE);
			goAreaBtn.setVisibility(View.GONE);
			goCityBtn.setVisibility(View.GONE);
			mode = 3;
			direction=0;
			loadPageLocal();
			break;
		case R.id.btn5:
			goAirportBtn.setVisibility(View.GONE);
			goAreaBtn.setVisibility(View.GONE);
			goCityBtn.setVisibility(View.GONE);
			mode = 4;
			direction=0;
			loadPageLocal();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The base handler runs first so airportCode holds the new pick. The screen then resets to
		// bus and direction 0, so it loads mode=0&direction=0 with the new code.
		super.onActivityResult(requestCode, resultCode, data);
		goAirportBtn.setVisibility(View.VISIBLE);
		goAreaBtn.setVisibility(View.VISIBLE);
		goCityBtn.setVisibility(View.VISIBLE);
		goAirportBtn.setBackgroundResource(R.drawable.order_title_left_press);
		goAreaBtn.setBackgroundResource(R.drawable.order_title_center_nomal);
		goCityBtn.setBackgroundResource(R.drawable.order_title_right_nomal);
		mode = 0;
		direction=0;
		// setChecked changes the radio state without a click, so onClick does not run and the load
		// below is still needed.
		busBtn.setChecked(true);
		loadPageLocal();
	}

	private void loadPageLocal() {
		// For example, rail with direction 1 sends mode=1&direction=1 after the airport code.
		loadPage("http://phone.travel-service.example:30088/stsf/mvcGZip/mobile//airportTraffic?airportCode=" + airportCode + "&mode=" + mode + "&direction=" + direction);
	}
}
