/*
 * Shows one train's details from the "train" and "startdate" intent extras. onCreate reads both
 * extras before initView, because initView ends in loadData. loadData fills the header fields,
 * turns the colon-separated run time into day, hour and minute text, and gives the stop list to
 * TrainDetailAdapter.
 */
package cn.obladex.travelsky.activity.train;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.adapter.TrainDetailAdapter;
import cn.obladex.travelsky.beans.train.Train;

public class TrainDetailActivity extends AbstractActivity {
    private TextView startStation, startTime, startDate, totalTime, arriveStation, arriveTime, trainType;
    private ImageView startWeather, arriveWeather;
    private Intent intent;
    private ListView stationList;
    private Train train;
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_detail);
        intent = this.getIntent();
        train = (Train) intent.getSerializableExtra("train");
        date = intent.getStringExtra("startdate");
        titleView.setText("火车票信息");
        initView();

    }

    public void initView() {
        startStation = (TextView) findViewById(R.id.start_station);
        startTime = (TextView) findViewById(R.id.start_time);
        startDate = (TextView) findViewById(R.id.start_date);
        totalTime = (TextView) findViewById(R.id.total_time);
        startWeather = (ImageView) findViewById(R.id.start_weather);
        arriveStation = (TextView) findViewById(R.id.arrive_station);
        arriveTime = (TextView) findViewById(R.id.arrive_time);
        arriveWeather = (ImageView) findViewById(R.id.arrive_weather);
        trainType = (TextView) findViewById(R.id.train_type);
        stationList = (ListView) findViewById(R.id.lv_id);
        loadData();
    }

    /**
     * Builds a TextView that is full width and as tall as its text, with a 5-pixel top margin.
     */
    public TextView createTextView() {
        TextView textView = new TextView(this);
        // The -1 and -2 values are LayoutParams.MATCH_PARENT and WRAP_CONTENT.
        android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = 5;
        textView.setLayoutParams(params);
        return textView;
    }

    public void loadData() {
        trainType.setText(train.getTrainNumber());
        startDate.setText(date);

        // Run time is given as "d:h:m", "h:m" or "m"
        String[] time = train.getRunTime().split(":");
        // The part count picks the format: "2:15" splits into 2 parts and is shown as 2 hours 15
        // minutes. Any other count leaves totalTime unchanged.
        if (time.length == 3) {
            totalTime.setText(time[0] + "天" + time[1] + "小时" + time[2] + "分");
        } else if (time.length == 2) {
            totalTime.setText(time[0] + "小时" + time[1] + "分");
        } else if (time.length == 1) {
            totalTime.setText(time[0] + "分");
        }
        startStation.setText(train.getFromStationName());
        startTime.setText(train.getStartTime());
        arriveStation.setText(train.getToStationName());
        arriveTime.setText(train.getArriveTime());
        // The adapter gets both the train and the date so it can render each stop.
        TrainDetailAdapter adapter = new TrainDetailAdapter(this, train, date);
        stationList.setAdapter(adapter);
    }
}
