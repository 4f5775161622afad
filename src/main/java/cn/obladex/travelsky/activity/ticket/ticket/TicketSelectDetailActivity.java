/*
 * Shows the details of one flight ticket passed in under the "flightTicket" extra, then fetches
 * more flight data from the remote service to fill a list, weather icons and a stop-over button.
 * onCreate binds the ticket's own fields to the header views and starts an async task. The task's
 * before step makes the remote query, and its after step hands a successful result to weather and
 * setAdatper. Weather icons become clickable only once their bitmap arrives; onClick then opens
 * the weather screen for the matching airport. feeTextView and listView are bound in onCreate
 * before the task starts, which setAdatper relies on.
 */
package cn.obladex.travelsky.activity.ticket.ticket;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.adapter.FlightTicketDetailAdapter;
import cn.obladex.travelsky.activity.ticket.airport.WeatherActivity;
import cn.obladex.travelsky.beans.flights.FlightDetailInfoVo;
import cn.obladex.travelsky.beans.flights.StopCityVo;
import cn.obladex.travelsky.beans.flights.TicketOrderVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.image.AsyncImageLoader;

import java.util.List;

/**
 * @Description: 选择机票详情页面
 */
public class TicketSelectDetailActivity extends AbstractActivity implements View.OnClickListener {

    private TicketOrderVo ticket;

    private TextView feeTextView;

    private ListView listView;

    private FlightTicketDetailAdapter adapter;

    private List<StopCityVo> stopCityList;

    /**
     * Passed to the detail query. The task's before step sets it to true only when the ticket's
     * airport tax and fuel tax are both zero.
     */
    private boolean isAdultTax = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_select_detail);
        titleView.setText("机票信息 ");

        // The ticket must be present in the intent, since every later view binding and the remote
        // query read it.
        ticket = (TicketOrderVo) getIntent().getSerializableExtra("flightTicket");

        ((ImageView) findViewById(R.id.img_id)).setImageResource(ItktUtil.getFlightIconResId(ticket.getAirlineNo()));

        ((TextView) findViewById(R.id.tv_id)).setText(ticket.getFlightNo());
        ((TextView) findViewById(R.id.activity_id)).setText(ticket.getStartDay());
        TextView flightTypeText = (TextView) findViewById(R.id.flightno_histroy_id);
        flightTypeText.setText(ticket.getFlightTypeName());
        TextView textView = (TextView) findViewById(R.id.flight_takeoff_id);

        textView.setText(ticket.getDeparture());
        textView = (TextView) findViewById(R.id.flight_return_id);

        textView.setText(ticket.getArrival());
        textView = (TextView) findViewById(R.id.time_takeoff_day_id);

        textView.setText(ticket.getStartTime());
        textView = (TextView) findViewById(R.id.time_return_day_id);

        textView.setText(ticket.getEndTime());

        textView = (TextView) findViewById(R.id.time_takeoff_title_id);

        // Airport name and terminal are joined with no separator, so the terminal text is appended
        // directly to the name.
        textView.setText(ticket.getStartAirport() + ticket.getStartTerminal());

        textView = (TextView) findViewById(R.id.time_return_week_id);
        textView.setText(ticket.getEndAirport() + ticket.getEndTerminal());

        textView = (TextView) findViewById(R.id.fligt_no);

        textView.setText("机型:" + ticket.getPlaneType());

        feeTextView = (TextView) findViewById(R.id.lcd_id);

        listView = (ListView) findViewById(R.id.lv_id);

        new ItktAsyncTask<Void, Void, FlightDetailInfoVo>() {

            @Override
            public FlightDetailInfoVo before(Void... params) throws Exception {
                // Example: airport tax 0 and fuel tax 0 give true; airport tax 50 with fuel tax 0
                // gives false.
                if (ticket.getAirportTax() == 0 && ticket.getFuelTax() == 0) {
                    isAdultTax = true;
                }
                else {
                    isAdultTax = false;
                }
                return RemoteImpl.getInstance().queryFlightTicketDetail(ticket.getDepartureCode(), ticket.getArrivalCode(),
                        ticket.getStartAirportCode(), ticket.getEndAirportCode(), ticket.getFlightNo(),
                        ticket.getStartDay(), ticket.getAirlineNo(), ticket.getPlaneType(), ticket.getIsStop(),
                        isAdultTax);
            }

            @Override
            public void after(FlightDetailInfoVo result) {
                // A status code of zero or above counts as success. A negative code only shows the
                // server message and leaves the list and icons unfilled.
                if (result.getStatusCode() >= 0) {
                    weather(result);
                    setAdatper(result);
                }
                else {
                    showShortToastMessage(result.getMessage());
                }

            }

            // Task failures are ignored here, so the screen keeps only the fields bound from the
            // ticket.
            @Override
            public void exception() {}

        }.execute();

    }

    private void weather(FlightDetailInfoVo result) {

        final ImageView startWeather = (ImageView) findViewById(R.id.start_weather);
        final ImageView endWeather = (ImageView) findViewById(R.id.end_weather);

        // The click listener is attached only inside the callback and only for a non-null bitmap,
        // so an icon whose image does not load never opens the weather screen.
        AsyncImageLoader.loadPNGBitmap(result.getDepartureWeather(), new AsyncImageLoader.ImageCallback() {

            @Override
            public void imageLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                    startWeather.setOnClickListener(TicketSelectDetailActivity.this);
                    startWeather.setImageBitmap(bitmap);
                }
            }
        });
        AsyncImageLoader.loadPNGBitmap(result.getArrivalWeather(), new AsyncImageLoader.ImageCallback() {

            @Override
            public void imageLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                    endWeather.setOnClickListener(TicketSelectDetailActivity.this);
                    endWeather.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * 
     * @Description 设置技术信息的适配器
     * @param result
     */
    public void setAdatper(FlightDetailInfoVo result) {
        // The fee text comes from the ticket passed in, not from the query result. For example,
        // airport tax 50 and fuel tax 0 display as "50/0".
        String feeStr = ticket.getAirportTax() + "/" + ticket.getFuelTax();
        feeTextView.setText(feeStr);
        // The "from" extra is forwarded to the adapter and defaults to 0 when the launching intent
        // does not set it.
        adapter = new FlightTicketDetailAdapter(this, ticket, result, this.getIntent().getIntExtra("from", 0));
        listView.setAdapter(adapter);
        // 填充经停信息
        stopCityList = result.getStopCityInfo();
        Button button = (Button) findViewById(R.id.land_info);
        // The stop-over button is hidden when there is no stop-city data; otherwise it is shown
        // with a handler.
        if (ItktUtil.listIsNull(stopCityList)) {
            button.setVisibility(View.GONE);
        }
        else {
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Builds one line per stop city and shows all the lines in one confirm dialog.
                    // For example, a 45-minute stop yields "经停城市 ：<name>，经停时长：45分钟" followed by a
                    // newline.
                    StringBuffer sbf = new StringBuffer();
                    for (StopCityVo city : stopCityList) {
                        sbf.append("经停城市 ：" + city.getName() + "，经停时长：" + city.getTime() + "分钟\n");
                    }
                    String message = sbf.toString();
                    showConfirmDialog(getString(R.string.prompt), message, getString(R.string.btn_sure_text));
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two weather icons are registered with this listener, and only after their
        // images load; any other id falls through.
        switch (v.getId()) {
            case R.id.start_weather:
                goToWeather(ticket.getStartAirport(), ticket.getStartAirportCode());
                break;

            case R.id.end_weather:
                goToWeather(ticket.getEndAirport(), ticket.getEndAirportCode());
                break;

            default:
                break;
        }
    }

    /**
     * Sends the airport's name and code to the weather screen and tags the launch with this
     * activity's name in "from". The start goes through ItktUtil.intentForwardNetWork rather than
     * startActivity.
     */
    private void goToWeather(String airportName, String airportCode) {
        Intent intent = new Intent(this, WeatherActivity.class);
        intent.putExtra("from", "TicketSelectDetailActivity");
        intent.putExtra("airportCode", airportCode);
        intent.putExtra("airportName", airportName);
        ItktUtil.intentForwardNetWork(this, intent);
    }

}
