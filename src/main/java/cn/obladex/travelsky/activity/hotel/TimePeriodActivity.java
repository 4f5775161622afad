/*
 * Shows the fixed time-period choices from Constants.LIST with the caller's current choice marked,
 * and returns the tapped entry and its position.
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
import cn.obladex.travelsky.activity.adapter.HotelTimePeriodlAdapter;
import cn.obladex.travelsky.utils.constants.Constants;

public class TimePeriodActivity extends AbstractActivity {

	private ListView mListView;

	private HotelTimePeriodlAdapter mAdapter;

	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_sift_detai);
		titleView.setText(R.string.time_period);
		mListView = (ListView) findViewById(R.id.listview);
		title = (TextView) findViewById(R.id.tv1);
		title.setText(R.string.time_period);

		//当前选中的时间段位置
		int index = getIntent().getIntExtra("position", 0);

		mAdapter = new HotelTimePeriodlAdapter(TimePeriodActivity.this, Constants.LIST, index);
		mListView.setAdapter(mAdapter);

		// 1 is the value of ListView.CHOICE_MODE_SINGLE.
		mListView.setChoiceMode(1); // 单选

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				String time = (String) mAdapter.getItem(position);

				Intent mIntent = new Intent();
				mIntent.putExtra("timeDuery", time);
				mIntent.putExtra("position", position);
				// Result code 19 carries the chosen text under "timeDuery" and its index under
				// "position". The caller can send that index back as the "position" extra to
				// preselect the row next time.
				setResult(19, mIntent);

				TimePeriodActivity.this.finish();

			}
		});

	}
}
