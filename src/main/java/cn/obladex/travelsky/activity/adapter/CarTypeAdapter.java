/*
 * Feeds an expandable list of rental car models. Each group is a CarModelVo from groupList, and
 * its children are that entry's getDetail() list; both are shown through the shared
 * CarTypeViewHolder. Child rows load the car picture asynchronously, show prices and terms, and
 * carry a package panel that can be collapsed or expanded. That open state is kept in childMap
 * under a "group;child" key, so it survives view recycling. The pickup and return dates in carVo
 * decide, through judgmentTime, whether the package panel is offered or whether the package's day,
 * order type and product type are copied onto the model instead, and tapping an expanded panel
 * sends the model and carVo on to CarRentListActivity.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.car.CarRentListActivity;
import cn.obladex.travelsky.activity.viewholder.CarTypeViewHolder;
import cn.obladex.travelsky.beans.car.CarModelVo;
import cn.obladex.travelsky.beans.car.CarVo;
import cn.obladex.travelsky.beans.car.Packages;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TimeUtil;
import cn.obladex.travelsky.utils.image.AsyncImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarTypeAdapter extends BaseExpandableListAdapter {
	/**
	 * Keys and values are both the "group;child" string, for example "1;3", and only the presence
	 * of a key matters. The collapsed-panel click adds entries and the close button removes them.
	 * Because the keys are positions, the open state follows the row position, not the car model.
	 */
	private Map<String,String> childMap = new HashMap<String,String>(); //记录子列表中哪些套餐项被点击打开
	private Map<Integer, Integer> fatherMap = new HashMap<Integer, Integer>();
	private Context context;
	private LayoutInflater mInflater;
	private List<CarModelVo> groupList;
	private Intent intent;
	/**
	 * Search parameters shared by every row: its pickup and return dates drive judgmentTime, and
	 * the booking click sets its package selection and passes it along in the intent.
	 */
	private CarVo carVo;

	public CarTypeAdapter(Context context, ExpandableListView exListView,
			List<CarModelVo> carStoreList, CarVo carVo) {
		mInflater = LayoutInflater.from(context);
		groupList = carStoreList;
		this.context = context;
		this.carVo = carVo;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Children are the nested detail list of the group at that index; getChildrenCount reads
		// the same list, so the count and the lookup stay consistent.
		return groupList.get(groupPosition).getDetail().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just positions and hasStableIds returns false, so the list cannot track a row's
		// identity across data changes.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groupList.get(groupPosition).getDetail().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, 
			boolean isLastChild,View convertView, ViewGroup parent) {
		final CarTypeViewHolder holder;
		// Views are inflated and looked up only for a fresh row; a recycled row reuses the holder
		// stored in its tag.
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.car_type_child, null);
			holder = new CarTypeViewHolder();
			holder.picView = (ImageView) convertView.findViewById(R.id.img_id);
			holder.typeNameView = (TextView) convertView.findViewById(R.id.tv1);
			holder.typeDescView = (TextView) convertView.findViewById(R.id.tv2);
			holder.insuranceView = (TextView) convertView.findViewById(R.id.tv3);
			holder.dayPriceView = (TextView) convertView.findViewById(R.id.tv4);
			holder.preAuthorizationView = (TextView) convertView.findViewById(R.id.tv5);
			holder.packageLayoutClose = (LinearLayout) convertView.findViewById(R.id.about_id);
			holder.packageLayoutOpen = (RelativeLayout) convertView.findViewById(R.id.activity_id);
			holder.closeButton = (ImageButton) convertView.findViewById(R.id.bt_id);
			holder.packageView = (TextView) convertView.findViewById(R.id.tv6);
			holder.discountView = (TextView) convertView.findViewById(R.id.tv7);
			holder.dayView = (TextView) convertView.findViewById(R.id.tv8);
			holder.totalView = (TextView) convertView.findViewById(R.id.tv9);
			convertView.setTag(holder);
		} else {
			holder = (CarTypeViewHolder) convertView.getTag();
		}
		// The background depends on whether this child ends its group: middle children get the
		// center image and the last one gets the bottom image. It is set on every bind because a
		// recycled row may change between the two.
		final RelativeLayout childView = (RelativeLayout) convertView.findViewById(R.id.ll_id);

		if (!isLastChild) {
			childView.setBackgroundResource(R.drawable.img_car_store_center);
		} else {
			childView.setBackgroundResource(R.drawable.img_reservition_bottom_item);
		}
		final CarModelVo carModel = (CarModelVo) groupList.get(groupPosition).getDetail().get(childPosition);
		// Clearing the picture and tagging the view with this model guards against recycling. The
		// callback applies the bitmap only if the tag is still the same model object, so a late
		// image for a row that has since been rebound to another car is dropped.
		holder.picView.setImageDrawable(null);
		holder.picView.setTag(carModel);
		AsyncImageLoader.loadPNGBitmap(carModel.getPicUrl(), new AsyncImageLoader.ImageCallback() {  
			@Override
			public void imageLoaded(Bitmap imageDrawable) {  
				if (holder.picView.getTag() == carModel) {
					holder.picView.setImageBitmap(imageDrawable);
				}
			}  
		});
		holder.typeNameView.setText(carModel.getTypeName());
		holder.typeDescView.setText(carModel.getTypeDesc());
		holder.insuranceView.setText(context.getString(R.string.car_type_insurance, carModel.getInsurance()));
		holder.preAuthorizationView.setText(context.getString(R.string.car_type_preAuthorization, carModel.getPreAuthorization()));
		// Both package panels start hidden on every bind, so a recycled row that showed a package
		// earlier does not keep it when this model has none.
		holder.packageLayoutClose.setVisibility(View.GONE);
		holder.packageLayoutOpen.setVisibility(View.GONE);
		Packages packages = carModel.getPackages();
		if(packages!=null){
			// judgmentTime is true only when the return date lies more than 27 days after pickup;
			// in that case no package panel is shown.
			boolean isExceed = judgmentTime(carVo.getGetCarDate(), carVo.getReturnCarDate());
			if (!isExceed) {				
				StringBuffer sb = new StringBuffer();
				// This is the same positional key that the click listeners add and remove, for
				// example group 0 child 2 gives "0;2". Its presence means this package was opened.
				sb.append(groupPosition).append(";").append(childPosition);
				if(childMap.containsKey(sb.toString())){
					holder.packageLayoutClose.setVisibility(View.GONE);
					holder.packageLayoutOpen.setVisibility(View.VISIBLE);
				}else{
					holder.packageLayoutClose.setVisibility(View.VISIBLE);
					holder.packageLayoutOpen.setVisibility(View.GONE);
				}
				holder.packageView.setText(context.getString(R.string.car_type_package, packages.getPackageInfo(),packages.getDay()));
				holder.discountView.setText(context.getString(R.string.car_type_package_discount, ""));
				holder.dayView.setText(context.getString(R.string.car_type_package_avg, packages.getDay()));
				// The bold and 1.3x size spans cover the formatted total from character index 4 to
				// the end, leaving the first four characters in the normal style.
				SpannableString ss = new SpannableString(context.getString(R.string.car_type_package_total, packages.getTotal()));  
				ss.setSpan(new StyleSpan(Typeface.BOLD), 4, ss.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new RelativeSizeSpan(1.3f), 4, ss.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.totalView.setText(ss);
			}else{
				//设置自由用车的价格
				carModel.setDayPrice(Integer.parseInt(packages.getDay()));
				// Just above, the package's day string was parsed with Integer.parseInt into the
				// model's day price, so a non-numeric string throws NumberFormatException. The
				// order type and product type are copied here as well. This changes the CarModelVo
				// held in groupList, so the values persist for later binds.
				carModel.setOrderType(packages.getOrderType());
				carModel.setProductType(packages.getProductType());
			}
		}
		// Set after the package branch, so a day price just taken from the package is what
		// appears.
		holder.dayPriceView.setText(String.valueOf(carModel.getDayPrice()));
		// Listeners are recreated on every bind and capture this bind's final positions, so a
		// recycled row always acts on its current group and child.
		holder.packageLayoutClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening swaps the panels and records the key, so the next bind of this position
				// keeps the panel open.
				holder.packageLayoutOpen.setVisibility(View.VISIBLE);
				holder.packageLayoutClose.setVisibility(View.GONE);
				StringBuffer sb = new StringBuffer();
				sb.append(groupPosition).append(";").append(childPosition);
				childMap.put(sb.toString(), sb.toString());
			}
		});
		holder.packageLayoutOpen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks a package booking on the shared carVo before it goes into the intent. The
				// model is fetched again by position and flagged with setChild(true) before it is
				// sent.
				carVo.setSelectPackage(1);
				CarModelVo carModelVo = (CarModelVo) groupList.get(groupPosition).getDetail().get(childPosition);
				carModelVo.setChild(true);//点击立即预约时，将套餐的子列表传入
				intent = new Intent(context,CarRentListActivity.class);
				intent.putExtra("carType", carModelVo);
				intent.putExtra("carParam", carVo);
				intent.putExtra("showVip", true);
				intent.putExtra("isFromCenter", false);
				intent.putExtra("fromCarTypeSelect", true);
				// The intent and target class are handed to ItktUtil.intentForwardValidateLogin
				// rather than started directly.
				ItktUtil.intentForwardValidateLogin(context,CarRentListActivity.class,intent);
			}
		});
		holder.closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing reverses the open click: the panels swap back and the key is removed, so
				// later binds show the collapsed panel.
				holder.packageLayoutOpen.setVisibility(View.GONE);
				holder.packageLayoutClose.setVisibility(View.VISIBLE);
				StringBuffer sb = new StringBuffer();
				sb.append(groupPosition).append(";").append(childPosition);
				childMap.remove(sb.toString());
			}
		});
		return convertView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Group rows inflate their own layout but reuse CarTypeViewHolder. Only the
		// pre-authorization, insurance and level name are bound here, and the level name is
		// written to two views.
		CarTypeViewHolder holder;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.car_type_group, null);
			holder = new CarTypeViewHolder();
			holder.picView = (ImageView) convertView.findViewById(R.id.img_id);
			holder.typeNameView = (TextView) convertView.findViewById(R.id.tv1);
			holder.typeNameView1 = (TextView) convertView.findViewById(R.id.tag_check);
			holder.typeDescView = (TextView) convertView.findViewById(R.id.tv2);
			holder.preAuthorizationView = (TextView) convertView.findViewById(R.id.tv3);
			holder.insuranceView = (TextView) convertView.findViewById(R.id.tv4);
			holder.dayPriceView = (TextView) convertView.findViewById(R.id.tv5);
			holder.modeLevelView = (TextView) convertView.findViewById(R.id.tv_id);
			holder.bottomView = (ImageView) convertView.findViewById(R.id.iv_id);
			holder.priceLayout = (LinearLayout) convertView.findViewById(R.id.ll_id);
			holder.packageLayoutClose = (LinearLayout) convertView.findViewById(R.id.about_id);
			holder.packageLayoutOpen = (RelativeLayout) convertView.findViewById(R.id.activity_id);
			holder.closeButton = (ImageButton) convertView.findViewById(R.id.bt_id);
			holder.packageView = (TextView) convertView.findViewById(R.id.tv6);
			holder.discountView = (TextView) convertView.findViewById(R.id.tv7);
			holder.dayView = (TextView) convertView.findViewById(R.id.tv8);
			holder.totalView = (TextView) convertView.findViewById(R.id.tv9);
			convertView.setTag(holder);
		} else {
			holder = (CarTypeViewHolder) convertView.getTag();
		}
		CarModelVo carModelVo = groupList.get(groupPosition);
		holder.preAuthorizationView.setText(context.getString(R.string.car_type_preAuthorization, carModelVo.getPreAuthorization()));
		holder.insuranceView.setText(context.getString(R.string.car_type_insurance, carModelVo.getInsurance()));
		holder.modeLevelView.setText(carModelVo.getModeLevelName());
		holder.typeNameView1.setText(carModelVo.getModeLevelName());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children report themselves selectable; the actual actions come from the panel click
		// listeners set in getChildView.
		return true;
	}
	@Override
	public boolean hasStableIds() {
		return false;
	}
	/**
	 * 判断时间是否大于27天
	 * @param oneDate 取车时间
	 * @param twoDate 还车时间
	 */
	private boolean judgmentTime(String oneDate,String twoDate){
		// Both dates are parsed with the same TimeUtil.df format into millisecond values, so the
		// check is plain arithmetic on longs.
		long oneDateToLong = TimeUtil.parseStringToLong(TimeUtil.df, oneDate);
		long twoDateToLong = TimeUtil.parseStringToLong(TimeUtil.df, twoDate);
		// The long cast makes the product 2,332,800,000 ms, which would overflow an int (max
		// 2,147,483,647). The test is strict, so a return exactly 27 days after pickup gives
		// false.
		long days = (long) 27 * 24*60*60*1000;
		if (twoDateToLong > (oneDateToLong + days)) {
			return true;
		} else {
			return false;
		}
	}
}
