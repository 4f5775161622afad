/*
 * Lists the user's saved car renters and lets them be added, edited or deleted. onCreate fetches
 * the list for ItktApplication.USER_ID and hands it to CarRentListAdapter. Row taps and the
 * long-press dialog's edit option open CarAddPersonActivity for a result under request code 1. The
 * add button uses request code 0 when reached from the user center (fromCenter), and otherwise
 * does a plain forward carrying the booking. onActivityResult applies the returned renter to the
 * shared list and adapter, deleteCarRent handles removals, and the selected row lives in carRentVo
 * and position for the dialog handlers to read.
 */
package cn.obladex.travelsky.activity.car;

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
import cn.obladex.travelsky.activity.adapter.CarRentListAdapter;
import cn.obladex.travelsky.beans.BaseVo;
import cn.obladex.travelsky.beans.car.CarModelVo;
import cn.obladex.travelsky.beans.car.CarRentListVo;
import cn.obladex.travelsky.beans.car.CarRentVo;
import cn.obladex.travelsky.beans.car.CarVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.CustomDialog;
import cn.obladex.travelsky.utils.ItktUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 租车人列表，point to CarAddPersonActivity<br>
 *  click button to add 
 *
 */
public class CarRentListActivity extends AbstractActivity implements View.OnClickListener{
	
	/**
	 * Reused for the add-button Intent; the list callbacks build their own local Intents.
	 */
	private Intent intent;
	/**
	 * Chooses the title and the add button's path, and is also given to the adapter.
	 */
	private boolean fromCenter;
	/**
	 * This field and the two below are only forwarded to the adapter and to the add screen.
	 */
	private CarVo carVo;
	private CarModelVo carModelVo;
	private boolean isNotVip;
	private ListView mListView;
	private CarRentListAdapter adapter;
	/**
	 * Stays null until the first fetch returns data or a renter is added; onActivityResult creates
	 * it when needed.
	 */
	private List<CarRentVo> list;
	/**
	 * Set by click and long click. deleteCarRent and the dialog's edit button read whatever it
	 * holds when they run.
	 */
	private CarRentVo carRentVo;
	/**
	 * Index into list of the row being edited or deleted; the edit result also overwrites it.
	 */
	private int position;
	/**
	 * Built on the first long press and reused afterwards.
	 */
	private CustomDialog mAlertDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_rent_list);
		intent = getIntent();
		fromCenter = intent.getBooleanExtra("isFromCenter", false);
		carVo = (CarVo) intent.getSerializableExtra("carParam");
		carModelVo = (CarModelVo) intent.getSerializableExtra("carType");
		isNotVip = intent.getBooleanExtra("isNotVip", false);
		// The title bar is wired here from car_rent_list: mainBody, titleView and both template
		// buttons are looked up directly.
		mainBody = (LinearLayout)findViewById(R.id.view_mainBody);
		titleView = (TextView) findViewById(R.id.title_text);
		mListView = (ListView) findViewById(R.id.lv_id);
		Button addRentCarBtn = (Button) findViewById(R.id.btn);
		addRentCarBtn.setOnClickListener(this);
		if(fromCenter){
			titleView.setText(R.string.title_common_rent);
		}else{
			titleView.setText(R.string.title_select_common_rent);
		}
		
		templateButtonLeft = (Button) findViewById(R.id.title_but_left);
		templateButtonRight = (Button) findViewById(R.id.title_but_right);
		templateButtonLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 取消
				finish();
			}
		});
		templateButtonRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//首页
				goHome();
			}
		});
		/**
		 * get car renter list
		 */
		new ItktAsyncTask<String, Void, CarRentListVo>(true){

			@Override
			public CarRentListVo before(String... params) throws Exception {
				return RemoteImpl.getInstance().getCarRentalList(params[0]);
			}

			@Override
			public void after(CarRentListVo result) {
				// Any status of zero or above counts as success. An empty or missing list shows
				// the empty-list message and leaves adapter null.
				if(result.getStatusCode() >= 0){
					list = result.getList();
					if(ItktUtil.listIsNotNull(list)){
						listViewSetAdapter();
					}else{
						showListNoValueChildGone("\u60a8\u8fd8\u6ca1\u6709\u5e38\u7528\u79df\u8f66\u4eba\uff0c\u8bf7\u65b0\u589e\u79df\u8f66\u4eba\u3002");
					}
				}else{
					showShortToastMessage(result.getMessage());
				}
			}

			@Override
			public void exception() {}
		}.execute(ItktApplication.USER_ID);
	}
	
	/**
	 * 渲染列表
	 */
	private void listViewSetAdapter(){
		// Also registers the click listeners. It runs only while adapter is still null, and later
		// changes go through notifyDataSetChanged.
		adapter = new CarRentListAdapter(this,list, fromCenter, carVo, carModelVo, isNotVip);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,int pos, long id) {
				// A tap opens the edit form (carRentType 2) with the row and its index; request
				// code 1 brings the result back to onActivityResult.
				carRentVo = (CarRentVo) adapter.getItem(pos);
				Intent intent = new Intent(CarRentListActivity.this,CarAddPersonActivity.class);
				intent.putExtra("carRentType", 2);
				intent.putExtra("carRent", carRentVo);
				intent.putExtra("position", pos);
				ItktUtil.intentFowardResult(CarRentListActivity.this, intent, 1);
			}
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,int pos, long id) {
				carRentVo = (CarRentVo) adapter.getItem(pos);
				// Stored in fields because the dialog callbacks run later and cannot see pos.
				position = pos;
				doOption();
				// Returning true consumes the long press, so the item click listener does not also
				// fire.
				return true;
			}
		});
	}
	
	/**
	 * 长按弹出操作选项：编辑、删除、取消
	 */
	private void doOption() {
		// The dialog is created once, so its buttons read carRentVo and position from fields
		// rather than from captured values.
		if (mAlertDialog == null) {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle(R.string.do_option);
			builder.setMessage(R.string.select_option);
			builder.setPositiveButton(R.string.edit, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					Intent intent = new Intent(CarRentListActivity.this,CarAddPersonActivity.class);
					intent.putExtra("carRentType", 2);
					intent.putExtra("carRent", carRentVo);
					intent.putExtra("position", position);
					ItktUtil.intentFowardResult(CarRentListActivity.this, intent, 1);
				}
			});
			// Remove closes the dialog first and then starts the server delete.
			builder.setNeutralButton(R.string.remove,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					deleteCarRent();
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
	/**
	 * 删除租车人
	 */
	public void deleteCarRent(){
		new ItktOtherAsyncTask<String, Void, BaseVo>(true) {
			@Override
			public BaseVo before(String... params) throws Exception {
				// Sends the user id and the renter's id, both passed to execute below.
				return RemoteImpl.getInstance().removeCarRental(params[0],params[1]);
			}

			@Override
			public void after(BaseVo result) {
				if(result.getStatusCode()>=0){
					// The row at position is removed from the list only after the server reports
					// success.
					list.remove(position);
					// If the removed row was the adapter's temp index, that index is reset to -1.
					if (position == adapter.getTemp()) {
						adapter.setTemp(-1);
					}
					adapter.notifyDataSetChanged();
					// Removing the last renter switches the screen to the empty-list message.
					if(ItktUtil.listIsNull(list)){
						showListNoValueChildGone("\u60a8\u8fd8\u6ca1\u6709\u5e38\u7528\u79df\u8f66\u4eba\uff0c\u8bf7\u65b0\u589e\u79df\u8f66\u4eba\u3002");
					}
				}else{
					showShortToastMessage(result.getMessage());
				}
			}

			@Override
			public void exception() {}
		}.execute(ItktApplication.USER_ID,carRentVo.getId());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results without data are ignored entirely, and super is also called only when data is
		// present.
		if(data != null){
			switch(requestCode){
			// Request 0 comes from the add button in user-center mode. The new renter is appended,
			// creating the list and adapter if the initial fetch left them empty.
			case 0:
				//保存成功之后的回调，添加list、初始化adapter、页面数据展示
				CarRentVo carRentVo = (CarRentVo) data.getSerializableExtra("carRent");
				if(list == null){
					list = new ArrayList<CarRentVo>();
				}
				list.add(carRentVo);
				if(adapter == null){
					listViewSetAdapter();
				}else{
					adapter.notifyDataSetChanged();
				}
				showListChildVisible();
				break;
			// Request 1 comes from a row tap or the dialog's edit button, which exist only after
			// listViewSetAdapter, so adapter is set here. editRentType 1 replaces the row at the
			// returned position and 2 removes it; any other value changes nothing.
			case 1:
				CarRentVo carRent = (CarRentVo) data.getSerializableExtra("carRent");
				// A result without a position falls back to index 0.
				position = data.getIntExtra("position", 0);
				int editType = data.getIntExtra("editRentType", 0);
				if (editType == 1) {
					adapter.editData(position, carRent);
					adapter.notifyDataSetChanged();
				} else if (editType == 2) {
					list.remove(position);
					if (position == adapter.getTemp()) {
						adapter.setTemp(-1);
					}
					adapter.notifyDataSetChanged();
					if(ItktUtil.listIsNull(list)){
						showListNoValueChildGone("\u60a8\u8fd8\u6ca1\u6709\u5e38\u7528\u79df\u8f66\u4eba\uff0c\u8bf7\u65b0\u589e\u79df\u8f66\u4eba\u3002");
					}
				}
				break;
				default:
					break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn:
			// From the user center the add form returns its result under request code 0. Otherwise
			// it opens with carRentType 0 and the booking, car model and VIP flag, and not for a
			// result, so nothing comes back to this list.
			if(fromCenter){//直接go to add
				intent = new Intent(CarRentListActivity.this,CarAddPersonActivity.class);
				intent.putExtra("carRentType", 1);
				ItktUtil.intentFowardResult(CarRentListActivity.this, intent, 0);
			}else{
				intent = new Intent(CarRentListActivity.this,CarAddPersonActivity.class);
				intent.putExtra("carParam", carVo);
				intent.putExtra("carType", carModelVo);
				intent.putExtra("isNotVip", isNotVip);
				intent.putExtra("carRentType", 0);
				ItktUtil.intentForward(CarRentListActivity.this, intent);
			}
			break;
		default:break;
		}
	}
}
