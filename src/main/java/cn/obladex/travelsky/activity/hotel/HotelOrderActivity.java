/*
 * Hotel booking form screen. It reads the room, hotel, stay dates and rebate values from the
 * launching intent, fills in a booking summary, proposes a default room hold time, and lets the
 * user set the room count (1 to 5) and build a guest list. Guests come either from a name dialog
 * (when isVip is true) or from ShowCheckInPersonListActivity via onActivityResult request 100.
 * Either way they end up in the shared postData list behind postDataAdapter. The next-step button
 * validates the form, queries guarantee requirements remotely, and forwards everything to a
 * confirmation or guarantee screen.
 */
package cn.obladex.travelsky.activity.hotel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.adapter.HotelAddCheckInPersonAdapter;
import cn.obladex.travelsky.beans.hotel.CheckInPersonModel;
import cn.obladex.travelsky.beans.hotel.HotelRoomVo;
import cn.obladex.travelsky.beans.hotel.HotelVo;
import cn.obladex.travelsky.beans.hotel.QueryCreditCardResultVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.CustomDialog;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.MyCustomDialog;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.TimeUtil;
import cn.obladex.travelsky.utils.ValidUtil;
import cn.obladex.travelsky.utils.constants.Constants;
import cn.obladex.travelsky.utils.image.AsyncImageLoader;
import cn.obladex.travelsky.widget.MyListView;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 酒店预订
 */
public class HotelOrderActivity extends AbstractActivity implements View.OnClickListener {

	/**选中的住酒店的人的ListView*/
	private MyListView listView;
	
	/**添加住店人的Button*/
	private Button addCheckInPerson;
	
	/**
	 * Next-step button: runs the form checks in onClick and, if all pass, getDataAsyncTask.
	 */
	private Button nextStepBtn;
	
	/**展开住店人的详细信息*/
	private ImageView dropDowm;
	/**联系电话*/
	private EditText phone;
	
	/**房间数*/
	private EditText roomCount;
	
	/**保留时间*/
	private TextView timePeriod;
	/**
	 * Hold-time string that is sent to the server and forwarded to the next screen; every writer
	 * also sets the text of timePeriod, so the two match.
	 */
	private String timePeriodValue;
	/**
	 * Index last returned by TimePeriodActivity; -1 means none yet, so onClick looks the index up
	 * in Constants.LIST instead.
	 */
	private int position = -1;
	/**增加房间数的Layout*/
	private LinearLayout moreBtn;
	/**减少房间数的Layout*/
	private LinearLayout lessBtn;
	/**
	 * Shown when isDisplay is true; always toggled opposite to layout2 by the dropDowm click.
	 */
	private RelativeLayout layout1;
	private RelativeLayout layout2;
	
	/**添加的住客的信息*/
	private List<CheckInPersonModel> list;
	/**提交的住客的信息*/
	private List<CheckInPersonModel> postData;
	/**
	 * Null until the first guest list is displayed; while null, a new guest list replaces
	 * postData, afterwards postData is refilled in place.
	 */
	private HotelAddCheckInPersonAdapter postDataAdapter;
	
	/**展开住客详细信息的标记*/
	private boolean isDisplay;
	
	/**房间数*/
	private int count = 1;
	/**
	 * Name typed in the add-guest dialog with all spaces removed, validated before a guest is
	 * created.
	 */
	private String newName;
	
	/**输入错误时的抖动动画*/
	private Animation shakeAnimation;
	/**
	 * Created and registered at most once, when the first selection result builds the adapter;
	 * unregistered in onDestroy.
	 */
	private MyBroadcastReceiver myBroadcastReceiver;
	
	/**
	 * Name field of the add-guest dialog; stays null until addCheckInPerson first builds the
	 * dialog.
	 */
	private EditText name;
	/**
	 * Built lazily by addCheckInPerson and reused for later calls, so the field and listeners are
	 * created once.
	 */
	private CustomDialog mAlertDialog;
	private TextView introduce;
	/**获取酒店金额详情接口需要的参数*/
	private HotelRoomVo hotelRoom;
	/**
	 * Compared in onCreate with today's date formatted by TimeUtil.sdf1, so it must use that same
	 * format to detect same-day check-in.
	 */
	private String checkInDate;
	private String checkOutDate;
	private String lcdRate;
	private String lcdValue;
	private String lcdActivityId;
	/**
	 * Dereferenced in onCreate without a null check, so the launching intent must carry a "hotel"
	 * extra, as with "hotelRoom".
	 */
	private HotelVo hotel;
	/**今天入住*/
	private boolean isToday;
	/**是否是VIP用户*/
	private boolean isVip;
	//预订信息
	private TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9,tv10,tv_id;
	private ImageView img;
	/**
	 * Two star bars; only one is visible, chosen by whether the hotel is a diamond hotel.
	 */
	private RatingBar ratingbar,ratingbar2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Builds the form from the intent extras: hold time first (it depends on whether check-in
		// is today), then the summary views, then the click listeners.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_order);
		titleView.setText(R.string.hotel_order);
		
		//防抖动效果动画
		shakeAnimation = ItktUtil.getShakeAnimation(this);
		
		Intent intent = getIntent();
		hotelRoom = (HotelRoomVo) intent.getSerializableExtra("hotelRoom");
		hotel = (HotelVo) intent.getSerializableExtra("hotel");
		checkInDate = intent.getStringExtra("checkInDate");
		checkOutDate = intent.getStringExtra("checkOutDate");
		lcdRate = intent.getStringExtra("LcdRate");
		lcdValue = intent.getStringExtra("lcdValue");
		lcdActivityId = intent.getStringExtra("LcdActivityId");
		// isVip comes from the extra named "isNotVip" and is forwarded under that same key in
		// getDataAsyncTask.
		isVip = intent.getBooleanExtra("isNotVip",	false);
		
		// 根据id查询
		phone = (EditText) findViewById(R.id.user_phone);
		roomCount = (EditText) findViewById(R.id.editText1);
		timePeriod = (TextView) findViewById(R.id.editText2);
		introduce = (TextView) findViewById(R.id.add);
		String ly_time = TimeUtil.parseDateToString(TimeUtil.sdf1, new Date());
		if(ly_time.equals(checkInDate)){//入住日期判断是否是当天
			isToday = true;
			// Current time is split on ":" into hour (t) and minute; the hold window starts one
			// hour after a whole hour, otherwise two hours after the current hour.
			String[] timeArr3 = TimeUtil.parseDateToString(TimeUtil.dfHour, new Date()).split(":");
			 int t = Integer.valueOf(timeArr3[0]);
			//判断保留时间是否已过
			if(timeArr3[1].equals("00")){
				 switch (t)
		            {
		            case 0:
		            	timePeriod.setText("1:00-4:00");
		            	timePeriodValue = "1:00-4:00";
		                break;
		            case 20:
		            	timePeriod.setText("21:00-23:59");
		            	timePeriodValue = "21:00-23:59";
		                break;
		            case 21:
		            	timePeriod.setText("22:00-次日1:00");
		            	timePeriodValue = "22:00-次日1:00";
		                break;
		            case 22:
		            	timePeriod.setText("23:00-次日2:00");
		            	timePeriodValue = "23:00-次日2:00";
		                break;
		            case 23:
		            	timePeriod.setText("次日0:00-次日3:00");
		            	timePeriodValue = "次日0:00-次日3:00";
		                break;
		            default:
		                timePeriod.setText(new StringBuilder().append(t + 1).append(":00").append("-").append(t + 4).append(":00").toString());
		                timePeriodValue = new StringBuilder().append(t + 1).append(":00").append("-").append(t + 4).append(":00").toString();
		                break;
		            }
				
			}else{
				  // Past the hour the window opens two hours later, e.g. at 9:30 it is
				  // "11:00-14:00"; at 19:xx it becomes "21:00-23:59", and later hours roll into
				  // 次日.
				  switch (t)
		            {
		            case 0:
		            	timePeriod.setText("2:00-5:00");
		            	timePeriodValue = "2:00-5:00";
		                break;
		            case 19:
		            	timePeriod.setText("21:00-23:59");
		            	timePeriodValue = "21:00-23:59";
		                break;
		            case 20:
		            	timePeriod.setText("22:00-次日1:00");
		            	timePeriodValue = "22:00-次日1:00";
		                break;
		            case 21:
		            	timePeriod.setText("23:00-次日2:00");
		            	timePeriodValue = "23:00-次日2:00";
		                break;
		            case 22:
		            	timePeriod.setText("次日0:00-次日3:00");
		            	timePeriodValue = "次日0:00-次日3:00";
		                break;
		            case 23:
		            	timePeriod.setText("次日1:00-次日4:00");
		            	timePeriodValue = "次日1:00-次日4:00";
		                break;
		            default:
		                timePeriod.setText(new StringBuilder().append(t + 2).append(":00").append("-").append(t + 5).append(":00").toString());
		                timePeriodValue ="".concat(new StringBuilder().append(t + 2).append(":00").append("-").append(t + 5).append(":00").toString());
		                break;
		            }
			}
			
		}else{
			// Check-in on a later day always proposes the fixed afternoon window.
			timePeriod.setText("14:00-17:00");//默认时间
			timePeriodValue = "14:00-17:00";
		}
		
		moreBtn = (LinearLayout) findViewById(R.id.ll_id);
		lessBtn = (LinearLayout) findViewById(R.id.less);
		addCheckInPerson = (Button) findViewById(R.id.btn_add_new_passenger);
		// The same button adds a guest by name for isVip users and opens the saved-guest picker
		// for everyone else; its label matches that.
		if(isVip){
			addCheckInPerson.setText("新增入住人");
		}else{
			addCheckInPerson.setText("选择入住人");
		}
		nextStepBtn = (Button) findViewById(R.id.search_id);
		listView = (MyListView) findViewById(R.id.lv_id);
		dropDowm = (ImageView) findViewById(R.id.iv_line_id);
		layout1 = (RelativeLayout) findViewById(R.id.rl_id);
		layout2 = (RelativeLayout) findViewById(R.id.vf_one_id);
		//预订信息
		ratingbar = (RatingBar) findViewById(R.id.ratingbar);
		ratingbar2 = (RatingBar) findViewById(R.id.ratingbar2);
		img = (ImageView) findViewById(R.id.img_id);
		
		// The hotel picture loads asynchronously, and the callback sets it on img once the bitmap
		// arrives.
		AsyncImageLoader.loadBitmap(hotel.getPicUrl(), 101,	new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Bitmap bitmap) {
							img.setImageBitmap(bitmap);
						}
					});
		// Diamond hotels use ratingbar2 and others use ratingbar; a star code of zero or less
		// shows an empty bar.
		if (hotel.isDiamond()) {
			ratingbar.setVisibility(View.INVISIBLE);
			ratingbar2.setVisibility(View.VISIBLE);
			if (hotel.getStarCode() > 0) {
				ratingbar2.setRating(hotel.getStarCode());
			} else {
				ratingbar2.setRating(0);
			}
		} else {
			ratingbar.setVisibility(View.VISIBLE);
			ratingbar2.setVisibility(View.INVISIBLE);
			if (hotel.getStarCode() > 0) {
				ratingbar.setRating(hotel.getStarCode());
			} else {
				ratingbar.setRating(0);
			}
		}
		tv6 = (TextView) findViewById(R.id.tv6);
		tv7 = (TextView) findViewById(R.id.tv7);
		tv8 = (TextView) findViewById(R.id.tv8);
		tv9 = (TextView) findViewById(R.id.tv9);
		tv6.setText(hotel.getHotelName());
		tv7.setText(checkInDate);
		tv8.setText(checkOutDate);
		tv3 = (TextView) findViewById(R.id.tv3);
		
		// The room total is formatted once and shown in both the summary (tv9) and the price field
		// (tv3).
		String price = TextUtil.formatPrice(String.valueOf(hotelRoom.getTotalPrice()));
		tv9.setText(price);
		tv3.setText(price);//价格
		
		
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv4 = (TextView) findViewById(R.id.tv4);
		tv5 = (TextView) findViewById(R.id.tv5);
		tv10 = (TextView) findViewById(R.id.tv10);
		tv_id = (TextView) findViewById(R.id.tv_id);

		tv1.setText("入住:"+checkInDate);
		tv2.setText("离店:"+checkOutDate);
		tv4.setText(hotel.getHotelName());
		tv5.setText("点评:"+hotel.getRating());
		tv10.setText(hotel.getDistrictName());
		
		// The rebate label appears only when the total rebate is positive and isVip is false;
		// otherwise it is removed from layout.
		if(hotelRoom.getTotalLcdFee()<=0){
			tv_id.setVisibility(View.GONE);
		}else{
			if(!isVip){
				tv_id.setText("返"+hotelRoom.getTotalLcdFee());
				tv_id.setVisibility(View.VISIBLE);
			}else{
				tv_id.setVisibility(View.GONE);
			}
		}
		
		// Prefills the contact phone from the logged-in user when there is one.
		if(ItktApplication.USER != null){
			phone.setText(ItktApplication.USER.getTelephone());
		}
		
		// 设置点击监听
		moreBtn.setOnClickListener(this);
		lessBtn.setOnClickListener(this);
		addCheckInPerson.setOnClickListener(this);
		nextStepBtn.setOnClickListener(this);
		timePeriod.setOnClickListener(this);
		dropDowm.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_id:// 增加房间数
			// Rooms are capped at 5 and floored at 1; count is the value later checked against the
			// guest list and sent to the server, and the field is rewritten from it.
			if(Integer.valueOf(roomCount.getText().toString()) < 5){
				count ++;
				roomCount.setText(String.valueOf(count));
			}
			break;
			
		case R.id.less:// 减少房间数
			if(Integer.valueOf(roomCount.getText().toString()) > 1){
				count --;
				roomCount.setText(String.valueOf(count));
			}
			break;
			
		case R.id.btn_add_new_passenger:
			// Non-VIP path passes the ids of already chosen guests (null if none chosen yet) so
			// the picker knows the current selection; the result returns as request 100.
			if(isVip){
				addCheckInPerson();
			}else{
				List<String> listData = null;
				if(postData != null){
					listData = new ArrayList<String>();
					for (CheckInPersonModel passenger : postData) {
						listData.add(passenger.getId());
					}
				}
				//选择已有入住人
				Intent intent = new Intent(this, ShowCheckInPersonListActivity.class);
				intent.putExtra("hotelPassengerlist", (ArrayList<String>) listData);
				ItktUtil.intentFowardResultNetWork(this, intent, 100);
			}
			break;
			
		case R.id.iv_line_id:// 下拉显示
			// Toggles between the detailed layout (layout1) and the compact one (layout2),
			// swapping the arrow image to match.
			if (isDisplay) {
				dropDowm.setImageResource(R.drawable.img_ticket_order_select);
				layout1.setVisibility(View.GONE);
				layout2.setVisibility(View.VISIBLE);
				isDisplay = !isDisplay;
			} else {
				dropDowm.setImageResource(R.drawable.img_ticket_order_select_on);
				layout1.setVisibility(View.VISIBLE);
				layout2.setVisibility(View.GONE);
				isDisplay = !isDisplay;
			}
			break;
			
		case R.id.search_id:// 下一步
			// Checks run in order: at least one guest, guest count equal to room count, valid
			// phone, then (for same-day check-in) a hold window that has not ended. The first
			// failure stops the step.
			if(postData == null || postData.size() == 0){
				showShortToastMessage("请添加入住人!");
				break;
			}
			
			// For example, 2 rooms with 1 guest is rejected; each room needs exactly one listed
			// guest.
			if(count != postData.size()){
				showConfirmDialog("提醒", "入住人数量必须和房间数一致，请重新输入!", "确定");
				break;
			}
			
			// 验证手机号
			String tip = ValidUtil.validPhone(phone.getText().toString());
			if (TextUtil.stringIsNotNull(tip)) {
				phone.requestFocus();
				phone.startAnimation(shakeAnimation);
				phone.setError(tip);
				break;
			}
			// Takes the end of the displayed window, e.g. "10:00-13:00" gives "13". Ends marked 次日
			// (e.g. "次日1") skip the check because they fall on the next day. An end hour at or
			// before the current hour blocks the step.
			String[] timeArr2 = timePeriod.getText().toString().split("-")[1].split(":");
			SimpleDateFormat sdf=new SimpleDateFormat("HH");  
	        String ly_time = sdf.format(new Date()); 
	        //当天入住保留时间已过
			if(isToday){
				if(!timeArr2[0].contains("次日")){
					if(Integer.valueOf(timeArr2[0]) <= Integer.valueOf(ly_time)){
						showShortToastMessage("房间保留时间已过，请您重新选择房间保留时间!");
						break;
					}
				}
			}
			getDataAsyncTask();
			break;
			
			// Opens the hold-time picker with request code 19. Before any pick, the current
			// value's index in Constants.LIST is sent; if the value is not in that list, no
			// position extra is added.
			case R.id.editText2:
				//时间选择控件
				Intent intent = new Intent(this,TimePeriodActivity.class);
				if (position == -1) {
					String[] strs = Constants.LIST;
					int lenth = strs.length;
					for (int i = 0; i < lenth; i++) {
						if (this.timePeriodValue.equals(strs[i])) {
							intent.putExtra("position", i);
						}
					}
				} else {
					intent.putExtra("position", position);
				}
				ItktUtil.intentFowardResult(this, intent, 19);
				break;
		}
	}
	
	
	/**添加住客信息的对话框*/
	private void addCheckInPerson() {
		// The dialog keeps itself open on a bad name by setting the superclass field "mShowing" to
		// false via reflection, and sets it back to true before dismissing on success or cancel.
		// Reflection failures are only printed.
		if (mAlertDialog == null) {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.hotel_check_in_person, null);
			name = (EditText) view.findViewById(R.id.editText3);
			
			builder.setContentView(view);
			builder.setTitle(R.string.add_new_checkin_person);
			builder.setNeutralButton(R.string.add, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
						newName = name.getText().toString().replace(" ", "");
						String tip = ValidUtil.validCheckInName(newName);
						
						if (TextUtil.stringIsNotNull(tip)) {
							name.startAnimation(shakeAnimation);
							name.setError(tip);
							// 验证失败，Dialog不消失
							try {
								Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
								field.setAccessible(true);
								field.set(dialog, false);
							} catch (Exception e) {
								System.out.println(e.getStackTrace());
							}
						} else {
							// 验证通过，Dialog消失
							try {
								Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
								field.setAccessible(true);
								field.set(dialog, true);
							} catch (Exception e) {
								System.out.println(e.getStackTrace());
							}
							
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(name.getWindowToken(), 0);

							// A new one-element list holds the guest. With an adapter present it
							// is appended to postData (isVip); on the first add it becomes
							// postData itself and the adapter is created.
							CheckInPersonModel person = new CheckInPersonModel();
							person.setName(newName);
							list = new ArrayList<CheckInPersonModel>();
							list.add(person);
							// 关闭对话框
							dialog.dismiss();
							name.setText(null);
							introduce.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
							
							if(!isVip && postDataAdapter != null){
								postData.clear();
								postData.addAll(list);
								list.clear();
								postDataAdapter.notifyDataSetChanged();
							}else if(isVip && postDataAdapter != null){
								postData.addAll(list);
								list.clear();
								postDataAdapter.notifyDataSetChanged();
							}else {
								postData = list;
								postDataAdapter = new HotelAddCheckInPersonAdapter(HotelOrderActivity.this, postData);
								listView.setAdapter(postDataAdapter);
								// Long-pressing a guest asks for confirmation, then removes that
								// row; an empty list hides the list view and shows the
								// introduction text again.
								listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
											@Override
											public boolean onItemLongClick(AdapterView<?> parent,
													View view, final int position,long id) {
												showConfirmDialog(getString(R.string.prompt),getString(R.string.conferm_delete),
														new MyCustomDialog.OnClickListener() {
															@Override
															public void onClick() {
																// 移除数据
																postData.remove(position);
																postDataAdapter.notifyDataSetChanged();
																// 如果没有数据了，重置要显示的view
																if (postData.size() == 0) {
																	introduce.setVisibility(View.VISIBLE);
																	listView.setVisibility(View.GONE);
																}
															}
														});
												return false;
											}
										});
							}
						}
					
				}
			});
			builder.setNegativeButton(R.string.btn_cancle, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						// Cancel clears the typed name and restores "mShowing" so the dismiss
						// below really closes the dialog.
						name.setText(null);
						Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
						field.setAccessible(true);
						field.set(dialog, true);
					} catch (Exception e) {
						System.out.println(e.getStackTrace());
					}
					
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(name.getWindowToken(), 0);
					dialog.dismiss();
				}
			});
			mAlertDialog = builder.create();
			mAlertDialog.setCancelable(true);
		}
		mAlertDialog.show();
	}
	
	/**查询担保信息并进入下一步*/
	private void getDataAsyncTask() {
		// ACTIVITY_TYPE is set on the base activity before the request runs. before() performs the
		// remote query off the UI step, and after() receives its result.
		ACTIVITY_TYPE = 102;
		new ItktOtherAsyncTask<Void, Void, QueryCreditCardResultVo>() {

			@Override
			public QueryCreditCardResultVo before(Void... params) throws Exception {
				QueryCreditCardResultVo queryCreditCardResult = RemoteImpl.getInstance().queryCreditCard(hotel.getHotelId(),
								hotelRoom.getRoomTypeId(), checkInDate, checkOutDate, timePeriodValue, count,
								hotelRoom.getTotalPrice(),hotelRoom.getTotalLcdFee(),hotelRoom.getMinCheckinRooms(),
								hotelRoom.getFirstDayPrice(),hotelRoom.getIsArriveTimeVouch(),hotelRoom.getIsRoomCountVouch(),
								hotelRoom.getArriveEndTime(),hotelRoom.getArriveStartTime(),String.valueOf(hotelRoom.getRoomCount()),
								hotelRoom.getVouchMoneyType(),hotelRoom.getRatePlanId(),lcdActivityId);
				return queryCreditCardResult;
			}

			@Override
			public void after(QueryCreditCardResultVo queryCreditCardResult) {
				// Status 0 means success. A vouch set type of 0 leads to order confirmation and 1
				// leads to the guarantee screen; any other status shows the server's message.
				if (queryCreditCardResult.getStatusCode() == 0) {
					Intent intent = null;
					if (queryCreditCardResult.getVouchSetType() == 0) {
						intent = new Intent(HotelOrderActivity.this, OrderConfirmActivity.class);
					} else if (1 == queryCreditCardResult.getVouchSetType()) {
						intent = new Intent(HotelOrderActivity.this, HotelGuarantee.class);
					}
					// Passes on every booking value unchanged, plus the guest list, phone, hold
					// time and room count, so the next screen has the full order.
					intent.putExtra("isNotVip", isVip);
					intent.putExtra("queryCreditCardResult", queryCreditCardResult);
					intent.putExtra("hotelRoom", hotelRoom);
					intent.putExtra("hotel", hotel);
					intent.putExtra("checkInDate", checkInDate);
					intent.putExtra("checkOutDate", checkOutDate);
					intent.putExtra("LcdRate", lcdRate);
					intent.putExtra("lcdValue", lcdValue);
					intent.putExtra("LcdActivityId", lcdActivityId);
					intent.putExtra("checkInperson", (Serializable) postData);
					intent.putExtra("phone", phone.getText().toString());
					intent.putExtra("timeDuery", timePeriodValue);
					intent.putExtra("roomCount",count);
					ItktUtil.intentForward(HotelOrderActivity.this, intent);
				} else {
					showShortToastMessage(queryCreditCardResult.getMessage());
				}
			}

			// Failures in the remote call are not reported here; the user stays on the form.
			@Override
			public void exception() {
			}

		}.execute();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result intent is ignored entirely, so backing out of either picker changes
		// nothing.
		if (data != null) {
			switch (requestCode) {
			case 19:
				// 保留时间
				timePeriodValue = data.getStringExtra("timeDuery");
				// Remembers the returned index so the next picker launch preselects it; a missing
				// index is stored as 0.
				position = data.getIntExtra("position", 0);
				timePeriod.setText(timePeriodValue);
				break;

			case 100:
				List<CheckInPersonModel> tempPostData = (List<CheckInPersonModel>) data.getSerializableExtra("passengerlist");
				introduce.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// A null or empty selection leaves the previous guests untouched, even though the
				// list view has just been made visible.
				if(ItktUtil.listIsNotNull(tempPostData)){
					if (postDataAdapter != null) {
						postData.clear();
						postData.addAll(tempPostData);
						// The returned list is emptied after its guests are copied into postData,
						// so only postData holds them.
						tempPostData.clear();
						postDataAdapter.notifyDataSetChanged();
					}else{
						postData = tempPostData;
						postDataAdapter = new HotelAddCheckInPersonAdapter(this, postData);
						listView.setAdapter(postDataAdapter);
						listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
									@Override
									public boolean onItemLongClick(AdapterView<?> parent,View view, final int position,long id) {
										showConfirmDialog(getString(R.string.prompt),
												getString(R.string.conferm_delete),new MyCustomDialog.OnClickListener() {
													@Override
													public void onClick() {
														// 移除数据
														postData.remove(position);
														postDataAdapter.notifyDataSetChanged();
														if (postData.size() == 0) {
															listView.setVisibility(View.GONE);
															introduce.setVisibility(View.VISIBLE);
														}
													}
												});
										return false;
									}
								});
						// The delete broadcast is listened for only from the first time the picker
						// result builds the adapter.
						registerBroadCastReceiver();
					}
				}
				break;

			default:
				break;
			}
		}
	}
	

	/**
	 * The null check keeps a second call from registering a duplicate receiver for
	 * "checkInPerson_action".
	 */
	private void registerBroadCastReceiver() {
		if(myBroadcastReceiver == null){
			myBroadcastReceiver = new MyBroadcastReceiver();
			IntentFilter filter = new IntentFilter("checkInPerson_action");
			registerReceiver(myBroadcastReceiver, filter);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver if it was registered, then clears the adapter, both guest lists
		// and the list view.
		super.onDestroy();
		if(myBroadcastReceiver != null){
			unregisterReceiver(myBroadcastReceiver);
			myBroadcastReceiver = null;
		}
		ItktUtil.clearAdapter(postDataAdapter);
		ItktUtil.clearList(list);
		ItktUtil.clearList(postData);
		ItktUtil.clearListView(listView);
	}
	
	/**收到住客删除广播后从列表中移除该住客*/
	private class MyBroadcastReceiver extends BroadcastReceiver{
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Looks up the broadcast guest in postData by id using equals; if several entries
			// match, the last one found is removed. A missing extra or an empty postData list is
			// ignored.
			CheckInPersonModel checkInPerson = (CheckInPersonModel) intent.getSerializableExtra("checkInperson");
			
			if(checkInPerson == null || !ItktUtil.listIsNotNull(postData)){
				return;
			}
			
			CheckInPersonModel checkInPersonModelTemp = null;
			for (CheckInPersonModel checkInPersonModel : postData) {
				if(checkInPersonModel.getId().equals(checkInPerson.getId())){
					checkInPersonModelTemp = checkInPersonModel;
				}
			}
			
			if(checkInPersonModelTemp != null){
				postData.remove(checkInPersonModelTemp);
				postDataAdapter.notifyDataSetChanged();
			}
			
		}
	}
	
}
