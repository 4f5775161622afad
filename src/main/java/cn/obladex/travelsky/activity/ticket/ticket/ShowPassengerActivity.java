/*
 * Lists the user's saved passengers, fetched from the remote service, in one of two modes. From
 * the personal center, tapping a row opens an editor. From a booking, tapping a row toggles its
 * selection, within the limits maxFlyNum and ticketCount. In booking mode the confirm button
 * checks each selected passenger's age against the departure date and the adult/child mix, then
 * returns the selection. Add, edit and delete screens report back through onActivityResult, and
 * long-press deletes go through DeleteTask. All of these paths share `list` and `count`, and
 * `count` must stay equal to the number of checked rows.
 */
package cn.obladex.travelsky.activity.ticket.ticket;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.adapter.ShowPassengerAdapter;
import cn.obladex.travelsky.activity.ticket.FloatingWindowService;
import cn.obladex.travelsky.activity.train.TrainAddPassengerActivity;
import cn.obladex.travelsky.activity.train.TrainPassengerEditActivity;
import cn.obladex.travelsky.beans.BaseVo;
import cn.obladex.travelsky.beans.flights.PassengerModel;
import cn.obladex.travelsky.beans.flights.PassengerVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.CustomDialog;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.MyCustomDialog;
import cn.obladex.travelsky.utils.SharedPreferenceUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.TimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 
 * 添加常用乘机人，主页面
 *
 */
public class ShowPassengerActivity extends AbstractActivity implements OnClickListener {
	
	/**
	 * True when opened from the personal center: the confirm button is hidden and row taps open
	 * the editor instead of toggling selection.
	 */
	private boolean isFromCenter;
	private ListView mListView;
	private Button btn_add_passenger;
	private Button btn_add_new_passenger;
	private TextView tvTip;
	private List<PassengerModel> list;
	/**
	 * Number of checked passengers; it starts at the size of ticketPassengerList and is adjusted
	 * on every toggle, add and delete, then compared against maxFlyNum and ticketCount.
	 */
	private int count;
	/**
	 * Ids of passengers already chosen for the booking; used to pre-check rows and to decide which
	 * edits and deletes are broadcast.
	 */
	private List<String> ticketPassengerList;
	/**座位可订票数*/
	private int ticketCount;
	private ShowPassengerAdapter mAdapter;
	private PassengerModel passengers = null;
	/**
	 * Rebuilt from the checked rows on each confirm and returned to the caller.
	 */
	public List<PassengerModel> postData;
	/**
	 * Static and read at click time by the dialog listeners, because the dialog is built once and
	 * reused; the listeners must see the row of the latest long-press.
	 */
	private static int position;
	private CustomDialog mAlertDialog;
	private int adultNum,childNum;//成人,儿童个数
	private String departureDate;//乘机日期
	private int maxFlyNum;//最多乘机人数
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ticket_show_passenger);
		
		Intent intent = getIntent();
		ticketCount = intent.getIntExtra("ticketCount", 0);
		// Unchecked cast; the extra may be absent, so every use is guarded by listIsNotNull.
		ticketPassengerList = (List<String>)intent.getSerializableExtra("ticketPassengerlist");
		isFromCenter = intent.getBooleanExtra("isFromCenter", false);
		departureDate = intent.getStringExtra("departureDate");
		// Pre-chosen passengers count toward the limits from the start.
		if(ItktUtil.listIsNotNull(ticketPassengerList)) {
			count = ticketPassengerList.size();
		}
		
		titleView = (TextView) findViewById(R.id.title_text);
		tvTip = (TextView) findViewById(R.id.tv);
		mainBody = (LinearLayout) findViewById(R.id.view_mainBody);
		mListView = (ListView) findViewById(R.id.lv_id);
		btn_add_passenger = (Button) findViewById(R.id.btn_add_passenger);
		btn_add_new_passenger = (Button) findViewById(R.id.btn_add_new_passenger);
		btn_add_passenger.setOnClickListener(this);
		btn_add_new_passenger.setOnClickListener(this);
		
		templateButtonLeft = (Button) findViewById(R.id.title_but_left);
		templateButtonRight = (Button) findViewById(R.id.title_but_right);
		templateButtonLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		if(isFromCenter) {
			btn_add_new_passenger.setText("新增旅客");
			tvTip.setText("常用旅客列表");
			btn_add_passenger.setVisibility(View.GONE);
			titleView.setText("常用旅客");
			templateButtonRight.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ShowPassengerActivity.this,FloatingWindowService.class);
					intent.putExtra("operation", 101);
					startService(intent);
					goHome();
				}
			});
		}else {
			btn_add_passenger.setVisibility(View.VISIBLE);
			titleView.setText(R.string.add_new_passenger);
			templateButtonRight.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showConfirmDialog(getString(R.string.prompt), 
							getResources().getString(R.string.back_home_info), new MyCustomDialog.OnClickListener() {
								@Override
								public void onClick() {
									goHome();
								}
							});
				}
			});
		}
		
		// A stored value of 0 is treated as unset and replaced by 5.
		maxFlyNum = SharedPreferenceUtil.getInt(this, "maxFlyNum");
		if(maxFlyNum == 0) {
			maxFlyNum = 5;
		}
		// The adapter is bound only after this load returns a non-empty list, so mAdapter stays
		// null until then.
		new Task().execute();
   }
	
    /**
     * Checks rows whose id is in ticketPassengerList, binds the adapter and installs the tap and
     * long-press handlers; count is not changed here because it was already set from that list.
     */
    private void listViewSetAdapter(){
    	for (PassengerModel passenger : list) {
    		if(ItktUtil.listIsNotNull(ticketPassengerList) && ticketPassengerList.contains(passenger.getId())) {
    			passenger.setChecked(true);
    		}
		}
		mAdapter = new ShowPassengerAdapter(this, list, isFromCenter);
		mListView.setAdapter(mAdapter);
		mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PassengerModel passenger = list.get(position);
				if(isFromCenter) {
					Intent intent = new Intent(ShowPassengerActivity.this, TrainPassengerEditActivity.class);
					intent.putExtra("passenger", passenger);
					intent.putExtra("position", position);
					intent.putExtra("isFromCenter", true);
					ItktUtil.intentFowardResult(ShowPassengerActivity.this, intent, 2);
				}else {
					if(passenger.isChecked()) {
						passenger.setChecked(false);
						count --;
					}else {
						// The ticket check runs before the cap check: with maxFlyNum 5,
						// ticketCount 3 and count 3, the user sees the insufficient-tickets toast;
						// with ticketCount 9 and count 5, the cap toast.
						if(count < maxFlyNum && count < ticketCount) {
							passenger.setChecked(true);
							count ++;
						}else if(count >= ticketCount ) {
							showShortToastMessage("该舱位剩余票数不足！");
						}else if(count >= maxFlyNum)  {
							showShortToastMessage("乘机人最多可以添加"+maxFlyNum+"位！");
						}
					}
					mAdapter.notifyDataSetChanged();
				}
			}
		});
		mListView.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			    // Stores the row and its index in fields that the reused dialog reads when a
			    // button is pressed.
			    passengers = (PassengerModel) mAdapter.getItem(position);
			    ShowPassengerActivity.position = position;
			    doOption();
			    // Returning true consumes the long-press, so the item-click toggle does not also
			    // fire.
			    return true;
			}
		});
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_add_new_passenger://添加常用旅客
			if(!isFromCenter){
				// Blocks adding when the limit is already reached, since onActivityResult
				// auto-checks the new passenger and increments count.
				if(count >= maxFlyNum){
					showShortToastMessage("乘机人最多可以添加"+maxFlyNum+"位！");
				}else if(count >=ticketCount){
					showShortToastMessage("乘机人最多可以添加"+ticketCount+"位！");
				}else{
					Intent intent = new Intent(this, TicketAddPassengerActivity.class);
					intent.putExtra("isFromCenter", true);
					ItktUtil.intentFowardResult(this, intent, 1);
				}
			}else{
				Intent intent = new Intent(this, TrainAddPassengerActivity.class);
				intent.putExtra("isFromCenter", true);
				ItktUtil.intentFowardResult(this, intent, 1);
			}
			break;
		case R.id.btn_add_passenger://确定添加乘机人
			if(!ItktUtil.listIsNull(list)){
				//取选中的人
				ItktUtil.clearList(postData);
				if(ItktUtil.listIsNull(postData)){
					postData = new ArrayList<PassengerModel>();
				}
				// Counters are reset so a second confirm after a rejected one starts from zero.
				adultNum = 0;
				childNum = 0;
				for (PassengerModel passenger : list) {
					if(passenger.isChecked()){
						postData.add(passenger);
						int type = passenger.getType();//旅客类型  0成人 1儿童
						String chosenDate = TimeUtil.parseDateToString(TimeUtil.sdf1, TimeUtil.parseDate(TimeUtil.df, departureDate));
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(TimeUtil.parseStringToDate(chosenDate));
						
						// For departure day D, childEndDate is D minus 2 years; the next steps
						// move back 10 more years and forward one day, giving startDate = D minus
						// 12 years plus 1 day.
						calendar.add(Calendar.YEAR, -2);
						String childEndDate = TimeUtil.parseDateToString(TimeUtil.sdf1, calendar.getTime());//儿童乘机边界日期，乘机日期前2年
						
						calendar.add(Calendar.YEAR, -10);
						calendar.add(Calendar.DAY_OF_MONTH, 1);
						String startDate = TimeUtil.parseDateToString(TimeUtil.sdf1, calendar.getTime());//儿童乘机起始日期，乘机日期前12年加1天
						// Only adults with certificate type 0 and a certificate number that is
						// present and not 8 characters long are age-checked. Born after
						// childEndDate (under 2) is rejected outright; born after startDate (2 to
						// 12) is asked to be re-typed as a child.
						if(type == 0){//成人
							if(passenger.getCertType() == 0 && !TextUtil.stringIsNull(passenger.getCertNum()) && passenger.getCertNum().length() != 8){//身份证
								// Reads the birth date from digits 6 to 13 of the certificate
								// number, as laid out in an 18-digit resident ID. A missing or
								// 8-character number holds no birth date and is not read.
								String birthDay = passenger.getCertNum().substring(6, 10)+"-"+passenger.getCertNum().substring(10, 12)+"-"+passenger.getCertNum().substring(12, 14);
								Date bDate = TimeUtil.parseDate(TimeUtil.sdf1, birthDay);
								Date retDate = TimeUtil.parseDate(TimeUtil.sdf1, childEndDate);
								Date stDate = TimeUtil.parseDate(TimeUtil.sdf1, startDate);
								if(bDate.after(retDate)) {
									showShortToastMessage("乘客"+passenger.getName()+"不符合航空公司购买儿童票的标准，如果需要购买婴儿票请拨打预订热线400-0000-000.");
									// Returning leaves the screen open; postData is rebuilt on the
									// next confirm.
									return;
								}else if(bDate.after(stDate)) {
									showShortToastMessage("乘客"+passenger.getName()+"仅符合航空公司购买儿童票标准，请编辑为儿童类型!");
									return;
								}
							}
							adultNum ++;
						}else if(type == 1){//儿童
							// A child's birth date comes from the certificate number when it is
							// type 0 and readable, otherwise from the birthday field.
							String checkDate="";
							if(passenger.getCertType() == 0){//身份证
								String certNum = passenger.getCertNum();
								if(!TextUtil.stringIsNull(certNum) && certNum.length() != 8) {
									checkDate = certNum.substring(6, 10)+"-"+certNum.substring(10, 12)+"-"+certNum.substring(12, 14);
								}else {
									checkDate = passenger.getBirthday();
								}
							}else {
								checkDate = passenger.getBirthday();
							}
							Date bDate = TimeUtil.parseDate(TimeUtil.sdf1, checkDate);
							Date retDate = TimeUtil.parseDate(TimeUtil.sdf1, childEndDate);
							Date stDate = TimeUtil.parseDate(TimeUtil.sdf1, startDate);
							// Since before/after are strict, birth dates exactly on startDate or
							// childEndDate pass as a child.
							if(bDate.before(stDate)) {
								showShortToastMessage("乘客"+passenger.getName()+"不符合航空公司购买儿童票的标准，请编辑该乘机人类型为成人后再预订机票！");
								return;
							}else if(bDate.after(retDate)) {
								showShortToastMessage("乘客"+passenger.getName()+"不符合航空公司购买儿童票的标准，如果需要购买婴儿票请拨打预订热线400-0000-000.");
								return;
							}
							childNum ++;
						}
					}
				}
				
				// Checks run in order: empty selection, cap, tickets, at least one adult, then the
				// child ratio.
				if(ItktUtil.listIsNull(postData)){
					showShortToastMessage("请选择乘机人！");
					return;
				}else{
					int num = postData.size();
					if(num > maxFlyNum) {
						showShortToastMessage("乘机人最多可以添加"+maxFlyNum+"位！");
						return;
					}else if(ticketCount < num) {
						showShortToastMessage("该舱位剩余票数不足！");
						return;
					}else if(adultNum == 0){
						showShortToastMessage(getResources().getString(R.string.only_children_tip));
						return;
					}else if(num >3 && childNum >= 2 && adultNum >= 1 && childNum > adultNum * 2){
						showShortToastMessage(getResources().getString(R.string.Adults_carry_children_tip));
						return;
					}
				}
				Intent intent = new Intent();
				intent.putExtra("passengerlist", (Serializable)postData);
				// Result code 100 carries the selection under "passengerlist".
				setResult(100, intent);
				finish();//正常关闭
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code picks the action, and the request code confirms which screen sent it: 1
		// for the add screen, 2 for the edit screens.
		switch(resultCode){
		case 100://添加
			if(requestCode == 1){
				PassengerModel passenger = (PassengerModel) data.getSerializableExtra("passenger");
				passenger.setChecked(true);
				// When the list was empty no adapter exists yet, so the list is created and bound
				// before the new passenger can be shown.
				if(ItktUtil.listIsNull(list)){
					list = new ArrayList<PassengerModel>();
					list.add(0, passenger);
					listViewSetAdapter();
					showListChildVisible();
					mAdapter.notifyDataSetChanged();
				}else{
					list.add(0, passenger);
					mAdapter.notifyDataSetChanged();
				}
				// The added passenger arrives checked, so count rises to match.
				count++;
			}
			break;
		case 200://编辑
			if(requestCode == 2){
				PassengerModel passenger = (PassengerModel) data.getSerializableExtra("passenger");
				int position = data.getIntExtra("position", 0);
				// Replaces the entry at the index the editor sent back, which is the index this
				// screen passed to it.
				list.set(position, passenger);
				if(passenger.isChecked()){
					passenger.setChecked(true);
				}
				mAdapter.notifyDataSetChanged();
				// Broadcast only if the passenger was already in the booking.
				sendBroadCast(passenger,"edite","passenger");
			}
			break;
		case 300://删除
			if(requestCode == 2){
				int position = data.getIntExtra("position", 0);
				PassengerModel p = list.get(position);
				// count is lowered before removal while the checked flag can still be read.
				if(p.isChecked()) {
					count --;
				}
				list.remove(position);
				mAdapter.notifyDataSetChanged();
				if(ItktUtil.listIsNull(list)){
					showListNoValueChildGone("您暂无常用乘机人。");
				}
				sendBroadCast(p,"delete", "passenger");
			}
			break;
		}
	}
	
	/**
	 * 显示操作
	 */
	private void doOption() {
		// Built once; later long-presses reuse the same dialog and its listeners.
		if (mAlertDialog == null) {
			CustomDialog.Builder builder = new CustomDialog.Builder(ShowPassengerActivity.this);
			builder.setTitle(R.string.do_option);
			builder.setMessage(R.string.select_option);
			builder.setPositiveButton(R.string.edit, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					//编辑
					Intent intent = new Intent(ShowPassengerActivity.this, TicketPassengerDetailActivity.class);
					intent.putExtra("passenger", passengers);
					intent.putExtra("position", position);
					ItktUtil.intentFowardResult(ShowPassengerActivity.this, intent, 2);
				}
			});
			builder.setNeutralButton(R.string.remove, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					//移除
					new DeleteTask(position,passengers).execute();
				}
			});
			
			builder.setNegativeButton(R.string.btn_cancle, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});

			mAlertDialog = builder.create();
			mAlertDialog.setCancelable(true);
		}
		mAlertDialog.show();
	}
	
	/**发送广播*/
	private void sendBroadCast(PassengerModel passenger,String flag,String type){
		// Edits and deletes are broadcast under "passenger_action" only for passengers already
		// chosen in the booking; flag and type tell receivers what happened.
		if(ItktUtil.listIsNotNull(ticketPassengerList) && ticketPassengerList.contains(passenger.getId())){
			Intent intent = new Intent("passenger_action");
	    	intent.putExtra("passenger", passenger);
	    	intent.putExtra("handle_passenger_flag", flag);
	    	intent.putExtra("handleType", type);
    		sendBroadcast(intent);
    	}
	}
	
	/**删除异步任务*/
	private class DeleteTask extends ItktOtherAsyncTask<String, Void, BaseVo> {
		private int position;
		private PassengerModel passenger;
		public DeleteTask(int position, PassengerModel p) {
			this.position = position;
			this.passenger = p;
		}
		@Override
		public BaseVo before(String... params) throws Exception {
			// Runs in the background; the UI is touched only in after().
			return RemoteImpl.getInstance().deletePassengerInfo(ItktApplication.USER_ID, passenger.getId());
		}
		@Override
		public void exception() {
		}
		@Override
		public void after(BaseVo result) {
			// A null reply changes nothing, so the row stays in the list.
			if (result == null) {
			} else {
				// Status 0 means the server deleted the passenger.
				if (result.getStatusCode() == 0) {
					//删除成功
					if(list.get(position).isChecked()) {
						count --;
					}
					list.remove(position);
					mAdapter.notifyDataSetChanged();
					if(ItktUtil.listIsNull(list)) {
						showListNoValueChildGone("您暂无常用乘机人。");
					}
					sendBroadCast(passenger,"delete", "passenger");
				} else {
					//删除失败
					showShortToastMessage(result.getMessage());
				}
			}
		}
	}
	
    /**获取列表异步*/
  	private class Task extends ItktAsyncTask<Void, Void, PassengerVo>{

  		@Override
  		public PassengerVo before(Void... params) throws Exception {
  			return RemoteImpl.getInstance().getPassengerList(ItktApplication.USER_ID);
  		}

  		@Override
  		public void exception() {
  		}

  		@Override
		public void after(PassengerVo result) {
  			// Any non-negative status is treated as success, and an empty list shows the
  			// no-passengers message instead of binding the adapter.
  			if(result.getStatusCode() >= 0){
  				list = result.getPassengerList();
  				if(ItktUtil.listIsNotNull(list)){
  					listViewSetAdapter();
  				}else{
  					showListNoValueChildGone("您暂无常用乘机人。");
  				}
  			}else{
  				showShortToastMessage(result.getMessage());
  			}
  		}
  	}
	
    @Override
  	protected void onDestroy() {
  		super.onDestroy();
  		// Releases the lists, list view and adapter held by this screen when it is destroyed.
  		ItktUtil.clearList(list);
  		ItktUtil.clearListView(mListView);
  		ItktUtil.clearList(ticketPassengerList);
  		ItktUtil.clearAdapter(mAdapter);
  		passengers = null;
  		ItktUtil.clearList(ticketPassengerList);
		ItktUtil.clearList(postData);
  	}
}
