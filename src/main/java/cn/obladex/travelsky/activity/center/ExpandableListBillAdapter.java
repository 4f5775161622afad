/*
 * Feeds an ExpandableListView with monthly bills. Each BillGroupVo is a group showing its month,
 * total and coin amount, and its child list holds MonthVo rows showing flight, hotel and car
 * amounts. All amounts are cast to int, so fractions are dropped. Views are reused through holder
 * objects stored as view tags. The adapter keeps a reference to the list view so that expanding
 * one group collapses the others.
 */
package cn.obladex.travelsky.activity.center;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.beans.myAirTravel.BillGroupVo;
import cn.obladex.travelsky.beans.myAirTravel.MonthVo;

import java.util.List;

public class ExpandableListBillAdapter extends BaseExpandableListAdapter {

	/**
	 * The caller's list is held directly, not copied. Every position indexes straight into it, as
	 * does each group's child list.
	 */
	private List<BillGroupVo> bills;
	private Context mContext;
	private ExpandableListView mExpandableListView;
	

	public ExpandableListBillAdapter(Context context, List<BillGroupVo> bills,
			ExpandableListView expandableListView) {
		this.bills = bills;
		mContext = context;
		this.mExpandableListView = expandableListView;
	}

	@Override
	public int getGroupCount() {
		return bills.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return bills.get(groupPosition).getChildList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return bills.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return bills.get(groupPosition).getChildList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are just positions, in line with hasStableIds returning false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * 获取显示指定组的视图对象
	 * 
	 * @param groupPosition
	 *            组位置
	 * @param isExpanded
	 *            该组是展开状态还是伸缩状态
	 * @param convertView
	 *            重用已有的视图对象
	 * @param parent
	 *            返回的视图对象始终依附于的视图组
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		BillGroupVo groupVo = bills.get(groupPosition);
		GroupHolder groupHolder = null;
		LinearLayout.LayoutParams lp;
		// A new view is inflated only when none is offered for reuse. The holder caches the
		// findViewById lookups so that recycled views skip them.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.bill_group, null);
			groupHolder = new GroupHolder();

			groupHolder.iv = (ImageView) convertView.findViewById(R.id.img_id);
			groupHolder.tv = (TextView) convertView.findViewById(R.id.tv);
			groupHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			groupHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			groupHolder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			groupHolder.ll = (LinearLayout) convertView
					.findViewById(R.id.land_info);

			convertView.setTag(groupHolder);

		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}

		// Both branches build fresh layout params because a recycled view may come from a group in
		// the other state. When collapsed, the header gets a 10 bottom margin and tv is INVISIBLE,
		// keeping its space; when expanded, a -12 margin pulls the children up under the header.
		if (!isExpanded) {
			groupHolder.iv.setBackgroundResource(R.drawable.contract);
			// 这里是设置LinearLayout margin的值
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			lp.setMargins(0, 0, 0, 10);
			groupHolder.ll.setLayoutParams(lp);
			groupHolder.tv.setVisibility(View.INVISIBLE);
		} else {
			groupHolder.iv.setBackgroundResource(R.drawable.unfold);
			groupHolder.tv.setVisibility(View.VISIBLE);
			// 这里是设置LinearLayout margin的值
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			lp.setMargins(0, 0, 0, -12);
			groupHolder.ll.setLayoutParams(lp);
		}

		groupHolder.tv1.setText(groupVo.getMonth() + "");
		// The (int) cast truncates rather than rounds, so a total of 1234.8 shows as "￥1234".
		groupHolder.tv2.setText("￥" + (int) groupVo.getTotal());
		groupHolder.tv3.setText((int) groupVo.getLcdCurrency() + "");

		return convertView;
	}

	/**
	 * 获取一个视图对象，显示指定组中的指定子元素数据
	 * 
	 * @param groupPosition
	 *            组位置
	 * @param childPosition
	 *            子元素位置
	 * @param isLastChild
	 *            子元素是否处于组中的最后一个
	 * @param convertView
	 *            重用已有的视图(View)对象
	 * @param parent
	 *            返回的视图(View)对象始终依附于的视图组
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// Child entries are cast to MonthVo, so each group's child list must hold MonthVo objects.
		MonthVo mVo = (MonthVo) bills.get(groupPosition).getChildList().get(childPosition);
		ChildHolder childHolder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.child_bill, null);

			childHolder = new ChildHolder();
			childHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			childHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			childHolder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			childHolder.ls = (LinearLayout) convertView
					.findViewById(R.id.last_four);
			convertView.setTag(childHolder);

		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}
		// Each amount is truncated by the int cast in the same way as the group totals.
		childHolder.tv1.setText("￥" + (int) mVo.getFlight());
		childHolder.tv2.setText("￥" + (int) mVo.getHotel());
		childHolder.tv3.setText("￥" + (int) mVo.getCar());
		return convertView;
	}

	/**
	 * 设置子元素是否可点击
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false makes child rows not selectable.
		return false;
	}

	/**
	 * 当有一个Group展开时，收缩其他的Group
	 * 
	 * @param groupPosition
	 */
	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
		// For every index other than the one just expanded, collapses that group while the
		// expanded group reports as open. For example, with three groups, expanding group 1
		// collapses groups 0 and 2.
		for (int i = 0; i < getGroupCount(); i++) {
			if (groupPosition != i) {
				if (mExpandableListView.isGroupExpanded(groupPosition)) {
					mExpandableListView.collapseGroup(i);
				}
			}
		}
	}

	/**
	 * Caches the views of a child row. It is stored as the row's tag so that recycled rows skip
	 * the lookups.
	 */
	private class ChildHolder {
		public TextView tv1;
		public TextView tv2;
		public TextView tv3;
		public LinearLayout ls;
	}

	/**
	 * Caches the views of a group header, including the arrow image and the margin-adjusted
	 * layout.
	 */
	private class GroupHolder {
		public ImageView iv;
		public TextView tv;
		public TextView tv1;
		public TextView tv2;
		public TextView tv3;
		public LinearLayout ll;
	}
	
}
