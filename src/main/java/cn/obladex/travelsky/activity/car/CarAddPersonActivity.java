/*
 * Collects a car renter's name, ID number and phone, validates them, and then acts according to
 * the carRentType extra it was started with. initView reads the extras and shows either the single
 * add button or the edit/delete pair. The add and save buttons route to submit, which checks the
 * fields in order and then dispatches to a remote add, a remote update or a direct jump to the
 * verification-code screen. Results go back through the same Intent that launched the screen, so
 * the caller receives its own extras plus the new position, editRentType and carRent values.
 */
package cn.obladex.travelsky.activity.car;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.beans.BaseVo;
import cn.obladex.travelsky.beans.car.CarModelVo;
import cn.obladex.travelsky.beans.car.CarRentVo;
import cn.obladex.travelsky.beans.car.CarVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.CustomDialog;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.ValidUtil;

/**
 * 新增，添加新人，电话下单添加人
 */
public class CarAddPersonActivity extends AbstractActivity {
    private CarModelVo carModelVo;
    private CarVo carVo;
    /**
     * Read with a default of 0, so a launch without the extra behaves as adding a renter.
     */
    private int carRentType;//0、1 添加租车人，2 编辑常用租车人，3 电话预订
    private boolean isNotVip;
    private CustomDialog mAlertDialog;//删除租车人
    /**
     * Filled in only by the edit branch of initView. editCarListRental and the delete task read
     * its id, so both depend on the screen having been opened in mode 2.
     */
    private CarRentVo carRentVo;//点击编辑需要进行编辑
    private Animation shakeAnimation; //验证结果抖动动画
    private EditText nameView, cardNoView, phoneView;
    /**
     * Index of the edited renter in the caller's list. It is echoed back in the edit and delete
     * results so the caller can update that entry.
     */
    private int position;

    /**
     * Kept as a field because the launching Intent is also reused as the result Intent for
     * setResult.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_add_person);
        // Loaded once and shared by all three input fields for their validation failures.
        shakeAnimation = ItktUtil.getShakeAnimation(CarAddPersonActivity.this);
        initView();
    }

    private void initView() {
        intent = getIntent();
        carRentType = intent.getIntExtra("carRentType", 0);
        carVo = (CarVo) intent.getSerializableExtra("carParam");
        carModelVo = (CarModelVo) intent.getSerializableExtra("carType");
        isNotVip = intent.getBooleanExtra("isNotVip",false);

        nameView = (EditText) findViewById(R.id.user_name);
        cardNoView = (EditText) findViewById(R.id.user_card_number);
        phoneView = (EditText) findViewById(R.id.user_phone);
        //不使用常用，添加按钮,点击可以验证号码
        Button btn = (Button) findViewById(R.id.btn);
        // The add button and the edit screen's save button both call submit, which chooses the
        // follow-up action by carRentType.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        //使用常用，编辑，可删除
        LinearLayout editLayout = (LinearLayout) findViewById(R.id.lv_id);
        Button editBtn = (Button) findViewById(R.id.btn_submit);
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        Button deleteBtn = (Button) findViewById(R.id.btn_delete);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCarRent();
            }
        });


        // Modes 0, 1 and 3 share the add layout and differ only in title. Mode 2 also prefills the
        // fields from the passed renter.
        if (carRentType == 0 || carRentType == 1) {//添加租车人
            titleView.setText(R.string.car_add_rent);
            btn.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
            phoneView.setHint("请输入联系电话");

        } else if (carRentType == 2) {//从常用里过来，点击每一个租车人进行编辑，删除
            titleView.setText(R.string.car_edit_rent);
            btn.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
            carRentVo = (CarRentVo) intent.getSerializableExtra("carRent");
            position = intent.getIntExtra("position", 0);
            nameView.setText(carRentVo.getName());
            cardNoView.setText(carRentVo.getIdentityNumber());
            phoneView.setText(carRentVo.getTel());

        } else if (carRentType == 3) {//电话预订，点击按钮直接跳到下一个界面
            titleView.setText(R.string.car_add_rent_not_vip);
            btn.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
            phoneView.setHint("请输入联系电话");

        }
    }

    /**
     * 校验租车人信息并按租车人类型提交
     */
    private void submit() {
        ACTIVITY_TYPE = 103;
        //姓名
        String name = nameView.getText().toString().replace(" ", "");
        // Spaces are stripped before validation, so "A B" is checked and sent as "AB".
        String nameTip = ValidUtil.validName(name);
        // Validation stops at the first bad field: only that field shakes and gets an error, and
        // later fields are not checked until it passes.
        if (TextUtil.stringIsNotNull(nameTip)) {//姓名不符合要求
            nameView.startAnimation(shakeAnimation);
            nameView.setError(nameTip);
        }else if(TextUtil.getTextLength(name)>55) {
            nameView.startAnimation(shakeAnimation);
            nameView.setError("姓名长度最多27个汉字或55个字符");
        } else {
            //证件号码
            String cardNumber = cardNoView.getText().toString();
            // A lowercase x anywhere upper-cases the whole number, so "12345x" becomes "12345X"
            // before validation and submission. Without an x, the text is used as typed.
            if (cardNumber.indexOf("x") != -1) {
                cardNumber = cardNumber.toUpperCase();
            }
            String cardNumberTip = ValidUtil.validUserIdCode(cardNumber);
            if (TextUtil.stringIsNotNull(cardNumberTip)) {//证件号码不符合要求
                cardNoView.startAnimation(shakeAnimation);
                cardNoView.setError(cardNumberTip);
            } else {
                //手机号码
                String tel = phoneView.getText().toString();
                String phoneTip = ValidUtil.validPhone(tel);
                if (TextUtil.stringIsNotNull(phoneTip)) {//手机不符合要求
                    phoneView.startAnimation(shakeAnimation);
                    phoneView.setError(phoneTip);
                } else {
                    // Modes 0 and 1 both add the renter remotely but differ in what follows. Mode
                    // 0 continues to the verification screen, while mode 1 returns the renter to
                    // the caller.
                    if (carRentType == 0) {//添加常用租车人
                        addRental(name, cardNumber, tel);
                    } else if (carRentType == 1) {
                        addCarListRental(name, cardNumber, tel);
                    } else if (carRentType == 2) {
                        editCarListRental(name, cardNumber, tel);
                    } else if (carRentType == 3) {//直接下单
                        //跳转到验证码页面
                        Intent intent = new Intent(CarAddPersonActivity.this, VerificationCodeActivity.class);
                        // Mode 3 makes no remote call. The entered details are written into carVo
                        // and passed on with the car type and the VIP flag.
                        carVo.setCarUserName(name);
                        carVo.setCarUserCardNo(cardNumber);
                        carVo.setCarUserPhone(tel);
                        intent.putExtra("telphone", tel);
                        intent.putExtra("carParam", carVo);
                        intent.putExtra("carType", carModelVo);
                        intent.putExtra("isNotVip", isNotVip);
                        ItktUtil.intentForward(CarAddPersonActivity.this, intent);
                    }
                }
            }
        }
    }

    /**
     * 添加常用租车人
     */
    public void addRental(final String name, final String cardNumber, final String tel) {
        // The four execute arguments are read in before as params[0] to params[3]: user id, name,
        // card number and phone.
        new ItktOtherAsyncTask<String, Void, BaseVo>(true) {

            @Override
            public BaseVo before(String... params) throws Exception {
                return RemoteImpl.getInstance().addCarRental(params[0], params[1], params[2], params[3]);
            }

            // Writes the renter into carVo, moves on to the verification-code screen, and then
            // finishes this form.
            @Override
            public void after(BaseVo result) {
                //跳转到验证码页面
                Intent intent = new Intent(CarAddPersonActivity.this, VerificationCodeActivity.class);
                carVo.setCarUserName(name);
                carVo.setCarUserCardNo(cardNumber);
                carVo.setCarUserPhone(tel);
                intent.putExtra("telphone", tel);
                intent.putExtra("carParam", carVo);
                intent.putExtra("carType", carModelVo);
                intent.putExtra("isNotVip", isNotVip);
                ItktUtil.intentForward(CarAddPersonActivity.this, intent);
                CarAddPersonActivity.this.finish();
            }

            @Override
            public void exception() {
            }
        }.execute(ItktApplication.USER_ID, name, cardNumber, tel);
    }

    /**
     * 添加常用租车人
     */
    public void addCarListRental(final String name, final String cardNumber, final String tel) {
        new ItktOtherAsyncTask<String, Void, BaseVo>(true) {

            @Override
            public BaseVo before(String... params) throws Exception {
                return RemoteImpl.getInstance().addCarRental(params[0], params[1], params[2], params[3]);
            }

            @Override
            public void after(BaseVo result) {
                // A non-negative status code counts as success. Otherwise the server message is
                // shown as a toast and the screen stays open for another try.
                if (result.getStatusCode() >= 0) {
                    //添加租车人成功
                    CarRentVo carRentVo = new CarRentVo();
                    // The id comes from the server response, while the other fields echo what was
                    // entered.
                    carRentVo.setId(result.getId());
                    carRentVo.setName(name);
                    carRentVo.setIdentityNumber(cardNumber);
                    carRentVo.setTel(tel);
                    intent.putExtra("carRent", carRentVo);
                    // Result code 0 marks an added renter. Edits and deletes use code 1 and are
                    // told apart by editRentType.
                    setResult(0, intent);
                    CarAddPersonActivity.this.finish();
                } else {
                    showShortToastMessage(result.getMessage());
                }
            }

            @Override
            public void exception() {
            }
        }.execute(ItktApplication.USER_ID, name, cardNumber, tel);
    }

    /**
     * 编辑常用租车人
     */
    public void editCarListRental(final String name, final String cardNumber, final String tel) {
        new ItktOtherAsyncTask<String, Void, BaseVo>(true) {

            @Override
            public BaseVo before(String... params) throws Exception {
                // Five arguments this time: user id, the edited renter's existing id, then name,
                // card number and phone.
                return RemoteImpl.getInstance().updateCarRental(params[0], params[1], params[2], params[3], params[4]);
            }

            @Override
            public void after(BaseVo result) {
                if (result.getStatusCode() >= 0) {
                    //编辑租车人成功
                    CarRentVo carRentVo = new CarRentVo();
                    carRentVo.setId(result.getId());
                    carRentVo.setName(name);
                    carRentVo.setIdentityNumber(cardNumber);
                    carRentVo.setTel(tel);
                    // position lets the caller replace the right entry; editRentType 1 means an
                    // edit.
                    intent.putExtra("position", position);
                    intent.putExtra("editRentType", 1);//编辑
                    intent.putExtra("carRent", carRentVo);
                    setResult(1, intent);
                    CarAddPersonActivity.this.finish();
                } else {
                    showShortToastMessage(result.getMessage());
                }
            }

            @Override
            public void exception() {
            }
        }.execute(ItktApplication.USER_ID, carRentVo.getId(), name, cardNumber, tel);
    }

    /**
     * 删除常用租车人信息,只是对常用租车人进行删除，并没有使用租车人
     */
    public void deleteCarRent() {
        // The confirmation dialog is built on the first delete tap and reused on later ones.
        if (mAlertDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle(R.string.prompt);
            builder.setMessage(R.string.confirm_delete_rental);
            builder.setPositiveButton(R.string.btn_sure_text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The remote delete runs only after the user confirms; the negative button
                    // just dismisses the dialog.
                    dialog.cancel();
                    //删除租车人后台处理代码
                    new ItktOtherAsyncTask<String, Void, BaseVo>(true) {

                        @Override
                        public BaseVo before(String... params) throws Exception {
                            return RemoteImpl.getInstance().removeCarRental(params[0], params[1]);
                        }

                        @Override
                        public void after(BaseVo result) {
                            if (result.getStatusCode() >= 0) {
                                // On success the caller gets position with editRentType 2 under
                                // result code 1, marking that entry as removed.
                                intent.putExtra("position", position);
                                intent.putExtra("editRentType", 2);//删除
                                setResult(1, intent);
                                showShortToastMessage("删除租车人成功");
                                CarAddPersonActivity.this.finish();
                            } else {
                                showShortToastMessage(result.getMessage());
                            }
                        }

                        @Override
                        public void exception() {
                        }
                    }.execute(ItktApplication.USER_ID, carRentVo.getId());
                }
            });//确定
            builder.setNegativeButton(R.string.btn_cancle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });//取消
            mAlertDialog = builder.create();
            // The back key can dismiss the dialog without deleting anything.
            mAlertDialog.setCancelable(true);
        }
        mAlertDialog.show();
    }

}
