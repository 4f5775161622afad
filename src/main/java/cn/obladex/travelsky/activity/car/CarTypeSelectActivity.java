/*
 * Lists car models grouped in an expandable list and opens the rental list for the model the user
 * picks. The models come either from a "CarList" intent extra or, when that is absent, from a
 * remote query built from the "carParam" car request. laodCarTypeList prepares the groups, binds
 * the adapter, expands every group that has details and forwards child clicks. When both extras
 * are supplied the screen counts as a recommendation: back and the title's left button then bring
 * CarSelectActivity forward before finishing.
 */
package cn.obladex.travelsky.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.adapter.CarTypeAdapter;
import cn.obladex.travelsky.beans.car.CarModelListVo;
import cn.obladex.travelsky.beans.car.CarModelVo;
import cn.obladex.travelsky.beans.car.CarVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @描述 ：车辆型号列表
 */
public class CarTypeSelectActivity extends AbstractActivity implements View.OnClickListener{

	private ExpandableListView expandableListView;
	private CarTypeAdapter adapter;
	private List<CarModelVo> carModelList;
	private Intent intent;
	private CarVo carVo;
	private boolean isRecommendCar;//是否是推荐车型
	private CarModelListVo carModelListResult;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_type);
		titleView.setText(R.string.car_type);
		init();
	}
	
	private void init(){
		intent = getIntent();
		carVo = (CarVo) intent.getSerializableExtra("carParam");
		carModelListResult = (CarModelListVo) intent.getSerializableExtra("CarList");
		// Both extras must be present to count as a recommendation. Without "CarList" the query
		// below reads carVo, so "carParam" is then required.
		if(carVo!=null&&carModelListResult!=null)
		{
			//是推荐车型
			isRecommendCar = true;
			templateButtonLeft.setOnClickListener(this);
		}
		expandableListView = (ExpandableListView) findViewById(R.id.lv_id);
		if(carModelListResult!=null)
		{
			laodCarTypeList(carModelListResult);
		}
		else 
		{
			new ItktAsyncTask<String, Void, CarModelListVo>(true) {
				@Override
				public CarModelListVo before(String... params) throws Exception {
					// The order passed to execute is city, store, pickup date, return store,
					// return date and return city, and that is the argument order queryCarModel
					// receives.
					return RemoteImpl.getInstance().queryCarModel(params[0], params[1], 
							params[2], params[3], params[4], params[5]);
				}
	
				@Override
				public void after(CarModelListVo carModelListVo) {
					if (carModelListVo.getStatusCode() != 0) {
						showShortToastMessage(carModelListVo.getMessage());
					} else {
						laodCarTypeList(carModelListVo);
					}
				}
				@Override
				public void exception() {
				}
	
			}.execute(carVo.getCityCode(), carVo.getStoreCode(), 
					 carVo.getGetCarDate(),carVo.getToStoreCode(),
					 carVo.getReturnCarDate(),carVo.getToCityCode());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_but_left:
			backPressed();
			break;
		default:
			break;
		}
		
	}
	
	private void backPressed(){
		if(isRecommendCar)
		{
			// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing CarSelectActivity instance to the
			// top instead of starting a new one. This screen finishes in both cases.
			Intent intent = new Intent(this, CarSelectActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			ItktUtil.intentForward(this, intent);
		}
		finish();
	}
	
	@Override
	public void onBackPressed() {
		backPressed();
	}
	
	private void laodCarTypeList(CarModelListVo carModelListVo){
		carModelList = carModelListVo.getCarModel();
		// An empty or missing model list shows the server message as the empty state, and no
		// adapter is set.
		if (ItktUtil.listIsNull(carModelList)) {
			showListNoValue(carModelListVo.getMessage());
		} else {
			//集团控标车型放到其自身明细列表的首位
			for (int i = 0;i<carModelList.size();i++) {
				CarModelVo carModelVo = carModelList.get(i);
				if(TextUtil.stringIsNotNull(carModelVo.getLevelType()))
				{
					// levelType must parse as an int when non-empty. A model with level 0 is put
					// first in its own detail list. When it has no details, a new one-item list
					// holding just itself is created, so the group still has a child to pick.
					int levelType = Integer.parseInt(carModelVo.getLevelType());
					if (levelType == 0) {//集团控标
						List<CarModelVo> list = carModelVo.getDetail();
						if(ItktUtil.listIsNull(list))
						{
							List<CarModelVo> list_= new ArrayList<CarModelVo>();
							list_.add(carModelVo);
							carModelVo.setDetail(list_);
						}
						else 
						{
							list.add(0, carModelVo);
						}
					}
				}
			}
			adapter = new CarTypeAdapter(this, expandableListView, carModelList,carVo);
			expandableListView.setAdapter(adapter);
			for(int i = 0;i<carModelList.size();i++)
			{
				List<CarModelVo> list = carModelList.get(i).getDetail();
				if(ItktUtil.listIsNotNull(list))
				{
					expandableListView.expandGroup(i);
				}
			}
			// Returning true consumes group clicks, so the groups expanded below can't be
			// collapsed.
			expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				@Override
				public boolean onGroupClick(ExpandableListView parent, View view, int location,
						long id) {
					return true;
				}
			});
			expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				@Override
				public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
					// Only detail entries are selectable, so a level-0 model is picked through the
					// copy of itself at the front of its details.
					CarModelVo carModelVo = carModelList.get(groupPosition).getDetail().get(childPosition);
					carModelVo.setChild(false);
					// A fresh pick clears any earlier package choice. CarServiceActivity then
					// shows the model's day price rather than a package price.
					carVo.setSelectPackage(0);//设置不选套餐
					intent = new Intent(CarTypeSelectActivity.this, CarRentListActivity.class);
					intent.putExtra("carType", carModelVo);
					intent.putExtra("carParam", carVo);
					intent.putExtra("showVip",true);
					intent.putExtra("isFromCenter",false);
					intent.putExtra("fromCarTypeSelect", true);
					// The forward is done through the login-checking helper, and returning false
					// leaves the click unconsumed.
					ItktUtil.intentForwardValidateLogin(CarTypeSelectActivity.this, CarRentListActivity.class,  intent);
					return false;
				}
			});
		}
	}
	
}
