/*
 * Feeds the airport filter as a single-choice radio list. When the caller's list holds more than
 * one airport, the constructor inserts an "不限" entry at index 0 of that same list. The public
 * selectIndex, 0 by default, picks which row is drawn as checked. getView sets the row text and,
 * for the checked row, the radio-on image and the highlight color.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.viewholder.FilterAirPortViewHolder;

import java.util.List;

/**
 * 
 * <机票筛选机场适配器>
 */
public class FilterAirportAdapter extends BaseAdapter implements ListAdapter
{

    private Context mContext;

    private List<String> list;

    /**
     * Public and read on every bind, so a new value shows once the rows are redrawn.
     */
    public int  selectIndex = 0;
    public FilterAirportAdapter(Context context, List<String> list2)
    {
        mContext = context;
        list = list2;
        if (list2.size() > 1)
        {
            // Added only for two or more airports, so index 0 then stands for no restriction, and
            // the default selectIndex of 0 selects it.
            list.add(0, "不限");
        }
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        FilterAirPortViewHolder filterAirPortViewHolder = null;
        if (null == convertView)
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.flight_ticket_airport, null);
            filterAirPortViewHolder = new FilterAirPortViewHolder();
            filterAirPortViewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_id);
            filterAirPortViewHolder.textView = (TextView) convertView.findViewById(R.id.tv_id);
            convertView.setTag(filterAirPortViewHolder);
        }
        else
        {
            filterAirPortViewHolder = (FilterAirPortViewHolder) convertView.getTag();
        }
        filterAirPortViewHolder.textView.setText(list.get(position));
        // Gray is applied first so a recycled row that was highlighted loses that color; only the
        // checked branches set the highlight again.
        filterAirPortViewHolder.textView.setTextColor(mContext.getResources().getColor(R.color.gray_hs));
        // A single airport has no "不限" row, so it is always shown checked whatever selectIndex
        // holds.
        if (list.size() == 1)
        {
            filterAirPortViewHolder.imageView.setImageResource(R.drawable.img_radio_on);
            filterAirPortViewHolder.textView.setTextColor(mContext.getResources().getColor(R.color.filter_select_index));
        }
        else
        {
            if (position == selectIndex)
            {
                filterAirPortViewHolder.imageView.setImageResource(R.drawable.img_radio_on);
                filterAirPortViewHolder.textView.setTextColor(mContext.getResources().getColor(R.color.filter_select_index));
            }
            else
            {
                filterAirPortViewHolder.imageView.setImageResource(R.drawable.img_radio);
            }
        }
        return convertView;
    }
}
