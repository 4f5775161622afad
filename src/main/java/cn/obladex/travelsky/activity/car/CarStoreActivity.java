/*
 * Lists the rental stores of one city in an expandable list, using the pickup title when storeType
 * is 1 and the return title otherwise. The city code and store type come from the launching
 * intent; a single remote query fills a CarStoreAdapter, which is also given the store type.
 */
package cn.obladex.travelsky.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.adapter.CarStoreAdapter;
import cn.obladex.travelsky.beans.car.CarStoreListVo;
import cn.obladex.travelsky.beans.car.CarStoreVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;

import java.util.List;

/**     
 *
 * @描述 ：租车商户列表
 */
public class CarStoreActivity extends AbstractActivity{

	private ExpandableListView expandableListView;
	private CarStoreAdapter adapter;
	private String cityCode;
	private Intent intent;
	private int storeType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_store);
		ACTIVITY_TYPE=103;
		intent = getIntent();
		cityCode = intent.getStringExtra("cityCode");
		storeType = intent.getIntExtra("storeType", 0);
		if(storeType==1)
		{
			titleView.setText(R.string.car_store);
		}
		else 
		{
			titleView.setText(R.string.car_store_return);
		}
		init();
	}
	
	private void init(){
		expandableListView = (ExpandableListView) findViewById(R.id.lv_id);
		new ItktOtherAsyncTask<String, Void, CarStoreListVo>(true) {
			@Override
			public CarStoreListVo before(String... params) throws Exception {
				return RemoteImpl.getInstance().queryCarStore(params[0]);
			}

			@Override
			public void after(CarStoreListVo carStoreListVo) {
				// Only a negative status counts as an error here. Any other status with an empty
				// or missing store list leaves the list without an adapter.
				if (carStoreListVo.getStatusCode() < 0) {
					showShortToastMessage(carStoreListVo.getMessage());
				} else {
					List<CarStoreVo> carStoreList = carStoreListVo.getCarStore();
					if(ItktUtil.listIsNotNull(carStoreList)){
						adapter = new CarStoreAdapter(CarStoreActivity.this,
										expandableListView,carStoreList,storeType);
						expandableListView.setAdapter(adapter);
					}
						
				}
			}

			@Override
			public void exception() {
			}
		}.execute(cityCode);
	}
}
