/*
 * Builds the account center screen by filling four CustomLinearLayout groups with rows inflated
 * from list-item layouts, each row opening another screen when tapped, plus a log-off button.
 * onCreate calls initView once; it wires the title-bar buttons, builds every row and then calls
 * loadMyLCDCoin. That method reads the saved phone and encrypted password, decrypts the password
 * and hands both to loadLcdCount, whose task logs in remotely and writes the returned coin balance
 * into the coin row. onResume reads the shared ItktApplication.UNPAID_ORDERS count to show or hide
 * the badge on the flight-order row. The fromHome extra decides whether leaving the screen plays
 * the close animation pair.
 */
package cn.obladex.travelsky.activity.center;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.HomeActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.car.CarRentListActivity;
import cn.obladex.travelsky.activity.hotel.SelectCreditCardActivity;
import cn.obladex.travelsky.activity.ticket.ticket.ShowPassengerActivity;
import cn.obladex.travelsky.activity.ticket.ticket.ShowPickupPeople;
import cn.obladex.travelsky.activity.ticket.ticket.TicketShowPostAddressActivity;
import cn.obladex.travelsky.activity.train.TrainOrderListActivity;
import cn.obladex.travelsky.beans.myAirTravel.MemberInfoVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.EncryptionUtil;
import cn.obladex.travelsky.utils.FileLocalCache;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.MyCustomDialog;
import cn.obladex.travelsky.utils.SharedPreferenceUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.constants.IntentConstants;
import cn.obladex.travelsky.widget.CustomLinearLayout;

public class CenterActivity extends AbstractActivity {
	private Context context;
	private TextView coinTxtView;
	private Intent intent;
	/**
	 * Read from the "fromHome" intent extra in initView. When true, all three exits (title back
	 * button, home button and system back) play the close animation pair after finishing.
	 */
	private boolean fromHome=false;
	
	/**
	 * Badge button on the flight-order row. It is assigned in initView, so onResume depends on
	 * onCreate having run initView first.
	 */
	private Button number;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center);

		titleView.setText(getString(R.string.title_center));
		context = this;
		ItktApplication.memeberList.add(this);
		initView();
	}

	/**
	 * 初始化
	 */
	public void initView() {
		intent = getIntent();
		// Defaults to false when the extra is absent, so no close animation is played.
		fromHome = intent.getBooleanExtra("fromHome", false);

		// 返回按钮
		templateButtonLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				if (fromHome) {
					// The animation is set right after finish() so that it applies to this
					// activity's exit transition.
					overridePendingTransition(R.anim.anim_activity_close_in, R.anim.anim_activity_close_out);
				}
			}
		});
		// 主页按钮
		templateButtonRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// REORDER_TO_FRONT brings an existing HomeActivity in the task to the front rather
				// than stacking a new copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				ItktUtil.intentForward(CenterActivity.this, HomeActivity.class, intent);
				finish();
				if (fromHome) {
					overridePendingTransition(R.anim.anim_activity_close_in, R.anim.anim_activity_close_out);
				}
			}
		});
		// 用户手机号
		CustomLinearLayout phoneLayout = (CustomLinearLayout) findViewById(R.id.custom_linearylay1_id);
		// Inflated with a null parent because the row is attached afterwards through
		// phoneLayout.addOne.
		RelativeLayout phoneView = (RelativeLayout) getLayoutInflater().inflate(R.layout.center_list_item, null);
		TextView phoneTxtView = (TextView) phoneView.findViewById(R.id.tv_id);
		// Reads the telephone from ItktApplication.USER, so a logged-in user must exist when this
		// screen is built. Log-off sets USER to null and then finishes this screen.
		phoneTxtView.setText(new StringBuilder(ItktApplication.USER.getTelephone()).toString());
		phoneView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ItktUtil.intentForward(context, InfEditActivity.class);
			}
		});
		phoneLayout.addOne(phoneView);

		// 畅达币
		CustomLinearLayout coinLayout = (CustomLinearLayout) findViewById(R.id.custom_linearylay2_id);
		RelativeLayout coinView = (RelativeLayout) getLayoutInflater().inflate(R.layout.center_list_item, null);
		// Kept in a field so that loadLcdCount's after callback can replace this placeholder text
		// once the balance arrives.
		coinTxtView = (TextView) coinView.findViewById(R.id.tv_id);
		coinTxtView.setText("畅达币总数:");
		coinView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ItktUtil.intentForwardNetWork(context, MyLCDCoinActivity.class);
			}
		});
		// 账单
		RelativeLayout billView = (RelativeLayout) getLayoutInflater().inflate(R.layout.center_list_item, null);
		TextView billTxtView = (TextView) billView.findViewById(R.id.tv_id);
		billTxtView.setText("账单");
		billView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ItktUtil.intentForwardNetWork(context, BillActivity.class);
			}
		});
		// The coin and bill rows go in as the first and last arguments, with null for the
		// middle-row array. The order and profile groups below use the same three-argument shape.
		coinLayout.addMore(coinView, null, billView);

		// 机票订单
		CustomLinearLayout orderLayout = (CustomLinearLayout) findViewById(R.id.custom_linearylay3_id);
		// Uses center_flight_item instead of center_list_item because this row also carries the
		// bt_id badge button.
		RelativeLayout flightView = (RelativeLayout) getLayoutInflater().inflate(R.layout.center_flight_item, null);
		TextView flightTxtView = (TextView) flightView.findViewById(R.id.tv_id);
		flightTxtView.setText("机票订单");
		number=(Button)flightView.findViewById(R.id.bt_id);	
		flightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ItktUtil.intentForwardNetWork(context, OrderListActivity.class);
			}
		});
		// 酒店
		RelativeLayout hotleView = (RelativeLayout) getLayoutInflater().inflate(R.layout.center_list_item, null);
		TextView hotleTxtView = (TextView) hotleView.findViewById(R.id.tv_id);
		hotleTxtView.setText("酒店订单"); 
		hotleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds an explicit Intent and uses the Intent overload of intentForwardNetWork,
				// where the other rows pass the class.
				Intent intent = new Intent(CenterActivity.this, HotelOrderListActivity.class);
				ItktUtil.intentForwardNetWork(CenterActivity.this, intent);
			}
		});
		// 租车
		RelativeLayout carView = (RelativeLayout) getLayoutInflater().inflate(R.layout.center_list_item, null);
		TextView carTxtView = (TextView) carView.findViewById(R.id.tv_id);
		carTxtView.setText("租车订单");
		carView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ItktUtil.intentForwardNetWork(context, CarOrderListActivity.class);
			}
		});
		// 火车票
		RelativeLayout trainView = (RelativeLayout) getLayoutInflater().inflate(R.layout.center_list_item, null);
		TextView trainTxtView = (TextView) trainView.findViewById(R.id.tv_id);
		trainTxtView.setText("火车票订单");
		trainView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ItktUtil.intentForwardNetWork(context, TrainOrderListActivity.class);
			}
		});
		// The hotel and car rows sit between the flight row (first argument) and the train row
		// (last argument).
		View[] center = new View[] { hotleView, carView };
		orderLayout.addMore(flightView, center, trainView);

		// 乘机人
		CustomLinearLayout infLayout = (CustomLinearLayout) findViewById(R.id.custom_linearylay4_id);
		RelativeLayout passengerView = (RelativeLayout) getLayoutInflater().inflate(R.layout.center_list_item, null);
		TextView passengerTxtView = (TextView) passengerView.findViewById(R.id.tv_id);
		passengerTxtView.setText("常用旅客");
		passengerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				// Marks the target screen as opened from this center. The contact, address and
				// renter rows send the same boolean extra.
				i.putExtra("isFromCenter", true);
				ItktUtil.intentForwardNetWork(context, ShowPassengerActivity.class, i);
			}
		});

		RelativeLayout pickupView = (RelativeLayout) getLayoutInflater().inflate(R.layout.center_list_item, null);
		TextView pickupTV=(TextView)pickupView.findViewById(R.id.tv_id);
		pickupTV.setText("常用联系人");
		pickupView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				// The contact list also receives ISNOTVIP set to false along with isFromCenter.
				i.putExtra(IntentConstants.ISNOTVIP, false);
				i.putExtra("isFromCenter", true);
				ItktUtil.intentForwardNetWork(context, ShowPickupPeople.class, i);
			}
			
		});
		
		// 邮寄地址
		RelativeLayout emailView = (RelativeLayout) getLayoutInflater().inflate(R.layout.center_list_item, null);
		TextView emailTxtView = (TextView) emailView.findViewById(R.id.tv_id);
		emailTxtView.setText("常用邮寄地址");
		emailView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra("isFromCenter", true);
				ItktUtil.intentForwardNetWork(context, TicketShowPostAddressActivity.class, i);
			}
		});
		
		// 信用卡
		RelativeLayout cardView = (RelativeLayout) getLayoutInflater().inflate(R.layout.center_list_item, null);
		TextView cardTxtView = (TextView) cardView.findViewById(R.id.tv_id);
		cardTxtView.setText("常用信用卡");
		cardView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				// Sends the integer extra "from" with value 1 instead of the boolean isFromCenter
				// extra the other rows use.
				i.putExtra("from", 1);
				ItktUtil.intentForwardNetWork(context, SelectCreditCardActivity.class, i);
			}
		});
		
		// 用车人
		RelativeLayout rentCarView = (RelativeLayout) getLayoutInflater().inflate(R.layout.center_list_item, null);
		TextView rentCarTxtView = (TextView) rentCarView.findViewById(R.id.tv_id);
		rentCarTxtView.setText("常用租车人");
		rentCarView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra("isFromCenter", true);
				ItktUtil.intentForwardNetWork(context, CarRentListActivity.class, i);
			}
		});
		
		// 修改密码
		RelativeLayout pwdView = (RelativeLayout) getLayoutInflater().inflate(R.layout.center_list_item, null);
		TextView pwdTxtView = (TextView) pwdView.findViewById(R.id.tv_id);
		pwdTxtView.setText("修改密码");
		pwdView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ItktUtil.intentForward(context, ModifyPwdActivity.class);
			}
		});
		// Four middle rows between the passenger row (first argument) and the password row (last
		// argument).
		View[] cen = new View[] {pickupView,emailView,cardView,rentCarView};
		
		infLayout.addMore(passengerView, cen, pwdView);
		
		Button logoffBtn = (Button) findViewById(R.id.btn_submit);
		logoffBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All log-off work runs only inside the dialog's confirm callback.
				showConfirmDialog("注销", "您确认注销么？", new MyCustomDialog.OnClickListener() {
					@Override
					public void onClick() {
						// Clears the saved auto_login flag and the cached member data. It then
						// resets the shared login state before opening LoginActivity and finishing
						// this screen.
						SharedPreferenceUtil.saveBoolean(context, "auto_login", false);
						FileLocalCache.delSerializableData(20, "memberInfoNew");
						ItktApplication.USER = null;
						ItktApplication.USER_ID = "";
						// With the count at 0, the badge logic in onResume hides the badge.
						ItktApplication.UNPAID_ORDERS=0;
						ItktUtil.intentForward(context, LoginActivity.class);
						finish();
					}
				});
			}
		});
		// 加载用户畅达币
		loadMyLCDCoin();

	}

	/*加载用户畅达币*/
	public void loadMyLCDCoin() {
		// Both values come from SharedPreferences. Only when both pass TextUtil.stringIsNotNull is
		// the password decrypted and the balance requested; otherwise the coin row keeps its
		// placeholder.
		String phone = SharedPreferenceUtil.getString(getBaseContext(), "login_phone");
		String pwd = SharedPreferenceUtil.getString(getBaseContext(), "login_pwd");
		
		if(TextUtil.stringIsNotNull(phone)&&TextUtil.stringIsNotNull(pwd)){
					try {
						EncryptionUtil encryptionUtil = new EncryptionUtil();
						pwd = encryptionUtil.decrypt(pwd);
						loadLcdCount(phone, pwd);
					} catch (Exception e) {
						// A failed decrypt is printed and swallowed, leaving the placeholder text
						// unchanged.
						e.printStackTrace();
					}
		}
	}
	public void loadLcdCount(String phone, String pwd) {
		// execute(phone, pwd) supplies params, so params[0] and params[1] match memberLogin's
		// phone-then-password order. The result of before is passed to after.
		new ItktOtherAsyncTask<String, Void, MemberInfoVo>(true){

			@Override
			public MemberInfoVo before(String... params) throws Exception {
				return RemoteImpl.getInstance().memberLogin(params[0], params[1]);
			}

			@Override
			public void after(MemberInfoVo memberInfoVo) {
				// A negative status code skips the update entirely. Examples: a currency of "120"
				// shows "畅达币总数：120 ", "-5" is clamped to "0", and an empty value stays "0".
				if (memberInfoVo.getStatusCode() >= 0) {
							String lcdCount="0";
							if(TextUtil.stringIsNotNull(memberInfoVo.getLcdCurrency())){
								lcdCount=memberInfoVo.getLcdCurrency();
								int count=Integer.parseInt(lcdCount);
								if(count<0){
									lcdCount="0";
								}
							}
							coinTxtView.setText("畅达币总数："+lcdCount+" ");  
							// The ImageGetter parses the img tag's src back into an int resource
							// id and loads that drawable. The resulting span is appended after the
							// count text.
							Spanned textSpan = Html.fromHtml("<img src='2130837847'/>",
									new Html.ImageGetter() {  
										@Override  
										public Drawable getDrawable(String source) {  
											int id = Integer.parseInt(source);
											Drawable drawable = getResources().getDrawable(id);  
											// An image span draws its drawable within its bounds,
											// so without explicit bounds nothing would appear.
											drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
													drawable.getIntrinsicHeight());  //必须写！
											return drawable;  
										}
									}, null);  
							coinTxtView.append(textSpan);
				}
			}

			@Override
			public void exception() {
			}
		}.execute(phone,pwd);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from an order screen refreshes the badge. A count of
		// 0 or less hides it, 1–9 shows the digit, and anything above 9 (for example 12) shows "N"
		// to stay one character.
		if(ItktApplication.UNPAID_ORDERS>0){
			number.setVisibility(Button.VISIBLE);
			if(ItktApplication.UNPAID_ORDERS>9){
				number.setText("N");
			}else{
				number.setText(String.valueOf(ItktApplication.UNPAID_ORDERS));
			}
		}else{
			number.setVisibility(Button.GONE);
		}
	}

	
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity, and the animation is then overridden as in
		// the title-bar handlers.
		super.onBackPressed();
		if(fromHome){
			overridePendingTransition(R.anim.anim_activity_close_in, R.anim.anim_activity_close_out);
		}
	}
}
