/*
 * An Android screen that edits or deletes one saved passenger in one of two modes, picked by the
 * "isFromCenter" extra: a train mode built on TrainOrderPassengerInfoVo and a center mode built on
 * PassengerModel. onCreate reads the intent, and initview fills the form and wires listeners that
 * keep the fields certtype/ctype, gender/sex and type in step with the widgets. onClick checks the
 * form on submit and then starts one of four async tasks. Each task calls RemoteImpl in before();
 * on status 0, after() returns code 200 (edit) or 300 (delete) with the list position and
 * finishes.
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
import cn.obladex.travelsky.beans.RootVo;
import cn.obladex.travelsky.beans.flights.PassengerModel;
import cn.obladex.travelsky.beans.train.TrainOrderPassengerInfoVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.ValidUtil;
import cn.obladex.travelsky.widget.wheeldate.WheelDatePicker;

public class TrainPassengerEditActivity extends AbstractActivity implements View.OnClickListener{
	private RadioGroup rGroup,rgType;
	private RadioButton adult,child;
	private RadioButton rb1,rb2;
	private TextView certTypeName;
	private EditText certNum,name;
	private Button delete,submit;
	private LinearLayout ll;
	/**
	 * certtype is the train-mode document code ("1", "C", "G" or "B") and gender is the train-mode
	 * "M"/"F" value; both are sent as they stand by Task.
	 */
	private String certtype = "1",certnum2,username,birthday;
	private String gender = "M";
	private String[] certs;
	private ListView listview;
	private PopupWindow p;
	private LinearLayout l2,llType;
	private RelativeLayout ll2;
	private WheelDatePicker picker;
	private TrainOrderPassengerInfoVo passenger;
	/**
	 * ctype is the numeric center-mode document code and type is 0 for adult, 1 for child. Train
	 * mode leaves ctype at 0 and center mode leaves certtype at "1" unless the popup changes it,
	 * so the test certtype "1" with ctype 0 picks the first document type in either mode.
	 */
	private int ctype = 0,type = 0;
	/**
	 * Index of the edited row as supplied by the caller; it is echoed back unchanged in every
	 * result intent.
	 */
	private int position;
	private Animation shakeAnimation;
	/**
	 * Numeric twin of gender (1 for "M", 0 for "F"), sent by CenterTask; the gender radio listener
	 * updates both together.
	 */
	private int sex = 1;
	private boolean isFromCenter;
	private PassengerModel cPassenger;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_passenger_edit);
		titleView.setText("编辑乘客");
		Intent intent2 = getIntent();
		// initview dereferences cPassenger when isFromCenter is true and passenger otherwise, so
		// the caller must supply the extra that matches the mode.
		passenger = (TrainOrderPassengerInfoVo)intent2.getSerializableExtra("trainpassenger");
		cPassenger = (PassengerModel)intent2.getSerializableExtra("passenger");
		position = intent2.getIntExtra("position", 0);
		isFromCenter = intent2.getBooleanExtra("isFromCenter", false);
		initview();
	}
	
	
	
	private TextView tv5;
	private void initview() {
		shakeAnimation = ItktUtil.getShakeAnimation(this);
		if (isFromCenter) {
			certs = getResources().getStringArray(R.array.cert_type_center);
		}else{
			certs = getResources().getStringArray(R.array.cert_type);
		}
		adult = (RadioButton) findViewById(R.id.rg_adult);
		child = (RadioButton) findViewById(R.id.rg_child);
		certTypeName=(TextView) findViewById(R.id.cert_type);
		tv5 = (TextView) findViewById(R.id.tv5);
		picker = (WheelDatePicker) findViewById(R.id.user_birthday);
		name = (EditText)findViewById(R.id.name_id);
		certNum = (EditText)findViewById(R.id.cert_num_id);
		rGroup = (RadioGroup) findViewById(R.id.rgroup);
		rgType = (RadioGroup) findViewById(R.id.rg_type);
		rb1 = (RadioButton) findViewById(R.id.radio1);
		rb2 = (RadioButton) findViewById(R.id.radio2);
		submit = (Button) findViewById(R.id.btn_submit);
		delete = (Button) findViewById(R.id.btn_delete);
		ll = (LinearLayout) findViewById(R.id.ll);
		l2 = (LinearLayout) findViewById(R.id.l2);
		ll2 = (RelativeLayout) findViewById(R.id.ll2);
		llType = (LinearLayout) findViewById(R.id.ll_type);
		submit.setOnClickListener(this);
		delete.setOnClickListener(this);
		ll2.setVisibility(View.GONE);
		certTypeName.setOnClickListener(this);
		// Only center mode shows the adult/child row and the child-ticket note; train mode keeps
		// those controls unwired.
		if (isFromCenter) {
			llType.setVisibility(View.VISIBLE);
			name.setText(cPassenger.getName());
			ctype = cPassenger.getCertType();
			type = cPassenger.getType();
			picker.setText(cPassenger.getBirthday());
			certNum.setText(cPassenger.getCertNum());
			if (cPassenger.getType()==0) {
				adult.setChecked(true);
			}else{
				child.setChecked(true);
			}
			// Gender "1" checks rb1 and "0" checks rb2; any other non-empty value checks neither
			// and leaves sex at its default of 1.
			if (cPassenger.getGender()!=null&&!cPassenger.getGender().equals("")) {
				if (cPassenger.getGender().equals("1")) {
					rb1.setChecked(true);
					sex  = 1;
				}else if(cPassenger.getGender().equals("0")){
					rb2.setChecked(true);
					sex = 0;
				}
			}else{
				rb1.setChecked(false);
				rb2.setChecked(false);
			}
			rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
					case R.id.rg_adult:
						type = 0;
						break;

					case R.id.rg_child:
						type = 1;
						break;
					}
				}
			});
			tv5.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showConfirmDialog("儿童购票说明", getString(R.string.child_ticket_declare),"确 定");
				}
			});
		}else {
			name.setText(passenger.getPassengerName());
			certtype = passenger.getIdType();
			picker.setText(passenger.getBirthday());
			certNum.setText(passenger.getIdNo());
			gender = passenger.getGender();
			if (gender!=null&&!gender.equals("")) {
				// sex is still 1 during setup, so this reduces to gender equal to "M"; any other
				// non-empty value, for example "f", checks rb2 and is normalised to "F".
				if (gender.equals("M")&&sex==1) {
					rb1.setChecked(true);
					gender = "M";
				}else{
					rb2.setChecked(true);
					gender = "F";
				}
			}else{
				rb1.setChecked(false);
				rb2.setChecked(false);
			}
		}
		// Picks the label and shows or hides the extra panel from whichever code the mode filled
		// in, for example ctype 7 gives the second label. When no branch matches, the label keeps
		// its layout text and the panel stays hidden from the earlier setVisibility call.
		if (certtype.equals("1")&&ctype==0) {
			certTypeName.setText("二代身份证");
			ll2.setVisibility(View.GONE);
		}else if (certtype.equals("C") || ctype==7) {
			certTypeName.setText("港澳通行证");
			ll2.setVisibility(View.VISIBLE);
		}else if (certtype.equals("G") || ctype==8) {
			certTypeName.setText("台湾通行证");
			ll2.setVisibility(View.VISIBLE);
		}else if (certtype.equals("B") || ctype==1) {
			certTypeName.setText("护照");
			ll2.setVisibility(View.VISIBLE);
		}else if (ctype==9) {
			certTypeName.setText("其他");
			ll2.setVisibility(View.VISIBLE);
		}
		// Registered after the initial setChecked calls, so loading the saved gender does not run
		// this listener.
		rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.radio1:
							gender = "M";
							sex = 1;
							break;

						case R.id.radio2:
							gender = "F";
							sex = 0;
							break;
						}
					}
		});
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_submit:
			// Spaces are stripped before validation, and the stripped name is what gets sent and
			// returned.
			username = name.getText().toString().replace(" ", "");
			String nameTip = ValidUtil.validPassengerName(username);
			if (TextUtil.stringIsNotNull(nameTip)) {
				name.requestFocus();
				name.startAnimation(shakeAnimation);
				name.setError(nameTip);
				break;
			}
			certnum2 = certNum.getText().toString().replace(" ", "");
			birthday = picker.getText().toString().replace(" ", "");
			// The first document type is checked with validUserIdCode; every other type is checked
			// with validOther.
			if (certtype.equals("1")&&ctype==0) {
				String certTypeTip = ValidUtil.validUserIdCode(certnum2);
				if (TextUtil.stringIsNotNull(certTypeTip)) {
					certNum.requestFocus();
					certNum.startAnimation(shakeAnimation);
					certNum.setError(certTypeTip);
					break;
				}
			}else{
				String otherTypeTip = ValidUtil.validOther(certnum2.replace(" ", ""));
				if (TextUtil.stringIsNotNull(otherTypeTip)) {
					certNum.requestFocus();
					certNum.startAnimation(shakeAnimation);
					certNum.setError(otherTypeTip);
					break;
				}
			}
			if (certtype.equals("1")&&ctype==0) {
				// For that first type, the birthday is taken from characters 7 to 14 of the number
				// and overrides the picker. For example, "110101199003071234" gives "19900307",
				// which becomes "1990-03-07".
				String b = certnum2.substring(6, 14);
				birthday = b.substring(0, 4)+"-"+b.substring(4, 6)+"-"+b.substring(6, b.length());
			}
			// For other document types the birthday comes only from the picker, which must not be
			// empty.
			if (TextUtil.stringIsNull(birthday)) {
				picker.requestFocus();
				picker.startAnimation(shakeAnimation);
				picker.setError("请选择出生日期！");
				break;
			}
			// The mode decides the task: center mode calls updatePassengerInfo with numeric codes,
			// and train mode calls modifyPassengerInfo with string codes.
			if (isFromCenter) {
				new CenterTask().execute();
			}else{
				new Task().execute();
			}
			break;
		case R.id.btn_delete:
			if (isFromCenter) {
				new CenterDeleteTask().execute();
			}else{
				new DeleteTask().execute();
			}
			break;
			
		case R.id.cert_type://证件类型
			InputMethodManager imm = (InputMethodManager) getSystemService(
					INPUT_METHOD_SERVICE);
			// The soft keyboard is closed first so it is not open under the drop-down.
			imm.hideSoftInputFromWindow(certTypeName.getWindowToken(), 0);
			LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			View vPopWindow = mLayoutInflater.inflate(
					R.layout.cert_type_popupwindow, null, false);
			listview=(ListView) vPopWindow.findViewById(R.id.cert_type_list);
			// The popup matches the width of l2 and is 150dp tall; the true flag makes it
			// focusable, so a tap outside it dismisses it.
			p = new PopupWindow(vPopWindow, l2.getWidth(),
					ItktUtil.dip2px(this, 150), true);
			p.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_bg));
			p.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			
			// This replaces the activity as certTypeName's click listener. Later taps only show
			// this same popup again and do not rebuild the list.
			certTypeName.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					p.showAsDropDown(l2, 0, 0);
				}
			});
			listview.setAdapter(new ArrayAdapter<String>(this,R.layout.cert_type_list_item,certs));
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					certTypeName.setText(certs[arg2]);
					// Each list position sets both codes at once, so whichever task runs sends a
					// matching type. In center mode position 4 sets ctype to 9; other positions
					// past 3 change only the label and leave certtype, ctype and the extra panel
					// as they were.
					switch (arg2) {
					case 0:
						certtype = "1";
						ctype = 0;
						ll2.setVisibility(View.GONE);
						break;
						
					case 1:
						certtype = "C";
						ctype = 7;
						ll2.setVisibility(View.VISIBLE);
						break;
						
					case 2:
						certtype = "G";
						ctype = 8;
						ll2.setVisibility(View.VISIBLE);
						break;
						
					case 3:
						certtype = "B";
						ctype = 1;
						ll2.setVisibility(View.VISIBLE);
						break;

					case 4:
						if (isFromCenter) {
							ctype = 9;
							ll2.setVisibility(View.VISIBLE);
						}
						break;
					}
					// Any selection closes the popup, including positions that changed nothing.
					p.dismiss();
					
				}
			});
			p.showAsDropDown(l2, 0, 0);
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		passenger = null;
	}
	
	/**
	 * 网络请求数据
	 *
	 */
	private class Task extends ItktOtherAsyncTask<Void, Void, RootVo>{

		@Override
		public void exception() {}

		@Override
		public RootVo before(Void... param) throws Exception {
			// Sends the edited train-mode fields under the passenger id received in the intent;
			// the strings were filled by the last submit click.
			return RemoteImpl.getInstance().modifyPassengerInfo(
					ItktApplication.USER_ID, passenger.getPassengerId(),
					username, certtype, certnum2, birthday, gender);
		}

		@Override
		public void after(RootVo result) {
			// On success a fresh object is built from the submitted values rather than from the
			// server reply, with an empty child name and passenger type "1". It is returned with
			// code 200.
			if (result.getStatusCode()==0) {
				Intent intent=new Intent();
				TrainOrderPassengerInfoVo p = new TrainOrderPassengerInfoVo();
				p.setPassengerName(username);
				p.setChildName("");
				p.setPassengerId(passenger.getPassengerId());
				p.setIdType(certtype);
				p.setIdNo(certnum2);
				p.setGender(gender);
				p.setBirthday(birthday);
				p.setPassengerType("1");
				intent.putExtra("passenger", p);
				intent.putExtra("position", position);
				setResult(200, intent);
				finish();
			}else{
				// A non-zero status keeps the screen open and shows the server's message.
				showShortToastMessage(result.getMessage());
			}
			
		}
		
	}
	//中心的编辑
	private class CenterTask extends ItktOtherAsyncTask<Void, Void, BaseVo>{

		@Override
		public void exception() {}

		@Override
		public BaseVo before(Void... param) throws Exception {
			// Center mode sends the numeric type, ctype and sex instead of the string codes used
			// by Task.
			return RemoteImpl.getInstance().updatePassengerInfo(ItktApplication.USER_ID, cPassenger.getId(), 
					username, type, ctype, certnum2, birthday, sex);
		}

		@Override
		public void after(BaseVo result) {
			if (result.getStatusCode()==0) {
				PassengerModel p = new PassengerModel();
				p.setName(username);
				p.setId(cPassenger.getId());
				p.setBirthday(birthday);
				p.setCertNum(certnum2);
				p.setCertType(ctype);
				p.setType(type);
				// sex is turned back into the "1"/"0" gender strings that initview reads, so the
				// result can be edited again.
				if (sex==1) {
					p.setGender("1");
				} else{
					p.setGender("0");
				}
				// The caller's selection flag is carried over to the new object; only a true value
				// is copied.
				if (cPassenger.isChecked()) {
					p.setChecked(true);
				}
				Intent intent=new Intent();
				intent.putExtra("passenger", p);
				intent.putExtra("position", position);
				setResult(200, intent);
				showShortToastMessage("编辑乘客成功");
				finish();
			}else{
				showShortToastMessage(result.getMessage());
			}
			
		}
		
	}
	//删除
	private class DeleteTask extends ItktOtherAsyncTask<Void, Void, RootVo>{

		@Override
		public void exception() {}

		@Override
		public RootVo before(Void... param) throws Exception {
			// Deletes by the train passenger id; no form field is read.
			return RemoteImpl.getInstance().deleteTrainPassengerInfo(ItktApplication.USER_ID, passenger.getPassengerId());
		}

		@Override
		public void after(RootVo result) {
			if (result.getStatusCode()==0) {
				Intent intent = new Intent();
				intent.putExtra("position", position);
				// Code 300 with only the position tells the caller which row to remove.
				setResult(300, intent);
				finish();
			}else{
				showShortToastMessage(result.getMessage());
			}
			
		}
		
	}
	//中心
private class CenterDeleteTask extends ItktOtherAsyncTask<Void, Void, BaseVo>{

		@Override
		public void exception() {}

		@Override
		public BaseVo before(Void... param) throws Exception {
			return RemoteImpl.getInstance().deletePassengerInfo(ItktApplication.USER_ID, cPassenger.getId());
		}

		@Override
		public void after(BaseVo result) {
			// A null reply does nothing: no message is shown and the screen stays open.
			if (result!=null) {
				if (result.getStatusCode()==0) {
					Intent intent = new Intent();
					intent.putExtra("position", position);
					setResult(300, intent);
					// Unlike DeleteTask, center deletion confirms success with a toast before
					// finishing.
					showShortToastMessage("删除乘客成功");
					finish();
				}else{
					showShortToastMessage(result.getMessage());
				}
			}
			
		}
		
	}
}
