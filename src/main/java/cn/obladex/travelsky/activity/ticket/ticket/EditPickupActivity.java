/*
 * Edits or deletes an existing pickup person or contact passed as pickVo in the starting intent,
 * reusing the add layout with btn1 turned into a delete button and btn_submit relabelled. Delete
 * goes straight to the remote service without validation. Submit first validates the name and
 * phone, then updates the record under ItktApplication.USER_ID and pickVo's id. On success, either
 * action sets result code 200 when the caller passed "from" as 40 and 5 otherwise, attaches "from"
 * set to 2, and finishes; a failure only shows the server message. isFromCenter switches the
 * title, button text, hints and name validator between contact wording and pickup wording.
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
import cn.obladex.travelsky.beans.RootVo;
import cn.obladex.travelsky.beans.flights.PickVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.ValidUtil;

/**
 * 接机人编辑（删除，更改）
 */
public class EditPickupActivity extends AbstractActivity implements View.OnClickListener {
    private EditText userNameEt;

    private EditText telphoneEt;

    /**
     * Its id identifies the record for both delete and update; its name and phone only pre-fill
     * the fields.
     */
    private PickVo pickVo;

    /**
     * Caller marker: 40 selects result code 200 on success, and any other value, including the
     * default 0, selects result code 5.
     */
    private int from;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_pick_up);
        templateButtonRight.setVisibility(View.INVISIBLE);

        userNameEt = (EditText) findViewById(R.id.user_name);
        telphoneEt = (EditText) findViewById(R.id.user_phone);

        Button delBt = (Button) findViewById(R.id.btn1);
        delBt.setVisibility(View.VISIBLE);
        delBt.setBackgroundResource(R.drawable.custom_right_selector);
        delBt.setOnClickListener(this);

        Button editBt = (Button) findViewById(R.id.btn_submit);
        editBt.setText("编辑完成");
        editBt.setOnClickListener(this);

        final Intent bundle = getIntent();
        if (bundle != null) {
            // pickVo is used right away to fill the fields, so a caller must always pass it when
            // starting this screen.
            pickVo = (PickVo) bundle.getSerializableExtra("pickVo");
            from = bundle.getIntExtra("from", 0);
            isFromCenter = bundle.getBooleanExtra("isFromCenter", false);
            userNameEt.setText(pickVo.getName());
            telphoneEt.setText(pickVo.getPhone());
        }
        
        if (isFromCenter) {
            titleView.setText("编辑联系人");
            delBt.setText("删除联系人");
            userNameEt.setHint("请输入联系人姓名");
            telphoneEt.setHint("请输入联系人手机号码");
        } else {
            titleView.setText("编辑接机人");
            delBt.setText("删除接机人");
            userNameEt.setHint("请输入接机人姓名");
            telphoneEt.setHint("请输入接机人手机号码");
        }
    }

    /**
     * Set from the intent in onCreate; it chooses contact or pickup wording and which name
     * validator runs.
     */
    private boolean isFromCenter;

    @Override
    public void onClick(final View v) {
        // Deleting does not depend on the field contents; name and phone are validated
        // before editing.
        if (v.getId() == R.id.btn1) {// 删除接机人
            deletePick();
            return;
        }
        // From here on only the submit path remains, because btn1 returned above.
        final Animation shakeAnimation = ItktUtil.getShakeAnimation(EditPickupActivity.this);
        final String pickName = userNameEt.getText().toString();
        final String telphone = telphoneEt.getText().toString();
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
        // Besides btn1, btn_submit is the only view wired to this listener, so valid input reaches
        // updatePick.
        switch (v.getId()) {
            case R.id.btn_submit:// 编辑完成
                updatePick(pickName, telphone);
                break;
            default:
                break;
        }
    }

    /**
     * 删除接机人
     */
    private void deletePick() {
        new ItktOtherAsyncTask<Void, Void, RootVo>() {

            @Override
            public RootVo before(Void... params) throws Exception {
                return RemoteImpl.getInstance().deletePick(ItktApplication.USER_ID, pickVo.getId());
            }

            @Override
            public void after(RootVo result) {
                // The server message is shown on success and on failure alike; on failure the
                // screen stays open.
                showShortToastMessage(result.getMessage());
                if (result.getStatusCode() == 0) {
                    final Intent intent = new Intent();
                    intent.putExtra("from", 2);
                    // Same choice of result code as in updatePick, so the caller can handle a
                    // delete and an edit the same way.
                    if (EditPickupActivity.this.from == 40) {
                        setResult(200, intent);
                    } else {
                        setResult(5, intent);
                    }
                    finish();
                }
            }

            @Override
            public void exception() {
            }
        }.execute();
    }

    /**
     * 编辑接机人
     */
    private void updatePick(final String pickName, final String telphone) {
        new ItktOtherAsyncTask<Void, Void, RootVo>() {

            @Override
            public RootVo before(Void... params) throws Exception {
                // Sends the name and phone validated in onClick, not the old values held in
                // pickVo.
                return RemoteImpl.getInstance().updatePick(ItktApplication.USER_ID, pickVo.getId(), pickName, telphone);
            }

            @Override
            public void after(RootVo result) {
                showShortToastMessage(result.getMessage());
                if (result.getStatusCode() == 0) {
                    final Intent intent = new Intent();
                    intent.putExtra("from", 2);
                    if (from == 40) {
                        setResult(200, intent);
                    } else {
                        setResult(5, intent);
                    }
                    finish();
                }
            }

            @Override
            public void exception() {
            }
        }.execute();
    }

}
