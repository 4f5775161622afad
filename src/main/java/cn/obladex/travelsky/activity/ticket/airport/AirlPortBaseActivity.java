/*
 * Base screen for airport pages that lets the user change the current airport. initAirportView
 * must run after setContentView because it looks up the row and label by id. It wires the row to
 * open the city picker for a result. onActivityResult then writes the chosen CityVo into the
 * label, airportCode and retCode, which subclasses use to build their requests.
 */
package cn.obladex.travelsky.activity.ticket.airport;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.center.WapClientAbstractActivity;
import cn.obladex.travelsky.activity.ticket.ticket.TicketSelectCityActivity;
import cn.obladex.travelsky.beans.flights.CityVo;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;

/**
 * 机场信息Activity基类<br>
 * 
 */
public class AirlPortBaseActivity extends WapClientAbstractActivity {
	protected String cityName;
	/** 机场三字码 */
	protected String airportCode = "PEK";
	/** 返回码 */
	protected int retCode = -1;
	protected TextView airportView;
	protected String from;

	public void initAirportView() {
		RelativeLayout airportLayout = (RelativeLayout) findViewById(R.id.rl1);
		airportView = (TextView) findViewById(R.id.flight_airport);
		airportLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// A from value of "HomeActivity" sends request code 1 with extras from=11 and
				// citySelect=410. Anything else, including null, sends request code 0 with
				// citySelect=404. onActivityResult branches on that request code.
				if (TextUtil.stringIsNotNull(from)
						&& from.equals("HomeActivity")) {
					intent.setClass(AirlPortBaseActivity.this,
							TicketSelectCityActivity.class);
					intent.putExtra("from", 11);
					intent.putExtra("citySelect", 410);
					ItktUtil.intentFowardResult(AirlPortBaseActivity.this,
							intent, 1);
				} else {
					intent.setClass(AirlPortBaseActivity.this,
							TicketSelectCityActivity.class);
					intent.putExtra("citySelect", 404);
					ItktUtil.intentFowardResult(AirlPortBaseActivity.this,
							intent, 0);
				}

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result without data, such as a closed picker, leaves every field unchanged and skips
		// the super call.
		if (data != null) {
			CityVo airportModel = null;
			switch (requestCode) {
			case 0:
				airportModel = (CityVo) data.getSerializableExtra("airport");
				airportView.setText(airportModel.getName());
				airportCode = airportModel.getCode();
				retCode = 0;
				break;
			case 1:
				airportModel = (CityVo) data.getSerializableExtra("airport");
				cityName = airportModel.getName();
				airportView.setText(cityName);
				airportCode = airportModel.getCode();
				// The stored code ends up as the departureCode string extra, which replaces the
				// CityVo code assigned on the line above.
				airportCode = data.getStringExtra("departureCode");
				retCode = 1;
				break;
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
