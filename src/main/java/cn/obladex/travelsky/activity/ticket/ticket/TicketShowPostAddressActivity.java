/*
 * Lists the user's saved postal addresses fetched from the remote service and lets the user pick,
 * add, edit or remove them, with at most three kept. onCreate reads the preselected address id and
 * the isFromCenter flag, wires the title bar itself, and starts Task. When Task returns a
 * non-empty list, setListViewAdapter marks the preselected entry and installs the click handlers.
 * In picking mode, a tap or a returned add or edit hands the address back with result code 9 and
 * closes the screen; in center mode, changes are applied to the list in place. Edits and deletions
 * of the preselected address are announced through a "passenger_action" broadcast.
 */
package cn.obladex.travelsky.activity.ticket.ticket;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.adapter.TicketShowPostAddressListAdapter;
import cn.obladex.travelsky.activity.ticket.FloatingWindowService;
import cn.obladex.travelsky.beans.BaseVo;
import cn.obladex.travelsky.beans.flights.PostAddressListVo;
import cn.obladex.travelsky.beans.flights.PostAddressVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.CustomDialog;
import cn.obladex.travelsky.utils.ItktUtil;

import java.util.ArrayList;
import java.util.List;

public class TicketShowPostAddressActivity extends AbstractActivity implements View.OnClickListener{

private ListView mListView;
	
	private List<PostAddressVo> list;
	
	private TicketShowPostAddressListAdapter mAdapter;
	
	private Button btn;
	
	private PostAddressVo postAddressVo;
	
	private CustomDialog mAlertDialog;
	
	/**
	 * Index of the last long-pressed row, read later by the edit dialog and by DeleteTask. Because
	 * it is static, every instance of this activity shares it.
	 */
	private static int position;
	
	/**
	 * Id of the address the caller already chose. A value of 0 means none, and then no entry is
	 * marked or broadcast.
	 */
	private int postInfoId;
	
	/**
	 * True when the screen is opened from the user's center. In that mode rows cannot be selected,
	 * and returned results update the list instead of closing the screen.
	 */
	private boolean isFromCenter ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    // Set before super.onCreate so the base class does not supply its template. The title
	    // text, main body and title buttons are then bound from this layout below.
	    isTemplate = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_show_post_address);
		Intent intent = getIntent();
		postInfoId = intent.getIntExtra("postInfo", 0);
		isFromCenter = intent.getBooleanExtra("isFromCenter", false);
		titleView = (TextView)findViewById(R.id.title_text);
		mainBody = (LinearLayout)findViewById(R.id.view_mainBody);
		titleView.setText(R.string.show_post_address);
		mListView = (ListView)findViewById(R.id.lv_id);
		btn = (Button)findViewById(R.id.btn);
		btn.setOnClickListener(this);
		templateButtonLeft = (Button)findViewById(R.id.title_but_left);
		templateButtonRight = (Button)findViewById(R.id.title_but_right);
		templateButtonLeft.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
		templateButtonRight.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Asks FloatingWindowService to run operation 101 before going home.
                Intent hide = new Intent(TicketShowPostAddressActivity.this,FloatingWindowService.class);
                hide.putExtra("operation", 101);
                startService(hide);
                goHome();
            }
        });
		new Task().execute();
	}
	
	private void setListViewAdapter(){
	    // Marks as checked the entry whose id equals postInfoId. Ids are compared only when
	    // postInfoId is non-zero.
	    for(PostAddressVo p :list){
	        if(postInfoId!=0&&postInfoId ==p.getId()){
	            p.setChecked(true);
	        }
	    }
		mAdapter = new TicketShowPostAddressListAdapter(this, list,isFromCenter);
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mListView.setAdapter(mAdapter);
		// Item taps are wired only in picking mode; the long press for edit and delete is wired in
		// both modes.
		if(!isFromCenter){
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                PostAddressVo postAddress = (PostAddressVo)mAdapter.getItem(position);
                // Leaves only the tapped row checked, then returns it to the caller under
                // "postAddress" with result code 9.
                for(int i=0; i<parent.getCount();i++){
                    PostAddressVo p = (PostAddressVo)mAdapter.getItem(i);
                    if(i == position){
                        p.setChecked(true);
                    }else{
                        p.setChecked(false);
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("postAddress", postAddress);
                setResult(9, intent);
                finish();
            }
        });
		}
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                    int position, long id) {
                postAddressVo = (PostAddressVo)mAdapter.getItem(position);
                // Stored before doOption so the dialog buttons, which read these fields when
                // clicked, act on this row.
                TicketShowPostAddressActivity.position = position;
                doOption();
                // Returning true consumes the long press.
                return true;
            }
        });
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code the child screen returned, not on the request code: 1 for an
        // edited address, 2 for a removed one, 3 for a new one.
        switch(resultCode){
            case 1:
                PostAddressVo addressVo = (PostAddressVo)data.getSerializableExtra("postAddress");
                if(isFromCenter){
                    // The child screen echoes back the row index it was given. With no "position"
                    // extra, the first row is replaced.
                    int position = data.getIntExtra("position", 0);
                    list.set(position, addressVo);
                    mAdapter.notifyDataSetChanged();
                    sendBroadCast(addressVo, "edite", "address");
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("postAddress", addressVo);
                    setResult(9, intent);
                    finish();
                }
                break;
            case 2:
                int p = data.getIntExtra("position", 0);
                // The removed entry is kept so the broadcast can still carry it after it leaves
                // the list.
                PostAddressVo a = list.get(p);
                list.remove(p);
                mAdapter.notifyDataSetChanged();
                if(ItktUtil.listIsNull(list)){
                    showListNoValueChildGone("您暂无常用邮寄地址。");
                }
                sendBroadCast(a, "delete", "address");
                break;
            case 3:
                PostAddressVo address = (PostAddressVo)data.getSerializableExtra("postAddress");
                // In center mode, the new address is checked and put first while every existing
                // entry is unchecked, so the new one is the only checked entry.
                if(isFromCenter){
                    address.setChecked(true);
                    if(ItktUtil.listIsNotNull(list)){
                        for(PostAddressVo postAddress : list){
                            postAddress.setChecked(false);
                        }
                        list.add(0, address);
                        mAdapter.notifyDataSetChanged();
                    }else{
                        // When there was no list yet, a new one is created, and the list view is
                        // shown and given its adapter for the first time.
                        list = new ArrayList<PostAddressVo>();
                        list.add(0, address);
                        showListChildVisible();
                        setListViewAdapter();
                    }
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("postAddress", address);
                    setResult(9, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Blocks a fourth address: with three saved entries, a toast appears instead of the add
        // screen opening with request code 3.
        if(ItktUtil.listIsNotNull(list) &&list.size()>=3){
            showShortToastMessage("常用邮寄地址最多可保留3条！");
        }else{
            Intent intent = new Intent(this, TicketAddPostAddressActivity.class);
            ItktUtil.intentFowardResult(this, intent, 3);
        }
        
    }
    
    private void doOption(){
        // The dialog is built once and reused for every long press. Its buttons read postAddressVo
        // and position when clicked rather than capturing them at build time.
        if (mAlertDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle(R.string.do_option);
            builder.setMessage(R.string.select_option);
            builder.setPositiveButton(R.string.edit, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    Intent intent = new Intent(TicketShowPostAddressActivity.this,TicketPostAddressDetailActivity.class);
                    intent.putExtra("postAddress", postAddressVo);
                    intent.putExtra("position", position);
                    // Opens the detail screen with request code 100, passing the address and its
                    // row index so an edit can be written back to the same row.
                    ItktUtil.intentFowardResult(TicketShowPostAddressActivity.this, intent, 100);
                }
            });
            builder.setNeutralButton(R.string.remove, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    new DeleteTask().execute();
                }
            });
            builder.setNegativeButton(R.string.btn_cancle, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            mAlertDialog = builder.create();
            mAlertDialog.setCancelable(true);
        }
        mAlertDialog.show();
    }
	
	private class Task extends ItktAsyncTask<Void, Void, PostAddressListVo> {
	    
        @Override
        public PostAddressListVo before(Void... params) throws Exception {
            // Loads the addresses for the user id held in ItktApplication.USER_ID.
            return RemoteImpl.getInstance().getPostAddressList(ItktApplication.USER_ID);
        }

        @Override
        public void after(PostAddressListVo result) {
            if(result.getStatusCode()>=0){
                list = result.getUserAddress();
                // An empty or absent list shows the no-address message instead of building the
                // adapter.
                if(ItktUtil.listIsNotNull(list)){
                    setListViewAdapter();
                }else{
                    showListNoValueChildGone("您暂无常用邮寄地址。");
                }
                
            }else{
                showShortToastMessage(result.getMessage());
            }
        }

        @Override
        public void exception() {
            
        }
    }
	
	private class DeleteTask extends ItktOtherAsyncTask<Void, Void, BaseVo> {

        @Override
        public BaseVo before(Void... params) throws Exception {
            // The address id is sent to the service as a string.
            return RemoteImpl.getInstance().deletePostAddressInfo(ItktApplication.USER_ID,
                    String.valueOf(postAddressVo.getId()));
        }

        @Override
        public void after(BaseVo result) {
            if(result.getStatusCode()>=0){
                // Removes the row at the index saved at the long press, then shows the empty
                // message if no rows remain.
                list.remove(position);
                if(ItktUtil.listIsNull(list)){
                    showListNoValueChildGone("您暂无常用邮寄地址。");
                }
                mAdapter.notifyDataSetChanged();
                sendBroadCast(postAddressVo, "delete", "address");
            }else{
                showShortToastMessage(result.getMessage());
            }
        }

        @Override
        public void exception() {}
	}
	
	private void sendBroadCast(PostAddressVo postAddressVo,String flag,String type){
        // Broadcasts only when the changed address is the one the caller preselected. For example,
        // with postInfoId 12, only edits or deletions of address 12 are announced.
        if(postInfoId != 0 && postInfoId == postAddressVo.getId()){
            Intent intent = new Intent("passenger_action");
            intent.putExtra("postAddress", postAddressVo);
            intent.putExtra("handle_passenger_flag", flag);
            intent.putExtra("handleType", type);
            sendBroadcast(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the loaded list and the list view's contents when the screen is destroyed.
        ItktUtil.clearList(list);
        ItktUtil.clearListView(mListView);
    }
}
