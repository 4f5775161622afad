/*
 * Collects a name and a mobile number for a pickup person, or for a contact when isFromCenter is
 * set, validates both, and adds the person through the remote service for ItktApplication.USER_ID.
 * Extras in the starting intent set the mode. isFromCenter changes the title, the hints and the
 * name rule. isNotVip shows an extra button for declining pickup. flightType picks result code 4
 * for 1 and 5 for any other value. An optional pickVo pre-fills the fields. After a successful add
 * in isNotVip mode, the caller gets back a checked PickVo carrying the server id; other callers
 * get result code 3 with "from" set to 2.
 */
package cn.obladex.travelsky.activity.ticket.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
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
import cn.obladex.travelsky.utils.constants.IntentConstants;

/**
 * 新增接机人
 */
public class AddPickupActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * Recreated on each submit tap and shared by the error shakes of both fields.
     */
    private Animation shakeAnimation;

    private EditText userNameEt;
    private EditText telphoneEt;
    // 是否未注册
    private boolean isNotVip;

    /**
     * A value of 1 leads to result code 4; any other value, including the default 0, leads to 5,
     * both after an add and after a decline.
     */
    private int flightType;

    // 取消接机人
    private Button canclePickBt;

    /**
     * Optional pre-fill from the caller; only its name and phone are read.
     */
    private PickVo pickVo;

    private boolean isFromCenter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_pick_up);
        templateButtonRight.setVisibility(View.INVISIBLE);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        final Intent bundle = getIntent();
        if (bundle != null) {
            isNotVip = bundle.getBooleanExtra(IntentConstants.ISNOTVIP, false);
            flightType = bundle.getIntExtra("flightType", 0);
            isFromCenter = bundle.getBooleanExtra("isFromCenter", false);
            pickVo = (PickVo) bundle.getSerializableExtra("pickVo");
        }
        
        // isFromCenter takes priority over isNotVip for the title; with neither set, the plain add
        // title is used.
        if (isFromCenter) {
            titleView.setText("新增联系人");
        }else if (isNotVip) {
            titleView.setText("填写接机人");
        } else {
            titleView.setText("新增接机人");
        }
        
        userNameEt = (EditText) findViewById(R.id.user_name);
        telphoneEt = (EditText) findViewById(R.id.user_phone);
        
        if (isFromCenter) {
            userNameEt.setHint("请输入联系人姓名");
            telphoneEt.setHint("请输入联系人手机号码");
        } else {
            userNameEt.setHint("请输入接机人姓名");
            telphoneEt.setHint("请输入接机人手机号码");
        }

        // The btn1 view is looked up and wired only in isNotVip mode, so the btn1 case in onClick
        // can fire only then.
        if (isNotVip) {
            canclePickBt = (Button) findViewById(R.id.btn1);
            canclePickBt.setVisibility(View.VISIBLE);
            canclePickBt.setOnClickListener(this);
        }
        
        if (pickVo != null) {
            userNameEt.setText(pickVo.getName());
            telphoneEt.setText(pickVo.getPhone());
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                shakeAnimation = ItktUtil.getShakeAnimation(AddPickupActivity.this);
                final String pickName = userNameEt.getText().toString();
                final String telphone = telphoneEt.getText().toString();
                // Contacts and pickup persons go through different name validators; a non-empty
                // message means the name is invalid and stops the submit before the phone is
                // checked.
                String nameMsg;
                if (isFromCenter) {
                    nameMsg = ValidUtil.validContactName(pickName);
                }else{
                    nameMsg = ValidUtil.validPickupName(pickName);                    
                }
                if (TextUtil.stringIsNotNull(nameMsg)) {
                    userNameEt.startAnimation(shakeAnimation);
                    userNameEt.setError(nameMsg);
                    return;
                }
                final String message = ValidUtil.validPhone(telphone);
                if (TextUtil.stringIsNotNull(message)) {
                    telphoneEt.startAnimation(shakeAnimation);
                    telphoneEt.setError(message);
                    return;
                }
                // Reached only when both validators return empty messages.
                new ItktOtherAsyncTask<Void, Void, BaseVo>() {

                    @Override
                    public BaseVo before(Void... params) throws Exception {
                        return RemoteImpl.getInstance().addPick(ItktApplication.USER_ID, pickName, telphone);
                    }

                    @Override
                    public void after(BaseVo result) {
                        // Any nonzero status only shows the message and leaves the screen open for
                        // another try.
                        if (result.getStatusCode() != 0) {
                            showShortToastMessage(result.getMessage());
                        } else {
                            if (isNotVip) {
                                final Intent intent = new Intent();
                                // Built locally from the entered values plus the id returned by
                                // the server, and marked as checked.
                                final PickVo pickVo = new PickVo();
                                pickVo.setId(result.getId());
                                pickVo.setName(pickName);
                                pickVo.setPhone(telphone);
                                pickVo.setCheck(true);
                                intent.putExtra("pickVo", pickVo);
                                if (flightType == 1) {
                                    setResult(4, intent);
                                } else {
                                    setResult(5, intent);
                                }
                                finish();
                            } else {
                                // 刷新接机列表
                                final Intent intent = new Intent();
                                // No PickVo is attached here; the caller gets only the "from"
                                // marker 2 with result code 3.
                                intent.putExtra("from", 2);
                                setResult(3, intent);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void exception() {
                    }
                }.execute();
                break;

            case R.id.btn1:
                // 不需要接机：返回结果并关闭
                final Intent intent = new Intent();;
                // The value 809 marks a decline; no PickVo is attached, and flightType chooses the
                // result code exactly as it does after a successful add.
                intent.putExtra("from", 809);
                if (flightType == 1) {
                    setResult(4, intent);
                } else {
                    setResult(5, intent);
                }
                finish();
                break;
            default:
                break;
        }
    }
    
}
