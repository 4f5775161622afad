/*
 * Shows the user's flight reservations in a list, loads them from the remote service when the
 * screen is created, and keeps the in-memory list in step with the screens it opens. Tapping a row
 * opens TicketReservationDetailActivity with the model and the row position under request code 7.
 * The add button opens AddTicketReservationActivity under code 10, unless three reservations are
 * already held. onActivityResult removes the row named by the returned position (result 6) or
 * inserts the returned model at the top (result 11). ticketReservationList and mAdapter are shared
 * by all these paths, and the introduce panel replaces the list whenever it is empty.
 */
package cn.obladex.travelsky.activity.ticket.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.adapter.FlightReservationAdapter;
import cn.obladex.travelsky.beans.flights.TicktReservationModel;
import cn.obladex.travelsky.beans.flights.TicktReservationVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 机票预订列表
 */
public class FlightReservationActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * 预订列表
     */
    private ListView ticket_reservation_listview;
    
    /**
     * 介绍
     */
    private LinearLayout introduce;
    
    /**
     * 预定按钮
     */
    private Button addTickeReservation;
    
    /**
     * Null until a non-empty list is first shown; it wraps ticketReservationList itself, so a
     * change to that list followed by notifyDataSetChanged redraws the rows.
     */
    private FlightReservationAdapter mAdapter;
    
    /**
     * Holds whatever list the server returned, which may be null; onActivityResult removes and
     * inserts items in it directly.
     */
    private List<TicktReservationModel> ticketReservationList;
        
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ticket_flight_reservation);
        titleView.setText(R.string.tab_flight_reservation);

        initView();
        
        ticket_reservation_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position is sent along so that the detail screen can hand it back after a
				// delete, and this screen can remove the same index.
				TicktReservationModel mTicktReservationModel = (TicktReservationModel)mAdapter.getItem(position);
				Intent intent = new Intent(FlightReservationActivity.this, TicketReservationDetailActivity.class);
				intent.putExtra("ticktReservationModel", mTicktReservationModel);
				intent.putExtra("position", position);
				// Request code 7 is the one that onActivityResult pairs with result code 6.
				ItktUtil.intentFowardResultNetWork(FlightReservationActivity.this, intent, 7);
			}
		});
        
        //查询机票预订列表
    	new Tast().execute();
    }

    /**
     * 初始化
     */
    private void initView() {
    	ticket_reservation_listview = (ListView) findViewById(R.id.ticket_reservation_listview);
    	introduce = (LinearLayout) findViewById(R.id.introduce);
        addTickeReservation = (Button) findViewById(R.id.addTickeReservation);
        addTickeReservation.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
    	//最多可预定3条机票信息
    	if(ItktUtil.listIsNotNull(ticketReservationList) && ticketReservationList.size() >= 3){
    		// Reached with three or more held reservations; with fewer, for example 2, the add
    		// screen opens under request code 10.
    		showShortToastMessage("您好，同时最多可以预约3条机票信息！");
    	}else{
    		Intent intent = new Intent(this, AddTicketReservationActivity.class);
    		ItktUtil.intentFowardResult(FlightReservationActivity.this, intent, 10);
          
    	}
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	// Switches on the result code first and then checks the matching request code, so a known
    	// result code arriving for another request does nothing.
    	switch(resultCode){
	    	case 6:
	    		if(7 == requestCode){
	    			// Defaults to 0 if absent; the detail screen returns the index it was started
	    			// with, so the removed item is the one deleted remotely.
	    			int p = data.getIntExtra("position", 0);
	    			ticketReservationList.remove(p);
	    			
	    			mAdapter.notifyDataSetChanged();
	    			
	    			// Removing the last item, going from 1 entry to 0, swaps the list view for the
	    			// introduce panel.
	    			if(ItktUtil.listIsNull(ticketReservationList)){
	            		introduce.setVisibility(View.VISIBLE);
	            		ticket_reservation_listview.setVisibility(View.GONE);
	            	}
	    		}
	    		break;
	    	case 11:
	    		if(10 == requestCode){
	    			TicktReservationModel mTicktReservationModel = (TicktReservationModel)data.getSerializableExtra("ticktReservationModel");
	       			// With a non-empty list the new model goes to index 0 and the existing adapter
	       			// is refreshed; otherwise a fresh list and adapter are built and the list view
	       			// replaces the introduce panel.
	       			if(ItktUtil.listIsNotNull(ticketReservationList)){
	       				ticketReservationList.add(0, mTicktReservationModel);
	       				mAdapter.notifyDataSetChanged();
	       			}else{
	       				ticketReservationList = new ArrayList<TicktReservationModel>();
	       				ticketReservationList.add(0, mTicktReservationModel);
	       				
	        			introduce.setVisibility(View.GONE);
	        			ticket_reservation_listview.setVisibility(View.VISIBLE);
	        			
	       				mAdapter = new FlightReservationAdapter(FlightReservationActivity.this, ticketReservationList);
	       				
	       				ticket_reservation_listview.setAdapter(mAdapter);
	       			}
	     		}
	    		break;
	    	default:
	    		break;
	    }
	}

    private class Tast extends ItktAsyncTask<Void, Void, TicktReservationVo> {

        @Override
        public TicktReservationVo before(Void... params) throws Exception {
            // Loads the reservations belonging to ItktApplication.USER_ID.
            return RemoteImpl.getInstance().getTicketReservationList(ItktApplication.USER_ID);
        }

        @Override
        public void after(TicktReservationVo result) {
        	
        	// A non-negative status code counts as success; a negative one only shows the server
        	// message and leaves the views as they are.
        	if(result.getStatusCode() >= 0){
        		ticketReservationList = result.getReservationList();
        		
        		if(ItktUtil.listIsNotNull(ticketReservationList)){
        			introduce.setVisibility(View.GONE);
        			ticket_reservation_listview.setVisibility(View.VISIBLE);
        			
        			// The adapter is given the field's list itself, so later removals and
        			// insertions in ticketReservationList show up after notifyDataSetChanged.
        			mAdapter = new FlightReservationAdapter(FlightReservationActivity.this, FlightReservationActivity.this.ticketReservationList);
        			
        			ticket_reservation_listview.setAdapter(mAdapter);
        		}
        		else{
        			introduce.setVisibility(View.VISIBLE);
        			ticket_reservation_listview.setVisibility(View.GONE);
        		}
        	}else{
        		showShortToastMessage(result.getMessage());
        	}
        }

        @Override
        public void exception() {
        }
    }
}
