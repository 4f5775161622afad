/*
 * Shows saved credit cards with holder name, masked number and bank, in one of two modes chosen by
 * from. With 0, each row's checkbox mirrors a per-position SparseBooleanArray that callers flip
 * with toggleItemSelectState and read with getListSelectStates. With 1, checkboxes are hidden and
 * tapping the whole row opens EditCreditCardActivity. In both modes the image and bank views open
 * that editor for result with request code 200, passing the card and its position, so the context
 * must be a SelectCreditCardActivity. Selections are keyed by position, so they stay with the
 * position, not the card, if the list changes.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.hotel.EditCreditCardActivity;
import cn.obladex.travelsky.activity.hotel.SelectCreditCardActivity;
import cn.obladex.travelsky.beans.hotel.CreditCardModel;
import cn.obladex.travelsky.utils.ItktUtil;

import java.io.Serializable;
import java.util.List;

public class SelectCreditCardAdapter extends BaseAdapter {
	private Context context;
	private List<CreditCardModel> list; // 信用卡的列表集合
	/**
	 * Only stored and reported; getView never reads it, and switching it off clears every
	 * selection.
	 */
	private boolean checkMode = false; // 标识是否为勾选模式
	/**
	 * Keyed by list position; a position with no entry reads as false.
	 */
	private SparseBooleanArray listSelectStates; // 保存每个item项是否被勾选
	private LayoutInflater inflater;
	/**
	 * 0 is selection mode and 1 is edit mode; any other value shows the checkbox but never sets
	 * its checked state.
	 */
	private int from = 0;

	public SelectCreditCardAdapter(Context context, List<CreditCardModel> list, int from) {
		this.context = context;
		this.list = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listSelectStates = new SparseBooleanArray();
		this.from = from;
	}

	public void setCheckMode(boolean checkMode) {
		this.checkMode = checkMode;
		if (!checkMode) {
			listSelectStates.clear(); // 删除全部勾选状态
		}
		notifyDataSetChanged();
	}

	/** 得到勾选模式 **/
	public boolean getCheckMode() {
		return checkMode;
	}

	/** 得到勾选状态集合 **/
	public SparseBooleanArray getListSelectStates() {
		return listSelectStates;
	}

	/** 查看当前position勾选状态 **/
	public boolean getItemSelectState(int postion) {
		return listSelectStates.get(postion);
	}

	/** 切换勾选状态 **/
	public void toggleItemSelectState(int postion) {
		// An absent position reads as false, so the first toggle selects it, and
		// notifyDataSetChanged redraws the checkbox.
		boolean isCheck = listSelectStates.get(postion);
		listSelectStates.put(postion, !isCheck);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.hotel_select_credit_card_listitem, null);
			holder.checkbox_id = (CheckBox) convertView.findViewById(R.id.checkbox_id);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.card_number = (TextView) convertView.findViewById(R.id.card_number);
			holder.bank = (TextView) convertView.findViewById(R.id.bank);
			holder.iv = (ImageView) convertView.findViewById(R.id.img_id);
			// Hiding only on first inflation is enough because from never changes after
			// construction, so recycled views keep the hidden checkbox.
			if (from == 1) {
				holder.checkbox_id.setVisibility(View.GONE);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CreditCardModel bean = list.get(position);
		if (from == 0) {
			holder.checkbox_id.setChecked(listSelectStates.get(position));
		}
		holder.name.setText(bean.getUserName());
		String bankIdCard = bean.getBankIdCard();
		// Shows the first four characters, " *** ", then everything from index 12 on, e.g.
		// "1234567890123456" becomes "1234 *** 3456"; the card number needs at least 12 characters
		// or substring throws.
		holder.card_number.setText(bankIdCard.substring(0, 4) + " *** " + bankIdCard.substring(12, bankIdCard.length()));
		
		holder.bank.setText(bean.getBank());
		if (from == 1) {
			// The listener reads list.get(position) at click time, so it opens whatever card sits
			// at that position when tapped.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, EditCreditCardActivity.class);
					intent.putExtra("creditCardModel", (Serializable) list.get(position));
					intent.putExtra("position", position);
					ItktUtil.intentFowardResult((SelectCreditCardActivity) context, intent, 200);
				}
			});
		}
		holder.iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, EditCreditCardActivity.class);
				intent.putExtra("creditCardModel", (Serializable) list.get(position));
				intent.putExtra("position", position);
				ItktUtil.intentFowardResult((SelectCreditCardActivity) context, intent, 200);
			}
		});
		holder.bank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, EditCreditCardActivity.class);
				intent.putExtra("creditCardModel", (Serializable) list.get(position));
				intent.putExtra("position", position);
				ItktUtil.intentFowardResult((SelectCreditCardActivity) context, intent, 200);
			}
		});
		// Returning false leaves long presses unconsumed, so they pass on to the view's other
		// handling.
		holder.bank.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
		holder.iv.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
		return convertView;
	}

	/** 装载每个子项控件 **/
	private class ViewHolder {
		public CheckBox checkbox_id;
		public TextView name;
		public TextView card_number;
		public TextView bank;
		public ImageView iv;
	}
}
