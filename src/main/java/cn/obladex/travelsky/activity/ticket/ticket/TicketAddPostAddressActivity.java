/*
 * Collects a recipient's name, detailed address, postcode and phone, plus a province, city and
 * district chosen from three linked wheels, then checks the fields in a fixed order and uploads
 * them. On success it hands the new address back to the caller and finishes. The region tree comes
 * from a local file cache or, on a miss, from a remote fetch that refills the cache. The wheel
 * dialog is built on the first tap of the region text by flattening the tree into name maps. Wheel
 * changes cascade through updateCities and updateAreas, which track the current three names that
 * the dialog's submit button and Task read.
 */
package cn.obladex.travelsky.activity.ticket.ticket;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.beans.BaseVo;
import cn.obladex.travelsky.beans.flights.CitysVo;
import cn.obladex.travelsky.beans.flights.CountysVo;
import cn.obladex.travelsky.beans.flights.PostAddressVo;
import cn.obladex.travelsky.beans.flights.ProvinceVo;
import cn.obladex.travelsky.beans.flights.ProvincesVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.FileLocalCache;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.ValidUtil;
import cn.obladex.travelsky.widget.city.OnWheelChangedListener;
import cn.obladex.travelsky.widget.city.WheelView;
import cn.obladex.travelsky.widget.city.adapters.ArrayWheelAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加邮寄地址
 */

public class TicketAddPostAddressActivity extends AbstractActivity
        implements View.OnClickListener,OnWheelChangedListener{

	/**
	 * 收件人姓名输入框
	 */
	private EditText usernameEt;

	/**
	 * 收件详细地址输入框
	 */
	private EditText addressEt;

	/**
	 * 邮政编码输入框
	 */
	private EditText postCodeEt;

	/**
	 * 联系电话
	 */
	private EditText phoneEt;

	/**
	 * 添加按钮
	 */
	private Button submitButton;

	/**
	 * Field values with all spaces removed, captured when the add button is clicked; Task reads
	 * them later, both for the request and for the returned PostAddressVo.
	 */
	private String name;
	private String address;
	private String phone;
	private String postCode;

	private ScrollView scrollView;

	private Animation shakeAnimation;
	private TextView proviceinfoTv;
	private Dialog popDialog;
	private View view;
	private WheelView mProvince;
	private WheelView mCity;
	private WheelView mArea;

	/**
	 * 所有省
	 */
	private String[] mProvinceDatas;
	/**
	 * key - 省 value - 城市
	 */
	private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();

	/**
	 * key - 城市 values - 区域
	 */
	private Map<String, String[]> mAreaDatasMap = new HashMap<String, String[]>();

	/**
	 * 当前省的名称
	 */
	private String mCurrentProviceName;
	/**
	 * 当前市的名称
	 */
	private String mCurrentCityName;
	/**
	 * 当前区的名称
	 */
	private String mCurrentAreaName = "";

	/**
	 * Region tree for the wheels; null until the cache read or a successful remote fetch sets it,
	 * and getAirlineCodeByPop refetches while it is null.
	 */
	private ProvincesVo provincesVo;

	/**
	 * Scratch arrays for the flattening loop; each iteration assigns a fresh array, so every map
	 * entry keeps its own array.
	 */
	private String[] cityDatas;

	private String[] countyDatas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_add_new_post_address);
		titleView.setText(R.string.add_new_post_address);

		usernameEt = (EditText) findViewById(R.id.editText1);
		addressEt = (EditText) findViewById(R.id.editText2);
		postCodeEt = (EditText) findViewById(R.id.editText3);
		phoneEt = (EditText) findViewById(R.id.editText4);
		// Prefills the phone field from the logged-in user, if any, so it can be left as is.
		if(ItktApplication.USER != null) {
			phoneEt.setText(ItktApplication.USER.getTelephone());
		}
		submitButton = (Button) findViewById(R.id.add);
		submitButton.setOnClickListener(this);

		scrollView = (ScrollView) findViewById(R.id.include_id);
		shakeAnimation = ItktUtil.getShakeAnimation(this);

		proviceinfoTv = (TextView) findViewById(R.id.edite_linearlayout);
		proviceinfoTv.setOnClickListener(this);

		// 省市区数据缓存两周
		ItktApplication.provincesVo = (ProvincesVo) FileLocalCache.getSerializableData(
				20, "ProvincesVo",
				1209600000L);
		// On a cache miss the fetch runs in the background and only stores the data; it does not
		// open the region dialog.
		if (ItktApplication.provincesVo == null) {

			getCityData();

		} else {
			provincesVo = ItktApplication.provincesVo;
		}
	}

	@SuppressWarnings({ "null", "unused" })
	private void getAirlineCodeByPop() {
		if (popDialog == null && provincesVo == null) {
			getCityData();
			return;
		}
		// The dialog and both maps are built once; later calls only show the existing dialog,
		// keeping the last wheel positions.
		if (popDialog == null) {
			/**
			 * 切换城市
			 */
			view = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
			popDialog = new Dialog(this, R.style.dialogFloat);
			popDialog.getWindow().setWindowAnimations(R.style.popup_in_out);
			popDialog.setContentView(view);

			mProvince = (WheelView) view.findViewById(R.id.yearPicker);
			mCity = (WheelView) view.findViewById(R.id.monthPicker);
			mArea = (WheelView) view.findViewById(R.id.dayPicker);

			view.findViewById(R.id.btn_call).setOnClickListener(this);
			view.findViewById(R.id.btn_submit).setOnClickListener(this);
			List<ProvinceVo> PLVs = provincesVo.getProvinceList();
			mProvinceDatas = new String[PLVs.size()];
			// 初始化数据
			for (int i = 0; i < PLVs.size(); i++) {
				mProvinceDatas[i] = provincesVo.getProvinceList().get(i)
						.getName();
			}
			// Fills province-to-cities and city-to-districts maps keyed by name; if two provinces
			// contain a city of the same name, the later province's district list replaces the
			// earlier one in mAreaDatasMap.
			for(int i = 0; i < PLVs.size(); i++) {
				List<CitysVo> citys = PLVs.get(i).getCitys();
				cityDatas = new String[citys.size()];
				for(int j = 0; j < citys.size(); j++) {
					List<CountysVo> countys = citys.get(j).getCountys();
					cityDatas[j] = citys.get(j).getCityName();
					countyDatas = new String[countys.size()];
					for(int k = 0; k < countys.size(); k++) {
						countyDatas[k] = countys.get(k).getCountyName();
					}
					mAreaDatasMap.put(citys.get(j).getCityName(),countyDatas);
				}
				mCitisDatasMap.put(PLVs.get(i).getName(), cityDatas);
			}

			mProvince.setViewAdapter(new ArrayWheelAdapter<String>(this,
					mProvinceDatas));
			// 添加change事件
			mProvince.addChangingListener(this);
			// 添加change事件
			mCity.addChangingListener(this);

			mArea.addChangingListener(this);
			// 设置可见条目数量
			mProvince.setVisibleItems(5);
			mCity.setVisibleItems(5);
			mArea.setVisibleItems(5);
			// Loads the city and district wheels for whichever province is current, so the current
			// names are set before the first submit.
			updateCities();
			updateAreas();
			// Tapping the dialog's content outside its buttons closes it without changing the
			// region text.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeDialog();
				}
			});
		}
		popDialog.show();
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities() {
		// Resets the city wheel to index 0 for the newly current province, then refreshes
		// districts so all three current names stay consistent.
		int pCurrent = mProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		mCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		mCity.setCurrentItem(0);
		updateAreas();
	}

	/**
	 * 根据当前的市，更新区WheelView的信息
	 */
	private void updateAreas() {
		int pCurrent = mCity.getCurrentItem();
		// The city name is taken from the current province's array at the city wheel's index, not
		// from the adapter.
		mCurrentCityName= mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
		String[] areas = mAreaDatasMap.get(mCurrentCityName);
		if (areas == null) {
			areas = new String[] { "" };
		}
		// The district wheel is reset to index 0, so the current district becomes the first entry;
		// onChanged updates it when the district wheel scrolls.
		mCurrentAreaName = areas[0];
		mArea.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		mArea.setCurrentItem(0);
	}

	private void closeDialog() {
		if (popDialog.isShowing()) {
			popDialog.dismiss();
		}
	}

	private void getCityData() {
		new ItktAsyncTask<Void, Void, ProvincesVo>() {
			@Override
			public ProvincesVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().areaPostcode();
			}
			@Override
			public void after(ProvincesVo result) {
				// A non-zero status code means failure: the server message is shown and
				// provincesVo keeps its previous value.
				if (result.getStatusCode() != 0) {
					showShortToastMessage(result.getMessage());
				} else {
					ItktApplication.provincesVo = result;
					provincesVo = result;
					// Saved under the same key that onCreate reads, so later screens within the
					// cache window skip the remote call.
					FileLocalCache.setSerializableData(20,
							provincesVo, "ProvincesVo");
				}
			}
			@Override
			public void exception() {
			}
		}.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_call:
				closeDialog();
				break;
			case R.id.btn_submit:
				// Joins the names with no separator, e.g. province "A", city "B", district "C"
				// gives "ABC"; this text is what the add button checks for a chosen region.
				proviceinfoTv.setText(new StringBuilder(String.valueOf(mCurrentProviceName))
						.append(mCurrentCityName).append(mCurrentAreaName).toString());
				closeDialog();
				break;
			case R.id.add:
				// Spaces are stripped before validation and upload, so "Zhang San" is checked and
				// sent as "ZhangSan".
				name = usernameEt.getText().toString().replace(" ", "");
				address = addressEt.getText().toString().replace(" ", "");
				postCode = postCodeEt.getText().toString().replace(" ", "");
				phone = phoneEt.getText().toString().replace(" ", "");
				// Checks run as name, region, address, postcode, phone, and the first failure
				// stops the chain; each ValidUtil call returns a message, and a non-empty one
				// marks the field invalid, which is then focused, shaken, flagged and scrolled
				// into view.
				String nameTip = ValidUtil.validPostName(name);
				if (TextUtil.stringIsNotNull(nameTip)) {
					usernameEt.requestFocus();
					usernameEt.startAnimation(shakeAnimation);
					usernameEt.setError(nameTip);
					int[] location = ItktUtil.getViewXYOnScreen(usernameEt);
					scrollView.scrollTo(location[0], location[1]);
				} else if(TextUtil.stringIsNull(proviceinfoTv.getText().toString())){
					showShortToastMessage("请选择地区！");
				} else {
					String addressTip = ValidUtil.validAddress(address);
					if (TextUtil.stringIsNotNull(addressTip)) {
						addressEt.requestFocus();
						addressEt.startAnimation(shakeAnimation);
						addressEt.setError(addressTip);
						int[] location = ItktUtil.getViewXYOnScreen(addressEt);
						scrollView.scrollTo(location[0], location[1]);
					} else {
						String postCodeTip = ValidUtil.validPostcode(postCode);
						if (TextUtil.stringIsNotNull(postCodeTip)) {
							postCodeEt.requestFocus();
							postCodeEt.startAnimation(shakeAnimation);
							postCodeEt.setError(postCodeTip);
							int[] location = ItktUtil.getViewXYOnScreen(postCodeEt);
							scrollView.scrollTo(location[0], location[1]);
						} else {
							String phoneTip = ValidUtil.validPhone(phone);
							if (TextUtil.stringIsNotNull(phoneTip)) {
								phoneEt.requestFocus();
								phoneEt.startAnimation(shakeAnimation);
								phoneEt.setError(phoneTip);
								int[] location = ItktUtil.getViewXYOnScreen(phoneEt);
								scrollView.scrollTo(location[0], location[1]);
							} else {
								// Every check has passed, so the upload starts.
								new Task().execute();
							}
						}
					}
				}

				break;
			case R.id.edite_linearlayout:
				// Builds the dialog (or starts a fetch) on first use; otherwise reshows it as
				// left.
				if (popDialog == null) {
					getAirlineCodeByPop();
				} else {
					popDialog.show();
				}
				break;
		}
	}

	/**
	 * Uploads the address for the current user ID, with the province, city and district names
	 * current at upload time.
	 */
	private class Task extends ItktOtherAsyncTask<Void, Void, BaseVo> {
		@Override
		public BaseVo before(Void... params) throws Exception {
			return RemoteImpl.getInstance().addPostAddressInfo(
					ItktApplication.USER_ID, name, postCode, address,
					phone, mCurrentProviceName, mCurrentCityName, mCurrentAreaName);
		}
		@Override
		public void after(BaseVo result) {
			if (result.getStatusCode() == 0) {

				PostAddressVo vo = new PostAddressVo();
				// The server-assigned id from the response becomes the id of the returned address.
				vo.setId(Integer.valueOf(result.getId()));
				vo.setMobile(phone);
				vo.setName(name);
				vo.setPostCode(postCode);
				vo.setPostalAddress(address);
				vo.setProvinceName(mCurrentProviceName);
				vo.setCityName(mCurrentCityName);
				vo.setAreaName(mCurrentAreaName);

				Intent intent = new Intent();
				intent.putExtra("postAddress", vo);
				// Result code 3 with the "postAddress" extra is how the caller receives the new
				// address.
				setResult(3, intent);
				finish();
			} else {
				showShortToastMessage(result.getMessage());
			}
		}
		@Override
		public void exception() {
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A province change resets both the city and the district, a city change resets the
		// district, and a district change reads the name at the new index from the current city's
		// list.
		if (wheel == mProvince) {
			updateCities();
		} else if (wheel == mCity) {
			updateAreas();
		} else if (wheel == mArea) {
			mCurrentAreaName = mAreaDatasMap.get(mCurrentCityName)[newValue];
		}
	}

}
