/*
 * Fills a passenger summary list on the ticket payment info screen with name, passenger type,
 * document label and a number column. getView reuses rows through a TicketInfoHolder stored in the
 * view tag. Type 0 passengers show their certificate number, with a label chosen from the cert
 * type. Any other type is shown as a child, with the birthday in the same column.
 */
package cn.obladex.travelsky.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.viewholder.TicketInfoHolder;
import cn.obladex.travelsky.beans.flights.PassengerModel;

import java.util.List;

/**
 * 机票其它信息填写界面适配器
 */
public class TicketInfoAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Activity activity;

	private List<PassengerModel> list;

	/**
	 * 构造函数
	 *
	 * @param _context
	 * @param _list
	 */
	public TicketInfoAdapter(Activity _context,List<PassengerModel> _list) {
		activity = _context;
		mInflater = LayoutInflater.from(_context);
		this.list = _list;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		return list.size();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int position) {
		return list.get(position);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is created once per inflated row and found again through the tag when the row
		// is recycled.
		TicketInfoHolder view ;
		if(convertView == null){
			view = new TicketInfoHolder();
			convertView = mInflater.inflate(R.layout.ticket_order_pay_info_item, null);
			view.userNameTv = (TextView) convertView.findViewById(R.id.user_name);
			view.userTypeTv = (TextView) convertView.findViewById(R.id.user_sex_man);
			view.userIdCardTypeTv = (TextView) convertView.findViewById(R.id.user_card_type);
			view.userIdCardNo = (TextView) convertView.findViewById(R.id.user_card_number);
			convertView.setTag(view);

		}else{
			view = (TicketInfoHolder) convertView.getTag();
		}

		PassengerModel info = list.get(position);
		view.userNameTv.setText(info.getName());
		// Both branches assign this before it is shown, so the number column never keeps a value
		// from a recycled row.
		String number = "";
		if(info.getType()==0){
			view.userTypeTv.setText(activity.getString(R.string.tciket_adult));
			number = info.getCertNum();
			// Only cert types 0, 1 and 9 set a label. Any other value clears the label.
			switch (info.getCertType()) {
			case 0:
				view.userIdCardTypeTv.setText(activity.getString(R.string.credentials_identity_card));
				break;
			case 1:
				view.userIdCardTypeTv.setText(activity.getString(R.string.credentials_passport));
				break;

			case 9:
				view.userIdCardTypeTv.setText(activity.getString(R.string.credentials_other));
				break;
			default:
				view.userIdCardTypeTv.setText("");
				break;
			}

		}else{
			// Any non-zero type takes this branch: the number column shows the birthday, the label
			// is fixed text and the cert type is not read.
			view.userTypeTv.setText(activity.getString(R.string.ticket_chile));
			number = info.getBirthday();
			view.userIdCardTypeTv.setText("生日");

		}

		view.userIdCardNo.setText(number);

		return convertView;
	}

}
