/*
 * Lets the user pick a city or airport and returns the pick to the caller through setResult. The
 * pick comes either from an alphabetical list with hot entries on top or from a search list.
 * onCreate maps the intent's citySelect code to a loader type, and loadInfor runs loadCity and
 * then showListViewValue through an async task. When the list comes back empty, dataValidation
 * starts DbInitThread and parks the loading thread on lock until the handler's 700 or 800 message,
 * or its 900 reload, releases it. Text in the search box swaps the full list and side bar for a
 * fuzzy-match list chosen by the same cityType.
 */
package cn.obladex.travelsky.activity.ticket.ticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.AbstractActivity;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.adapter.CityContactAdapter;
import cn.obladex.travelsky.activity.adapter.CityContactSerachAdapter;
import cn.obladex.travelsky.beans.flights.CityVo;
import cn.obladex.travelsky.service.db.DbInitThread;
import cn.obladex.travelsky.service.db.SkySysDbAgentImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.SharedPreferenceUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.widget.SearchEditText;
import cn.obladex.travelsky.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the side bar's letter listener and as the click listener for the two tab buttons shown
 * when stateFlag is set.
 */
public class TicketSelectCityActivity extends AbstractActivity implements SideBar.OnTouchingLetterChangedListener, View.OnClickListener {
	private ListView listView;//城市列表
	private ListView listViewIndex;//搜索城市列表
	private SideBar sidBar;//右边侧分栏
	private TextView overlay;//分栏移动时提示选择哪个字母
	private CityContactAdapter cAdapter;
	/**
	 * Full list shown in listView: the hot cities first (hotNum of them), then the rest. Click
	 * positions index straight into it.
	 */
	private List<CityVo> cityAllList;
	private List<CityVo> hotCityList;
	private List<String> barNameList;
	/**
	 * Count of hot cities at the head of cityAllList. alphaIndexer starts its scan here, and the
	 * adapter receives it as its flag length.
	 */
	private int hotNum;
	/**
	 * Intent extra "from". The value 11 makes both lists return the whole CityVo as "airport"
	 * instead of a code and name.
	 */
	private int weathInt;
	private int index;
	private int type;//为40时选择到达城市
	/**
	 * Read from citySelect and later set to 401 or 407 by the tabs. It chooses the search query,
	 * the bar names and the 900 reload.
	 */
	private int cityType;//城市选择类型
	/**
	 * DbInitThread started by dataValidation. Non-null tells onDestroy that a loader may be
	 * waiting on lock.
	 */
	private Thread thread;
	/**
	 * Monitor shared by dataValidation's wait and every notify in the handler, reload and
	 * onDestroy. It is never reassigned, so all of them meet on one object.
	 */
	private Integer lock = 0;
	/** Set by the reload after DbInitThread: a list still empty then releases the waiting loader. */
	private volatile boolean reloading;
	private boolean isUpdate = true;
	/**
	 * A Runnable posted to handler, not a thread. It hides the letter overlay.
	 */
	private OverlayThread overlayThread = new OverlayThread();
	private CityContactSerachAdapter searchAdapter;
	/**
	 * Backing list of searchAdapter, refilled in place after the first search.
	 */
	private List<CityVo> searchList;
	private String arrival;
	private String departure;
	private Button domesticfcBt;
	private Button internationalfcBt;
	private long saveTime;
	private boolean isStateFlag;
	private InputMethodManager inputMethodManager;//输入法控制类

	/**
	 * 文本输入框文字改变监听器
	 */
	private TextWatcher mRecipientsWatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			onUserInteraction();
			// Empty text brings back the full list and side bar, and any text hides them in favour
			// of the search list.
			if (TextUtils.isEmpty(s)) {
				sidBar.setVisibility(View.VISIBLE);
				listView.setVisibility(View.VISIBLE);
				listViewIndex.setVisibility(View.GONE);
			} else {
				sidBar.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				listViewIndex.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			String cont = s.toString();
			// When the box is cleared the full list returns; the side bar was already handled in
			// onTextChanged.
			if (TextUtil.stringIsNull(cont)) {
				listView.setVisibility(View.VISIBLE);
				listViewIndex.setVisibility(View.GONE);
			} else {
				List<CityVo> tempSearchList = null;
				// Search types follow the loader types, with 407 mapping to 5 for the
				// international tab, and 404 searches through queryLikeOtherCityIndex. 409 and
				// unknown codes leave the result null, which becomes an empty list below.
				switch (cityType)
				{
					case 401:
						//根据用户输入模糊查询指定类型的城市与索引
						tempSearchList = SkySysDbAgentImpl.getInstance(getApplicationContext())
													    .queryLikeCityIndex(cont, 3);
						break;
					case 402:
						tempSearchList = SkySysDbAgentImpl.getInstance(getApplicationContext())
						  							    .queryLikeCityIndex(cont, 0);
						break;
					case 403:
						tempSearchList = SkySysDbAgentImpl.getInstance(getApplicationContext())
														.queryLikeCityIndex(cont, 1);
						break;
					case 404:
						tempSearchList = SkySysDbAgentImpl.getInstance(getApplicationContext())
														.queryLikeOtherCityIndex(cont);
						break;
					case 405:
						tempSearchList = SkySysDbAgentImpl.getInstance(getApplicationContext())
														.queryLikeCityIndex(cont, 4);
						break;
					case 407:
						tempSearchList = SkySysDbAgentImpl.getInstance(getApplicationContext())
														.queryLikeCityIndex(cont, 5);
						break;
					case 410:
						tempSearchList = SkySysDbAgentImpl.getInstance(getApplicationContext())
														.queryLikeCityIndex(cont, 6);
						break;
					default:
						break;
				}
				// The first non-empty search builds the adapter and its click listener. Later
				// searches only change searchList's contents.
				if(searchAdapter==null){
					searchList = tempSearchList != null ? tempSearchList : new ArrayList<CityVo>();
					searchAdapter = new CityContactSerachAdapter(TicketSelectCityActivity.this, searchList);
					listViewIndex.setAdapter(searchAdapter);
					//显示查询结果列表
					listViewIndex.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					listViewIndex.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position,
												long id) {
							inputMethodManager.hideSoftInputFromWindow(	searchEdit.getWindowToken(), 0);
							// Airport picks and weathInt 11 return the CityVo itself with result
							// code 0. Every other pick goes through selectItemSetResult.
							if(cityType==404 || weathInt==11){
								CityVo airportModel = searchList.get(position);
								Intent intent = new Intent();

								intent.putExtra("airport", airportModel);

								setResult(0, intent);
								finish();
							}else{
								CityVo city = searchList.get(position);
								selectItemSetResult(city.getCode(), city.getName());
							}
						}
					});

				}else{
					// Refills the same list object the adapter was built with, so no new adapter
					// is needed. A null or empty result leaves the list empty.
					searchList.clear();
					if(ItktUtil.listIsNotNull(tempSearchList)){
						searchList.addAll(0, tempSearchList);
					}
					searchAdapter.notifyDataSetChanged();
				}
			}

		}
	};

	private SearchEditText searchEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		// citySelect defaults to 0, which matches no case below, so no list is loaded.
		cityType = intent.getIntExtra("citySelect", 0);
		type = intent.getIntExtra("type", 0);
		arrival = intent.getStringExtra("arrival");
		departure = intent.getStringExtra("departure");
		weathInt = intent.getIntExtra("from", 0);
		isStateFlag = intent.getBooleanExtra("stateFlag", false);
		setContentView(R.layout.flight_select_city);
		inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		listView = (ListView)findViewById(R.id.lv_id);
		listViewIndex = (ListView)findViewById(R.id.lv_index_bar);
		sidBar = (SideBar)findViewById(R.id.side_bar);
		searchEdit=(SearchEditText)findViewById(R.id.et_id);
		searchEdit.addTextChangedListener(mRecipientsWatcher);
		overlay = (TextView)findViewById(R.id.tv_id);
		overlay.setVisibility(View.INVISIBLE);
		sidBar.setOnTouchingLetterChangedListener(this);

		LinearLayout llayout = (LinearLayout)findViewById(R.id.land_info);
		llayout.setVisibility(View.GONE);
		
		// Each cityType maps to a loader type: 401 to 3, 402 to 0, 403 to 1, 404 to 2, 405 to 4,
		// 410 to 6. The search switch and the 900 handler use the same mapping and must stay in
		// step. 409 loads and reloads type 3 but has no search case.
		switch (cityType) {
			case 401:
				searchEdit.setHint(R.string.flight_city_content);//设置搜索EdittText默认提示
				if(type==40){
					titleView.setText("选择到达城市");
				} else {
					titleView.setText("选择出发城市");
				}

				// Only with stateFlag does the 401 screen show the two tabs, whose clicks reload
				// with type 3 or 5.
				if(isStateFlag){
					llayout.setVisibility(View.VISIBLE);
					domesticfcBt = (Button)llayout.findViewById(R.id.btn_add_new_passenger);
					domesticfcBt.setOnClickListener(this);
					internationalfcBt = (Button)llayout.findViewById(R.id.btn_add_passenger);
					internationalfcBt.setOnClickListener(this);
				} else{
					llayout.setVisibility(View.GONE);
				}

				loadInfor(3);
				break;

			case 402:
				searchEdit.setHint(R.string.flight_city_content);
				titleView.setText("入住城市");
				loadInfor(0);
				break;

			case 403:
				searchEdit.setHint(R.string.flight_city_content);
				if(type == 60){
					titleView.setText("选择取车城市");
				} else{
					titleView.setText("选择还车城市");
				}
				loadInfor(1);
				break;

			case 404:
				searchEdit.setHint(R.string.flight_city_content);
				titleView.setText("机场选择");
				loadInfor(2);
				break;

			case 405:
				searchEdit.setHint(R.string.train_city_content);
				if(type==40){
					titleView.setText("选择到达");
				} else {
					titleView.setText("选择出发");
				}
				loadInfor(4);
				break;

			case 409:
				searchEdit.setHint(R.string.flight_city_content);
				titleView.setText("城市选择");
				loadInfor(3);
				break;
			case 410:
				// 410 loads only when "from" is 11; otherwise nothing is loaded.
				if(weathInt == 11) {
					titleView.setText("选择城市");
					loadInfor(6);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// Cleared so that an empty result starts DbInitThread again instead of returning at once
		// from dataValidation.
		reloading = false;
		ItktUtil.clearList(cityAllList);
		switch (v.getId()) {
			case R.id.btn_add_new_passenger:
				domesticfcBt.setBackgroundResource(R.drawable.dfleft_down);
				internationalfcBt.setBackgroundResource(R.drawable.dfright_nomal);

				cityType = 401;
				loadInfor(3);
				break;

			case R.id.btn_add_passenger:
				domesticfcBt.setBackgroundResource(R.drawable.dfleft_nomal);
				internationalfcBt.setBackgroundResource(R.drawable.dfright_down);

				cityType = 407;
				loadInfor(5);
				break;

			default:
				break;
		}
	}

	/**
	 * stateFlag picks ItktOtherAsyncTask over ItktAsyncTask. Both run loadCity in before and
	 * showListViewValue in after, and both receive the loader type, not cityType.
	 */
	private void loadInfor(final int type) {
		if(isStateFlag){
			new ItktOtherAsyncTask<Void, Void, Boolean>(false) {

				@Override
				public Boolean before(Void... params) throws Exception {
					loadCity(type);
					return true;
				}

				@Override
				public void after(Boolean result) {
					showListViewValue(type);
				}

				@Override
				public void exception() {

				}
			}.execute();
		} else{
			new ItktAsyncTask<Void, Void, Boolean>(false) {

				@Override
				public Boolean before(Void... params) throws Exception {
					loadCity(type);
					return true;
				}

				@Override
				public void after(Boolean result) {
					showListViewValue(type);
				}

				@Override
				public void exception() {

				}
			}.execute();
		}


	}

	private void loadCity(int type) {
		String trainValue = SharedPreferenceUtil.getString(getApplicationContext(), "versionStation");
		// The version is compared as text. With "5", "6".compareTo gives a positive value, so the
		// query is skipped and the current cityAllList is checked as is. "10" also compares below
		// "6" because '1' precedes '6'. Type 5 does the same against "8".
		if(type==4&& TextUtil.stringIsNotNull(trainValue) && "6".compareTo(trainValue)>0){
			dataValidation(type);
		}else{
			String value = SharedPreferenceUtil.getString(getApplicationContext(), "versionInternationCity");
			if(type==5&& TextUtil.stringIsNotNull(value) && "8".compareTo(value)>0){
				dataValidation(type);
			}else{
				// Type 2, the 404 screen, reads through queryOtherCity instead of queryCity.
				if (type != 2) {
					hotCityList = SkySysDbAgentImpl.getInstance(getApplicationContext())
												    .queryCity(true, type);
					cityAllList = SkySysDbAgentImpl.getInstance(getApplicationContext())
												   .queryCity(false, type);
				} else {
					hotCityList = SkySysDbAgentImpl.getInstance(getApplicationContext())
												    .queryOtherCity(true);
					cityAllList = SkySysDbAgentImpl.getInstance(getApplicationContext())
												     .queryOtherCity(false);
				}
				hotNum = hotCityList.size();
				// Prepends the hot cities, so positions 0 to hotNum-1 are hot entries. With 5 hot
				// and 300 others, the list holds 305 entries and the first alphabetical city sits
				// at 5.
				cityAllList.addAll(0, hotCityList);
				dataValidation(type);
			}
		}
	}

	/**
	 * When the list is empty, this starts DbInitThread with the handler and blocks the calling
	 * thread on lock until another load finds data, or until the reload after DbInitThread finds
	 * none. The notify wakes every thread waiting on lock; lock itself is never replaced.
	 */
	private void dataValidation(int type) {
		if(ItktUtil.listIsNull(cityAllList)){
			// reloading is set only by the 900 message, so a reload that still finds nothing
			// releases the first loader rather than starting DbInitThread a second time.
			if (reloading) {
				synchronized (this.lock){
					this.lock.notifyAll();
				}
				return;
			}
			thread = new Thread(new DbInitThread(this, handler,type));
			thread.start();
			synchronized (this.lock){
				try {
					// Parks this loader until a notify. Its after step, showListViewValue, runs
					// only once this returns.
					this.lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} else {
			synchronized (this.lock){
				// lock holds 0 and is never reassigned, so this test always passes.
				if(this.lock == 0) {
					this.lock.notifyAll();
				}
			}
		}
	}

	private void showListViewValue(int type) {
		// Bar names are chosen by cityType, not by the loader type passed in.
		barNameList = SkySysDbAgentImpl.getInstance(getApplicationContext())
										.queryBarNameList(cityType);

		if(ItktUtil.listIsNotNull(hotCityList)){
			ItktApplication.IS_HOT = true;
			barNameList.add(0,"热");
		}else{
			ItktApplication.IS_HOT = false;
		}
		// "#" is inserted last so it ends up first. With hot cities and names [A, B], the bar
		// reads #, 热, A, B.
		barNameList.add(0,"#");
		sidBar.setBarName(barNameList);
		if(ItktUtil.listIsNull(cityAllList)){
			showListNoValue(getString(R.string.city_list_no_value));
		} else if (cAdapter == null) {
			cAdapter = new CityContactAdapter(this, hotNum, cityAllList,type);
			listView.setAdapter(cAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					inputMethodManager.hideSoftInputFromWindow(	searchEdit.getWindowToken(), 0);
					if (cityType==404 || weathInt==11){
						// position indexes cityAllList, hot head included.
						CityVo airportModel = cityAllList.get(position);
						Intent intent = new Intent();

						intent.putExtra("airport", airportModel);

						setResult(0, intent);
						finish();
					}else{
						CityVo city = cityAllList.get(position);
						selectItemSetResult(city.getCode(), city.getName());
					}
				}
			});

		} else {
			cAdapter.setCityAllList(cityAllList);
			cAdapter.setFlagLength(hotNum);
			cAdapter.setType(type);
			cAdapter.notifyDataSetChanged();
		}
	}

	private void selectItemSetResult(String cityCode, String cityName) {
		switch (cityType) {
			default:{
				Intent intent = new Intent();
				intent.putExtra("departureCode", cityCode);
				intent.putExtra("departure", cityName);
				// The result code is the intent's type field, not a loader type. The extras are
				// named departure even when type 40 picks an arrival city.
				setResult(this.type, intent);
				finish();
			}
				break;
		}
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// "#" and "热" both jump to the top, where the hot cities sit.
		if (s.equals("#")) {
			s = "热";
		}
		overlay.setText(s);
		overlay.setVisibility(View.VISIBLE);
		// Removing the pending hide first keeps the overlay up until 1000 ms after the last of
		// several quick letter changes.
		handler.removeCallbacks(overlayThread);
		handler.postDelayed(overlayThread, 1000);
		if (s.equals("热")) {
			listView.setSelection(0);
		} else {
			int position = alphaIndexer(s);
			// -1 means no city starts with that letter, so the list stays where it is.
			if (position >= 0) {
				listView.setSelection(position);
			}
		}
	}

	private class OverlayThread implements Runnable {
		public void run() {
			overlay.setVisibility(View.GONE);
		}
	}

	private int alphaIndexer(String s) {
		int position = -1;
		// Starts after the hot head so a letter lands in the alphabetical part. With hotNum 5 and
		// the first B at 12, "B" returns 12. Each city needs a non-null first letter.
		for (int i = hotNum; i < cityAllList.size(); i++) {
			String sortStr = cityAllList.get(i).getFirstLetter();
			if (sortStr.equalsIgnoreCase(s)) {
				position = i;
				break;
			}
		}
		return position;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the keyboard whenever the screen leaves the foreground.
		inputMethodManager.hideSoftInputFromWindow(	searchEdit.getWindowToken(), 0);
	}

	//Activity退出时销毁城市列表以释放内存
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ItktUtil.clearListView(listView);
		ItktUtil.clearListView(listViewIndex);
		ItktUtil.clearList(cityAllList);
		ItktUtil.clearList(searchList);
		ItktUtil.clearAdapter(searchAdapter);
		// Runs only when a DbInitThread was started. Interrupting it, dropping pending messages
		// (the overlay hide included) and notifying lock let a parked loader return.
		if(thread!=null){
			thread.interrupt();
			handler.removeCallbacksAndMessages(null);
			synchronized (this.lock){
				this.lock.notifyAll();
			}
		}
	}

	/**
	 * Handler() binds to the looper of the thread that constructs the activity. DbInitThread
	 * receives this handler, and the overlay hide is posted to it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (isFinishing()) {
				// The screen is gone: only release a waiting loader.
				synchronized (lock){
					lock.notifyAll();
				}
				return;
			}
			index = 0;
			switch (msg.what) {
				// 700 shows the text carried in msg.obj and 800 the default empty text. Both
				// release the parked loader and close the waiting dialog.
				case 700:
					showListNoValue(msg.obj.toString());
					synchronized (lock){
						lock.notifyAll();
					}
					dissmissWaitingDialog();
					break;
				case 800:
					showListNoValue(getString(R.string.city_list_no_value));
					synchronized (lock){
						lock.notifyAll();
					}
					dissmissWaitingDialog();
					break;

				case 900:
					// Set before the reload, so that if it still finds nothing, dataValidation
					// notifies the first loader instead of starting DbInitThread again. 407
					// appears here for the international tab.
					reloading = true;
					switch (cityType) {
						case 401:
							loadInfor(3);
							break;
						case 402:
							loadInfor(0);
							break;
						case 403:
							loadInfor(1);
							break;
						case 404:
							loadInfor(2);
							break;
						case 405:
							loadInfor(4);
							break;
						case 409:
							loadInfor(3);
							break;
						case 407:
							loadInfor(5);
							break;
						case 410:
							loadInfor(6);
							break;
						default:
							break;
					}
					break;
			}
		}
	};
}
