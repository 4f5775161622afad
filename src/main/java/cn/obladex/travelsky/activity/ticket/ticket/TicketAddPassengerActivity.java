/*
 * Collects a new passenger's name, passenger type, certificate type and number, and sometimes a
 * birthday, then saves it to the server and returns it to the caller. Two radio-group listeners
 * keep the type and certType fields in step with the form. Together they show the birthday row
 * only for type 1 with a certificate type other than 0. onClick validates the inputs, copies them
 * into fields and starts Task. Task's background call reads those fields, and on success it
 * returns a PassengerModel with result code 100.
 */
package cn.obladex.travelsky.activity.ticket.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.beans.BaseVo;
import cn.obladex.travelsky.beans.flights.PassengerModel;
import cn.obladex.travelsky.beans.flights.ProvincesVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.ValidUtil;
import cn.obladex.travelsky.widget.wheeldate.WheelDatePicker;

/**新建乘机人*/
public class TicketAddPassengerActivity extends AbstractActivity implements View.OnClickListener{
	private RadioGroup group1;
	private RadioGroup group2;
	private Button submitButton;
	private ScrollView scrollView;
	private EditText name;
	private EditText idCardNo;
	
	private String username;
	private String certNum;
	/**
	 * Set to 0 by radio1 and to 1 by radio2; it stays 0 until a button in group1 is checked.
	 */
	private int type;
	/**
	 * Set to 0, 1 or 9 by radio3, radio4 and radio5; 0 is the only value whose birthday comes from
	 * the certificate number.
	 */
	private int certType;
	private ProvincesVo provincesVo;
	private TextView tv,tv3,tv5;
	private ImageView iv,iv3;
	
	private Animation shakeAnimation;
	private WheelDatePicker picker;
	private String birthDay;
	private RelativeLayout ll2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_add_passenger);
		titleView.setText(R.string.newcommonpassengers);
		initView();
		shakeAnimation = ItktUtil.getShakeAnimation(this);
		SpannableString spannableString = new SpannableString(tv5.getText());
		// The clickable span covers the whole text of tv5 with the underline removed.
		// LinkMovementMethod is needed so taps reach the span and open the child-ticket dialog.
		spannableString.setSpan(new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setUnderlineText(false);
			}
			
			@Override
			public void onClick(View widget) {
				showConfirmDialog("儿童购票说明", getString(R.string.child_ticket_declare),"确 定");
			}
		}, 0, tv5.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv5.setText(spannableString);
		tv5.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void initView() {
		name = (EditText) findViewById(R.id.editText1);
		idCardNo = (EditText) findViewById(R.id.editText2);
		
		group1 = (RadioGroup) findViewById(R.id.group);
		group2 = (RadioGroup) findViewById(R.id.group2);
		
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
		
		scrollView = (ScrollView) findViewById(R.id.include_id);
		iv=(ImageView) findViewById(R.id.iv1);
		tv=(TextView) findViewById(R.id.tv2);
		tv5=(TextView) findViewById(R.id.tv5);
		
		picker=(WheelDatePicker) findViewById(R.id.user_birthday);
		iv3=(ImageView) findViewById(R.id.iv3);
		ll2=(RelativeLayout) findViewById(R.id.ll2);
		
		group1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (group.getCheckedRadioButtonId()) {
				case R.id.radio1:
					type=0;
					ll2.setVisibility(View.GONE);
					iv3.setVisibility(View.GONE);
					break;
				case R.id.radio2:
					// Switching to type 1 clears the picked date, so a date chosen earlier is not
					// sent with the new type.
					type=1;
					//清空出生日期
					picker.setText(null);
					// The birthday row needs both type 1 and a non-zero certType. group2's
					// listener checks the same rule from the other side, so either radio change
					// leaves the row right.
					if(certType==0){
						ll2.setVisibility(View.GONE);
						iv3.setVisibility(View.GONE);
					}else{
						ll2.setVisibility(View.VISIBLE);
						iv3.setVisibility(View.VISIBLE);
					}
					break;
				}
			}
		});
		
		group2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (group.getCheckedRadioButtonId()) {
				case R.id.radio3:
					certType=0;
					// setFilters replaces the whole filter array. Certificate type 0 allows 18
					// characters and the other types allow 30.
					idCardNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
					ll2.setVisibility(View.GONE);
					iv3.setVisibility(View.GONE);
					break;
				case R.id.radio4:
					certType=1;
					idCardNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
					if(type==1){
						ll2.setVisibility(View.VISIBLE);
						iv3.setVisibility(View.VISIBLE);
					}else{
						ll2.setVisibility(View.GONE);
						iv3.setVisibility(View.GONE);
					}
					break;
				case R.id.radio5:
					certType=9;
					idCardNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
					if(type==1){
						ll2.setVisibility(View.VISIBLE);
						iv3.setVisibility(View.VISIBLE);
					}else{
						ll2.setVisibility(View.GONE);
						iv3.setVisibility(View.GONE);
					}
					break;
				}
			}
		});
	}
	
	private class Task extends ItktOtherAsyncTask<Void, Void, BaseVo>{

		@Override
		public BaseVo before(Void... params) throws Exception {
			return RemoteImpl.getInstance().addPassengerInfo(ItktApplication.USER_ID, username, type, certType, certNum, birthDay, 1);
		}

		@Override
		public void after(BaseVo result) {
			// On status 0 the returned model is built from the same fields that were sent, plus
			// the id from the server. Otherwise only the message is shown and the form stays open.
			if(result.getStatusCode()==0){
				PassengerModel passenger=new PassengerModel();
				passenger.setName(username);
				passenger.setId(result.getId());
				passenger.setBirthday(birthDay);
				passenger.setCertNum(certNum);
				passenger.setCertType(certType);
				passenger.setType(type);
				Intent intent=new Intent();
				intent.putExtra("passenger", passenger);
				setResult(100, intent);
				showShortToastMessage(result.getMessage());
				finish();
			}else{
				showShortToastMessage(result.getMessage());
			}
		}

		@Override
		public void exception() {}
		
	}

	@Override
	public void onClick(View v) {
		// Only plain spaces are stripped; the results become the fields that Task.before sends.
		username=name.getText().toString().replace(" ", "");
		certNum = idCardNo.getText().toString().replace(" ", "");
		birthDay=picker.getText().toString().replace(" ", "");
		String nameTip=ValidUtil.validPassengersName(username);
		if (TextUtil.stringIsNotNull(nameTip)) {
			name.requestFocus();
			name.startAnimation(shakeAnimation);
			name.setError(nameTip);
			int [] location=ItktUtil.getViewXYOnScreen(name);
			scrollView.scrollTo(location[0], location[1]);
			return;
		}
		if(certType==0){
			String certTypeTip=ValidUtil.validUserIdCode(certNum);
			if (TextUtil.stringIsNotNull(certTypeTip)) {
				idCardNo.requestFocus();
				idCardNo.startAnimation(shakeAnimation);
				idCardNo.setError(certTypeTip);
				int [] location=ItktUtil.getViewXYOnScreen(idCardNo);
				scrollView.scrollTo(location[0], location[1]);
				return;
			}
			// Takes the birthday from characters 6–13 of the number, which needs at least 14
			// characters; it runs only after validUserIdCode returned no message. For example,
			// characters 19900512 give "1990-05-12".
			birthDay=new StringBuilder().append(certNum.substring(6, 10)).append("-").append(certNum.substring(10, 12)).append("-").append(
					certNum.substring(12, 14)).toString();
		}else{
			String otherTypeTip=ValidUtil.validOther(certNum.replace(" ", ""));
			if (TextUtil.stringIsNotNull(otherTypeTip)) {
				idCardNo.requestFocus();
				idCardNo.startAnimation(shakeAnimation);
				idCardNo.setError(otherTypeTip);
				int [] location=ItktUtil.getViewXYOnScreen(idCardNo);
				scrollView.scrollTo(location[0], location[1]);
				return;
			}
		}
		// A missing birthday blocks saving only for type 1 with certificate type 1 or 9. Type 0
		// with those types sends the picker text as it is, even when it is empty.
		if(type==1&&certType!=0&&TextUtil.stringIsNull(birthDay)){
			picker.requestFocus();
			picker.startAnimation(shakeAnimation);
			picker.setError("请选择出生日期！");
			int [] location=ItktUtil.getViewXYOnScreen(picker);
			scrollView.scrollTo(location[0], location[1]);
		}else{
			new Task().execute();
		}
		
	}
}
