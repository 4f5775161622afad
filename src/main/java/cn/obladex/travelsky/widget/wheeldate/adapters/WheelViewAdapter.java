/*
 * Supplies the item count, a view for each index or an empty-item view, and registration of
 * DataSetObserver listeners for data changes.
 */
package cn.obladex.travelsky.widget.wheeldate.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

	public int getItemsCount();

	public View getItem(int index, View convertView, ViewGroup parent);

	public View getEmptyItem(View convertView, ViewGroup parent);

	public void registerDataSetObserver(DataSetObserver observer);

	public void unregisterDataSetObserver(DataSetObserver observer);
}
