/*
 * Edits or deletes one saved postal address. onCreate fills the form from the address passed in
 * the launching intent, and loads the province/city/county tree from a local cache or from the
 * server. Tapping the region label opens a dialog of three linked wheels; their selections are
 * kept in mCurrentProviceName, mCurrentCityName and mCurrentAreaName. Saving checks the four text
 * fields and sends them with those three names. A successful edit returns result code 1 with the
 * rebuilt address and its list position; a confirmed delete returns result code 2 with the
 * position only.
 */
package cn.obladex.travelsky.activity.ticket.ticket;

import android.app.Dialog;
import android.content.DialogInterface;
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
import cn.obladex.travelsky.utils.CustomDialog;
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
 * 邮递地址编辑
 */
public class TicketPostAddressDetailActivity extends AbstractActivity implements
		View.OnClickListener, OnWheelChangedListener {
	private EditText usernameEt, addressEt, postCodeEt, phoneEt;
	private Button editeButton, deleteButton;

	private TextView proviceinfoTv;

	private Animation shakeAnimation;

	private ScrollView scrollView;

	private String name, address, postCode, phone;
	
	private PostAddressVo postAddress;
	
	/**
	 * Index of this address in the caller's list, 0 when the extra is absent; it is only echoed
	 * back in the result intent so the caller can update or remove the matching row.
	 */
	private int position;
	
	/**
	 * Delete confirmation dialog, built on first use by doOption and reused afterwards.
	 */
	private CustomDialog mAlertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_post_address_detail);
		titleView.setText(R.string.edite_post_address);
		Intent intent = getIntent();
		// The extra is required: the following lines read postAddress, and Task and DeleteTask
		// reuse its id.
		postAddress = (PostAddressVo) intent.getSerializableExtra("postAddress");
		position = intent.getIntExtra("position", 0);
		// Seeding the current names from the stored address lets the wheels open on this address's
		// region, and lets an unchanged region be submitted as it is.
		mCurrentProviceName = postAddress.getProvinceName();
		mCurrentCityName = postAddress.getCityName();
		mCurrentAreaName = postAddress.getAreaName();
		usernameEt = (EditText) findViewById(R.id.editText1);
		addressEt = (EditText) findViewById(R.id.editText2);
		postCodeEt = (EditText) findViewById(R.id.editText3);
		phoneEt = (EditText) findViewById(R.id.editText4);

		editeButton = (Button) findViewById(R.id.btn_submit2);
		deleteButton = (Button) findViewById(R.id.btn_delete);
		scrollView = (ScrollView) findViewById(R.id.include_id);

		editeButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		proviceinfoTv = (TextView) findViewById(R.id.edite_linearlayout);
		proviceinfoTv.setText(mCurrentProviceName+mCurrentCityName+mCurrentAreaName);
		proviceinfoTv.setOnClickListener(this);
		
		usernameEt.setText(postAddress.getName());
		addressEt.setText(postAddress.getPostalAddress());
		postCodeEt.setText(postAddress.getPostCode());
		phoneEt.setText(postAddress.getMobile());

		shakeAnimation = ItktUtil.getShakeAnimation(this);
		
		// The last argument works out to 14 × 24 × 3600 × 1000 = 1,209,600,000, fourteen days in
		// milliseconds; the trailing l makes the product a long.
		ItktApplication.provincesVo = (ProvincesVo) FileLocalCache.getSerializableData(20, "ProvincesVo", 14 * 24 * 3600 * 1000l);
		// On a cache miss the tree is fetched asynchronously, so the picker may not be ready when
		// the screen first shows.
		if(ItktApplication.provincesVo == null) {
			getCityData();
		} else {
			provincesVo =ItktApplication.provincesVo;
		}
	}
	
	/**
	 * Fetches the region tree from the server; on status 0 it becomes both this screen's copy and
	 * the application-wide copy, otherwise the server message is shown and provincesVo stays as it
	 * was.
	 */
	private void getCityData() {
		new ItktAsyncTask<Void, Void, ProvincesVo>() {

			@Override
			public ProvincesVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().areaPostcode();
			}

			@Override
			public void after(ProvincesVo result) {
				if(result.getStatusCode() != 0) {
					showShortToastMessage(result.getMessage());
				}  else {
					provincesVo = result;
					ItktApplication.provincesVo = result;
				}

			}

			@Override
			public void exception() {
				
			}
			
		}.execute();
	}
	
	/**
	 * Reached only from views inside the picker dialog, so popDialog has already been created when
	 * this runs.
	 */
	private void closeDialog() {
		if (popDialog.isShowing()) {
			popDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_call:
			closeDialog();
			break;
		case R.id.btn_delete:
			doOption();
			break;
		case R.id.btn_submit:
			// Confirm: the wheel selections already sit in the three name fields, so only the
			// label needs refreshing.
			proviceinfoTv.setText(mCurrentProviceName+mCurrentCityName+mCurrentAreaName);
			closeDialog();
			break;
		case R.id.edite_linearlayout:
			// If the region data has not arrived yet, getAirlineCodeByPop starts another fetch and
			// returns without a dialog, so the user has to tap again.
			if(popDialog == null) {
				getAirlineCodeByPop();
			} else {
				popDialog.show();
			}
			
			break;
		case R.id.btn_submit2:
			// Only plain space characters are removed, e.g. " 100 080 " becomes "100080"; the
			// stripped values are the ones validated and later sent.
			name = usernameEt.getText().toString().replace(" ", "");
			address = addressEt.getText().toString().replace(" ", "");
			postCode = postCodeEt.getText().toString().replace(" ", "");
			phone = phoneEt.getText().toString().replace(" ", "");

			// Fields are checked in on-screen order; the first one whose validator returns a
			// non-empty message gets focus, a shake, the error text and a scroll to its position,
			// and the break skips the remaining checks and the request.
			String tip = ValidUtil.validPostName(name);
			if (TextUtil.stringIsNotNull(tip)) {
				usernameEt.requestFocus();
				usernameEt.startAnimation(shakeAnimation);
				usernameEt.setError(tip);
				int[] vs = ItktUtil.getViewXYOnScreen(usernameEt);
				scrollView.scrollTo(vs[0], vs[1]);
				break;
			}

			tip = ValidUtil.validAddress(address);
			if (TextUtil.stringIsNotNull(tip)) {
				addressEt.requestFocus();
				addressEt.startAnimation(shakeAnimation);
				addressEt.setError(tip);
				int[] vs = ItktUtil.getViewXYOnScreen(addressEt);
				scrollView.scrollTo(vs[0], vs[1]);
				break;
			}

			tip = ValidUtil.validPostcode(postCode);
			if (TextUtil.stringIsNotNull(tip)) {
				postCodeEt.requestFocus();
				postCodeEt.startAnimation(shakeAnimation);
				postCodeEt.setError(tip);
				int[] vs = ItktUtil.getViewXYOnScreen(postCodeEt);
				scrollView.scrollTo(vs[0], vs[1]);
				break;
			}

			tip = ValidUtil.validPhone(phone);
			if (TextUtil.stringIsNotNull(tip)) {
				phoneEt.requestFocus();
				phoneEt.startAnimation(shakeAnimation);
				phoneEt.setError(tip);
				int[] vs = ItktUtil.getViewXYOnScreen(phoneEt);
				scrollView.scrollTo(vs[0], vs[1]);
				break;
			}
			// Reached only when all four validators return no message.
			new Task().execute();
			break;
		default:
			break;
		}
	}
	
	private  ProvincesVo provincesVo;
	private WheelView mProvince;
	private WheelView mCity;
	private WheelView mArea;
	private String mCurrentProviceName;//当前省的名称
	private String mCurrentCityName;//当前市的名称
	/**
	 * Starts empty rather than null; onCreate then replaces it with the stored area name.
	 */
	private String mCurrentAreaName = "";
	
	private String[] mProvinceDatas;
	
	private View view;
	private Dialog popDialog;
	private String[] cityDatas;
	private String[] countyDatas;

	/**
	 * Province name to its city names; filled once, when the picker is first built.
	 */
	private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();

	/**
	 * City name to its county names; keyed by city name alone, so a city name shared by two
	 * provinces keeps only the list of the later province.
	 */
	private Map<String, String[]> mAreaDatasMap = new HashMap<String, String[]>();
	

	/**
	 * 省市区选择弹窗
	 */
	private void getAirlineCodeByPop() {
		// The dialog and both maps are built only once; later calls just show the same dialog
		// again.
		if(popDialog != null) {
			popDialog.show();
			return;
		}
		if(provincesVo == null) {
			getCityData();
			return;
		}
			
		view = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
		popDialog = new Dialog(TicketPostAddressDetailActivity.this, R.style.dialogFloat);
		popDialog.getWindow().setWindowAnimations(R.style.popup_in_out);
		popDialog.setContentView(view);
		mProvince = (WheelView) view.findViewById(R.id.yearPicker);
		mCity = (WheelView) view.findViewById(R.id.monthPicker);
		mArea = (WheelView) view.findViewById(R.id.dayPicker);
		
		view.findViewById(R.id.btn_call).setOnClickListener(this);
		view.findViewById(R.id.btn_submit).setOnClickListener(this);

		List<ProvinceVo> getProvinces = provincesVo.getProvinceList();
		mProvinceDatas = new String[getProvinces.size()];
		/**省份**/
		for (int i = 0; i < getProvinces.size(); i++) {
			mProvinceDatas[i] = provincesVo.getProvinceList().get(i).getName(); 
		}
		// Example: a province P with cities X and Y, where X has counties a and b, yields P → [X,
		// Y] in mCitisDatasMap and X → [a, b] in mAreaDatasMap. cityDatas and countyDatas are new
		// arrays on each pass, so no stored array is shared between keys.
		for (int i = 0; i < getProvinces.size(); i++) {
			/**城市**/
			List<CitysVo> citys = getProvinces.get(i).getCitys();
			cityDatas = new String[citys.size()];
			for (int j = 0; j < citys.size(); j++) {
				/**区域**/
				List<CountysVo> countys = citys.get(j).getCountys();
				cityDatas[j] = citys.get(j).getCityName();
				countyDatas = new String[countys.size()];
				for (int k = 0; k < countys.size(); k++) {
					countyDatas[k] = countys.get(k).getCountyName();
				}
				mAreaDatasMap.put(citys.get(j).getCityName(), countyDatas);
			}
			mCitisDatasMap.put(getProvinces.get(i).getName(), cityDatas);
		}

		mProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
		int nowPosition = 0;
		// Selects the stored province if it is in the list (the last match wins), otherwise index
		// 0.
		for(int i = 0; i < mProvinceDatas.length; i++) {
			if(TextUtil.stringIsNotNull(mCurrentProviceName) && mCurrentProviceName.equals(mProvinceDatas[i])) {
				nowPosition = i;
			}
		}
		mProvince.setCurrentItem(nowPosition);
		mProvince.addChangingListener(this);
		mCity.addChangingListener(this);
		mArea.addChangingListener(this);
		mProvince.setVisibleItems(5);
		mCity.setVisibleItems(5);
		mArea.setVisibleItems(5);
		// updateCities reads the province wheel just positioned, so it must follow setCurrentItem;
		// it also cascades into updateAreas.
		updateCities();
		updateAreas();
		// Clicking the dialog's root view closes it without refreshing the label.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				closeDialog();
			}
		});
		popDialog.show();
	}
	
	/**
	 * 更新城市
	 */
	private void  updateCities() {
		// Rebuilds the city wheel for the province now shown on the province wheel and records
		// that province's name.
		int pCurrent = mProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		// A province missing from the map gets a single blank city, so the wheel adapter is never
		// given a null array.
		if (cities == null)
			cities = new String[] { "" };
		mCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		setCitiesPosition(cities);
		updateAreas();
	}
	
	/**
	 * 设置当前城市
	 * @param cities
	 */
	private void setCitiesPosition(String[] cities) {
		// Keeps the previously chosen city selected when the new list still contains it (last
		// match wins); otherwise the first city.
		int nowPosition = 0;
		for(int i = 0; i < cities.length; i++) {
			if(TextUtil.stringIsNotNull(mCurrentCityName) && mCurrentCityName.equals(cities[i])) {
				nowPosition = i;
			}
		}
		mCity.setCurrentItem(nowPosition);
	}
	
	/**
	 * 更新区域
	 */
	private void updateAreas() {
		int pCurrent = mCity.getCurrentItem();
		// The city name is looked up through the province map at the city wheel's index, so
		// mCurrentProviceName must already be current, which updateCities ensures before calling
		// here.
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
		String[] areas = mAreaDatasMap.get(mCurrentCityName);
		if (areas == null)
			areas = new String[] { "" };
		// The area name is reset to the first county of the chosen city, so the area wheel opens
		// on that entry; a later scroll of the area wheel overwrites it in onChanged.
		mCurrentAreaName = areas[0];
		mArea.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		int nowPosition = 0;
		for(int i = 0; i < areas.length; i++) {
			if(TextUtil.stringIsNotNull(mCurrentAreaName) && mCurrentAreaName.equals(areas[i])) {
				nowPosition = i;
			}
		}
		mArea.setCurrentItem(nowPosition);
	}

	/**
	 * Sends the edited fields together with the region names chosen on the wheels, or the stored
	 * ones if the picker was never opened.
	 */
	private class Task extends ItktOtherAsyncTask<Void, Void, BaseVo> {

		@Override
		public BaseVo before(Void... params) throws Exception {
			return RemoteImpl.getInstance().editePostAddressInfo(ItktApplication.USER_ID, postAddress.getId(),
					name, postCode, address, phone, mCurrentProviceName, mCurrentCityName, mCurrentAreaName);
		}

		@Override
		public void after(BaseVo result) {
			if (result.getStatusCode() == 0) {
				// On success, a new value object is built from the submitted strings rather than
				// read back from the server; it keeps the original id.
				PostAddressVo postAddressVo = new PostAddressVo();
				postAddressVo.setId(postAddress.getId());
				postAddressVo.setMobile(phone);
				postAddressVo.setName(name);
				postAddressVo.setPostCode(postCode);
				postAddressVo.setPostalAddress(address);
				postAddressVo.setProvinceName(mCurrentProviceName);
				postAddressVo.setCityName(mCurrentCityName);
				postAddressVo.setAreaName(mCurrentAreaName);
				Intent intent = new Intent();
				intent.putExtra("postAddress", postAddressVo);
				intent.putExtra("position", position);
				// Result code 1 marks an edit; DeleteTask uses 2 for a removal, and both carry
				// position.
				setResult(1, intent);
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
		if (wheel == mProvince) {
			updateCities();
		} else if (wheel == mCity) {
			updateAreas();
		} else if (wheel == mArea) {
			mCurrentAreaName = mAreaDatasMap.get(mCurrentCityName)[newValue];
		}
	}
	
	

	/**
	 * 确认删除地址
	 */
	private void doOption() {
		if (mAlertDialog == null) {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle(R.string.prompt);
			builder.setMessage(R.string.confirm_delete_address);
			builder.setPositiveButton(R.string.btn_sure_text, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The dialog is closed before the delete request starts; nothing is sent if
					// the user picks cancel.
					dialog.cancel();
					new DeleteTask().execute();
				}
			});
			builder.setNegativeButton(R.string.btn_cancle, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			mAlertDialog = builder.create();
			mAlertDialog.setCancelable(true);
		}
		mAlertDialog.show();
	}
	
	private class DeleteTask extends ItktOtherAsyncTask<Void, Void, BaseVo> {

		@Override
		public BaseVo before(Void... params) throws Exception {
			// The delete call takes the address id converted to a string.
			return RemoteImpl.getInstance().deletePostAddressInfo(ItktApplication.USER_ID, String.valueOf(postAddress.getId()));
		}

		@Override
		public void after(BaseVo result) {
			if (result.getStatusCode() == 0) {
				Intent intent = new Intent();
				intent.putExtra("position", position);
				// Only the position is returned, which the caller can use to drop the row.
				setResult(2, intent);
				finish();
			} else {
				showShortToastMessage(result.getMessage());
			}
		}

		@Override
		public void exception() {

		}

	}
}
