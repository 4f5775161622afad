/*
 * Shows the signed-in user's saved pickup persons, or their common contacts when opened from the
 * personal center, and lets them pick one, add one or decline. onCreate reads the launch extras,
 * initResource binds the views and listeners, and getPassengerList fetches the list in the
 * background and hands it to handleResult. handleResult refreshes the count limit, the tip text,
 * the title-bar behaviour and the list adapter. Picking a row either returns it to the caller or
 * opens an edit screen. onActivityResult refetches the list through handleResult when a child
 * screen reports a change.
 */
package cn.obladex.travelsky.activity.ticket.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.adapter.PickUpPeoperAdapter;
import cn.obladex.travelsky.activity.ticket.FloatingWindowService;
import cn.obladex.travelsky.beans.flights.PickListVo;
import cn.obladex.travelsky.beans.flights.PickVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.MyCustomDialog;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.constants.IntentConstants;

import java.util.List;

/**
 * 常用联系人与接机人展示页面
 * 
 */
public class ShowPickupPeople extends AbstractActivity implements
		View.OnClickListener {
	private Button bt;
	private ListView pickupListLv;
	private PickUpPeoperAdapter pAdapter;
	private Button addPPeoper;
	/**
	 * Only forwarded to AddPickupActivity when adding a new entry.
	 */
	private boolean isNotVip;
	/**
	 * Chooses the result code when a row is picked in booking mode: 2 when it is 1, otherwise 31.
	 */
	private int flightType;
	/** 当前接机人数数量 */
	private int total = 0;
	/** 允许添加接机人最大数量 */
	private int maximum = 20;
	/**
	 * The row the user last tapped; the "no pickup person" button clears its checked state.
	 */
	private PickVo pickVo;
	/**
	 * The launching Intent, kept so handleResult can read the preselected "pickVoId" after each
	 * reload.
	 */
	private Intent bundle;
	private boolean isFromCenter;// 是否是从个人中心进来的

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_show_passenger);
		bundle = getIntent();
		if (bundle != null) {
			isNotVip = bundle.getBooleanExtra(IntentConstants.ISNOTVIP, false);
			flightType = bundle.getIntExtra("flightType", 0);
			isFromCenter=bundle.getBooleanExtra("isFromCenter", false);
		}
		// initResource has to run before the fetch, because handleResult uses addPPeoper, bt,
		// pickupListLv and templateButtonRight. isFromCenter is read first because initResource
		// picks its labels by it.
		initResource();
		getPassengerList();
	}


	private void getPassengerList() {
		new ItktAsyncTask<Void, Void, PickListVo>() {

			@Override
			public PickListVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getPickList(
						ItktApplication.USER_ID);
			}

			@Override
			public void after(PickListVo result) {
				handleResult(result);
			}

			@Override
			public void exception() {
				
			}
		}.execute();
	}
	
	private void handleResult(PickListVo result){
		// A non-zero status only shows the server message and leaves the counts, tip and list as
		// they were.
		if (result.getStatusCode() != 0) {
			showShortToastMessage(result.getMessage());
		} else {
			total = result.getTotal();
			maximum = result.getMaximum();
			// Reaching the cap swaps the add button's background. onClick checks the same equality
			// to show the limit dialog instead of opening the add screen.
			if (total==maximum) {
				addPPeoper
						.setBackgroundResource(R.drawable.img_item_pressed_bg);
			} else {
				addPPeoper
						.setBackgroundResource(R.drawable.img_add_new_passenger_btn_bg);
			}

			LinearLayout ll = (LinearLayout) ShowPickupPeople.this
					.findViewById(R.id.ll_id);
			ll.setVisibility(View.VISIBLE);
			TextView tv = (TextView) ll.findViewById(R.id.tv);
			String tipInfor;
			if(isFromCenter){
				tipInfor=getResources().getString(R.string.pick_tip_center);
			}else{
				tipInfor=getResources().getString(R.string.pick_tip);
			}
			// The template is filled with maximum first and total second.
			tipInfor = String.format(tipInfor, maximum,total);
			tv.setText(tipInfor);
			SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(
					tipInfor);
			// The red spans sit at fixed character offsets, so their ends depend on how many
			// digits each number has. With maximum 20 the first span covers characters 10–11; with
			// maximum 5 it covers character 10 only.
			if (maximum > 9) {
				mSpannableStringBuilder.setSpan(
						new ForegroundColorSpan(0xFFFF0000), 10, 12,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			} else {
				mSpannableStringBuilder.setSpan(
						new ForegroundColorSpan(0xFFFF0000), 10, 11,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			// With maximum 20 and total 12 the second span covers 20–21, and with total 3 it
			// covers 20 only. When maximum has one digit, every later character moves back by one,
			// so the span is 19.
			if (maximum > 9 && total > 9) {
				mSpannableStringBuilder.setSpan(
						new ForegroundColorSpan(0xFFFF0000), 20, 22,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			} else if ((maximum > 9 && total <= 9)) {
				mSpannableStringBuilder.setSpan(
						new ForegroundColorSpan(0xFFFF0000), 20, 21,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			} else {
				mSpannableStringBuilder.setSpan(
						new ForegroundColorSpan(0xFFFF0000), 19, 20,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			tv.setText(mSpannableStringBuilder);

			List<PickVo> pickList = result.getPickList();
			// An empty list shows an empty-state message worded for contacts or pickup persons,
			// depending on the mode.
			if (ItktUtil.listIsNull(pickList)) {
				if (isFromCenter) {
					showListNoValueChildGone("您暂无常用联系人");
				} else {
					showListNoValueChildGone("您暂无常用接机人");
				}

			} else {
				showListChildVisible();
				/**取得是否已经有选中的接机人**/
				String pickId=bundle.getStringExtra("pickVoId");
				if(TextUtil.stringIsNotNull(pickId)){
					for(PickVo pickVo : pickList){
						if(pickVo.getId().equals(pickId)){
							pickVo.setCheck(true);
						}
					}
				}
				// Center mode hides the decline button and makes the right title button start
				// FloatingWindowService with operation 101 and go home at once. Booking mode does
				// the same only after the user confirms a dialog.
				if (isFromCenter) {
					bt.setVisibility(View.GONE);
					titleView.setText("常用联系人");
					templateButtonRight
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent temp = new Intent(
											ShowPickupPeople.this,
											FloatingWindowService.class);
									temp.putExtra("operation",
											101);
									startService(temp);
									goHome();
								}
							});
				} else {
					titleView.setText("选择接机人");
					templateButtonRight
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									showConfirmDialog(
											getString(R.string.prompt),
											getResources().getString(
													R.string.back_home_info),
											new MyCustomDialog.OnClickListener() {
												@Override
												public void onClick() {
													Intent temp = new Intent(
															ShowPickupPeople.this,
															FloatingWindowService.class);
													temp.putExtra(
															"operation",
															101);
													startService(temp);
													goHome();
												}
											});
								}
							});
				}
				// The adapter is created on the first successful load; later reloads swap its data
				// and notify it.
				if (pAdapter == null) {
					pAdapter = new PickUpPeoperAdapter(ShowPickupPeople.this,
							pickList,isFromCenter);
					pickupListLv.setAdapter(pAdapter);
				} else {
					pAdapter.setData(pickList);
					pAdapter.notifyDataSetChanged();
				}
			}
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_new_passenger:
			// At the cap a dialog states the maximum. Otherwise AddPickupActivity opens with
			// request code 3, which onActivityResult handles.
			if(total==maximum){
				String infor=getResources().getString(R.string.pick_infor);
				infor=String.format(infor, maximum);
				showConfirmDialogPositiveBT1(getResources().getString(R.string.pick_tip1),infor, new MyCustomDialog.OnClickListener() {
					@Override
					public void onClick() {
						ShowPickupPeople.this.myCustomdialog.dismiss();
					}
				});
			}else{
				Intent intent = new Intent(ShowPickupPeople.this,AddPickupActivity.class);
				intent.putExtra(IntentConstants.ISNOTVIP, isNotVip);
				intent.putExtra("isFromCenter", isFromCenter);
				ItktUtil.intentFowardResult(ShowPickupPeople.this, intent, 3);
			}
			break;

		case R.id.btn_add_passenger:
			// Unchecks the previously tapped row before leaving, then returns result code 2 with
			// "from" set to 809 and no "pickVo" extra.
			if(pickVo!=null){
				pickVo.setCheck(false);
				pAdapter.notifyDataSetChanged();
			}
			/**设置不使用接机人标识*/
			Intent intent = new Intent(ShowPickupPeople.this,AddPickupActivity.class);
			intent.putExtra("from", 809);
			setResult(2, intent);
			finish();
			break;
		}

	}

	private void initResource() {
		titleView = (TextView) this.findViewById(R.id.title_text);
		mainBody = (LinearLayout) findViewById(R.id.view_mainBody);
		templateButtonLeft = (Button) findViewById(R.id.title_but_left);
		templateButtonRight = (Button) findViewById(R.id.title_but_right);
		templateButtonLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tv=(TextView) this.findViewById(R.id.tv);
		if(isFromCenter){
			tv.setText(R.string.common_contact);
		}else{
			tv.setText(R.string.common_pickup_person);
		}
		
		addPPeoper = (Button) this.findViewById(R.id.btn_add_new_passenger);
		if(isFromCenter){
			addPPeoper.setText(R.string.add_contact);
		}else{
			addPPeoper.setText(R.string.add_pickupperson);
		}
		
		addPPeoper.setOnClickListener(this);
		bt = (Button) this.findViewById(R.id.btn_add_passenger);
		bt.setText("不需要接机人");
		bt.setOnClickListener(this);
		pickupListLv = (ListView) this.findViewById(R.id.lv_id);
		pickupListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Center mode opens EditPickupActivity with request code 5 to edit the tapped
				// entry. Booking mode puts the checked entry in the result and finishes this
				// screen.
				pickVo=(PickVo) pAdapter.getItem(position);
				pickVo.setCheck(true);
				Intent intent=new Intent();
				intent.putExtra("pickVo", pickVo);
				if(isFromCenter){
					intent.setClass(ShowPickupPeople.this, EditPickupActivity.class);
					intent.putExtra("isFromCenter", isFromCenter);
					ItktUtil.intentFowardResult(ShowPickupPeople.this, intent, 5);
				}else{
					intent.setClass(ShowPickupPeople.this, TicketSelectFillInActivity.class);
					if(flightType==1){
						setResult(2, intent);
					}else{
						setResult(31, intent);
					}
					finish();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a returned Intent from request 3, 5 or 200 whose "from" extra is 2 triggers a
		// refetch. Any other result leaves the list as it is.
		if(data!=null){
			switch (requestCode) {
			case 3:
			case 5:
			case 200:
				int from = data.getIntExtra("from", 0);
				if(from==2){
					new ItktOtherAsyncTask<Void, Void, PickListVo>() {
						
						@Override
						public PickListVo before(Void... params) throws Exception {
							return RemoteImpl.getInstance().getPickList(ItktApplication.USER_ID);
						}
						
						@Override
						public void after(PickListVo result) {
							handleResult(result);
						}

						@Override
						public void exception() {
							
						}
					}.execute();
				}
				break;
			}
		}
	}
}
