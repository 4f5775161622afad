/*
 * Lists the services offered at the current airport. onCreate builds its own title bar, takes the
 * shared airport code and starts a query task. The result either fills a grid through
 * FacilityServiceAdapter or shows the server message in its place. Picking another airport updates
 * airportCode in the base handler and runs the same query again.
 */
package cn.obladex.travelsky.activity.ticket.airport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.adapter.FacilityServiceAdapter;
import cn.obladex.travelsky.beans.flights.ServiceListVo;
import cn.obladex.travelsky.beans.flights.ServiceVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;

import java.util.List;

/**
 * 支持移动互联网服务的机场查询
 * 
 * 
 */
public class FacilityServiceActivity extends AirlPortBaseActivity {

	private GridView facility_service;
	private TextView description;

	/**
	 * (non-Javadoc).
	 * 
	 * @see android.app.Activity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the field already reads false while the base runs. The
		// title views are then looked up here in initTitle.
		isTemplate = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_flight_facility_service);
		initTitle();
		airportCode = ItktApplication.overallAirportCode;
		initAirportView();
		getDataAsyncTask();
		airportView.setText(ItktApplication.overallAirPortName);
	}

	private void initTitle() {
		titleView = (TextView) findViewById(R.id.title_text);
		templateButtonLeft = (Button) findViewById(R.id.title_but_left);
		templateButtonRight = (Button) findViewById(R.id.title_but_right);
		mainBody = (LinearLayout) findViewById(R.id.view_mainBody);
		titleView.setText(R.string.facility_service);
		templateButtonLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		templateButtonRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goHome();
			}
		});
	}

	private void getDataAsyncTask() {
		new AbstractActivity.ItktAsyncTask<Void, Void, ServiceListVo>() {
			@Override
			public ServiceListVo before(Void... params) throws Exception {
				ServiceListVo bean = RemoteImpl.getInstance().queryServiceListVo(airportCode);
				return bean;
			}

			@Override
			public void exception() {
			}

			@Override
			public void after(ServiceListVo bean) {
				// A negative status code ends with only a toast of the message. Zero or above goes
				// on to initViews.
				if (bean.getStatusCode() < 0) {
					showShortToastMessage(bean.getMessage());
				} else {
					initViews(bean);
				}
			}
		}.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Called after the base handler so the new query uses the newly picked code.
		getDataAsyncTask();
	}

	private void initViews(ServiceListVo bean) {
		description = (TextView) findViewById(R.id.description);
		List<ServiceVo> list = bean.getServiceList();
		facility_service = (GridView) findViewById(R.id.facility_service);
		// When listIsNotNull fails, the grid is hidden and the description shows the bean's
		// message. Otherwise the description is hidden and the adapter also receives airportCode.
		if (ItktUtil.listIsNotNull(list)) {
			description.setVisibility(View.GONE);
			facility_service.setVisibility(View.VISIBLE);
			facility_service.setAdapter(new FacilityServiceAdapter(this, list, airportCode));
		} else {
			description.setVisibility(View.VISIBLE);
			facility_service.setVisibility(View.GONE);
			description.setText(bean.getMessage());
		}

	}
}
