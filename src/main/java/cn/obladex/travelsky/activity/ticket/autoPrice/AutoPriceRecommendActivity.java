/*
 * Shows the price-drop details of one ticket, fetched by the ticket number in the "ticketNo"
 * extra. The other extras (flight number, date, departure, arrival) fill the flight header
 * directly. When the service suggests a cheaper fare, a recommendation panel with a booking button
 * appears. Tapping the record row opens the history screen, which receives the fetched bean.
 */
package cn.obladex.travelsky.activity.ticket.autoPrice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.beans.automaticReduction.AutomaticallyDroppedDetailVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.widget.CustomLinearLayout;

public class AutoPriceRecommendActivity extends AbstractActivity implements View.OnClickListener {

	/**
	 * Filled inside the background task and later passed to the history screen. It is the same
	 * object the task returns to after.
	 */
	private AutomaticallyDroppedDetailVo bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_flight_auto_price_recommend);
		titleView.setText(R.string.tab_auto_price_reduction_content);
		getDataAsyncTask();
	}

	private void getDataAsyncTask() {
		new ItktAsyncTask<String, Void, AutomaticallyDroppedDetailVo>() {
			@Override
			public AutomaticallyDroppedDetailVo before(String... params)
					throws Exception {
				bean = RemoteImpl.getInstance().queryAutomaticallyDroppedDetail(params[0]);
				return bean;
			}

			@Override
			public void exception() {
			}

			@Override
			public void after(AutomaticallyDroppedDetailVo result) {
				if(result.getStatusCode() < 0){
					showShortToastMessage(result.getMessage());
				}else{
					initViews(result);
				}
			}
		}.execute(getIntent().getStringExtra("ticketNo"));
	}

	private void initViews(AutomaticallyDroppedDetailVo bean) {
		TextView auto_price_flight_number_textview = (TextView) findViewById(R.id.auto_price_flight_number_textview);
		TextView plane_type = (TextView) findViewById(R.id.plane_type);
		TextView auto_price_listitem_date = (TextView) findViewById(R.id.auto_price_listitem_date);
		LinearLayout take_off_info = (LinearLayout) findViewById(R.id.take_off_info);
		LinearLayout land_info = (LinearLayout) findViewById(R.id.land_info);
		TextView flight_cabin = (TextView) findViewById(R.id.flight_cabin);
		TextView flight_cabin_code = (TextView) findViewById(R.id.flight_cabin_code);
		TextView price = (TextView) findViewById(R.id.price);
		TextView discount = (TextView) findViewById(R.id.discount);
		ImageView img_id = (ImageView)findViewById(R.id.img_id);
		
		// flightNo needs at least two characters. Its first two pick the airline icon, and the
		// full value follows the airline in the header.
		String flightNo = getIntent().getStringExtra("flightNo");
		img_id.setImageResource(ItktUtil.getFlightIconResId(flightNo.substring(0,2)));
		auto_price_flight_number_textview.setText(bean.getAirline()+flightNo);
		plane_type.setText(bean.getPlaneType());
		auto_price_listitem_date.setText(getIntent().getStringExtra("startDate"));

		initTakeOffInfo(take_off_info, bean);
		initLandInfo(land_info, bean);
		flight_cabin.setText(bean.getCabin());
		flight_cabin_code.setText("("+bean.getCabinCode()+")");
		price.setText(String.valueOf(bean.getTicketPrice()));
		discount.setText("("+ItktUtil.showDiscount(bean.getDiscount())+")");
		initRecommendContent(bean);
	}

	private void initRecommendContent(AutomaticallyDroppedDetailVo bean) {
		// A push price of 0 means no cheaper fare. Only the "none" panel is shown, and the booking
		// button never gets a listener.
		int pushPrice = bean.getPushPrice();
		if(pushPrice == 0){
			LinearLayout recomment_no = (LinearLayout) findViewById(R.id.recomment_no);
			recomment_no.setVisibility(View.VISIBLE);
		}else{
			initHasRecommendContent(bean);
		}
	}

	private void initHasRecommendContent(AutomaticallyDroppedDetailVo bean) {
		//推荐了
		LinearLayout recomment_has = (LinearLayout) findViewById(R.id.recomment_has);
		TextView flight_recommend_cabin = (TextView) findViewById(R.id.flight_recommend_cabin);
		TextView flight_recommend_cabin_code = (TextView) findViewById(R.id.flight_recommend_cabin_code);
		TextView recommend_price = (TextView) findViewById(R.id.recommend_price);
		TextView recommend_discount = (TextView) findViewById(R.id.recommend_discount);
		TextView save_price = (TextView) findViewById(R.id.save_price);
		Button book_ticket = (Button) findViewById(R.id.book_ticket);
		CustomLinearLayout custom_linearylay1_id = (CustomLinearLayout) findViewById(R.id.custom_linearylay1_id);

		// The record row is inflated and appended each time this runs. Clicks go to the container,
		// which is registered with this activity's onClick.
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout search = (LinearLayout) mInflater.inflate(R.layout.ticket_flight_auto_price_recommend_query_record,null);

		custom_linearylay1_id.addView(search);

		recomment_has.setVisibility(View.VISIBLE);
		flight_recommend_cabin.setText(bean.getPushCabin());
		flight_recommend_cabin_code.setText("("+bean.getPushCabinCode()+")");
		recommend_price.setText(String.valueOf(bean.getPushPrice()));
		recommend_discount.setText("("+ItktUtil.showDiscount(bean.getPushDiscount())+")");
		save_price.setText(bean.getSavingPrice());
		// When isType is true the button is disabled and gets a different background, with no
		// listener. Otherwise it is enabled and routed to onClick.
		if(bean.isType()){
			book_ticket.setEnabled(false);
			book_ticket.setBackgroundResource(R.drawable.auto_depreciate_no_call);
		}else{
			book_ticket.setEnabled(true);
			book_ticket.setOnClickListener(this);
			book_ticket.setBackgroundResource(R.drawable.button_ticket_selector);
		}
		custom_linearylay1_id.setOnClickListener(this);
	}

	/**
	 * The take-off and landing blocks use the same child ids, so each lookup is scoped to the
	 * layout passed in rather than the whole activity.
	 */
	private void initTakeOffInfo(LinearLayout layout,
			AutomaticallyDroppedDetailVo bean) {
		TextView flight_city = (TextView) layout.findViewById(R.id.flight_city);
		TextView flight_time = (TextView) layout.findViewById(R.id.flight_time);
		TextView flight_airport = (TextView) layout.findViewById(R.id.flight_airport);
		flight_city.setText(getIntent().getStringExtra("departure"));
		flight_time.setText(bean.getStartTime());
		flight_airport.setText(bean.getStartAirport()+bean.getStartTerminal());
	}

	private void initLandInfo(LinearLayout layout,
			AutomaticallyDroppedDetailVo bean) {
		TextView flight_city = (TextView) layout.findViewById(R.id.flight_city);
		TextView flight_time = (TextView) layout.findViewById(R.id.flight_time);
		TextView flight_airport = (TextView) layout.findViewById(R.id.flight_airport);
		flight_city.setText(getIntent().getStringExtra("arrival"));
		flight_time.setText(bean.getEndTime());
		flight_airport.setText(bean.getEndAirport()+bean.getEndTerminal());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.custom_linearylay1_id:
			
				Intent intent_search = new Intent(this, AutoPriceRecommendHistoryActivity.class);
				// Passes the bean stored by the background task. The history screen reads it under
				// the same "bean" key.
				intent_search.putExtra("bean", this.bean);
				ItktUtil.intentForward(this, intent_search);
			break;
		case R.id.book_ticket:
			// Passes a title, a confirmation question and a phone number to makingCall.
			makingCall(getResources().getString(R.string.prompt), "您确认要立即订票吗？","4000000000");
			break;

		default:
			break;
		}
	}
}
