/*
 * Shows a Baidu map in one of three modes picked from the launching intent: one hotel marker,
 * markers for a list of hotels, or terminal markers for a city chosen from a remotely loaded
 * province and city list. onCreate reads the extras and builds the views, then either sends a
 * message straight to the handler or, for terminals, starts a worker thread whose CITY_LIST
 * message triggers a second fetch of terminals for the current city code. Worker threads only
 * store results in fields (cityListVo, terminalListVo) and send messages or posted runnables, so
 * all map and view work runs in the handler. The markers list stays in the same order as the data
 * it was built from, so a clicked marker's index finds its terminal or hotel.
 */
package cn.obladex.travelsky.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.hotel.HotelMenuActivity;
import cn.obladex.travelsky.beans.CityListVo;
import cn.obladex.travelsky.beans.CityVo;
import cn.obladex.travelsky.beans.ProvinceVo;
import cn.obladex.travelsky.beans.TerminalListVo;
import cn.obladex.travelsky.beans.TerminalVo;
import cn.obladex.travelsky.beans.hotel.HotelVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.widget.wheeldate.OnWheelChangedListener;
import cn.obladex.travelsky.widget.wheeldate.WheelView;
import cn.obladex.travelsky.widget.wheeldate.adapters.ArrayWheelAdapter;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/***
 * @Title: ItktMapActivity.java
 * @Package cn.obladex.travelsky.activity
 */

/**
 * 
 * 
 * 终端机位置 酒店位置
 */
@SuppressLint("HandlerLeak")
public class ItktMapActivity extends Activity {
	/**
	 * Message codes for handler; TERMINAL_LIST always follows a successful CITY_LIST, while the
	 * two hotel codes are sent from onCreate's path.
	 */
	private static final int CITY_LIST = 0;
	private static final int TERMINAL_LIST = 1;
	private static final int HOTEL_LOCATION = 2;
	private static final int HOTEL_LIST = 3;
	private String checkInDate;
	private String checkOutDate;
	private LinearLayout loadingView;
	private AnimationDrawable logoAnimation;
	private Handler loadingHandler;
	private MapView mMapView = null;
	private BaiduMap mBaiduMap;
	private CityListVo cityListVo;
	private TerminalListVo terminalListVo;
	/**
	 * Default city fetched first; cityCode is what loadTerminalList sends, and cityName is matched
	 * against wheel entries in setCityList.
	 */
	private String cityName = "北京";
	private String cityCode = "PEK";
	private String mapTitle;
	private String hotelName;
	/**
	 * Wheel positions kept between openings of the city dialog; overwritten on confirm and by name
	 * matches in setCityList.
	 */
	private int seletedProvince = 0;
	private int selectedCity = 0;
	private Intent intent;
	private TextView titleView;
	private Context context;
	private InfoWindow mInfoWindow;
	/**
	 * One icon descriptor shared by every terminal and hotel marker.
	 */
	BitmapDescriptor bitmap = BitmapDescriptorFactory
			.fromResource(R.drawable.img_teminal_poi);
	private List<CityVo> cityList;
	private List<TerminalVo> terminalList;
	private HotelVo hotel;
	private List<HotelVo> hotelList;
	private RelativeLayout cityLayout;
	private Dialog dialog;
	private View citySelectView;
	private WheelView provinceWhellView, cityWhellView;
	/**
	 * Reused: each marker click refills this one view and shows it in a new InfoWindow.
	 */
	private View popView = null;
	private ImageView imgView;
	private String lcdRate;
	private String lcdValue;
	/**
	 * For terminals, position i matches markedTerminals; for hotels it matches hotelList, since
	 * setOverlayItem adds exactly one marker per hotel.
	 */
	private List<Marker> markers = new ArrayList<Marker>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// initMap must run first: it fills hotel and hotelList from the intent, and these pick the
		// branch below.
		initMap();
		if (hotel != null) {
			// Sent as a message, so the marker is added when the handler processes it after
			// onCreate returns.
			Message message = handler.obtainMessage(HOTEL_LOCATION, this);
			handler.sendMessage(message);
		} else if (ItktUtil.listIsNotNull(hotelList)) {
			showHotelList();
		} else {
			showTeminal();
		}
	}

	private void initBasicInfor() {
		intent = getIntent();
		// setContentView must precede every findViewById here and in initMap.
		setContentView(R.layout.ticket_terminal_map);
		mMapView = (MapView) findViewById(R.id.mapView);
		Button templateButtonLeft = (Button) findViewById(R.id.title_but_left);//返回
		Button templateButtonRight = (Button) findViewById(R.id.title_but_right);//主页
		templateButtonLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ItktMapActivity.this.finish();
			}
		});
		templateButtonRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The reorder flag brings an already running HomeActivity to the front instead of
				// starting another; this activity then finishes.
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				ItktUtil.intentForward(ItktMapActivity.this, HomeActivity.class,
						intent);
				ItktMapActivity.this.finish();
			}
		});

		hotel = (HotelVo) intent.getSerializableExtra("hotel");
		mapTitle = intent.getStringExtra("mapTitle");
		hotelList = (List<HotelVo>) intent.getSerializableExtra("hotelList");
		checkInDate = intent.getStringExtra("checkInDate");
		checkOutDate = intent.getStringExtra("checkOutDate");
		lcdRate = intent.getStringExtra("LcdRate");
		lcdValue = intent.getStringExtra("lcdValue");
        titleView=(TextView) findViewById(R.id.title_text);
		// Title priority follows onCreate's branch order: the single hotel's name, then mapTitle
		// for a hotel list, then a fixed terminal title.
		if (hotel != null) {
			titleView.setText(hotel.getHotelName());
		} else if (ItktUtil.listIsNotNull(hotelList)) {
			titleView.setText(mapTitle);
		} else {
			titleView.setText("终端机位置");
		}
	}

	private void initMap() {
		initBasicInfor();
		mBaiduMap = mMapView.getMap();
		// Zoom level 14 is set once, before any marker is added.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
		mBaiduMap.setMapStatus(msu);
		// 普通地图
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

		loadingView = (LinearLayout) findViewById(R.id.load_id);
		ImageView imageView = (ImageView) loadingView
				.findViewById(R.id.iv_id);
		logoAnimation = (AnimationDrawable) imageView.getBackground();
		// Hidden until a terminal load starts; the hotel modes never show it.
		loadingView.setVisibility(View.GONE);
		if (loadingHandler == null) {
			loadingHandler = new Handler();
		}
		cityLayout = (RelativeLayout) findViewById(R.id.rl_id);
		// Inflated with no parent so the same view can be handed to each new InfoWindow.
		popView = getLayoutInflater().inflate(
				R.layout.ticket_terminal_popview, null);
		imgView = (ImageView) popView.findViewById(R.id.user_pwd);
		
	}

	/** 显示所有终端机位置 */
	private void showTeminal() {
		loadingView.setVisibility(View.VISIBLE);
		// The animation start is deferred 50 ms after the loading view is made visible.
		loadingHandler.postDelayed(new Runnable() {
			public void run() {
				logoAnimation.start();
			}
		}, 50);
		// 移除文字提示框
		if (popView != null) {
			mMapView.removeView(popView);
		}
		// 设置城市选择
		cityLayout.setVisibility(View.VISIBLE);
		final TextView cityView = (TextView) findViewById(R.id.lv_id);
		cityView.setText(getString(R.string.map_city_text,cityName));
		// The dialog opens only once the city list has loaded with at least one province; taps
		// before that do nothing.
		cityLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cityListVo != null && ItktUtil.listIsNotNull(cityListVo.getProvinces())) {
					// setCityList inflates a new citySelectView each time, so the dialog and its
					// button listeners are rebuilt on every tap.
					setCityList();
					dialog = new Dialog(context, R.style.dialogFloat);
					dialog.getWindow()
							.setWindowAnimations(R.style.popup_in_out);
					dialog.setContentView(citySelectView);
					Button cancelBtn = (Button) citySelectView
							.findViewById(R.id.btn_call);
					cancelBtn.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

					// 确定按钮
					Button confirmBtn = (Button) citySelectView
							.findViewById(R.id.btn_submit);
					confirmBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							if (popView != null) {
								popView.setVisibility(View.GONE);
							}
							seletedProvince = provinceWhellView
									.getCurrentItem();
							selectedCity = cityWhellView.getCurrentItem();
							// cityList holds the cities of the province last shown on the wheel,
							// so selectedCity indexes that list; if it is empty or null the choice
							// is ignored and nothing reloads.
							if (ItktUtil.listIsNotNull(cityList)) {
								CityVo cityVo = cityList.get(selectedCity);
								cityName = cityVo.getCityName();
								cityCode = cityVo.getCityCode();
								cityView.setText(getString(R.string.map_city_text,
										cityName));
								loadTerminalList(cityCode);
								
							}
						}
					});
					dialog.show();
				}
			}
		});
		// 加载城市列表
		loadCityList();
	}
	/**
	 * The network call runs off the main thread; its result reaches the handler through cityListVo
	 * and a CITY_LIST message.
	 */
	private void loadCityList() {
		new Thread() {
			public void run() {
				try {
					cityListVo = RemoteImpl.getInstance()
							.getTerminalCityList();
					// If getTerminalCityList throws, the loading view is hidden and a message is
					// shown.
					Message message = handler.obtainMessage(CITY_LIST, this);
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					hideLoadingOnFailure();
				}
			}
		}.start();
	}

	/**
	 * Posting to handler puts the view and Toast work on the handler's thread even when called
	 * from a worker thread.
	 */
	private void hideLoadingOnFailure() {
		handler.post(new Runnable() {
			public void run() {
				loadingView.setVisibility(View.GONE);
				if (logoAnimation.isRunning()) {
					logoAnimation.stop();
				}
				Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void setCityList() {
		final List<ProvinceVo> provinceList = cityListVo.getProvinces();
		citySelectView = getLayoutInflater().inflate(
				R.layout.ticket_terminal_map_city_select, null);
		provinceWhellView = (WheelView) citySelectView
				.findViewById(R.id.rl_id);
		cityWhellView = (WheelView) citySelectView.findViewById(R.id.ll_id);
		if (ItktUtil.listIsNotNull(provinceList)) {
			String[] provinceNames = new String[provinceList.size()];
			for (int i = 0; i < provinceNames.length; i++) {
				String provinceName = provinceList.get(i).getName();
				// A province is preselected when its name equals cityName; with no match
				// seletedProvince keeps its earlier value, 0 on the first opening.
				if (cityName.equals(provinceName)) {
					seletedProvince = i;
				}
				provinceNames[i] = provinceName;
			}
			provinceWhellView.setViewAdapter(new ArrayWheelAdapter<String>(
					context, provinceNames));
			provinceWhellView.setCurrentItem(seletedProvince);
			ProvinceVo province = provinceList.get(seletedProvince);
			cityList = province.getCitys();
			if (ItktUtil.listIsNotNull(cityList)) {
				String[] cityNames = new String[cityList.size()];
				for (int i = 0; i < cityNames.length; i++) {
					String cityNam = cityList.get(i).getCityName();
					// Same rule for cities: with no name equal to cityName, selectedCity stays as
					// it was.
					if (cityName.equals(cityNam)) {
						selectedCity = i;
					}
					cityNames[i] = cityNam;
				}
				cityWhellView.setViewAdapter(new ArrayWheelAdapter<String>(
						context, cityNames));
				cityWhellView.setCurrentItem(selectedCity);
			}
			provinceWhellView.addChangingListener(new OnWheelChangedListener() {
				@Override
				public void onChanged(WheelView wheel, int oldValue,
						int newValue) {

					// Switching province replaces cityList and resets the city wheel to its first
					// entry; a province without cities leaves the wheel's previous adapter in
					// place.
					ProvinceVo province = provinceList.get(newValue);
					cityList = province.getCitys();
					if (ItktUtil.listIsNotNull(cityList)) {
						String[] cityNames = new String[cityList.size()];
						for (int i = 0; i < cityNames.length; i++) {
							cityNames[i] = cityList.get(i).getCityName();
						}
						cityWhellView.setViewAdapter(new ArrayWheelAdapter<String>(
								context, cityNames));
						cityWhellView.setCurrentItem(0);
					}
				}
			});
		}
	}

	/** 显示所有酒店位置 */
	private void showHotelList() {

		if (popView != null) {
			mMapView.removeView(popView);
		}

		Message message = handler.obtainMessage(HOTEL_LIST, this);
		handler.sendMessage(message);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		private Marker marker;
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CITY_LIST:
				loadingView.setVisibility(View.GONE);
				if (logoAnimation.isRunning()) {
					logoAnimation.stop();
				}
				// A negative status code or an empty province list shows the server message;
				// otherwise terminals load for the current cityCode, "PEK" on first run.
				if (cityListVo.getStatusCode() < 0) {
					Toast.makeText(context, cityListVo.getMessage(),
							Toast.LENGTH_SHORT).show();
				} else {
					if (ItktUtil
							.listIsNull(cityListVo.getProvinces())) {
						Toast.makeText(context,cityListVo.getMessage(),
								Toast.LENGTH_SHORT).show();
					} else {
						loadTerminalList(cityCode);
					}
				}
				break;
			case TERMINAL_LIST:
				// 显示所有终端机标注
				mBaiduMap.clear();
				markers.clear();
				loadingView.setVisibility(View.GONE);
				if (logoAnimation.isRunning()) {
					logoAnimation.stop();
				}
				if (terminalListVo != null) {
					if (terminalListVo.getStatusCode() == 0) {
						terminalList = terminalListVo
								.getTerminalList();
						if (ItktUtil.listIsNotNull(terminalList)) {
							LatLng fpoint2= null;
							// count starts at -1 and becomes 1 at the first address containing
							// "上海"; until then each plotted terminal recenters the map on itself,
							// afterwards only such addresses recenter, to the fixed point. For
							// addresses A, 上海B, C the center moves to A, then the fixed point, and
							// C adds a marker without moving it. With no match the map ends on the
							// last plotted terminal.
							int count = -1;
							final List<TerminalVo> markedTerminals = new ArrayList<TerminalVo>();
							for (int i = 0; i < terminalList.size(); i++) {

								TerminalVo terminal = terminalList.get(i);
								String mlat = terminal.getLatitude();
								String mlon = terminal.getLongitude();
								String name = terminal.getAddress();
								// Terminals missing latitude or longitude are skipped and appear
								// in neither markers nor markedTerminals.
								if (TextUtil.stringIsNotNull(mlat)
										&& TextUtil.stringIsNotNull(mlon)) {
									 fpoint2 = new LatLng(
											Double.parseDouble(mlat),
											Double.parseDouble(mlon));
									OverlayOptions option2 = new MarkerOptions()
											.position(fpoint2).icon(bitmap).zIndex(9)
											.draggable(true);
									marker = (Marker) mBaiduMap.addOverlay(option2);
									markers.add(marker);
									markedTerminals.add(terminal);
									if (name.contains("上海")) {
										count = 1;
										if (count == 1) {
											MapStatusUpdate u1 = MapStatusUpdateFactory
													.newLatLng(
															new LatLng(31.231428,121.476454));
											mBaiduMap.setMapStatus(u1);
										}
									}
									if (count == -1) {
										MapStatusUpdate u2 = MapStatusUpdateFactory
												.newLatLng(fpoint2);
										mBaiduMap.setMapStatus(u2);
									}
								}
							}
							// Replaces any earlier click listener; a linear scan over markers
							// finds the clicked index.
							mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {
								
									@Override
									public boolean onMarkerClick(Marker clickedMarker) {
										for(int i=0;i<markers.size();i++){
											Marker marker2=markers.get(i);
											// Position i in markers is used as the index into
											// markedTerminals, which is filled together with
											// markers.
											if(clickedMarker.equals(marker2)){
										         mBaiduMap.hideInfoWindow();
												  TextView addressView = (TextView) popView.findViewById(R.id.iv);
													TerminalVo terminal = markedTerminals.get(i);
													addressView.setText(terminal.getAddress());
													popView.setVisibility(View.VISIBLE);
													// 获取经纬度
													LatLng ll = clickedMarker.getPosition();
													mInfoWindow = new InfoWindow(popView, ll, -47);
													mBaiduMap.showInfoWindow(mInfoWindow);
												break;
											 }
										}
										// Returning true marks the click as handled.
										return true;
									}
							});
						}

					} else {
						Toast.makeText(context,
								terminalListVo.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case HOTEL_LOCATION:
				// 获取酒店地址信息，在地图中添加标注
				double mlat = Double.parseDouble(hotel.getLatitude()) + 0.0065;
				double mlng = Double.parseDouble(hotel.getLongitude()) + 0.006;

				LatLng fpoint = new LatLng(mlat, mlng);
				OverlayOptions option = new MarkerOptions().position(fpoint)
						.icon(bitmap).zIndex(9).draggable(true);
				mBaiduMap.addOverlay(option);
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(fpoint);
				mBaiduMap.setMapStatus(u);
				break;

			case HOTEL_LIST:
				mBaiduMap.clear();
				markers.clear();
				// With a null or empty list the map stays cleared and no click listener is set.
				if (!ItktUtil.listIsNull(hotelList)) {
					for (int i = 0; i < hotelList.size(); i++) {
						HotelVo hotel = hotelList.get(i);
						setOverlayItem(hotel);
					}
					mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {
								
									@Override
									public boolean onMarkerClick(Marker clickedMarker) {
										for(int i=0;i<markers.size();i++){
											Marker marker2=markers.get(i);
											if(clickedMarker.equals(marker2)){
												  TextView addressView = (TextView) popView.findViewById(R.id.iv);
													final HotelVo hotelVo = hotelList .get(i);
													addressView.setText(hotelVo.getHotelName());
                                                    // The icon is made visible for hotel pop-ups; the
                                                    // terminal click path never changes it.
                                                    imgView.setVisibility(View.VISIBLE);
                                                    // The pop-up's listener is replaced on each click,
                                                    // so it opens the hotel clicked last, passing on
                                                    // dates and the lcd extras received in this
                                                    // activity's intent.
                                                    popView.setOnClickListener(new OnClickListener() {
														@Override
														public void onClick(View v) {
															mBaiduMap.hideInfoWindow();
															// 打开酒店详情
															Intent intent = new Intent(
																	ItktMapActivity.this,
																	HotelMenuActivity.class);
															intent.putExtra("hotel",
																	hotelVo);
															intent.putExtra("checkInDate",
																	checkInDate);
															intent.putExtra(
																	"checkOutDate",
																	checkOutDate);
															intent.putExtra("LcdRate",
																	lcdRate);
															intent.putExtra("lcdValue",
																	lcdValue);
															ItktUtil.intentForwardNetWork(
																	ItktMapActivity.this,
																	intent);
														}
													});
													// 获取经纬度
													LatLng ll = clickedMarker.getPosition();
													// Each click wraps the same popView in a new
													// InfoWindow, offset -47 on the y axis from the
													// marker position.
													mInfoWindow = new InfoWindow(popView, ll, -47);
													mBaiduMap.showInfoWindow(mInfoWindow);
													break;
											 }
										}
										return true;
									}
							});
				}
				break;
			}
		}
	};

	/**
	 * The parameter hides the cityCode field; the loading view is shown again on every reload, and
	 * TERMINAL_LIST or hideLoadingOnFailure hides it.
	 */
	private void loadTerminalList(final String cityCode) {
		loadingView.setVisibility(View.VISIBLE);
		loadingHandler.postDelayed(new Runnable() {
			public void run() {
				logoAnimation.start();
			}
		}, 50);
		new Thread() {
			public void run() {
				try {
					terminalListVo = RemoteImpl.getInstance()
							.getTerminalInfoByCity(cityCode);
					Message message = handler.obtainMessage(TERMINAL_LIST,
							this);
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					hideLoadingOnFailure();
				}
			}
		}.start();
	}

	/**
	 * Adds one marker per hotel and recenters on it, so after the HOTEL_LIST loop the map is
	 * centered on the last hotel.
	 */
	private void setOverlayItem(HotelVo hotel) {
		Marker marker;
		final double mlat = Double.parseDouble(hotel.getLatitude()) + 0.0065;
		double mlng = Double.parseDouble(hotel.getLongitude()) + 0.006;
		LatLng point = new LatLng(mlat, mlng);
		OverlayOptions option = new MarkerOptions().position(point)
				.icon(bitmap).zIndex(9).draggable(true);
		marker = (Marker) mBaiduMap.addOverlay(option);
		markers.add(marker);
		// 将地图移到到最后一个经纬度位置
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(point);
		mBaiduMap.setMapStatus(u);
	}

	@Override
	protected void onPause() {
		// The MapView gets each lifecycle call before the superclass does, here and in onResume
		// and onDestroy.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}
}
