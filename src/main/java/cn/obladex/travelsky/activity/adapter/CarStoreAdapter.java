/*
 * Backs an expandable list of rental stores grouped by area: each group is a CarStoreVo showing
 * its area name, and each child is a ShopsVo from that group's shop list. A child shows the shop
 * name, opening hours and a hidden address that its arrow toggles. The last opened address and
 * arrow are kept in fields, so opening one closes the other. Tapping the rest of a child returns
 * the shop and store type to the calling activity and finishes it, and expanding a group collapses
 * the others through the list view passed in.
 */
package cn.obladex.travelsky.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.beans.car.CarStoreVo;
import cn.obladex.travelsky.beans.car.ShopsVo;

import java.util.List;

public class CarStoreAdapter extends BaseExpandableListAdapter {

	private LayoutInflater mInflater;
	private List<CarStoreVo> groupList;
	private Activity activity;
	private int storeType;
	/**
	 * Together with lastAddressView, this tracks the arrow of the one address currently shown;
	 * both fields are null when no address is open.
	 */
	private ImageView lastAddressBtn;//记录上次点击的地址按钮
	private TextView lastAddressView;//记录上次点击的地址显示框
	
	private ExpandableListView mExpandableListView;
	
	
	public CarStoreAdapter(Activity activity, ExpandableListView exListView, List<CarStoreVo> carStoreList, int storeType) {
		this.mInflater = LayoutInflater.from(activity);
		this.mExpandableListView = exListView;
		this.groupList = carStoreList;
		this.activity = activity;
		this.storeType = storeType;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return this.groupList.get(groupPosition).getShops().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this.groupList.get(groupPosition).getShops().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.groupList.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		return this.groupList.size();
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Views are inflated anew on every call and convertView is ignored, so the background,
		// texts and listeners always belong to this position. The last child gets the bottom-edge
		// background and the others get the middle one.
		View view = mInflater.inflate(R.layout.car_store_child, null);
		if (!isLastChild) {
			view.setBackgroundResource(R.drawable.img_car_store_center);
		} else {
			view.setBackgroundResource(R.drawable.img_reservition_bottom_item);
		}
		TextView tv = (TextView) view.findViewById(R.id.tv_id);
		ShopsVo shop = (ShopsVo) this.groupList.get(groupPosition).getShops().get(childPosition);
		tv.setText(shop.getShopName());
		
		TextView timeView = (TextView) view.findViewById(R.id.tv2);
		// Opening hours are joined with a double dash, so a start of 08:00 and an end of 20:00
		// show as 08:00--20:00.
		timeView.setText(shop.getStartOpeningHours()+"--"+shop.getEndOpeningHours());
		
		final TextView addressView = (TextView) view.findViewById(R.id.tv3);
		addressView.setText(shop.getShopAddress());
		
		LinearLayout addressLayout = (LinearLayout) view.findViewById(R.id.lv_id);
		final ImageView addressBtn = (ImageView) view.findViewById(R.id.btn);
		addressLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// There are three cases. Tapping the open row's own arrow closes it and clears
				// both fields. Tapping another row closes the open one and opens this one. With
				// nothing open, this one is opened and recorded.
				if(lastAddressBtn != null && lastAddressView != null){
					if(lastAddressBtn == addressBtn){
						lastAddressBtn.setBackgroundResource(R.drawable.img_car_store_arrow);
						lastAddressView.setVisibility(View.GONE);
						lastAddressBtn = null;
						lastAddressView = null;
					}else{
						lastAddressBtn.setBackgroundResource(R.drawable.img_car_store_arrow);
						lastAddressView.setVisibility(View.GONE);
						addressBtn.setBackgroundResource(R.drawable.img_car_store_arrow_on);
						addressView.setVisibility(View.VISIBLE);
						lastAddressBtn = addressBtn;
						lastAddressView = addressView;
					}
				}else{
					addressBtn.setBackgroundResource(R.drawable.img_car_store_arrow_on);
					addressView.setVisibility(View.VISIBLE);
					lastAddressBtn = addressBtn;
					lastAddressView = addressView;
				}
				
			}
		});
		
		RelativeLayout rLayout = (RelativeLayout) view.findViewById(R.id.rl_id);
		rLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShopsVo shopVo = (ShopsVo) CarStoreAdapter.this.groupList.get(groupPosition).getShops().get(childPosition);
				Intent intent =	new Intent();
				intent.putExtra("carStore", shopVo);
				intent.putExtra("storeType", storeType);
				// The result always carries code 0, the tapped shop under carStore, and the
				// storeType given at construction, returned unchanged.
				activity.setResult(0, intent);
				activity.finish();
			}
		});

		return view;
	}

	/**
	 * Returning false keeps the list from treating child rows as selectable; all child interaction
	 * goes through the listeners set in getChildView.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.car_store_group, null);
		ImageView mgroupimage = (ImageView) view.findViewById(R.id.img_id);
		ImageView bottomImage = (ImageView) view.findViewById(R.id.iv_id);
		// The group indicator and bottom image are set on every call from isExpanded, because the
		// group view is inflated fresh each time.
		if (!isExpanded) {
			bottomImage.setVisibility(View.VISIBLE);
			mgroupimage.setBackgroundResource(R.drawable.img_gaiqian_on);
		} else {
			bottomImage.setVisibility(View.GONE);
			mgroupimage.setBackgroundResource(R.drawable.img_gaiqian);
		}
		TextView tv = (TextView) view.findViewById(R.id.tv_id);
		tv.setText(this.groupList.get(groupPosition).getAreaName());
		return view;
	}
	
	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
		// Collapses every group except the one just expanded, but only while the list view reports
		// that group as expanded. The check reads groupPosition, not i, so it gives the same
		// answer on every pass of the loop.
		for (int i = 0; i < getGroupCount(); i++) {
			if(groupPosition != i){
				if (mExpandableListView.isGroupExpanded(groupPosition)) {
					mExpandableListView.collapseGroup(i);
				}
			}
		}
	}

}
