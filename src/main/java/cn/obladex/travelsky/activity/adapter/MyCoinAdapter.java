/*
 * Shows a coin transaction history, one row per LCoinTransactionDetailsVo. getView reuses rows
 * through a MyCoinViewHolder kept as the view's tag. It alternates row backgrounds by position,
 * then fills type, content, a signed amount and date. The sign depends on the record's
 * income-or-expense flag.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.viewholder.MyCoinViewHolder;
import cn.obladex.travelsky.beans.myAirTravel.LCoinTransactionDetailsVo;

import java.util.List;

public class MyCoinAdapter extends BaseAdapter{
	private   LayoutInflater mInflater;
	/**
	 * Transaction records, kept by reference. getCount and getItem read them directly.
	 */
	private List<LCoinTransactionDetailsVo> coinList;
	
	public MyCoinAdapter(Context context,List<LCoinTransactionDetailsVo> coinList){
		mInflater=LayoutInflater.from(context);
		this.coinList=coinList;
	}
	@Override
	public int getCount() {
		return coinList.size();
	}

	@Override
	public Object getItem(int position) {
		return coinList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyCoinViewHolder holder=null;
		if(null == convertView){
		    holder=new MyCoinViewHolder();
		    convertView=mInflater.inflate(R.layout.center_my_coin_list_item, null);
		    // The four TextViews come from center_my_coin_list_item under the ids user_phone,
		    // user_pwd, user_validcode and user_email, which hold type, content, amount and date.
		    holder.changeType=(TextView)convertView.findViewById(R.id.user_phone);
		    holder.changeContent=(TextView)convertView.findViewById(R.id.user_pwd);
		    holder.changeNum=(TextView)convertView.findViewById(R.id.user_validcode);
		    holder.changeDate=(TextView)convertView.findViewById(R.id.user_email);
		    convertView.setTag(holder);
		}else{
			holder=(MyCoinViewHolder)convertView.getTag();
		}
		
		// Set on every bind so that a reused view does not keep the stripe of its old position.
		// Even positions are transparent and odd ones use the drawable, so rows 0, 1, 2 come out
		// clear, striped, clear.
		convertView.setBackgroundResource(
				(position % 2 == 0) ? R.color.transparent : R.drawable.img_my_coin_list_row);
		
		LCoinTransactionDetailsVo myCoin=(LCoinTransactionDetailsVo)getItem(position);
		holder.changeType.setText(myCoin.getType());
		holder.changeContent.setText(myCoin.getContent());
		// A flag of 0 gives a green "+" and any other value a red "-".
		if(myCoin.getIncomeOrExpenses()==0){
			holder.changeNum.setText(Html.fromHtml("<font color=\"green\">+</font>"));
		}else{
			holder.changeNum.setText(Html.fromHtml("<font color=\"red\">-</font>"));
		}
		// The amount is appended after the styled sign, so the sign keeps its colour. For example,
		// flag 0 and amount 50 show "+50", and flag 1 and amount 20 show "-20".
		holder.changeNum.append(String.valueOf(myCoin.getAmount()));
		holder.changeDate.setText(myCoin.getDate());
		return convertView;
	}

}
