/*
 * Shows one category of hotel filter options for a city and returns the tapped option to the
 * calling screen. onCreate reads the category and city code from the intent. Filter data is cached
 * in the application-wide ItktApplication.mHotelFitelterVo and reused when its city code matches.
 * Otherwise the cached lists are passed to ItktUtil.clearList and a Task fetches fresh data from
 * RemoteImpl. setListViewAdapter then builds the list for the category, marking the previously
 * saved selection index. Each click handler writes the new index back into the shared object and
 * finishes with a result code equal to the category.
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
import cn.obladex.travelsky.activity.adapter.HotelSiftBrandAdapter;
import cn.obladex.travelsky.activity.adapter.HotelSiftDetailAdapter;
import cn.obladex.travelsky.activity.adapter.HotelSiftMetroDetailAdapter;
import cn.obladex.travelsky.activity.adapter.HotelSiftStarLevelAdapter;
import cn.obladex.travelsky.activity.adapter.HotelSiftTrafficAdapter;
import cn.obladex.travelsky.beans.hotel.BrandVo;
import cn.obladex.travelsky.beans.hotel.HotelFitelterVo;
import cn.obladex.travelsky.beans.hotel.MetroInfoVo;
import cn.obladex.travelsky.beans.hotel.MetroVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;

import java.util.List;

/**
 * 筛选详细
 */
public class SiftDetailActivity extends AbstractActivity {

	private ListView mListView;

	private HotelSiftDetailAdapter mAdapter;

	private HotelSiftStarLevelAdapter mAdapter2;

	private HotelSiftBrandAdapter mAdapter3;

	private HotelSiftTrafficAdapter mAdapter4;

	private HotelSiftMetroDetailAdapter mAdapter5;

	/**
	 * Category from the "siftType" extra, defaulting to 0. Values 0 to 6 each select a branch in
	 * setListViewAdapter; any other value leaves the list without an adapter.
	 */
	private int sifttype;

	/**
	 * City whose filter data is shown; it is compared with the cached object's city code to decide
	 * whether the cache can be reused.
	 */
	private String departureCityCode;

	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_sift_detai);
		titleView.setText(R.string.sift);
		mListView = (ListView) findViewById(R.id.listview);
		title = (TextView) findViewById(R.id.tv1);

		Intent intent = getIntent();
		sifttype = intent.getIntExtra("siftType", 0);
		departureCityCode = intent.getStringExtra("departureCityCode");
		// Nothing cached yet, so fetch first; the list is built only in Task.after, once the
		// request has succeeded.
		if (ItktApplication.mHotelFitelterVo == null) {
			new Task().execute();
		} else {
			// The cache already belongs to this city, so the list is shown without a network
			// request.
			if (departureCityCode.equals(ItktApplication.mHotelFitelterVo.getDepartureCityCode())) {
				setListViewAdapter();
			} else {
				// The cache is for another city: its lists are cleared and its city code is reset
				// to null before refetching. If the fetch then fails, the next visit will not
				// match any city and will fetch again.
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
	 * Picks the adapter and the selection index for the current sifttype. A null or empty list
	 * shows a message instead. A click stores the position as the new index in the shared object,
	 * so reopening the screen marks that row.
	 */
	private void setListViewAdapter() {
		switch (sifttype) {
		case 0:
			title.setText("行政区");
			if (ItktUtil.listIsNotNull(ItktApplication.mHotelFitelterVo.getAdministrativeArea())) {
				mAdapter =
					new HotelSiftDetailAdapter(
						this,
						ItktApplication.mHotelFitelterVo.getAdministrativeArea(),
						ItktApplication.mHotelFitelterVo.getAdministrativeAreaIndex());
				mListView.setAdapter(mAdapter);
				// Only the district branch sets single-choice mode on the ListView.
				mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE); // 单选
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						ItktApplication.mHotelFitelterVo.setAdministrativeAreaIndex(position);
						String keyword = (String) mAdapter.getItem(position);
						Intent i = new Intent();
						i.putExtra("keyword", keyword);
						i.putExtra("siftType", sifttype);
						// The result code equals the category. The type of "keyword" depends on
						// it: a String for 0, 2 and 4; a MetroInfoVo for 1 and 3; an int for 5;
						// and a BrandVo for 6.
						setResult(0, i);
						finish();
					}
				});
			} else {
				showListNoValue("该城市暂无行政区信息");
			}
			break;
		case 1:
			title.setText("交通枢纽");
			if (ItktUtil.listIsNotNull(ItktApplication.mHotelFitelterVo.getTraffic())) {
				mAdapter4 =
					new HotelSiftTrafficAdapter(
						this,
						ItktApplication.mHotelFitelterVo.getTraffic(),
						ItktApplication.mHotelFitelterVo.getTrafficIndex());
				mListView.setAdapter(mAdapter4);
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						ItktApplication.mHotelFitelterVo.setTrafficIndex(position);
						MetroInfoVo metroInfo = (MetroInfoVo) mAdapter4.getItem(position);
						Intent i = new Intent();
						// The whole MetroInfoVo object goes into the extra, which putExtra accepts
						// only for Serializable or Parcelable types.
						i.putExtra("keyword", metroInfo);
						i.putExtra("siftType", sifttype);
						setResult(1, i);
						finish();
					}
				});
			} else {
				showListNoValue("该城市暂无交通枢纽信息");
			}
			break;
		case 2:
			title.setText("热门商圈");
			if (ItktUtil.listIsNotNull(ItktApplication.mHotelFitelterVo.getBusinessArea())) {
				mAdapter =
					new HotelSiftDetailAdapter(
						this,
						ItktApplication.mHotelFitelterVo.getBusinessArea(),
						ItktApplication.mHotelFitelterVo.getBusinessAreaIndex());
				mListView.setAdapter(mAdapter);
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						ItktApplication.mHotelFitelterVo.setBusinessAreaIndex(position);
						String keyword = (String) mAdapter.getItem(position);
						Intent i = new Intent();
						i.putExtra("keyword", keyword);
						i.putExtra("siftType", sifttype);
						setResult(2, i);
						finish();
					}
				});
			} else {
				showListNoValue("该城市暂无热门商圈信息");
			}
			break;
		case 3:
			title.setText("地铁");
			if (ItktUtil.listIsNotNull(ItktApplication.mHotelFitelterVo.getMetro())) {
				// The metro list holds MetroVo lines. getMetroIndex selects one line, and that
				// line's getInfo entries fill this list. For example, a metro index of 2 shows the
				// entries of the third line. This screen reads the line index but never changes
				// it.
				List<MetroInfoVo> data =
					((MetroVo) ItktApplication.mHotelFitelterVo.getMetro()
						.get(ItktApplication.mHotelFitelterVo.getMetroIndex()))
						.getInfo();
				mAdapter5 =
					new HotelSiftMetroDetailAdapter(
						this,
						data,
						ItktApplication.mHotelFitelterVo.getMetroSubInfoIndex());
				mListView.setAdapter(mAdapter5);
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Only the entry index inside the selected line is saved; the line index
						// stays as it was.
						ItktApplication.mHotelFitelterVo.setMetroSubInfoIndex(position);
						MetroInfoVo metroInfo = (MetroInfoVo) mAdapter5.getItem(position);
						Intent i = new Intent();
						i.putExtra("keyword", metroInfo);
						i.putExtra("siftType", sifttype);
						setResult(3, i);
						finish();
					}
				});
			} else {
				showListNoValue("该城市暂无地铁信息");
			}
			break;
		case 4:
			title.setText("房价");
			if (ItktUtil.listIsNotNull(ItktApplication.mHotelFitelterVo.getCharges())) {
				mAdapter =
					new HotelSiftDetailAdapter(
						this,
						ItktApplication.mHotelFitelterVo.getCharges(),
						ItktApplication.mHotelFitelterVo.getChargesIndex());
				mListView.setAdapter(mAdapter);
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						ItktApplication.mHotelFitelterVo.setChargesIndex(position);
						String keyword = (String) mAdapter.getItem(position);
						Intent i = new Intent();
						i.putExtra("keyword", keyword);
						i.putExtra("siftType", sifttype);
						setResult(4, i);
						finish();
					}
				});
			} else {
				showListNoValue("暂无数据");
			}
			break;
		case 5:
			title.setText("星级");
			if (ItktUtil.listIsNotNull(ItktApplication.mHotelFitelterVo.getLevel())) {
				mAdapter2 =
					new HotelSiftStarLevelAdapter(
						this,
						ItktApplication.mHotelFitelterVo.getLevel(),
						ItktApplication.mHotelFitelterVo.getLevelIndex());
				mListView.setAdapter(mAdapter2);
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						ItktApplication.mHotelFitelterVo.setLevelIndex(position);
						// Star items are Integer objects, unboxed here so the extra is stored as
						// an int.
						int star = (Integer) mAdapter2.getItem(position);
						Intent i = new Intent();
						i.putExtra("keyword", star);
						i.putExtra("siftType", sifttype);
						setResult(5, i);
						finish();
					}
				});
			} else {
				showListNoValue("暂无数据");
			}
			break;
		case 6:
			title.setText("品牌");
			if (ItktUtil.listIsNotNull(ItktApplication.mHotelFitelterVo.getBrand())) {
				mAdapter3 =
					new HotelSiftBrandAdapter(
						this,
						ItktApplication.mHotelFitelterVo.getBrand(),
						ItktApplication.mHotelFitelterVo.getBrandIndex());
				mListView.setAdapter(mAdapter3);
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						ItktApplication.mHotelFitelterVo.setBrandIndex(position);
						BrandVo brand = (BrandVo) mAdapter3.getItem(position);
						Intent i = new Intent();
						i.putExtra("keyword", brand);
						i.putExtra("siftType", sifttype);
						setResult(6, i);
						finish();
					}
				});
			} else {
				showListNoValue("暂无数据");
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {

		// Only one branch of setListViewAdapter runs per instance, so at most one of the five
		// adapter fields is set. The others are still null when they are passed to clearAdapter.
		super.onDestroy();
		ItktUtil.clearAdapter(mAdapter);
		ItktUtil.clearAdapter(mAdapter2);
		ItktUtil.clearAdapter(mAdapter3);
		ItktUtil.clearAdapter(mAdapter4);
		ItktUtil.clearAdapter(mAdapter5);
		ItktUtil.clearListView(mListView);
	}

	/**
	 * before runs the filter request for departureCityCode; after installs the result and builds
	 * the list.
	 */
	private class Task extends ItktAsyncTask<Void, Void, HotelFitelterVo> {

		@Override
		public HotelFitelterVo before(Void... p) throws Exception {

			return RemoteImpl.getInstance().getFilterHotel(departureCityCode);
		}

		@Override
		public void after(HotelFitelterVo result) {

			// A status code of zero or below counts as success here. The result replaces the
			// shared cache before the list is built from it.
			if (result.getStatusCode() <= 0) {
				ItktApplication.mHotelFitelterVo = result;
				setListViewAdapter();
				// The city code is set only after a successful fetch. This is what lets the next
				// onCreate reuse the cache for the same city.
				ItktApplication.mHotelFitelterVo.setDepartureCityCode(departureCityCode);
			} else {
				showShortToastMessage(result.getMessage());
			}
		}

		/**
		 * On failure nothing is done, so the list stays empty and the shared cache keeps whatever
		 * state onCreate left it in.
		 */
		@Override
		public void exception() {

		}
	}
}
