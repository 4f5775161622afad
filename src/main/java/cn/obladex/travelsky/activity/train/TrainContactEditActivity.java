/*
 * Lets the user edit or delete one saved contact, passed in as "pickVo", and reports the outcome
 * to the caller through result codes. An edit validates the name and phone before sending the
 * update, and on success returns 200 with the updated contact and its list position. A delete
 * sends only the contact's id and on success returns 300 with the position alone.
 */
package cn.obladex.travelsky.activity.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.beans.RootVo;
import cn.obladex.travelsky.beans.flights.PickVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.ValidUtil;

/**
 * 
 * 标题：编辑联系人 带有删除功能
 */
public class TrainContactEditActivity extends AbstractActivity implements View.OnClickListener{

	private EditText name;
	private EditText phone;
	private Button editButton;
	private Button deleteButton;
	private Animation shakeAnimation;
	private PickVo pickVo;
	/**
	 * Index of the contact in the caller's list, defaulting to 0; it is passed back unchanged so
	 * the caller can update or remove that entry.
	 */
	private int position;// 联系人在数组中的位置
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText("编辑联系人");// 设置标题
		setContentView(R.layout.train_add_contact);
		Intent intent = getIntent();
		 // The contact must be present, since initView reads its name and phone and both requests
		 // use its id.
		 pickVo = (PickVo)intent.getSerializableExtra("pickVo");
		 position = intent.getIntExtra("position", 0);
		initView();
	}

	private void initView() {
		name = (EditText)findViewById(R.id.user_name);
		phone = (EditText)findViewById(R.id.user_phone);
		editButton = (Button)findViewById(R.id.btn_submit);
		deleteButton = (Button)findViewById(R.id.btn1);
		editButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		deleteButton.setVisibility(View.VISIBLE);
		editButton.setText("编辑联系人");
		deleteButton.setText("删除联系人");
		name.setText(pickVo.getName());
		phone.setText(pickVo.getPhone());
		
		
	}

	@Override
	public void onClick(View v) {
		// Deleting does not depend on the field contents; name and phone are validated
		// before editing.
		if (v.getId() == R.id.btn1) {
			deletePick();
			return;
		}
		// The shake animation is rebuilt on each click that gets past the delete check.
		shakeAnimation = ItktUtil.getShakeAnimation(this);
		// Name and phone are trimmed of outer whitespace only, and each must pass its validator
		// before the update request is sent.
		String username = name.getText().toString().trim();// 输入的常用联系人姓名
		String userphone = phone.getText().toString().trim();// 输入的常用联系人电话
		String nameError = ValidUtil.validContactName(username);
		if (TextUtil.stringIsNotNull(nameError)) {
			name.startAnimation(shakeAnimation);
			name.setError(nameError);
			return;
		}
		String phoneError = ValidUtil.validPhone(userphone);
		if (TextUtil.stringIsNotNull(phoneError)) {
			phone.startAnimation(shakeAnimation);
			phone.setError(phoneError);
			return;
		}
		switch (v.getId()) {
		case R.id.btn_submit:// 点击编辑
			// 编辑常用联系人
			updatePick(username, userphone);
			break;
		default:
			break;
		}
		
	}
	//删除常用联系人
	private void deletePick(){
		// Asks the server to delete the contact by its id. The server message is shown in every
		// case, and only status 0 closes the screen with result 300 and the position.
		new ItktOtherAsyncTask<Void, Void, RootVo>() {

			@Override
			public RootVo before(Void... params) throws Exception {
				// 请求服务器删除常用联系人
				return RemoteImpl.getInstance().deletePick(ItktApplication.USER_ID, pickVo.getId());
			}

			@Override
			public void after(RootVo result) {
				showShortToastMessage(result.getMessage());
				if (result.getStatusCode() == 0) {
					Intent intent = new Intent();
					intent.putExtra("position", position);
					setResult(300, intent);
					finish();
				}
			}

			@Override
			public void exception() {

			}
		}.execute();
		
	}
	
	// 编辑常用联系人
	
	private void updatePick(final String username,final String userphone){
		new ItktOtherAsyncTask<Void, Void, RootVo>() {

			@Override
			public RootVo before(Void... params) throws Exception {
				// 请求服务器编辑常用联系人
				return RemoteImpl.getInstance().updatePick(ItktApplication.USER_ID, pickVo.getId(), username, userphone);
			}

			@Override
			public void after(RootVo result) {
				showShortToastMessage(result.getMessage());
				if (result.getStatusCode() == 0) {
					Intent intent = new Intent();
					// On success the local copy takes the values that were sent and is marked
					// checked, then it is returned with the position under result 200.
					pickVo.setName(username);
					pickVo.setPhone(userphone);
					pickVo.setId(pickVo.getId());// 该对象应该包含在intent的信息中
					pickVo.setCheck(true);// 被添加的
					intent.putExtra("pickVo", pickVo);
					intent.putExtra("position", position);// 点击的位置
					setResult(200, intent);
					finish();
				}
			}

			@Override
			public void exception() {

			}
		}.execute();
	}
}
