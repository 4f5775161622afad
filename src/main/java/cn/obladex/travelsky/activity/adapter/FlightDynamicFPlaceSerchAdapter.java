/*
 * Feeds the flight-status results for a departure/arrival search. Each row shows the logo, company
 * plus flight number, stations, planned departure and arrival times and a status icon; rows whose
 * model asks for it also show a header with the company name and logo. getView caches the row's
 * views in a FlightByStartArrivalHodler tag and starts one or two logo loads through
 * AsyncImageLoader. Each callback applies its bitmap only if the target image view is still tagged
 * with the same flight object. The status text then picks the icon and the colors of both station
 * names.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.viewholder.FlightByStartArrivalHodler;
import cn.obladex.travelsky.beans.flightDynamic.FlightDynamicByStartArrivalVo;
import cn.obladex.travelsky.utils.ItktLog;
import cn.obladex.travelsky.utils.image.AsyncImageLoader;

import java.util.List;

public class FlightDynamicFPlaceSerchAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Backing list, held by reference; getCount and getView read it directly, so it must not be
     * null when the list view asks for rows.
     */
    private List<FlightDynamicByStartArrivalVo> flightList;

    public List<FlightDynamicByStartArrivalVo> getFlightList() {
        return flightList;
    }

    /**
     * Replaces the list without notifying, so a call to notifyDataSetChanged is still needed to
     * redraw.
     */
    public void setFlightList(List<FlightDynamicByStartArrivalVo> flightList) {
        this.flightList = flightList;
    }

    public FlightDynamicFPlaceSerchAdapter(Context context, List<FlightDynamicByStartArrivalVo> flightList) {
        this.mContext = context;
        this.flightList = flightList;
    }

    @Override
    public int getCount() {
        return flightList.size();
    }

    @Override
    public Object getItem(int position) {
        return flightList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FlightByStartArrivalHodler holder;
        // Ten child views are looked up once when a row is inflated; recycled rows take them from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ticket_flight_dynamic_list_item, null);
            holder = new FlightByStartArrivalHodler();
            holder.airlineImg = (ImageView) convertView.findViewById(R.id.iv_id);
            holder.airlineFlightNo = (TextView) convertView.findViewById(R.id.airline_id);
            holder.departure = (TextView) convertView.findViewById(R.id.departure_id);
            holder.arrival = (TextView) convertView.findViewById(R.id.arrival_id);
            holder.departureTime = (TextView) convertView.findViewById(R.id.departure_time_id);
            holder.arrivalTime = (TextView) convertView.findViewById(R.id.arrival_time_id);
            holder.ll = (LinearLayout) convertView.findViewById(R.id.ll_id);
            holder.img = (ImageView) convertView.findViewById(R.id.img_id);
            holder.airlineName = (TextView) convertView.findViewById(R.id.fligt_name);
            holder.flightState = (ImageView) convertView.findViewById(R.id.iv3);

            convertView.setTag(holder);
        } else {
            holder = (FlightByStartArrivalHodler) convertView.getTag();
        }
        // Declared final so the image callbacks below can capture this model and compare it with
        // their image view's tag.
        final FlightDynamicByStartArrivalVo flight = flightList.get(position);

        // Whether the header shows is decided by the model's own flag, not by comparing
        // neighbouring rows.
        if (flight.isVisibleAirLineGroupInfo()) {
            holder.ll.setVisibility(View.VISIBLE);

            holder.airlineName.setText(flight.getFlightCompang());

            final FlightByStartArrivalHodler hodler = holder;
            // The tag is the flight object rather than its position, so a recycled row bound to
            // another flight fails the identity check in the callback.
            holder.img.setTag(flight);
            // Fills the header image, if the row still shows this flight. The same logo URL is
            // loaded again below for the row's own icon.
            AsyncImageLoader.loadPNGBitmap(flight.getFlightLogo(), new AsyncImageLoader.ImageCallback() {

                @Override
                public void imageLoaded(Bitmap bitmap) {
                    if (hodler.img.getTag() != flight) {
                        return;
                    }
                    hodler.img.setImageBitmap(bitmap);

                }
            });

        } else {
            // When the header is hidden, no header image load is started for this row.
            holder.ll.setVisibility(View.GONE);
        }

        final FlightByStartArrivalHodler hodler = holder;
        holder.airlineImg.setTag(flight);
        // Sets the row icon when the asynchronous load finishes, if the row still shows this flight.
        AsyncImageLoader.loadPNGBitmap(flight.getFlightLogo(), new AsyncImageLoader.ImageCallback() {

            @Override
            public void imageLoaded(Bitmap bitmap) {
                // Logs every finished load, including loads for rows that have since been rebound.
                ItktLog.d("flight.getFlightLogo()" + flight.getFlightLogo());
                if (hodler.airlineImg.getTag() != flight) {
                    return;
                }
                hodler.airlineImg.setImageBitmap(bitmap);

            }
        });

        // Company and number are joined without a separator, so a flight number "1234" is appended
        // directly after the company text.
        holder.airlineFlightNo.setText(flight.getFlightCompang() + flight.getFlightNo());
        holder.departure.setText(flight.getDeparture());
        holder.arrival.setText(flight.getArrival());
        String statusName = flight.getStatusName();
        // Only the planned times are shown; a missing take-off time shows as empty.
        holder.departureTime.setText(flight.getTakeOffTime() != null ? flight.getTakeOffTime().getPlan() : "");
        holder.arrivalTime.setText(flight.getReachTime().getPlan());
        // Status names are matched by their exact text. Putting the constant first means a null
        // status simply matches nothing. An unmatched status clears the icon and shows both
        // stations in the input color.
        if ("到达".equals(statusName)) {
            // Arrived: both stations use the attention color.
            holder.flightState.setBackgroundResource(R.drawable.daoda);
            holder.departure.setTextColor(mContext.getResources().getColor(R.color.flight_dynamic_attention));
            holder.arrival.setTextColor(mContext.getResources().getColor(R.color.flight_dynamic_attention));
        } else if ("起飞".equals(statusName)) {
            // Taken off: only the departure station is highlighted.
            holder.flightState.setBackgroundResource(R.drawable.qifei);
            holder.departure.setTextColor(mContext.getResources().getColor(R.color.flight_dynamic_attention));
            holder.arrival.setTextColor(mContext.getResources().getColor(R.color.flight_dynamic_input));
        } else if ("计划".equals(statusName)) {
            // Planned and diverted rows keep both stations in the input color; only the icon
            // differs.
            holder.flightState.setBackgroundResource(R.drawable.jihua);
            holder.departure.setTextColor(mContext.getResources().getColor(R.color.flight_dynamic_input));
            holder.arrival.setTextColor(mContext.getResources().getColor(R.color.flight_dynamic_input));
        } else if ("备降".equals(statusName)) {
            holder.flightState.setBackgroundResource(R.drawable.beijiang);
            holder.departure.setTextColor(mContext.getResources().getColor(R.color.flight_dynamic_input));
            holder.arrival.setTextColor(mContext.getResources().getColor(R.color.flight_dynamic_input));
        } else if ("延误".equals(statusName)) {
            // Delayed: the departure station is highlighted, as for a take-off.
            holder.flightState.setBackgroundResource(R.drawable.yanwu);
            holder.departure.setTextColor(mContext.getResources().getColor(R.color.flight_dynamic_attention));
            holder.arrival.setTextColor(mContext.getResources().getColor(R.color.flight_dynamic_input));
        } else if ("取消".equals(statusName)) {
            // Cancelled: both stations use the flight_dynamic_space_time color.
            holder.flightState.setBackgroundResource(R.drawable.quxiao);
            holder.departure.setTextColor(mContext.getResources().getColor(R.color.flight_dynamic_space_time));
            holder.arrival.setTextColor(mContext.getResources().getColor(R.color.flight_dynamic_space_time));
        } else {
            // Every branch sets the icon and both colors, so a recycled row never keeps another
            // flight's status look.
            holder.flightState.setBackgroundResource(0);
            holder.departure.setTextColor(mContext.getResources().getColor(R.color.flight_dynamic_input));
            holder.arrival.setTextColor(mContext.getResources().getColor(R.color.flight_dynamic_input));
        }

        return convertView;
    }
}
