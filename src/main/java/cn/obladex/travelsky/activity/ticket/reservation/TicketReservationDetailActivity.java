/*
 * Shows one flight reservation passed in by the list screen: it fills the header fields from the
 * model and loads the reservation's detail entries from the remote service into an expandable
 * list. The call button hands a fixed number to makingCall. The delete button asks for
 * confirmation in a reusable dialog and then deletes the reservation remotely. After a successful
 * delete the screen sets result code 6 with the same "position" extra it was started with and then
 * finishes, which tells the list screen which row to drop. The starting intent must carry
 * "ticktReservationModel", because the header fields and both remote calls read it.
 */
package cn.obladex.travelsky.activity.ticket.reservation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.adapter.FlightReservationDetailAdapter;
import cn.obladex.travelsky.beans.BaseVo;
import cn.obladex.travelsky.beans.flights.TicketReservationDetailModel;
import cn.obladex.travelsky.beans.flights.TicketReservationDetailVo;
import cn.obladex.travelsky.beans.flights.TicktReservationModel;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.CustomDialog;
import cn.obladex.travelsky.utils.ItktUtil;

import java.util.List;

/**
 * 机票预订详情
 */
public class TicketReservationDetailActivity extends AbstractActivity implements View.OnClickListener {
    private TextView startCity;
    private TextView endCity;

    private TextView startDate;
    private TextView endDate;

    private TextView discount;
    private TextView submitDate;

    private ExpandableListView mExpandableListView;

    /**
     * 拨打电话
     */
    private Button btnCall;
    
    private Button btnDelete;
    
    private TicktReservationModel mTicktReservationModel;
    
    /**
     * Kept from onCreate so that DeleteTask can read the original "position" extra when it builds
     * the result.
     */
    private Intent intent;
    
    private CustomDialog mAlertDialog;
    
    private FlightReservationDetailAdapter mAdapter;
    
    /**
     * Detail entries from the last successful load; they stay null until a load succeeds.
     */
    private List<TicketReservationDetailModel> data;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_reservation_detail);
        titleView.setText(R.string.ticket_reservation_detail);
        
        intent = getIntent();
        // Read before setPostValue and the remote calls, all of which use the model's fields or
        // its id.
        mTicktReservationModel = (TicktReservationModel)intent.getSerializableExtra("ticktReservationModel");

        initView();
        // Must follow initView, since it writes into the TextViews that initView looks up.
        setPostValue();
        
        //查询机票预订详情
    	new Tast().execute();
    }

    private void setPostValue() {
    	startCity.setText(mTicktReservationModel.getDeparture());
    	endCity.setText(mTicktReservationModel.getArrival());
    	
    	startDate.setText(mTicktReservationModel.getStarteDate());
    	endDate.setText(mTicktReservationModel.getEndDate());
    	
    	// The cabin discount is numeric, so String.valueOf converts it before it is shown.
    	discount.setText(String.valueOf(mTicktReservationModel.getCabinDiscount()));
    	submitDate.setText(mTicktReservationModel.getCreateTime());
	}

	private void initView() {
    	startCity = (TextView) findViewById(R.id.start_city);
    	endCity = (TextView) findViewById(R.id.end_city);
    	
    	startDate = (TextView) findViewById(R.id.start_date);
    	endDate = (TextView) findViewById(R.id.end_date);
    	
    	discount = (TextView) findViewById(R.id.discount);
    	submitDate = (TextView) findViewById(R.id.submit_date);

    	mExpandableListView = (ExpandableListView) findViewById(R.id.lv_id);
    	
    	btnCall = (Button) findViewById(R.id.btn_call);
    	btnDelete = (Button) findViewById(R.id.btn_delete);
    	
        btnCall.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_call:
            	// Passes a title, a message and a fixed service number to makingCall.
            	makingCall("提示", "拨打客服电话预定", "4001234567");
                break;
                
            case R.id.btn_delete:
            	doOption();
            	break;
        }
    }
    
    
    private void doOption() {
        // The dialog is built once and reused on later delete taps; both buttons cancel it, and
        // only the positive button starts DeleteTask.
        if (mAlertDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle(R.string.prompt);
            builder.setMessage(R.string.confirm_delete_reservation);
            builder.setPositiveButton(R.string.btn_sure_text, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int which) {
                    dialog.cancel();
                    new DeleteTask().execute();
                }
            });
            builder.setNegativeButton(R.string.btn_cancle, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int which) {
                    dialog.cancel();
                }
            });
            mAlertDialog = builder.create();
            // Cancelable, so pressing back dismisses it without deleting anything.
            mAlertDialog.setCancelable(true);
        }
        mAlertDialog.show();
    }
    
    private class DeleteTask extends ItktOtherAsyncTask<Void, Void, BaseVo> {

        @Override
        public BaseVo before(Void... params) throws Exception {
            return RemoteImpl.getInstance().deleteTicketReservation(mTicktReservationModel.getId());
        }

        @Override
        public void after(final BaseVo result) {
            // Only status 0 counts as success here, while the detail load accepts any non-negative
            // code.
            if (result.getStatusCode() == 0) {
            	int p = intent.getIntExtra("position", 0);
            	Intent i = new Intent();
            	i.putExtra("position", p);
            	// FlightReservationActivity checks for result code 6 and this position under
            	// request code 7 to remove the row; if the extra is missing, the position defaults
            	// to 0.
            	setResult(6, i);
            	
                showShortToastMessage(result.getMessage());
            	// Shows the server message, then closes and returns to the list.
            	finish();
            	
            } else {
                // On failure the message is shown and the screen stays open, so the user can try
                // again.
                showShortToastMessage(result.getMessage());
            }
        }

        @Override
        public void exception() {
        }
    }
    
    
    private class Tast extends ItktAsyncTask<Void, Void, TicketReservationDetailVo> {

        @Override
        public TicketReservationDetailVo before(Void... params) throws Exception {
            return RemoteImpl.getInstance().getTicketReservationDetail(mTicktReservationModel.getId());
        }

        @Override
        public void after(TicketReservationDetailVo result) {
        	if(result.getStatusCode() >= 0){
        		data = result.getReservationDetailList();
        		
        		// An empty or null list leaves the expandable list without an adapter.
        		if(ItktUtil.listIsNotNull(data)){
        			mAdapter = new FlightReservationDetailAdapter(TicketReservationDetailActivity.this, data, mExpandableListView);
        			
                    mExpandableListView.setAdapter(mAdapter);
                    // Opens the first group so its entries show without a tap.
                    mExpandableListView.expandGroup(0);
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
