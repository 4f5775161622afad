/*
 * Builds a hotel filter screen around the HotelQueryRequestArgsVo passed in under
 * "hotelQueryRequestArgsVo". Four rows, for district, price, star level and brand, each open a
 * picker activity with the check-in city. They use request codes 0, 4, 5 and 6, and the
 * SiftDetailActivity rows also pass that same number as "siftType". onActivityResult writes each
 * pick into the query object and onto the row's label, and the submit button returns that object
 * with result code 18.
 */
package cn.obladex.travelsky.activity.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.beans.hotel.BrandVo;
import cn.obladex.travelsky.beans.hotel.HotelQueryRequestArgsVo;
import cn.obladex.travelsky.beans.hotel.MetroInfoVo;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.widget.CustomLinearLayout;

public class SiftActivity extends AbstractActivity {

	private TextView districtTextView, hosePriceTextView, starLevelTextView,
			brandTextView;
	private String keyword, keyword2;
	private MetroInfoVo metroInfo;
	private BrandVo brand;
	private Button btn_submit;
	private HotelQueryRequestArgsVo mHotelQueryRequestArgsVo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_sift);
		titleView.setText(R.string.sift);
		Intent intent = getIntent();
		btn_submit=(Button) findViewById(R.id.btn_submit);
		mHotelQueryRequestArgsVo = (HotelQueryRequestArgsVo) intent.getSerializableExtra("hotelQueryRequestArgsVo");
		CustomLinearLayout orderLayout = (CustomLinearLayout) findViewById(R.id.custom_linearylay4_id);
		// All four rows inflate the same hotel_dist_item layout; only the label and the picker
		// they open differ.
		RelativeLayout districtView = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.hotel_dist_item, null);
		districtTextView = (TextView) districtView.findViewById(R.id.tv_id);
		districtTextView.setText("地 区");
		districtView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SiftActivity.this,
						DistrictSiftActivity.class);

				intent.putExtra("departureCityCode",
						mHotelQueryRequestArgsVo.getCheckInCity());

				ItktUtil.intentFowardResult(SiftActivity.this, intent, 0);
			}
		});
		RelativeLayout hosePriceView = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.hotel_dist_item, null);
		hosePriceTextView = (TextView) hosePriceView.findViewById(R.id.tv_id);
		hosePriceTextView.setText("房 价");
		hosePriceView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SiftActivity.this,
						SiftDetailActivity.class);
				intent.putExtra("siftType", 4);

				intent.putExtra("departureCityCode",
						mHotelQueryRequestArgsVo.getCheckInCity());

				ItktUtil.intentFowardResult(SiftActivity.this, intent, 4);
			}
		});
		RelativeLayout starLevelView = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.hotel_dist_item, null);
		starLevelTextView = (TextView) starLevelView.findViewById(R.id.tv_id);
		starLevelTextView.setText("星 级");
		starLevelView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SiftActivity.this,
						SiftDetailActivity.class);
				intent.putExtra("siftType", 5);

				intent.putExtra("departureCityCode",
						mHotelQueryRequestArgsVo.getCheckInCity());

				ItktUtil.intentFowardResult(SiftActivity.this, intent, 5);
			}
		});
		RelativeLayout brandView = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.hotel_dist_item, null);
		brandTextView = (TextView) brandView.findViewById(R.id.tv_id);
		brandTextView.setText("品 牌");
		brandView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SiftActivity.this,
						SiftDetailActivity.class);
				intent.putExtra("siftType", 6);

				intent.putExtra("departureCityCode",
						mHotelQueryRequestArgsVo.getCheckInCity());

				ItktUtil.intentFowardResult(SiftActivity.this, intent, 6);
			}
		});
		// Price and star level are passed together as the middle views, with district before them
		// and brand after them.
		View[] center = new View[] { hosePriceView, starLevelView };
		orderLayout.addMore(districtView, center, brandView);
		btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent =new Intent();
				intent.putExtra("hotelQueryRequestArgsVo", mHotelQueryRequestArgsVo);
				setResult(18, intent);
				finish();
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker closed without a result intent leaves the query and the labels as they were.
		if(data==null)return ;
		switch (requestCode) {
		case 0:
			// The result code says what kind of district was picked: 0 administrative area, 2
			// business area, 1 and 3 a MetroInfoVo whose coordinates are stored. Any other code
			// leaves keyword at its previous value. The district picked replaces the earlier one,
			// whatever its kind.
			mHotelQueryRequestArgsVo.setAdministrativeArea(null);
			mHotelQueryRequestArgsVo.setBusinessArea(null);
			mHotelQueryRequestArgsVo.setLatitude(null);
			mHotelQueryRequestArgsVo.setLongitude(null);
			switch (resultCode) {
			case 0:
				keyword = data.getStringExtra("keyword");
				mHotelQueryRequestArgsVo.setAdministrativeArea(keyword);
				break;
			case 1:
				metroInfo = (MetroInfoVo) data.getSerializableExtra("keyword");
				keyword = metroInfo.getName();
				mHotelQueryRequestArgsVo.setLatitude(metroInfo.getLatitude());
				mHotelQueryRequestArgsVo.setLongitude(metroInfo.getLongitude());
				break;
			case 2:
				keyword = data.getStringExtra("keyword");
				mHotelQueryRequestArgsVo.setBusinessArea(keyword);
				break;
			case 3:
				metroInfo = (MetroInfoVo) data.getSerializableExtra("keyword");
				keyword = metroInfo.getName();//经纬度
				mHotelQueryRequestArgsVo.setLatitude(metroInfo.getLatitude());
				mHotelQueryRequestArgsVo.setLongitude(metroInfo.getLongitude());
				break;
			}
			// With a result code outside 0 to 3 the label shows the previous keyword, or nothing
			// if no district was picked before.
			districtTextView.setText(keyword);
			break;
		case 4:
			keyword2 = data.getStringExtra("keyword");
			// Two labels have fixed bounds: "600元以上" sets only a lowest price of 600 and "200元以下"
			// only a highest of 200, each clearing the other bound. Any other keyword is split on
			// "-", so "300-400" gives lowest "300" and highest "400"; such a keyword needs a
			// hyphen with a value after it for key[1] to exist.
			if ("600元以上".equals(keyword2)) {
				mHotelQueryRequestArgsVo.setLowestPrice("600");
				mHotelQueryRequestArgsVo.setHighestPrice(null);
			} else if ("200元以下".equals(keyword2)) {
				mHotelQueryRequestArgsVo.setLowestPrice(null);
				mHotelQueryRequestArgsVo.setHighestPrice("200");
			} else {
				String[] key = keyword2.split("-");
				mHotelQueryRequestArgsVo.setLowestPrice(key[0]);
				mHotelQueryRequestArgsVo.setHighestPrice(key[1]);
			}

			hosePriceTextView.setText(keyword2);
			break;
		case 5:
			// A missing extra reads as 0, which the label shows as no limit. The star value is
			// stored whatever it is, but only 0, 1, 3, 4 and 5 change the label; any other value
			// leaves the old text.
			int star = data.getIntExtra("keyword", 0);
			mHotelQueryRequestArgsVo.setStar(star);
			
			switch (star) {
			case 0:
				starLevelTextView.setText("不限");
				break;
			case 1:
				starLevelTextView.setText("经济");
				break;
			case 3:
				starLevelTextView.setText("三星");
				break;
			case 4:
				starLevelTextView.setText("四星");
				break;
			case 5:
				starLevelTextView.setText("五星");
				break;
			}
			break;
		case 6:
			// The brand's id goes into the query, and its name goes onto the label.
			brand = (BrandVo) data.getSerializableExtra("keyword");
			brandTextView.setText(brand.getBrandName());
			
			mHotelQueryRequestArgsVo.setHotelBrandID(brand.getId());
			break;
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// References to the query object and the last metro pick are dropped once the activity is
		// destroyed.
		mHotelQueryRequestArgsVo=null;
		metroInfo=null;
	}
}
