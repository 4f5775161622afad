/*
 * Lists the user's saved credit cards from the server and, depending on the "from" extra, either
 * lets the user pick one for a payment (0) or manage them (1). In pick mode, a tap marks the card
 * and returns it as "bean". In both modes a long press offers edit, which opens the edit screen,
 * or remove, which deletes the card on the server and then from the local list. The add button
 * opens AddCreditCard. Child screens report back through result codes: 100 adds a card at the top,
 * 200 replaces one, 300 removes one. Ids of removed or replaced cards build up in listDeleteId,
 * and finishActivity returns them with the last edited card when the user leaves by the back key
 * or the title back button.
 */
package cn.obladex.travelsky.activity.hotel;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.adapter.SelectCreditCardAdapter;
import cn.obladex.travelsky.beans.RootVo;
import cn.obladex.travelsky.beans.hotel.CreditCardModel;
import cn.obladex.travelsky.beans.hotel.CreditCardVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.CustomDialog;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectCreditCardActivity extends AbstractActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

    private ListView listView;

    /**
     * Id of the card chosen before this screen opened, taken from the "id" extra by
     * selectCreditCard. When it is null or empty, no row is preselected.
     */
    private String id; // 常用信用卡ID

    private List<CreditCardModel> list;

    private SelectCreditCardAdapter adapter;

    private CustomDialog mAlertDialog, mAlertDialog1;

    /**
     * 0 means choosing a card for payment and 1 means managing cards. It is read from the "from"
     * extra, which defaults to 0.
     */
    private int from = 0;

    /**
     * The card last returned by the edit screen (result 200). finishActivity sends it back as
     * "bean", so it is null if no card was edited.
     */
    private CreditCardModel model;

    /**
     * Collects ids of cards deleted or replaced during this visit; finishActivity returns them
     * under "listDeleteId".
     */
    private ArrayList<String> listDeleteId = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isTemplate = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_select_credit_card);
        from = getIntent().getIntExtra("from", 0);
        initTitle();
        onResStoreData(savedInstanceState);
        initAdd();
        // The load starts once the title and add buttons are wired. initViews then chooses between
        // the list and the empty message.
        getDataAsyncTask();
    }

    private void initTitle() {
        titleView = (TextView) findViewById(R.id.title_text);
        templateButtonLeft = (Button) findViewById(R.id.title_but_left);
        templateButtonRight = (Button) findViewById(R.id.title_but_right);
        mainBody = (LinearLayout) findViewById(R.id.view_mainBody);
        titleView.setText(R.string.select_credit_card);
        templateButtonLeft.setOnClickListener(this);
        templateButtonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });
    }

    private void initAdd() {
        Button add_credit_card = (Button) findViewById(R.id.add_credit_card);
        add_credit_card.setOnClickListener(this);
    }

    private void getDataAsyncTask() {
        new ItktAsyncTask<Void, Void, CreditCardVo>() {


            @Override
            public CreditCardVo before(Void... params) throws Exception {
                CreditCardVo bean = RemoteImpl.getInstance().creditCardList(ItktApplication.USER_ID);
                return bean;
            }

            @Override
            public void after(CreditCardVo bean) {
                // Only negative status codes count as failure here; zero and positive codes both
                // reach initViews.
                if (bean.getStatusCode() < 0) {
                    showShortToastMessage(bean.getMessage());
                } else {
                    initViews(bean);
                }
            }

            @Override
            public void exception() {
            }

        }.execute();
    }

    /**
     * Hides the list and shows the response's own message in its place.
     */
    private void showNoData(CreditCardVo bean) {
        ListView lv_id = (ListView) findViewById(R.id.listview2);
        TextView tv_id = (TextView) findViewById(R.id.tv_id);
        lv_id.setVisibility(View.GONE);
        tv_id.setText(bean.getMessage());
        tv_id.setVisibility(View.VISIBLE);
    }

    private void initViews(CreditCardVo bean) {
        list = bean.getCreditCardModel();
        // Covers both a null and an empty card list from the server.
        if (ItktUtil.listIsNull(list)) {
            showNoData(bean);
        } else {
            TextView tv_id = (TextView) findViewById(R.id.tv_id);
            listView = (ListView) findViewById(R.id.listview2);
            tv_id.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter = new SelectCreditCardAdapter(this, list, from);
            listView.setAdapter(adapter);
            // Mode 0 registers tap-to-select and long-press; mode 1 registers long-press only.
            if (from == 0) {
                selectCreditCard(); // 选中
                listView.setOnItemClickListener(this);
                listView.setOnItemLongClickListener(this);
            } else if (from == 1) {
                listView.setOnItemLongClickListener(this);
            }
        }
    }

    /**
     * Marks the row whose card id matches the "id" extra in the adapter's SparseBooleanArray and
     * stops at the first match; without a match nothing is marked. It is also called after
     * deletions, where it marks the chosen card again at its new index.
     */
    private void selectCreditCard() {
        id = getIntent().getStringExtra("id");
        if (TextUtil.stringIsNotNull(id)) {
            for (int i = 0; i < list.size(); i++) {
                if (id.equals(list.get(i).getId())) {
                    adapter.getListSelectStates().put(i, true);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        if (from == 1) {
            Intent intent = new Intent(this, EditCreditCardActivity.class);
            intent.putExtra("creditCardModel", list.get(position));
            intent.putExtra("position", position);
            ItktUtil.intentFowardResult(this, intent, 200);
        } else {
            try {
                    // The selection changes only when the tapped card is not the one already
                    // chosen. The tapped row is toggled and the other entries are cleared. For
                    // example, with card "A" preselected at 0, tapping "B" at 2 switches row 2 on
                    // and row 0 off.
                    if (TextUtil.stringIsNull(id) || !list.get(position).getId().equals(id)) {
                        adapter.toggleItemSelectState(position);
                        SparseBooleanArray listSelectStates = adapter.getListSelectStates();
                        for (int i = 0; i < listSelectStates.size(); i++) {
                            if (i != position)
                                listSelectStates.put(i, false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // The tapped card is returned with RESULT_OK whether or not the selection
                    // changed, and the screen closes.
                    Intent data = new Intent();
                    data.putExtra("bean", list.get(position));
                    setResult(RESULT_OK, data);
                    finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean judgmentTime(String creditDate) {
        String creditTime = "20" + creditDate.substring(2, creditDate.length()) + "-" + creditDate.substring(0, 2);
        String currentTime = TimeUtil.dfm.format(new Date());

        long oneEndDateToLong = TimeUtil.parseStringToLong(TimeUtil.dfm, creditTime);
        long twoStartDateToLong = TimeUtil.parseStringToLong(TimeUtil.dfm, currentTime);
        if (twoStartDateToLong > oneEndDateToLong) {
            if (mAlertDialog1 == null) {
                CustomDialog.Builder builder = new CustomDialog.Builder(SelectCreditCardActivity.this);
                builder.setTitle(R.string.prompt);
                builder.setMessage("信用卡信息已过期，请重新选择。");
                builder.setPositiveButton(R.string.btn_sure_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                mAlertDialog1 = builder.create();
                mAlertDialog1.setCancelable(true);
            }
            mAlertDialog1.show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        final CreditCardModel model = list.get(position);
        doOption(position, model);
        return true;
    }

    private void doOption(final int position, final CreditCardModel model) {
        // 每次按当前长按的条目重新创建对话框
        CustomDialog.Builder builder = new CustomDialog.Builder(SelectCreditCardActivity.this);
        builder.setTitle(R.string.do_option);
        builder.setMessage(R.string.select_option);
        builder.setPositiveButton(R.string.edit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Intent intent = new Intent(SelectCreditCardActivity.this, EditCreditCardActivity.class);
                intent.putExtra("creditCardModel", model);
                intent.putExtra("position", position);
                // Edit uses request code 2, but onActivityResult switches on the result code only,
                // so the edit screen's 200 or 300 is handled the same way as from any other
                // launch.
                ItktUtil.intentFowardResult(SelectCreditCardActivity.this, intent, 2);
            }
        });
        builder.setNeutralButton(R.string.remove, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                deleteCreditCardTask(position);
            }
        });
        builder.setNegativeButton(R.string.btn_cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        mAlertDialog = builder.create();
        mAlertDialog.setCancelable(true);
        mAlertDialog.show();
    }

    private void deleteCreditCardTask(final int position) {
        new ItktOtherAsyncTask<Void, Void, RootVo>("正在删除，请稍候...") {
            @Override
            public RootVo before(Void... params) throws Exception {
                // The card id is read from the list when the request is built, so it relies on the
                // list being unchanged since the dialog was shown.
                RootVo bean = RemoteImpl.getInstance().deleteCreditCard(list.get(position).getId());
                return bean;
            }

            @Override
            public void after(RootVo bean) {
                if (bean.getStatusCode() == 0) {
                    // The id is recorded before the row is removed. Removal shifts later rows up,
                    // so the stored selection flags are cleared and rebuilt by id. For example,
                    // with [A,B,C] and C chosen at 2, deleting A leaves [B,C] and selectCreditCard
                    // marks index 1.
                    listDeleteId.add(list.get(position).getId());
                    list.remove(position);
                    adapter.getListSelectStates().clear();
                    selectCreditCard();
                    adapter.notifyDataSetChanged();
                } else {
                    showShortToastMessage(bean.getMessage());
                }

            }

            @Override
            public void exception() {
            }

        }.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_but_left:
            finishActivity();
            break;
        case R.id.add_credit_card:
            if (from == 0) { // 选择信用卡进入
                // Pick mode passes on its own isNotVip (default true) and payType (default 202)
                // extras and starts AddCreditCard without a request code. Manage mode forces
                // isNotVip false, sets back to 2 and uses request code 55.
                boolean isNotVip = getIntent().getBooleanExtra("isNotVip", true);
                int payType = getIntent().getIntExtra("payType", 202);
                Intent intent = new Intent(SelectCreditCardActivity.this, AddCreditCard.class);
                intent.putExtra("isNotVip", isNotVip);
                intent.putExtra("payType", payType);
                ItktUtil.intentForwardNetWork(SelectCreditCardActivity.this, intent);
            } else if (from == 1) { // 信用卡管理进入
                Intent intent = new Intent(SelectCreditCardActivity.this, AddCreditCard.class);
                intent.putExtra("isNotVip", false);
                intent.putExtra("back", 2);
                ItktUtil.intentFowardResult(SelectCreditCardActivity.this, intent, 55);
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on the result code, not the request code. 100 is a new card, 200 an edited
        // card, and 300 a card deleted from the edit screen.
        switch (resultCode) {
        case 100:
            CreditCardModel model1 = (CreditCardModel) data.getSerializableExtra("creditCardModel");
            // The list is null here when the first load brought no card list or failed.
            if (list == null) {
                list = new ArrayList<CreditCardModel>();
            }
            list.add(0, model1);
            if (adapter == null) { // 第一张信用卡：列表尚未显示
                // The new list is wrapped in a CreditCardVo, so initViews creates the adapter and
                // listeners just as after a server load.
                CreditCardVo bean = new CreditCardVo();
                bean.setCreditCardModel(list);
                initViews(bean);
            } else {
                adapter.notifyDataSetChanged();
            }
            break;
        case 200:
            // 编辑信用卡成功后，返回并刷新页面
            model = (CreditCardModel) data.getSerializableExtra("creditCardModel");
            // Without a "position" extra the first row is replaced.
            int position = data.getIntExtra("position", 0);
            // The replaced card's old id is recorded as deleted, even though an edited card takes
            // its place.
            listDeleteId.add(list.get(position).getId());
            list.set(position, model);
            if (model.isChecked()) {
                model.setChecked(true);
            }
            adapter.notifyDataSetChanged();
            break;
        case 300:
            // This is the same removal as an in-list delete. When the last card goes, the
            // empty-state message is also shown.
            position = data.getIntExtra("position", 0);
            listDeleteId.add(list.get(position).getId());
            list.remove(position);
            adapter.getListSelectStates().clear();
            selectCreditCard();
            adapter.notifyDataSetChanged();
            if(ItktUtil.listIsNull(list)) {
                showListNoValueChildGone("您暂无常用信用卡信息。");
            }
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bl = false;
        // The back key ends through finishActivity, so the caller gets the same result extras as
        // from the title back button. Returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            bl = true;
        } else {
            bl = super.onKeyDown(keyCode, event);
        }
        return bl;
    }
    
    private void finishActivity() {
        Intent intent = new Intent();
        // The result is RESULT_OK even when nothing changed, and "bean" is null unless a card was
        // edited.
        intent.putExtra("bean", model);
        intent.putStringArrayListExtra("listDeleteId", listDeleteId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The application's USER is stored under "USER" before the superclass saves its own state.
        outState.putSerializable("USER", ItktApplication.USER);
        super.onSaveInstanceState(outState);
    }
}
