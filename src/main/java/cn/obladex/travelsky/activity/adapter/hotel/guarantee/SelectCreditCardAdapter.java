/*
 * Backs a list of credit-card rows, each showing a checkbox plus the card holder's name, card
 * number and bank from a CreditCardModel. The checked state is kept per row position in a
 * SparseBooleanArray, not in the models. toggleItemSelectState flips an entry, and getView copies
 * the stored value into each row's checkbox on every bind. setCheckMode(false) wipes all
 * selections, and both of these calls redraw the list through notifyDataSetChanged.
 */
package cn.obladex.travelsky.activity.adapter.hotel.guarantee;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.beans.hotel.CreditCardModel;

import java.util.List;

/**
 * 信用人列表适配器
 */
public class SelectCreditCardAdapter extends BaseAdapter {

    private List<CreditCardModel> list;
    private LayoutInflater inflater;


    /**
     * Keyed by list position, so a selection follows the index, not the card. A position that was
     * never toggled reads as false.
     */
    private SparseBooleanArray listSelectStates;//列表记住选中项
    private boolean checkMode = false; //是否为check模式

    public SelectCreditCardAdapter(Context context, List<CreditCardModel> list) {
        this.list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listSelectStates = new SparseBooleanArray();
    }

    /**
     * Turning check mode on keeps earlier selections; turning it off clears them before the
     * redraw.
     */
    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
        if (!checkMode) {
            listSelectStates.clear();
        }
        notifyDataSetChanged();
    }

    public boolean getCheckMode() {
        return this.checkMode;
    }

    /**
     * Returns the live array, not a copy, so a caller sees later toggles, and a caller's changes
     * show on the next redraw.
     */
    public SparseBooleanArray getListSelectStates() {
        return this.listSelectStates;
    }

    //返回某一下标的item条目的选择状态
    public boolean getItemSelectState(int postion) {
        return listSelectStates.get(postion);
    }

    //切换item条目的选择状态
    public void toggleItemSelectState(int postion) {
        //如果item已经选中,再点击则把状态置为未选中，或者未选中改为选中
        boolean isCheck = listSelectStates.get(postion);
        //可以代表item条目的选择状态
        listSelectStates.put(postion, !isCheck);
        // Redraws so the row's checkbox picks up the flipped value. For example, an untouched
        // position reads false and becomes true on the first call, then false again on the second.
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: only a fresh row is inflated and has its child views cached in a
        // ViewHolder tag. A reused row fetches that holder instead of looking the views up again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.hotel_select_credit_card_listitem, null);
            holder.checkbox_id = (CheckBox) convertView.findViewById(R.id.checkbox_id);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.card_number = (TextView) convertView.findViewById(R.id.card_number);
            holder.bank = (TextView) convertView.findViewById(R.id.bank);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The checkbox state and texts are reapplied on each bind, so a recycled row never keeps
        // the previous row's tick or card details.
        CreditCardModel bean = list.get(position);

        //checkbox列,始终保存默认的列表记住选中项的checkbox状态
        holder.checkbox_id.setChecked(listSelectStates.get(position));
        holder.name.setText(bean.getUserName());
        holder.card_number.setText(bean.getBankIdCard());
        holder.bank.setText(bean.getBank());

        return convertView;
    }

    private class ViewHolder {
        public CheckBox checkbox_id;
        public TextView name;
        public TextView card_number;
        public TextView bank;
    }
}
