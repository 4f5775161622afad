/*
 * Airport summary screen: the user picks an airport here and can open its facility-service page.
 * Its result handler also copies the chosen name and code into the ItktApplication fields. The
 * other airport screens read those fields when they start.
 */
package cn.obladex.travelsky.activity.ticket.airport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.beans.flights.CityVo;
import cn.obladex.travelsky.utils.ItktUtil;

/**
 * 机场信息汇总<br>
 * 
 * 
 */
public class AirportCollectionActivity extends AirlPortBaseActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_airport_collection);
		titleView.setText(R.string.tab_airport_collection);
		initAirportView();
		Button facility_service = (Button) findViewById(R.id.facility_service);
		facility_service.setOnClickListener(this);
		// Seeds the shared name from the label's layout text, because no selection has been made
		// at this point.
		ItktApplication.overallAirPortName = airportView.getText().toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.facility_service:
			Intent intent = new Intent(this, FacilityServiceActivity.class);
			ItktUtil.intentForwardNetWork(this, intent);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			CityVo airportModel = (CityVo) data.getSerializableExtra("airport");
			switch (requestCode) {
			case 0:
				airportView.setText(airportModel.getName());
				airportCode = airportModel.getCode();
				retCode = 0;
				ItktApplication.overallAirPortName = airportModel.getName();
				ItktApplication.overallAirportCode = airportCode;
				break;
			}
		}
	}
}
