/*
 * Lists banks by name, each row with a check mark taken from the selection state kept by
 * SelectStatesAdapter. Rows are recycled through TextViewHolder, and every bind resets both the
 * name and the checked state so a reused row never shows another bank's mark.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.viewholder.TextViewHolder;
import cn.obladex.travelsky.beans.flights.BankInfoDetailVo;

import java.util.List;

/**
 * 银行列表，勾选的是当前选中的银行
 */
public class BankSelectAdapter extends SelectStatesAdapter {

	private LayoutInflater mInflater;
	private List<BankInfoDetailVo> data;

	public BankSelectAdapter(Context context, List<BankInfoDetailVo> data) {
		// The base is given the row count when the adapter is built, and
		// getItemSelectState(position) in getView reads that per-row state.
		super(data.size());
		mInflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.bank_select_item, null);
			holder = new TextViewHolder();
			holder.tv1 = (TextView) convertView.findViewById(R.id.tvtext);
			holder.ctv = (CheckedTextView) convertView.findViewById(R.id.radio);
			convertView.setTag(holder);
		} else {
			holder = (TextViewHolder) convertView.getTag();
		}
		holder.tv1.setText(data.get(position).getBankName());
		holder.ctv.setChecked(getItemSelectState(position));
		return convertView;
	}
}
