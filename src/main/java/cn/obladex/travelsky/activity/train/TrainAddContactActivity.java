/*
 * Collects a contact name and phone number, validates both, saves them as a new pick contact for
 * the logged-in user and returns the saved contact to the caller. The checks run in order and stop
 * at the first failure. Only when both pass does the request go out, and the screen closes only
 * when the reply's status code is 0.
 */
package cn.obladex.travelsky.activity.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.beans.BaseVo;
import cn.obladex.travelsky.beans.flights.PickVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.ValidUtil;

public class TrainAddContactActivity extends AbstractActivity implements View.OnClickListener
	{
		
		/**
		 * Built again on every submit tap and shared by the error display of both fields.
		 */
		private Animation shakeAnimation;
		private EditText name, phone;
		@Override	
		protected void onCreate(Bundle savedInstanceState)
			{
			   super.onCreate(savedInstanceState);
			   titleView.setText("新增联系人");
			   setContentView(R.layout.train_add_contact);		
			   getIntent();
			   initView();
			
			}
		
		private void initView(){
			name = (EditText) findViewById(R.id.user_name);
			phone=(EditText) findViewById(R.id.user_phone);
			findViewById(R.id.btn_submit).setOnClickListener(this);
			
		}
		@Override
		public void onClick(View v)
			{
				switch (v.getId())
					{
					  //确定添加联系人
					case R.id.btn_submit:
						{
							shakeAnimation = ItktUtil.getShakeAnimation(this);
							final String username =name.getText().toString().trim();
							final String userphone=phone.getText().toString().trim();
							// Each validator returns a message on failure; a non-empty message
							// shakes the field, shows the error and ends the tap, so the phone is
							// checked only after the name passes.
							String message=ValidUtil.validContactName(username);
							
							if (TextUtil.stringIsNotNull(message))
								{
									name.startAnimation(shakeAnimation);
									name.setError(message);
									return;
								}
							message=ValidUtil.validPhone(userphone);
							if (TextUtil.stringIsNotNull(message))
								{
									phone.startAnimation(shakeAnimation);
									phone.setError(message);
									return;
								}
							
							// Calls addPick off the UI thread in before and handles the reply in
							// after.
							new ItktOtherAsyncTask<Void, Void, BaseVo>()
								{
									@Override
									public BaseVo before(Void... params) throws Exception
										{
											return RemoteImpl.getInstance().addPick(ItktApplication.USER_ID,username,userphone);
										}
									
									@Override
									public void exception()
										{
											
										}
									
									@Override
									public void after(BaseVo result)
										{
											// On success the new contact is built locally from the
											// server's id and the typed values, marked checked,
											// and returned under key pickVo with result code 100;
											// any other status only shows the server message and
											// leaves the screen open.
											if(result.getStatusCode()==0){
												Intent intent =new Intent();
												PickVo pickVo=new PickVo();
												pickVo.setId(result.getId());
												pickVo.setName(username);
												pickVo.setPhone(userphone);
												pickVo.setCheck(true);
												intent.putExtra("pickVo", pickVo);
												setResult(100, intent);
												finish();
											}else{
												showShortToastMessage(result.getMessage());
											}
											
										}
								}.execute();
														
							
						}
						break;


					default:
						break;
					}
				
			}
	}
