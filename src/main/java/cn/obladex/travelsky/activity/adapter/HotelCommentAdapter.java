/*
 * Lists hotel comments. Each row fills three text views from one HotelCommentModel: user name,
 * comment time and content. Rows are reused through the TextViewHolder kept in each row's tag.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.viewholder.TextViewHolder;
import cn.obladex.travelsky.beans.hotel.HotelCommentModel;

import java.util.List;

/**
 * 酒店评论列表：评论人、评论时间、评论内容
 */
public class HotelCommentAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<HotelCommentModel> data;

	public HotelCommentAdapter(Context context, List<HotelCommentModel> data) {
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
		// The row is inflated only when no recycled row is offered, and its three views are looked
		// up once and cached in the holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.hotel_comment_item, null);
			holder = new TextViewHolder();
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			convertView.setTag(holder);
		} else {
			holder = (TextViewHolder) convertView.getTag();
		}
		// All three fields are rewritten on every bind, so a reused row never keeps text from an
		// earlier comment.
		HotelCommentModel comment = data.get(position);
		holder.tv1.setText(comment.getUserName());
		holder.tv2.setText(comment.getCommentTime());
		holder.tv3.setText(comment.getContent());
		return convertView;
	}
}
