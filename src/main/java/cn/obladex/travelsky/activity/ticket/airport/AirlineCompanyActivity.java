/*
 * Lists airlines from the "airline_code" data parsed by ParseJson. Tapping one asks, through
 * makingCall, to dial that airline's service line, with a prompt naming the airline and the
 * number.
 */
package cn.obladex.travelsky.activity.ticket.airport;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.adapter.AirlineCompanyAdapter;
import cn.obladex.travelsky.beans.flightDynamic.AirLineCodeVo;
import cn.obladex.travelsky.service.parse.ParseJson;

import java.util.List;

/**
 * 航空公司服务热线
 */
public class AirlineCompanyActivity extends AbstractActivity {
	private List<AirLineCodeVo> airlineList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_flight_airport_company);
		titleView.setText("航空公司");
		// Kept in a field because the click handler looks up rows by position in this same list
		// the adapter shows.
		airlineList = ParseJson.getAirLineCode(ParseJson.initaiRlineCodeList("airline_code"));
		ListView listView = (ListView) findViewById(R.id.lv_id);
		listView.setAdapter(new AirlineCompanyAdapter(this, airlineList));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AirLineCodeVo airline = airlineList.get(position);
				// The phone number appears both in the prompt text and as the number to dial.
				makingCall(getString(R.string.prompt), "拨打" + airline.getName() + "服务热线" + airline.getTelPhone(), airline.getTelPhone());
			}
		});
	}
}
