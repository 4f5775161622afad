/*
 * Feeds a list of automatic price-drop tickets into rows that show departure and arrival city,
 * flight number, departure date, push time and creation date. getCount follows the size of the
 * list handed to the constructor, and getView fills one row per position from the matching
 * AutomaticallyDroppedTicketInfoVo. The list is held by reference, so changes to it show up when
 * the list next redraws.
 */
package cn.obladex.travelsky.activity.adapter.ticket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.beans.automaticReduction.AutomaticallyDroppedTicketInfoVo;

import java.util.List;

public class AutoPriceReductionAdapter extends BaseAdapter {

    private List<AutomaticallyDroppedTicketInfoVo> list;
    private LayoutInflater inflater;

    public AutoPriceReductionAdapter(Context context,List<AutomaticallyDroppedTicketInfoVo> list) {
        this.list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its six TextViews are cached in a ViewHolder stored as the
        // view's tag; recycled rows skip this step.
        if(convertView==null){
            ViewHolder holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.ticket_flight_auto_price_listitem, null);
            holder.auto_price_take_off_city_textview=(TextView) convertView.findViewById(R.id.auto_price_take_off_city_textview);
            holder.auto_price_land_city_textview=(TextView) convertView.findViewById(R.id.auto_price_land_city_textview);
            holder.auto_price_flight_number_textview=(TextView) convertView.findViewById(R.id.auto_price_flight_number_textview);
            holder.auto_price_take_off_date_textview=(TextView) convertView.findViewById(R.id.auto_price_take_off_date_textview);
            holder.auto_price_listitem_push_number=(TextView) convertView.findViewById(R.id.auto_price_listitem_push_number);
            holder.auto_price_listitem_date=(TextView) convertView.findViewById(R.id.auto_price_listitem_date);
            convertView.setTag(holder);
        }
        // The holder is read back from the tag on both paths, so fresh and recycled rows are
        // filled the same way.
        ViewHolder holder=(ViewHolder)convertView.getTag();
        AutomaticallyDroppedTicketInfoVo bean=list.get(position);
        // Every field is overwritten on each bind, which stops a recycled row from showing values
        // of the ticket it last displayed. The bean's values go to setText exactly as returned.
        holder.auto_price_take_off_city_textview.setText(bean.getDeparture());
        holder.auto_price_land_city_textview.setText(bean.getArrival());
        holder.auto_price_flight_number_textview.setText(bean.getFlightNo());
        holder.auto_price_take_off_date_textview.setText(bean.getStartDate());
        holder.auto_price_listitem_push_number.setText(bean.getPushTime());
        holder.auto_price_listitem_date.setText(bean.getCreateDate());
        return convertView;
    }

    /**
     * Holds the row's views so the lookups by id happen once per inflated row.
     */
    private class ViewHolder{
        public TextView auto_price_take_off_city_textview;
        public TextView auto_price_land_city_textview;
        public TextView auto_price_flight_number_textview;
        public TextView auto_price_take_off_date_textview;
        public TextView auto_price_listitem_push_number;
        public TextView auto_price_listitem_date;
    }

}
