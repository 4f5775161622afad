/*
 * Shows hotel picture thumbnails, loading each bitmap through AsyncImageLoader. Rows are recycled
 * while loads may still be pending. Each ImageView is therefore tagged with the position it
 * currently shows, and a finished load is applied only if that tag still matches.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.viewholder.TextViewHolder;
import cn.obladex.travelsky.beans.hotel.HotelImageVo;
import cn.obladex.travelsky.utils.image.AsyncImageLoader;

import java.util.List;

/**
 * 酒店图片的缩略图
 */
public class HotelPictureAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<HotelImageVo> data;

	public HotelPictureAdapter(Context context, List<HotelImageVo> data) {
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
		final TextViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.hotel_picture_item, null);
			holder = new TextViewHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.iv_id);
			convertView.setTag(holder);
		} else {
			holder = (TextViewHolder) convertView.getTag();
		}
		// Cleared first so a recycled row does not show the previous picture while the new one
		// loads.
		holder.iv.setImageBitmap(null);
		final Integer pos = Integer.valueOf(position);
		holder.iv.setTag(pos);
		AsyncImageLoader.loadBitmap(data.get(position).getPicUrls(), 101, new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Bitmap imageBitmap) {
				// Example: a view bound to position 2 is reused for position 7; when the load for
				// 2 finishes, the tag is 7, so that bitmap is dropped.
				if (pos.equals(holder.iv.getTag())) {
					holder.iv.setImageBitmap(imageBitmap);
				}
			}
		});
		return convertView;
	}
}
