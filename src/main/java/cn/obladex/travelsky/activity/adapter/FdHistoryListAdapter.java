/*
 * Lists search history in one of two shapes, picked by type at construction. Type 2 uses place
 * records (DynamicFlightHistoryVo) and shows a start-end city route. Other types use flight-number
 * records (DynamicFlightNoHistoryVo) and show the number with an optional route line. getCount,
 * getItem and getView all branch on the same type, so the list passed in must match it.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.beans.flightDynamic.DynamicFlightHistoryVo;
import cn.obladex.travelsky.beans.flightDynamic.DynamicFlightNoHistoryVo;
import cn.obladex.travelsky.utils.TextUtil;

import java.util.List;

/**
 * 历史记录的适配器
 */
public class FdHistoryListAdapter extends BaseAdapter {
    private Context mContext;
    private List<DynamicFlightNoHistoryVo> dateNo;
    private List<DynamicFlightHistoryVo> datePlace;
    private int type;

    /**
     * The raw List is assigned unchecked to whichever field the type selects. The other field
     * stays null, so only the matching getter returns data.
     */
    public FdHistoryListAdapter(Context mContext, List date, int type) {
        this.mContext = mContext;
        this.type = type;
        if (2 == type) {//赋值的的地点
            this.datePlace = date;
        } else {//赋值的航班号
            this.dateNo = date;
        }
    }

    public List<DynamicFlightNoHistoryVo> getDateNo() {
        return dateNo;
    }

    public void setDateNo(List<DynamicFlightNoHistoryVo> dateNo) {
        this.dateNo = dateNo;
    }

    public List<DynamicFlightHistoryVo> getDatePlace() {
        return datePlace;
    }

    public void setDatePlace(List<DynamicFlightHistoryVo> datePlace) {
        this.datePlace = datePlace;
    }

    @Override
    public int getCount() {
        // Type 2 counts the place list; any other type counts the flight-number list.
        return 2 == type ? datePlace.size() : dateNo.size();
    }

    @Override
    public Object getItem(int position) {
        return 2 == type ? datePlace.get(position) : dateNo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FdHistoryListHolder holder;
        if (convertView == null) {
            holder = new FdHistoryListHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fd_history_list_item, null);
            holder.fdNoHistroyOne = (TextView) convertView.findViewById(R.id.flightno_histroy_id);
            holder.fdPlaceHistroyOne = (TextView) convertView.findViewById(R.id.saplace_histroy_id);
            convertView.setTag(holder);
        } else {
            holder = (FdHistoryListHolder) convertView.getTag();
        }
        // Type 1 always shows the route in gray, joining the starting and arrival points with "-"
        // whatever their content.
        if (type == 1) {//航班号
            holder.fdPlaceHistroyOne.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            holder.fdNoHistroyOne.setText(dateNo.get(position).getFlightNo());
            holder.fdPlaceHistroyOne.setText(dateNo.get(position)
                    .getStartingPoint() + "-" + dateNo.get(position).getArrivePoint());
        } else if (type == 3) {
            holder.fdNoHistroyOne.setText(dateNo.get(position).getFlightNo());
            // Type 3 shows the route line only when TextUtil.stringIsNotNull accepts the starting
            // point, and hides that line otherwise. Only the starting point is checked here, not
            // the arrival point.
            if (TextUtil.stringIsNotNull(dateNo.get(position).getStartingPoint())) {
                holder.fdPlaceHistroyOne.setVisibility(View.VISIBLE);
                holder.fdPlaceHistroyOne.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                holder.fdPlaceHistroyOne.setText(dateNo.get(position).getStartingPoint() + "-" + dateNo.get(position).getArrivePoint());
            } else {
                holder.fdPlaceHistroyOne.setVisibility(View.GONE);
            }
        } else {
            // Every other type hides the flight-number line, reads from the place list, and gives
            // the route line its own color at text size 17 (scaled sp, the TextView default unit).
            holder.fdNoHistroyOne.setVisibility(View.GONE);
            holder.fdPlaceHistroyOne.setTextColor(mContext.getResources().getColor(R.color.flight_dynamic_history_wordtop));
            holder.fdPlaceHistroyOne.setTextSize(17);
            holder.fdPlaceHistroyOne.setText(datePlace.get(position).getStartCity() + "-" +
                    datePlace.get(position).getEndCity());
        }
        return convertView;
    }

    class FdHistoryListHolder {
        public TextView fdNoHistroyOne;
        public TextView fdPlaceHistroyOne;
    }
}
