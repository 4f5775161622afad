/*
 * Lists the metro filter options for a city and lets the user pick one, reusing hotel filter data
 * cached in ItktApplication.mHotelFitelterVo. onCreate builds the list from the cache when the
 * cache belongs to the same departure city. Otherwise it empties every cached filter list and
 * fetches fresh filters through Task. Picking a row stores its index as the metro index and opens
 * SiftDetailActivity with siftType 3, and any result that comes back with data is passed straight
 * up to this activity's own caller.
 */
package cn.obladex.travelsky.activity.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.adapter.HotelSiftMetroAdapter;
import cn.obladex.travelsky.beans.hotel.HotelFitelterVo;
import cn.obladex.travelsky.beans.hotel.MetroVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;

import java.util.List;

public class HotelSiftMetroActivity extends AbstractActivity{
	
	private List<MetroVo> list;
	private ListView mListView;
	private HotelSiftMetroAdapter mAdapter;
	/**
	 * City whose filters are shown; compared with the cached city to choose between reuse and
	 * refetch.
	 */
	private String departureCityCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_sift_detai);
		titleView.setText(R.string.sift);
		departureCityCode=getIntent().getStringExtra("departureCityCode");
		mListView=(ListView) findViewById(R.id.listview);
		((TextView)findViewById(R.id.tv1)).setText("地铁");
		// With no cache yet, the list is built only once the fetch returns, in Task.after.
		if(ItktApplication.mHotelFitelterVo==null){
			new Task().execute();
		}else{
			// departureCityCode must be non-null here, because equals is called on it.
			if(departureCityCode.equals(ItktApplication.mHotelFitelterVo.getDepartureCityCode())){
				setListValue();
			}else{
				// Cached lists are emptied in place and the cached city cleared before refetching;
				// a successful Task later replaces the whole cached object.
				ItktUtil.clearList(ItktApplication.mHotelFitelterVo.getAdministrativeArea());
				ItktUtil.clearList(ItktApplication.mHotelFitelterVo.getBrand());
				ItktUtil.clearList(ItktApplication.mHotelFitelterVo.getBusinessArea());
				ItktUtil.clearList(ItktApplication.mHotelFitelterVo.getTraffic());
				ItktUtil.clearList(ItktApplication.mHotelFitelterVo.getMetro());
				ItktUtil.clearList(ItktApplication.mHotelFitelterVo.getLevel());
				ItktUtil.clearList(ItktApplication.mHotelFitelterVo.getCharges());
				ItktApplication.mHotelFitelterVo.setDepartureCityCode(null);
				new Task().execute();
			}
			
		}
	}
	/**
	 * Needs mHotelFitelterVo to be set; it is only reached after the cache check or a successful
	 * fetch.
	 */
	private void setListValue() {
		 list=ItktApplication.mHotelFitelterVo.getMetro();
		if (ItktUtil.listIsNotNull(list)) {
			System.out.println("list................"+list);
			// The adapter receives the stored metro index alongside the list.
			mAdapter=new HotelSiftMetroAdapter(this, list,ItktApplication.mHotelFitelterVo.getMetroIndex());
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Tapping the row already stored leaves the index unchanged; either way the
					// detail screen opens.
					if (position!=ItktApplication.mHotelFitelterVo.getMetroIndex()) {
						ItktApplication.mHotelFitelterVo.setMetroIndex(position);
					} 
					Intent intent=new Intent(HotelSiftMetroActivity.this, SiftDetailActivity.class);
					 intent.putExtra("siftType", 3);
					 intent.putExtra("departureCityCode", departureCityCode);
					 // Request code 3 equals the siftType sent, and the reply arrives in
					 // onActivityResult.
					 ItktUtil.intentFowardResult(HotelSiftMetroActivity.this, intent, 3);
				}
			});
		} else {
			showListNoValue("该城市暂无地铁信息");
		}
	}
	
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies carrying data close this screen, relaying the child's result code and data
        // unchanged; a child returning without data leaves the user back on this list.
        if (data != null) {
            setResult(resultCode, data);
            finish();
        }
    }
	
	  /********************************
     * 获取过滤条件
     * 
     *******************************/
    private class Task extends ItktAsyncTask<Void, Void, HotelFitelterVo> {

        @Override
        public HotelFitelterVo before(Void... params) throws Exception {
            return RemoteImpl.getInstance().getFilterHotel(departureCityCode);
        }

        @Override
        public void after(HotelFitelterVo result) {
            // Status code 0 counts as success: the result replaces the cache and is tagged with
            // the requested city, so a later visit for the same city reuses it; any other code
            // only shows the server message.
            if (result.getStatusCode() == 0) {
                ItktApplication.mHotelFitelterVo = result;
                ItktApplication.mHotelFitelterVo.setDepartureCityCode(departureCityCode);
                setListValue();
            } else {
                showShortToastMessage(result.getMessage());
            }
        }

        /**
         * A failed fetch shows nothing further, and the list gets no adapter.
         */
        @Override
        public void exception() {
        }
    }
}
