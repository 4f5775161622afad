/*
 * Lists recommended apps by name. setList swaps in a whole new list and refreshes the view, which
 * is how further pages are shown.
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
import cn.obladex.travelsky.beans.RecommendSoftMode;

import java.util.List;

/**
 * 推荐软件列表
 */
public class RecommentAppAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<RecommendSoftMode> list;

	public RecommentAppAdapter(Context context, List<RecommendSoftMode> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	/**
	 * 加载下一页后刷新列表
	 */
	public void setList(List<RecommendSoftMode> list) {
		// The reference is replaced rather than appended to, so the caller must pass the full
		// list, including earlier pages.
		this.list = list;
		// Without this call the ListView would keep drawing the old list's rows and count.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// This reads the current list, so the count follows setList at once.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		TextViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.recommend_listitem, null);
			holder = new TextViewHolder();
			holder.tv1 = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (TextViewHolder) convertView.getTag();
		}
		// The name is the only field shown.
		holder.tv1.setText(list.get(position).getName());
		return convertView;
	}
}
