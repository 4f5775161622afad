/*
 * Shows the monthly on-time rate for the app-wide current airport, fetched from the remote service
 * by a private task each time the screen becomes visible.
 */
package cn.obladex.travelsky.activity.ticket.airport;

import android.os.Bundle;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.beans.flights.GelaysVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;

public class flightDelayActivity extends AirlPortBaseActivity {
	private TextView tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_delay_status);
		titleView.setText(R.string.delay_status);
		airportCode  = ItktApplication.overallAirportCode;
		initAirportView();
		tv=(TextView) findViewById(R.id.tvtext);
		airportView.setText(ItktApplication.overallAirPortName);

		
	}
	@Override
	protected void onStart() {
		super.onStart();
		Task task=new Task();
		task.execute();
	}
	
	
	private class Task extends ItktAsyncTask<Void, Void, GelaysVo> {

		@Override
		public GelaysVo before(Void... params) throws Exception {
			
			return RemoteImpl.getInstance().getAirportDelayStatus(airportCode);
		}

		@Override
		public void exception() {
			
		}

		@Override
		public void after(GelaysVo result) {
			// Only status 0 counts as success here. Any other code, positive or negative, shows
			// the message as a toast.
			if (result.getStatusCode() == 0) {
				// The info value becomes a percentage. An info of 92 gives "近月准点率为92%".
				tv.setText("近月准点率为"+result.getInfo()+"%");
			}else{
				showShortToastMessage(result.getMessage());
			}
		}
		
	}

	
}
