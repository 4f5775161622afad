/*
 * Shows four location filter rows for the city code passed as departureCityCode: district,
 * transport hub, popular business area and metro. The first three open SiftDetailActivity with
 * siftType 0, 1 or 2 and the same number as request code; metro opens HotelSiftMetroActivity with
 * request code 3. Every row forwards the city code, and any result that comes back with data is
 * passed straight up to this screen's caller.
 */
package cn.obladex.travelsky.activity.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.widget.CustomLinearLayout;

public class DistrictSiftActivity extends AbstractActivity {
	private String checkInCityCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_sift_district);
		titleView.setText(R.string.sift);
		checkInCityCode = getIntent().getStringExtra("departureCityCode");
		CustomLinearLayout orderLayout = (CustomLinearLayout) findViewById(R.id.custom_linearylay4_id);
		// Each row is inflated from the same item layout and differs only in its label and click
		// target.
		RelativeLayout districtView = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.hotel_dist_item, null);
		TextView districtTextView = (TextView) districtView
				.findViewById(R.id.tv_id);
		districtTextView.setText("行政区");
		districtView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DistrictSiftActivity.this,
						SiftDetailActivity.class);
				intent.putExtra("siftType", 0);
				intent.putExtra("departureCityCode", checkInCityCode);
				ItktUtil.intentFowardResult(DistrictSiftActivity.this, intent,
						0);
			}
		});
		// hosePriceView holds the transport-hub row, which sends siftType 1.
		RelativeLayout hosePriceView = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.hotel_dist_item, null);
		TextView htxt = (TextView) hosePriceView.findViewById(R.id.tv_id);
		htxt.setText("交通枢纽");
		hosePriceView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DistrictSiftActivity.this,
						SiftDetailActivity.class);
				intent.putExtra("siftType", 1);
				intent.putExtra("departureCityCode", checkInCityCode);
				ItktUtil.intentFowardResult(DistrictSiftActivity.this, intent,
						1);
			}
		});
		// starLevelView holds the business-area row, which sends siftType 2.
		RelativeLayout starLevelView = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.hotel_dist_item, null);
		TextView startext = (TextView) starLevelView.findViewById(R.id.tv_id);
		startext.setText("热门商圈");
		starLevelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DistrictSiftActivity.this,
						SiftDetailActivity.class);
				intent.putExtra("siftType", 2);
				intent.putExtra("departureCityCode", checkInCityCode);
				ItktUtil.intentFowardResult(DistrictSiftActivity.this, intent,
						2);
			}
		});
		// brandView holds the metro row, the only one that opens a different activity and sends no
		// siftType.
		RelativeLayout brandView = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.hotel_dist_item, null);
		TextView brandTextView = (TextView) brandView.findViewById(R.id.tv_id);
		brandTextView.setText("地 铁");
		brandView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DistrictSiftActivity.this,
						HotelSiftMetroActivity.class);
				intent.putExtra("departureCityCode", checkInCityCode);
				ItktUtil.intentFowardResult(DistrictSiftActivity.this, intent,
						3);
			}
		});
		// The rows are passed in order: district first, transport hub and business area in the
		// middle array, metro last.
		View[] center_views = new View[] { hosePriceView, starLevelView };
		orderLayout
				.addMore(districtView, center_views, brandView);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is ignored, so results from all four rows are handled alike.
		super.onActivityResult(requestCode, resultCode, data);
		// A result with no data intent, which is what an activity finished without setResult
		// returns, keeps this screen open so another filter can be chosen. Otherwise the child's
		// result code and data are relayed unchanged and this screen closes.
		if (data != null) {
			setResult(resultCode, data);
			finish();
		}
	}
}
