/*
 * Holds a check-mode flag and a per-position SparseBooleanArray of selections, seeded with count
 * false entries. Toggling flips one entry and notifies observers, and leaving check mode clears
 * all entries. getCount reports zero items and getView returns no views, so the adapter draws
 * nothing and serves only as selection bookkeeping.
 */
package cn.obladex.travelsky.activity.adapter;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class SelectStatesAdapter extends BaseAdapter {
	private boolean checkMode = false; // 标识是否为勾选模式
	private SparseBooleanArray listSelectStates; // 保存每个item项是否被勾选

	public SelectStatesAdapter(int count) {
		super();
		listSelectStates = new SparseBooleanArray();
		// Seeded false entries read the same as absent keys through get, but they count in size()
		// and appear in keyAt iteration of getListSelectStates.
		for (int i = 0; i < count; i++) {
			listSelectStates.put(i, false);
		}
	}

	public void setCheckMode(boolean checkMode) {
		this.checkMode = checkMode;
		// Removes the seeded entries too, so size() drops to 0 after check mode is turned off.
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
		boolean isCheck = listSelectStates.get(postion);
		listSelectStates.put(postion, !isCheck);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return 0;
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
		return null;
	}
	
	
}
