/*
 * Lists the push history of one automatic price-drop entry. Each row shows a push date,
 * recommended price, recommended discount and saved amount. The rows come from the push-detail
 * list taken out of the AutomaticallyDroppedDetailVo once, in the constructor. getView binds the
 * item at the given position, reusing recycled rows through a ViewHolder.
 */
package cn.obladex.travelsky.activity.adapter.ticket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.beans.automaticReduction.AutomaticallyDroppedDetailVo;
import cn.obladex.travelsky.beans.automaticReduction.AutomaticallyDroppedPushDetailVo;
import cn.obladex.travelsky.utils.ItktUtil;

import java.util.List;

/**
 * 自动降价推送详细列表显示Adapter
 */
public class AutoPriceReductionHistoryAdapter extends BaseAdapter {

    private List<AutomaticallyDroppedPushDetailVo> list;

    private LayoutInflater inflater;

    public AutoPriceReductionHistoryAdapter(Context ctx,AutomaticallyDroppedDetailVo bean) {
        // Only the push-detail list is kept, and getCount reads its size. The bean must therefore
        // supply a list when the adapter is built, or counting the rows throws.
        this.list = bean.getPushDetail();
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        ViewHolder holder;
        // Views are inflated and cached for new rows only; recycled rows reuse the ViewHolder kept
        // in their tag.
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.ticket_flight_auto_price_history_listitem,null);
            holder.date_id = (TextView) convertView.findViewById(R.id.date_id);
            holder.recommend_price = (TextView) convertView.findViewById(R.id.recommend_price);
            holder.recommend_discount = (TextView) convertView.findViewById(R.id.recommend_discount);
            holder.save_price = (TextView) convertView.findViewById(R.id.save_price);
            convertView.setTag(holder);
        }
        else {
            holder=(ViewHolder)convertView.getTag();
        }
        AutomaticallyDroppedPushDetailVo bean_vo=list.get(position);
        holder.date_id.setText(bean_vo.getDate());
        // The price is turned into text with String.valueOf. The discount goes through
        // ItktUtil.showDiscount for display, and the saving is shown as returned.
        holder.recommend_price.setText(String.valueOf(bean_vo.getPrice()));
        holder.recommend_discount.setText(ItktUtil.showDiscount(bean_vo.getDiscount()));
        holder.save_price.setText(bean_vo.getSavingPrice());

        return convertView;
    }

    private class ViewHolder {
        public TextView date_id;
        public TextView recommend_price;
        public TextView recommend_discount;
        public TextView save_price;
    }

}
