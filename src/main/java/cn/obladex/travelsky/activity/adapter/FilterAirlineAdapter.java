/*
 * Feeds the airline filter list, where each row shows an airline code's icon and display name with
 * a checkbox, plus a leading "all airlines" row when there are several airlines. The constructor
 * inserts a null placeholder at index 0 of the caller's list and preselects it, so the positions
 * in selectIndexList count that row. getView draws position 0 as the "all" row and every other
 * position from its code, the code's icon resource and its name in the map. The check mark comes
 * from whether the position is in selectIndexList.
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
import cn.obladex.travelsky.utils.ItktUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * <机票筛选航线适配器>
 */
public class FilterAirlineAdapter extends BaseAdapter implements ListAdapter
{

    private Context mContext;

    /**
     * Airline codes, used as keys into airlineMap and passed to ItktUtil for the icon; index 0 is
     * null once the "all" row is added.
     */
    private List<String> airlineList;

    private Map<String, String> airlineMap;

    /**
     * Row positions currently checked; the header row counts as checked only when it is the sole
     * entry, which is what getView tests.
     */
    public List<Integer> selectIndexList;

    public FilterAirlineAdapter(Context context, List<String> list, Map<String, String> mapTemp)
    {
        mContext = context;
        airlineList = list;
        airlineMap = mapTemp;
        selectIndexList = new ArrayList<Integer>();
        // With a single airline no "all" row is added and nothing starts selected; for example,
        // two codes [A, B] become three rows [null, A, B] with position 0 checked.
        if (airlineList.size() > 1)
        {
            airlineList.add(0, null);
            selectIndexList.add(0);
        }
    }

    @Override
    public int getCount()
    {
        return airlineList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return airlineList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        FilterAirPortViewHolder filterAirLineViewHolder = null;
        if (null == convertView)
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.flight_ticket_airline, null);
            filterAirLineViewHolder = new FilterAirPortViewHolder();
            filterAirLineViewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_id);
            filterAirLineViewHolder.imageIcon = (ImageView) convertView.findViewById(R.id.img_id);
            filterAirLineViewHolder.textView = (TextView) convertView.findViewById(R.id.tv_id);
            filterAirLineViewHolder.allTextView = (TextView) convertView.findViewById(R.id.tvtext);
            convertView.setTag(filterAirLineViewHolder);
        }
        else
        {
            filterAirLineViewHolder = (FilterAirPortViewHolder) convertView.getTag();
        }
        // The size test matches the constructor: a list that got the placeholder has at least
        // three entries, so a one-airline list never takes this branch and its only code is drawn
        // normally.
        if (airlineList.size() > 2 && position == 0)
        {
            filterAirLineViewHolder.textView.setText("全部航空");
            filterAirLineViewHolder.allTextView.setVisibility(View.VISIBLE);
            filterAirLineViewHolder.imageIcon.setVisibility(View.GONE);
            // The header is checked only when the selection holds exactly one entry and that entry
            // is 0; position is 0 here, so get(position) reads that entry.
            if (selectIndexList.size() == 1 && selectIndexList.get(position)== 0)
            {
                filterAirLineViewHolder.imageView.setImageResource(R.drawable.checked);
            }
            else
            {
                filterAirLineViewHolder.imageView.setImageResource(R.drawable.checkbox_no_select);
            }
        }
        else
        {
            filterAirLineViewHolder.imageIcon.setImageResource(ItktUtil.getFlightIconResId(airlineList.get(position)));
            filterAirLineViewHolder.textView.setText(airlineMap.get(airlineList.get(position)));
            // Visibility is set in both branches because a recycled view may come from the other
            // kind of row.
            filterAirLineViewHolder.allTextView.setVisibility(View.GONE);
            filterAirLineViewHolder.imageIcon.setVisibility(View.VISIBLE);
            if (selectIndexList.contains(position))
            {
                filterAirLineViewHolder.imageView.setImageResource(R.drawable.checked);
            }
            else
            {
                filterAirLineViewHolder.imageView.setImageResource(R.drawable.checkbox_no_select);
            }
        }
        return convertView;
    }
}
