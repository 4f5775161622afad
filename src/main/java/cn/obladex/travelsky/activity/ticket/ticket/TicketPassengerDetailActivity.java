/*
 * Shows a saved passenger so the user can edit or delete it, and sends the outcome back to the
 * screen that opened it. onCreate reads the passenger and its list position from the intent, finds
 * the views, then fills them; checking the radio buttons fires the group listeners, and those
 * listeners set type, certType, the birthday row's visibility and the ID field's length limit.
 * Submitting validates the fields and runs Task to update the passenger remotely, returning result
 * code 200; deleting asks for confirmation and runs DeleteTask, returning code 300. Both codes
 * carry the position.
 */
package cn.obladex.travelsky.activity.ticket.ticket;

import android.content.DialogInterface;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.beans.BaseVo;
import cn.obladex.travelsky.beans.flights.PassengerModel;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.CustomDialog;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.ValidUtil;
import cn.obladex.travelsky.widget.wheeldate.WheelDatePicker;

public class TicketPassengerDetailActivity extends AbstractActivity implements
		View.OnClickListener {
	/*
	 * name - 姓名
	 */
	private EditText name;
	/*
	 * 证件号
	 */
	private EditText idCardNo;
	/*
	 * 成人或者儿童
	 */
	private RadioGroup group1;
	/*
	 * 证件类型
	 */
	private RadioGroup group2;
	private RadioButton adult;
	private Animation shakeAnimation;
	private RadioButton child;
	/*
	 * 0表示成人 1表示儿童
	 */
	private int type;
	private RadioButton card;
	/**
	 * Certificate type of the current selection: 0 for ID card, 1 for passport, 9 for other, as
	 * set by the group2 listener.
	 */
	private int certType;
	private RadioButton passport;
	private Button editeButton;
	private RadioButton other;
	private PassengerModel passenger;
	/**
	 * List index from the caller; it is only sent back in the result intent, so the caller can
	 * find the edited or removed row.
	 */
	private int position;
	private String birthDay;
	private String username;
	private String certNum;
	private CustomDialog mAlertDialog;
	private Button deleteButton;
	private ImageView imageView;
	/*
	 * 生日layout
	 */
	private RelativeLayout ll2;
	private ScrollView scrollView;
	/**
	 * 生日TextView
	 */
	private TextView textView;
	/**
	 * 用于保存初始化传进来的证件类型
	 */
	private int typeTemp;
	private TextView textView3;
	private TextView textView5;
	private WheelDatePicker picker;
	private ImageView imageView3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_edite_passenger);
		titleView.setText(R.string.ticket_edite_passenger);
		Intent intent = getIntent();
		passenger = (PassengerModel) intent.getSerializableExtra("passenger");
		position = intent.getIntExtra("position", 0);
		// The original certificate type is kept so that switching back to it restores the stored
		// number instead of clearing the field.
		typeTemp = passenger.getCertType();
		// initView must run before setDetail, because setDetail's setChecked calls only update
		// type and certType through the listeners that initView registers.
		initView();
		setDetail();
		//震动
		shakeAnimation=ItktUtil.getShakeAnimation(this);
		// The whole text of textView5 becomes one clickable span, and LinkMovementMethod is needed
		// for the click to be delivered.
		SpannableString spannableString = new SpannableString(
				textView5.getText());
		spannableString.setSpan(new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setUnderlineText(false); // 去掉下划线
			}

			@Override
			public void onClick(View widget) {
				showConfirmDialog("儿童购票说明", getString(R.string.child_ticket_declare), "确 定");
			}
		}, 0, textView5.getText().toString().length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView5.setText(spannableString);
		textView5.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void setDetail() {
		// The certificate switch runs before the passenger-type switch, so certType is already set
		// when the child case tests it. If the type is not 0, 1 or 9, no button is checked and
		// certType keeps its default of 0.
		switch (passenger.getCertType()) {
		case 0:
			card.setChecked(true);
			idCardNo.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18) });// 最大输入长度
			break;
		case 1:
			passport.setChecked(true);
			idCardNo.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });// 最大输入长度
			break;
		case 9:
			other.setChecked(true);
			idCardNo.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });// 最大输入长度
			break;
		}
		// Checking the child button fires the group1 listener, which clears the picker; the
		// birthday is therefore set again at the end of this method.
		switch (passenger.getType()) {
		case 0:
			adult.setChecked(true);
			ll2.setVisibility(View.GONE);
			imageView3.setVisibility(View.GONE);
			break;
		case 1:
			child.setChecked(true);
			picker.setText(passenger.getBirthday());
			//儿童选项为证件号为身份证时,不显示生日选择框
			imageView3.setVisibility(View.VISIBLE);
			if (certType==0) {
			ll2.setVisibility(View.GONE);
			imageView3.setVisibility(View.GONE);
			}else{
				ll2.setVisibility(View.VISIBLE);
				imageView3.setVisibility(View.VISIBLE);
			}
			break;
		}
		name.setText(passenger.getName());
		idCardNo.setText(passenger.getCertNum());
		picker.setText(passenger.getBirthday());
	}

	private void initView() {
		name = (EditText) findViewById(R.id.editText1);
		idCardNo = (EditText) findViewById(R.id.editText2);
		group1 = (RadioGroup) findViewById(R.id.group);
		group2 = (RadioGroup) findViewById(R.id.group2);
		adult = (RadioButton) findViewById(R.id.radio1);
		child = (RadioButton) findViewById(R.id.radio2);
		card = (RadioButton) findViewById(R.id.radio3);
		passport = (RadioButton) findViewById(R.id.radio4);
		other = (RadioButton) findViewById(R.id.radio5);
		editeButton = (Button) findViewById(R.id.btn_submit);
		deleteButton = (Button) findViewById(R.id.btn_delete);
		editeButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		ll2 = (RelativeLayout) findViewById(R.id.ll2);
		scrollView = (ScrollView) findViewById(R.id.include_id);
		imageView = (ImageView) findViewById(R.id.iv1);
		textView = (TextView) findViewById(R.id.tv2);
		textView3 = (TextView) findViewById(R.id.tv3);
		textView5 = (TextView) findViewById(R.id.tv5);
		picker = (WheelDatePicker) findViewById(R.id.user_birthday);
		imageView3 = (ImageView) findViewById(R.id.iv3);
		//乘客类型
		group1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// 获取变更后的选中项的ID
				int radioButtonId = group.getCheckedRadioButtonId();
				switch (radioButtonId) {
				case R.id.radio1:
					type = 0;

					ll2.setVisibility(View.GONE);
					imageView3.setVisibility(View.GONE);
					break;
				case R.id.radio2:
					type = 1;
					//儿童选项为证件号为身份证时,不显示生日选择框
					picker.setText(null);
					if (certType==0) {
					ll2.setVisibility(View.GONE);
					imageView3.setVisibility(View.GONE);
					} else {
						ll2.setVisibility(View.VISIBLE);
						imageView3.setVisibility(View.VISIBLE);
					}
					break;
				}
			}
		});
		//证件类型
		group2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int radioButtonId = group.getCheckedRadioButtonId();

				switch (radioButtonId) {
				case R.id.radio3:
					certType = 0;
					idCardNo.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18) });// 最大输入长度
					//儿童选项为证件号为身份证时,不显示生日选择框
					ll2.setVisibility(View.GONE);
					imageView3.setVisibility(View.GONE);
					
					// 如果选中证件和一开始的证件类型一样显示旧号码
					if (certType == typeTemp) {
						idCardNo.setText(passenger.getCertNum());
					} else {
						idCardNo.setText("");
					}
					break;
				case R.id.radio4:
					certType = 1;
					idCardNo.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });// 最大输入长度
					// type still holds its default 0 while setDetail checks the certificate
					// button, so this branch can hide the row until the type switch that follows
					// corrects it.
					if (type==1) {
						ll2.setVisibility(View.VISIBLE);
						imageView3.setVisibility(View.VISIBLE);
					}else{
						ll2.setVisibility(View.GONE);
						imageView3.setVisibility(View.GONE);
					}
					// 如果选中证件和一开始的证件类型一样显示旧号码
					if (certType == typeTemp) {
						idCardNo.setText(passenger.getCertNum());
					} else {
						idCardNo.setText("");
					}
					break;
				case R.id.radio5:
					certType = 9;
					idCardNo.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });// 最大输入长度
					if (type==1) {
						ll2.setVisibility(View.VISIBLE);
						imageView3.setVisibility(View.VISIBLE);
					}else{
						ll2.setVisibility(View.GONE);
						imageView3.setVisibility(View.GONE);
					}
					// 如果选中证件和一开始的证件类型一样显示旧号码
					if (certType == typeTemp) {
						idCardNo.setText(passenger.getCertNum());
					} else {
						idCardNo.setText("");
					}
					break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_delete:
			doOption();
			break;
		case R.id.btn_submit:
			// Spaces are removed from all three inputs before validation, and these trimmed values
			// are what Task sends and returns.
			username = name.getText().toString().replace(" ", "");
			certNum = idCardNo.getText().toString().replace(" ", "");
			birthDay = picker.getText().toString().replace(" ", "");
			// 检查姓名
			String nameTip = ValidUtil.validPassengersName(username);
			if (TextUtil.stringIsNotNull(nameTip)) {
				name.requestFocus();
				name.startAnimation(shakeAnimation);
				name.setError(nameTip);
				int[] location = ItktUtil.getViewXYOnScreen(name);
				scrollView.scrollTo(location[0], location[1]);
				return;
			}
			if (certType == 0) {
				// 检查身份证
				String certTypeTip = ValidUtil.validUserIdCode(certNum);
				if (TextUtil.stringIsNotNull(certTypeTip)) {
					idCardNo.requestFocus();
					idCardNo.startAnimation(shakeAnimation);
					idCardNo.setError(certTypeTip);
					int[] location = ItktUtil.getViewXYOnScreen(idCardNo);
					scrollView.scrollTo(location[0], location[1]);
					return;
				}
				// 从身份证上截取取生日
				birthDay = new StringBuilder(certNum.substring(6, 10)).append("-").append(certNum.substring(10, 12)).append("-").append(certNum.substring(12, 14)).toString();
			} else {
				// 检查护照和其他证件
				String otherTypeTip = ValidUtil.validOther(certNum.replace(" ", ""));
				if (TextUtil.stringIsNotNull(otherTypeTip)) {
					idCardNo.requestFocus();
					idCardNo.startAnimation(shakeAnimation);
					idCardNo.setError(otherTypeTip);
					int[] location = ItktUtil.getViewXYOnScreen(idCardNo);
					scrollView.scrollTo(location[0], location[1]);
					return;
				}
			}
			// 儿童特殊处理
			if (type == 1) {
				// 如果证件类型不是身份证
				if (certType != 0) {
					if (TextUtil.stringIsNull(birthDay)) {
						picker.requestFocus();
						picker.startAnimation(shakeAnimation);
						picker.setError("请选择出生日期！");
						int[] location = ItktUtil.getViewXYOnScreen(picker);
						scrollView.scrollTo(location[0], location[1]);
						return;
					}
				}
			}
			new Task().execute();
			break;
		}
	}

	private void doOption() {
		// The confirmation dialog is built on the first delete press and shown again on later
		// presses.
		if (mAlertDialog == null) {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle(R.string.prompt);
			builder.setMessage(R.string.confirm_delete);
			builder.setPositiveButton(R.string.btn_sure_text,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							// The delete request starts only after the user confirms.
							new DeleteTask().execute();
						}
					});
			builder.setNegativeButton(R.string.btn_cancle,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			mAlertDialog = builder.create();
			mAlertDialog.setCancelable(true);
		}
		mAlertDialog.show();
	}

	private class Task extends ItktOtherAsyncTask<Void, Void, BaseVo> {

		@Override
		public BaseVo before(Void... p) throws Exception {
			// Sends the trimmed name, the type, certType, the number and the birthday, together
			// with the current user id and the passenger's id.
			return RemoteImpl.getInstance().updatePassengerInfo(ItktApplication.USER_ID,
					passenger.getId(), username, type, certType, certNum, birthDay, 1);
		}

		@Override
		public void exception() {
		}

		@Override
		public void after(BaseVo result) {
			// A null result leaves the screen open with no message.
			if (result == null) {
				return;
			}
			if (result.getStatusCode() == 0) {
				// The caller receives a new model built from the submitted values and the original
				// id. The checked flag is copied from the original so that a selected passenger
				// stays selected.
				PassengerModel newPassenger = new PassengerModel();
				newPassenger.setName(username);
				newPassenger.setId(passenger.getId());
				newPassenger.setBirthday(birthDay);
				newPassenger.setCertNum(certNum);
				newPassenger.setCertType(certType);
				newPassenger.setType(type);
				//回传选中状态
				if (passenger.isChecked()) {
					newPassenger.setChecked(true);
				}
				Intent intent = new Intent();
				intent.putExtra("passenger", newPassenger);
				intent.putExtra("position", position);
				// Result code 200 marks an edit, as opposed to 300 for a deletion.
				setResult(200, intent);
				showShortToastMessage(result.getMessage());
				finish();
			} else {
				showShortToastMessage(result.getMessage());
			}
		}
	}

	private class DeleteTask extends
			ItktOtherAsyncTask<Void, Void, BaseVo> {

		@Override
		public BaseVo before(Void... arg0) throws Exception {
			return RemoteImpl.getInstance().deletePassengerInfo(ItktApplication.USER_ID,
					passenger.getId());
		}

		@Override
		public void exception() {

		}

		@Override
		public void after(BaseVo result) {
			if (result != null) {
				// Any status other than 0 shows the server's message and keeps the screen open.
				if (result.getStatusCode() == 0) {
					Intent intent = new Intent();
					intent.putExtra("position", position);
					// Only the position is returned, so the caller removes the row at that index.
					setResult(300, intent);
					showShortToastMessage(result.getMessage());
					finish();
				} else {
					showShortToastMessage(result.getMessage());
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The passenger reference is dropped when the activity is destroyed.
		passenger = null;
	}
}
