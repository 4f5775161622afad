/*
 * Lists car renters by name and phone and, unless fromCenter is set, lets the user pick one to
 * continue a booking. Picking a row, by its radio button or the row body, copies the renter's
 * name, identity number and phone into the shared CarVo. It then opens VerificationCodeActivity
 * with that CarVo, the car model, the phone and the isNotVip flag. The field temp remembers the
 * chosen row across rebuilds, and editData updates a renter in place.
 */
package cn.obladex.travelsky.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.car.VerificationCodeActivity;
import cn.obladex.travelsky.beans.car.CarModelVo;
import cn.obladex.travelsky.beans.car.CarRentVo;
import cn.obladex.travelsky.beans.car.CarVo;
import cn.obladex.travelsky.utils.ItktUtil;

import java.util.List;

public class CarRentListAdapter extends BaseAdapter {

	private List<CarRentVo> list;
	private LayoutInflater mInflater;
	private Activity activity;
	/**
	 * Id of the currently checked radio button, which equals its row position because getView sets
	 * each button's id to its position; -1 means none is checked.
	 */
	private int temp = -1;
	private boolean fromCenter, isNotVip;
	private CarVo carVo;
	private CarModelVo carModelVo;

	public CarRentListAdapter(Activity activity, List<CarRentVo> list, boolean fromCenter, CarVo carVo, CarModelVo carModelVo, boolean isNotVip) {
		mInflater = LayoutInflater.from(activity);
		this.list = list;
		this.activity = activity;
		this.fromCenter = fromCenter;
		this.carVo = carVo;
		this.carModelVo = carModelVo;
		this.isNotVip = isNotVip;
	}

	/**
	 * Overwrites only the name, identity number and phone of the entry at position. The view is
	 * not refreshed here, and a position out of range throws.
	 */
	public void editData(int position, CarRentVo carRentVo) {

		CarRentVo carRent = list.get(position);
		if (carRent != null) {
			carRent.setName(carRentVo.getName());
			carRent.setIdentityNumber(carRentVo.getIdentityNumber());
			carRent.setTel(carRentVo.getTel());
		}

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

	/**
	 * @return the temp
	 */
	public int getTemp() {
		return temp;
	}

	/**
	 * @param temp the temp to set
	 */
	public void setTemp(int temp) {
		this.temp = temp;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call and convertView is ignored, so each row's listeners
		// capture the current position and renter rather than a recycled row's.
		convertView = mInflater.inflate(R.layout.car_rent_list_item, null);

		final RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.checkbox_id);
		TextView nameView = (TextView) convertView.findViewById(R.id.tv1);
		TextView telView = (TextView) convertView.findViewById(R.id.tv2);

		LinearLayout linearLayoutView = (LinearLayout) convertView.findViewById(R.id.lv_info_id);
		final CarRentVo carRentVo = list.get(position);
		nameView.setText(carRentVo.getName());
		telView.setText(carRentVo.getTel());
		if (fromCenter) {
			radioButton.setVisibility(View.GONE);
		} else {
			radioButton.setVisibility(View.VISIBLE);
			radioButton.setId(position);
			// The buttons sit in separate rows with no shared RadioGroup, so exclusivity is
			// handled by hand. When one is checked, the previously checked button is found in the
			// activity by its id and unchecked, and temp moves to the new id. If that earlier row
			// is off screen, the lookup yields null and only temp changes.
			radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						if (temp != -1) {
							RadioButton tempRadioBtn = (RadioButton) activity.findViewById(temp);
							if (tempRadioBtn != null) {
								tempRadioBtn.setChecked(false);
							}
						}
						temp = buttonView.getId();
					}
				}
			});

			radioButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					carVo.setCarUserName(carRentVo.getName());
					carVo.setCarUserCardNo(carRentVo.getIdentityNumber());
					carVo.setCarUserPhone(carRentVo.getTel());
					Intent intent = new Intent(activity, VerificationCodeActivity.class);
					intent.putExtra("telphone", carRentVo.getTel());
					intent.putExtra("carParam", carVo);
					intent.putExtra("carType", carModelVo);
					intent.putExtra("isNotVip", isNotVip);
					ItktUtil.intentForward(activity, intent);

				}
			});
			// Tapping the row body first checks its radio button, which runs the checked listener
			// above and updates temp. It then forwards the same way as a tap on the button.
			linearLayoutView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					radioButton.setChecked(true);
					carVo.setCarUserName(carRentVo.getName());
					carVo.setCarUserCardNo(carRentVo.getIdentityNumber());
					carVo.setCarUserPhone(carRentVo.getTel());
					Intent intent = new Intent(activity, VerificationCodeActivity.class);
					intent.putExtra("telphone", carRentVo.getTel());
					intent.putExtra("carParam", carVo);
					intent.putExtra("carType", carModelVo);
					intent.putExtra("isNotVip", isNotVip);
					ItktUtil.intentForward(activity, intent);

				}
			});

			// Restores the checked state when a row is rebuilt, for example after scrolling: with
			// temp at 3, only the row at position 3 comes back checked.
			if (temp == position) {
				radioButton.setChecked(true);
			}
		}
		return convertView;
	}

}
