/*
 * Collects a passenger's name, gender and, for adults, certificate details, then returns the
 * passenger to the calling screen in one of three ways chosen by the extras read in onCreate. When
 * opened from the personal center, CenterTask saves the passenger on the server and returns a
 * PassengerModel with result 100. For an adult (type 1) outside the center, Task saves it and
 * returns a TrainOrderPassengerInfoVo with result 100. For a child (type 2) no request is made:
 * the child, carrying the adult's certificate and birthday, is appended to the incoming list and
 * returned with the seats under result 101. The radio and popup listeners set gender, sexCode,
 * certType, certCode and ticketType, and submit reads them.
 */
package cn.obladex.travelsky.activity.train;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.beans.BaseVo;
import cn.obladex.travelsky.beans.flights.PassengerModel;
import cn.obladex.travelsky.beans.train.TrainOrderPassengerInfoVo;
import cn.obladex.travelsky.beans.train.TrainPassengerInfoVo;
import cn.obladex.travelsky.beans.train.TrainSeat;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.ValidUtil;
import cn.obladex.travelsky.widget.wheeldate.WheelDatePicker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加乘客：可以根据传进来的参数判断是添加儿童还是添加成人；如果是添加儿童的话，需要传进来成人的相关信息
 * 在该界面如果更改购票人类型，是成人的话，需要请求服务器，添加到数据库，返回 ID。
 * 如果是儿童的话，不需要请求网络，返回儿童的信息
 *
 */
public class TrainAddPassengerActivity extends AbstractActivity implements View.OnClickListener {

	private EditText name;// 姓名
	private TextView childDeclareView;// 儿童声明
	private EditText certNum;// 证件号
	private RadioGroup genderGroup;// 性别
	private RadioGroup ticketTypeGroup;// 类型组
	private Button submitButton;// 提交
	private TextView certTypeName;// 证件类型名字
	/**
	 * Used only on the child path, where it is extended with the new child and handed back to the
	 * caller.
	 */
	List<TrainOrderPassengerInfoVo> passengerList;// 乘机人信息数组
	private WheelDatePicker birthdayPicker;// 出生日期
	/**
	 * Letter code sent by Task: "1" for ID card, and "C", "G" or "B" for the other cards chosen in
	 * the popup.
	 */
	private String certType = "1";// 证件类型
	/**
	 * Either "M" or "F"; sent by Task and stored in the returned order passenger, and kept in step
	 * with sexCode by the gender listener.
	 */
	private String gender = "M";// 性别
	private PopupWindow popupWindow;
	private List<TrainSeat> seats;
	/**
	 * Sent by CenterTask: 0 for adult, 1 for child; only changed by the listener that is
	 * registered when isFromCenter is true.
	 */
	private int ticketType = 0;// 默认是成人票
	private LinearLayout certLayout;// 证件栏
	private LinearLayout anchorLayout;// 带popuwindow的按钮
	private Animation shakeAnimation;// 震动动画
	/**
	 * Numeric certificate code sent by CenterTask; popup positions 0 to 4 map to 0, 7, 8, 1 and 9.
	 */
	private int certCode = 0;// 默认是身份证
	private String[] certNames;
	private ListView certTypeList;// 证件类型列表
	private RelativeLayout certExtraLayout;// 出生日期与证件号按钮
	/**
	 * 1 (also the default when the extra is missing) means adult and 2 means child; it decides
	 * which fields are shown and checked and which submit path runs.
	 */
	private int passengerType;// 乘机人类型
	/**
	 * Adult whose name, ID type, ID number and birthday are copied into a child entry; it is read
	 * only on the child path.
	 */
	private TrainOrderPassengerInfoVo adultPassenger;
	private RadioButton maleRadio;// 默认是男的
	private RadioButton adultRadio;// 默认是成人票
	private String username;// 乘机人姓名
	private String certNo;// 证件号
	private String birthday;// 出生日期
	private int sexCode = 1;// 1是男，0是女
	private LinearLayout ticketTypeLayout;
	/**
	 * True when opened from the personal center; it selects the certificate name array and sends
	 * submit to CenterTask.
	 */
	private Boolean isFromCenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_add_passenger);
		Intent intent = getIntent();
		// 从座位选择界面获取之前已选中的乘客信息
		passengerList = (List<TrainOrderPassengerInfoVo>) intent.getSerializableExtra("ticketPassengerlist");
		passengerType = intent.getIntExtra("trainpassengertype", 1);
		adultPassenger = (TrainOrderPassengerInfoVo) intent.getSerializableExtra("trainadult");
		seats = (List<TrainSeat>) intent.getSerializableExtra("trainseat");
		isFromCenter = intent.getBooleanExtra("isFromCenter", false);
		initview();
	}

	/**
	 * 初始化视图
	 */
	private void initview() {
		shakeAnimation = ItktUtil.getShakeAnimation(this);
		if(isFromCenter){
			// Whichever array is chosen, the popup handler treats positions 0 to 4 as ID card,
			// officer card, Hong Kong/Macau pass, Taiwan pass and passport.
			certNames = getResources().getStringArray(R.array.cert_type_center);
		}else{
			certNames = getResources().getStringArray(R.array.cert_type);
		}
		certTypeName = (TextView) findViewById(R.id.cert_type);
		birthdayPicker = (WheelDatePicker) findViewById(R.id.user_birthday);
		name = (EditText) findViewById(R.id.name_id);
		childDeclareView = (TextView)findViewById(R.id.tv5);
        certNum = (EditText) findViewById(R.id.cert_num_id);
		genderGroup = (RadioGroup) findViewById(R.id.rgroup);
		ticketTypeGroup = (RadioGroup) findViewById(R.id.rg_type);
		submitButton = (Button) findViewById(R.id.btn_submit);
		certLayout = (LinearLayout) findViewById(R.id.ll);
		anchorLayout = (LinearLayout) findViewById(R.id.l2);
		certExtraLayout = (RelativeLayout) findViewById(R.id.ll2);
		maleRadio = (RadioButton) findViewById(R.id.radio1);
		adultRadio = (RadioButton) findViewById(R.id.rg_adult);
		ticketTypeLayout = (LinearLayout)findViewById(R.id.ll_type);
		adultRadio.setChecked(true);// 默认为成人票
		maleRadio.setChecked(true);// 默认为男
		submitButton.setOnClickListener(this);
		certTypeName.setOnClickListener(this);
		// Hidden at first because ID card is the default type and its birthday comes from the
		// number; the popup shows this row for the other types.
		certExtraLayout.setVisibility(View.GONE);
		// A child entry reuses the adult's certificate, so the certificate section is hidden and
		// only a name is asked for.
		if (passengerType == 2) {
			certLayout.setVisibility(View.GONE);
			name.setHint("请填写儿童真实姓名");
		} else {
			certLayout.setVisibility(View.VISIBLE);
			name.setHint("中文或英文(Tom/Bush)");
		}
		//判断是否从个人中心来添加乘机人
		if(isFromCenter){
			ticketTypeLayout.setVisibility(View.VISIBLE);
			ticketTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
					case R.id.rg_adult:
						ticketType = 0;
						break;
						
					case R.id.rg_child:
						ticketType = 1;
						break;

					default:
						break;
					}
				}
			});
			
			
			childDeclareView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showConfirmDialog("儿童购票说明", getString(R.string.child_ticket_declare),
							"确 定");
				}
			});
		}
		
		
		// Keeps the string gender used by Task and the numeric sexCode used by CenterTask in step.
		genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				switch(checkedId){
				case R.id.radio1:
					gender = "M";
					sexCode = 1;
					break;
				case R.id.radio2:
					gender = "F";
					sexCode = 0;
					break;
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// Removes every space, not just leading and trailing ones; for example "Zhang San"
			// becomes "ZhangSan".
			username = name.getText().toString().replace(" ", "");// 输入的乘客姓名
			String nameError = ValidUtil.validPassengerName(username);
			if (TextUtil.stringIsNotNull(nameError)) {
				name.requestFocus();
				name.startAnimation(shakeAnimation);
				name.setError(nameError);
				return;
			}
			// 成人
			if(isFromCenter || passengerType == 1){
				certNo = certNum.getText().toString().replace(" ", "");// 输入的证件号码
				birthday = birthdayPicker.getText().toString().replace(" ", "");// 输入的出生日期
				// 如果是身份证
				if (certType.equals("1") && certCode == 0) {
					String certError = ValidUtil.validUserIdCode(certNo);
					if (TextUtil.stringIsNotNull(certError)) {
						certNum.requestFocus();
						certNum.startAnimation(shakeAnimation);
						certNum.setError(certError);
						return;
					}
				} else {
					String otherError = ValidUtil.validOther(certNo.replace(" ", ""));
					if (TextUtil.stringIsNotNull(otherError)) {
						certNum.requestFocus();
						certNum.startAnimation(shakeAnimation);
						certNum.setError(otherError);
						return;
					}
				}
				// 如果是身份证，从证件号中取出生日期
				if (certType.equals("1") && certCode == 0) {
					// Characters 6 to 13 of the ID number are read as yyyyMMdd. For example,
					// "110101199003071234" gives "19900307", which is rebuilt below as
					// "1990-03-07". This replaces any value from the picker.
					String userIdCode = certNo.substring(6, 14);
					StringBuilder sb = new StringBuilder();
					sb.append(userIdCode.substring(0, 4));
					sb.append("-");
					sb.append(userIdCode.substring(4, 6));
					sb.append("-");
					sb.append(userIdCode.substring(6, userIdCode.length()));
					birthday = sb.toString();
				} 
				// Only non-ID types can arrive here empty, since the ID branch always sets a
				// formatted date.
				if (TextUtil.stringIsNull(birthday)) {
					birthdayPicker.requestFocus();
					birthdayPicker.startAnimation(shakeAnimation);
					birthdayPicker.setError("请选择出生日期！");
					return;
				}
			}
			Intent intent = null;
			//如果是从个人中心来添加乘机人
			if (isFromCenter){
				new CenterTask().execute();
			}else{
				if (passengerType == 1) {
					// Adult outside the center: the server assigns the passenger id; see Task.
					new Task().execute();
				} else {
					intent = new Intent();
					TrainOrderPassengerInfoVo passengerInfoVo = new TrainOrderPassengerInfoVo();
					// Child entry: passengerName keeps the adult's name and the typed name goes to
					// childName, with an empty passengerId because nothing is saved on the server.
					passengerInfoVo.setPassengerName(adultPassenger.getPassengerName());
					passengerInfoVo.setChildName(username);
					passengerInfoVo.setPassengerId("");
					// 成人的相关属性
					passengerInfoVo.setIdType(adultPassenger.getIdType());
					passengerInfoVo.setIdNo(adultPassenger.getIdNo());
					passengerInfoVo.setGender(gender);
					passengerInfoVo.setBirthday(adultPassenger.getBirthday());
					passengerInfoVo.setPassengerType("2");// 对儿童默认价格
					// Starts a fresh list when listIsNull reports the incoming one, so the child
					// can still be returned.
					if (ItktUtil.listIsNull(passengerList)) {
						passengerList = new ArrayList<TrainOrderPassengerInfoVo>();
					}
					passengerList.add(passengerInfoVo);
					// Seats go back unchanged together with the extended list under result code
					// 101.
					intent.putExtra("trainseat", (Serializable) seats);
					intent.putExtra("ticketPassengerlist", (Serializable) passengerList);
					setResult(101, intent);
					finish();
				}
			}
			break;

		case R.id.cert_type:// 证件类型
			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(certTypeName.getWindowToken(), 0);
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.cert_type_popupwindow, null, false);
			certTypeList = (ListView) view.findViewById(R.id.cert_type_list);
			// The popup is as wide as anchorLayout and 150 dp tall, converted to pixels; the last
			// argument makes it focusable, so its list receives taps.
			popupWindow = new PopupWindow(view, anchorLayout.getWidth(), ItktUtil
					.dip2px(this, 150), true);
			// 设置点击外面时，popwindow消失
			popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_bg));
			// 设置popwindow里面键盘的兼容模式
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// From here on, taps on the certificate label go to this listener and only show the
			// popup. The first tap builds the popup and shows it.
			certTypeName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {// 显示popuwindow
					// 传入要显示在谁的下面
					popupWindow.showAsDropDown(anchorLayout, 0, 0);

				}
			});
			certTypeList.setAdapter(new ArrayAdapter<String>(this, R.layout.cert_type_list_item, certNames));
			certTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Each choice sets certCode, used by CenterTask. Positions 0 to 3 also set
					// certType, used by Task. Every type except ID card shows the birthday row.
					certTypeName.setText(certNames[position]);
					switch (position) {
					case 0:// 身份证
						certType = "1";
						certCode = 0;
						certExtraLayout.setVisibility(View.GONE);
						break;
					case 1:// 军官证
						certType = "C";
						certCode = 7;
						certExtraLayout.setVisibility(View.VISIBLE);
						break;
					case 2:// 港澳通行证
						certType = "G";
						certCode = 8;
						certExtraLayout.setVisibility(View.VISIBLE);
						break;
					case 3:// 台湾通行证
						certType = "B";
						certCode = 1;
						certExtraLayout.setVisibility(View.VISIBLE);
						break;
					case 4:// 护照
						certCode = 9;
						certExtraLayout.setVisibility(View.VISIBLE);
						break;

					default:
						break;
					}
					popupWindow.dismiss();
				}
			});
			popupWindow.showAsDropDown(anchorLayout, 0, 0);

			break;

		default:
			break;
		}
	}

	/**
	 * Saves an adult through addPassenger in the background step. On status 0 it returns the
	 * passenger with the server id under result 100; otherwise it shows the server message and the
	 * screen stays open.
	 */
	private class Task extends ItktOtherAsyncTask<Void, Void, TrainPassengerInfoVo> {
		@Override
		public TrainPassengerInfoVo before(Void... params) throws Exception {
			return RemoteImpl.getInstance().addPassenger(ItktApplication.USER_ID, username, certType,
					certNo, birthday, gender);
		}

		@Override
		public void after(TrainPassengerInfoVo result) {
			if (result.getStatusCode() == 0) {
				Intent intent = new Intent();
				TrainOrderPassengerInfoVo passengerInfoVo = new TrainOrderPassengerInfoVo();
				passengerInfoVo.setPassengerName(username);
				passengerInfoVo.setChildName("");
				passengerInfoVo.setPassengerId(result.getId());
				passengerInfoVo.setIdType(certType);
				passengerInfoVo.setIdNo(certNo);
				passengerInfoVo.setGender(gender);
				passengerInfoVo.setBirthday(birthday);
				passengerInfoVo.setPassengerType("1");// 对成人默认价格
				intent.putExtra("passenger", passengerInfoVo);
				setResult(100, intent);
				finish();
			} else {
				showShortToastMessage(result.getMessage());
			}
		}

		@Override
		public void exception() {

		}
	}
	
	/**
	 * Saves the passenger through addPassengerInfo using the numeric ticketType, certCode and
	 * sexCode rather than the string codes sent by Task. On status 0 it returns the saved
	 * passenger under result 100.
	 */
	private class CenterTask extends ItktOtherAsyncTask<Void, Void, BaseVo> {
		@Override
		public BaseVo before(Void... params) throws Exception {
			return RemoteImpl.getInstance().addPassengerInfo(ItktApplication.USER_ID, username, ticketType,certCode,
					certNo, birthday, sexCode);
		}

		@Override
		public void after(BaseVo result) {
			if (result.getStatusCode() == 0) {
				PassengerModel passenger = new PassengerModel();
				passenger.setName(username);
				passenger.setId(result.getId());
				passenger.setBirthday(birthday);
				passenger.setCertNum(certNo);
				passenger.setCertType(certCode);//证件类型
				passenger.setType(ticketType);
				// A sexCode of 1 is stored as "1", and any other value as "0".
				if(sexCode==1){
					passenger.setGender("1");
				}else{
					passenger.setGender("0");
				}
				Intent intent = new Intent();
				intent.putExtra("passenger", passenger);
				setResult(100, intent);
				showShortToastMessage("添加乘客成功");
				finish();
			} else {
				showShortToastMessage(result.getMessage());
			}
		}

		@Override
		public void exception() {

		}
	}
}
