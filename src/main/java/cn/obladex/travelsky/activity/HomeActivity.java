/*
 * Runs the app's home screen: it routes the service tiles to their screens, locates the device,
 * loads weather and up to four promotional banners, and rotates those banners in a pager. onCreate
 * installs a location callback on the application object and then starts the location client. Each
 * callback resolves locationCity and calls getWeatherInfo, whose after step fills the weather
 * views and hands the banner list to setJazzyViewPager. mHandler keeps the banners moving by
 * re-posting MSG_CHANGE_PHOTO to itself; onResume restarts that loop and onPause and onDestroy
 * cancel it. If no network is reported at launch, a connectivity receiver keeps retrying
 * validateGetConfiguration, which loads server configuration into application-wide flags and may
 * prompt for an upgrade.
 */
package cn.obladex.travelsky.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.car.CarSelectActivity;
import cn.obladex.travelsky.activity.center.AdvertisementActivity;
import cn.obladex.travelsky.activity.center.CenterActivity;
import cn.obladex.travelsky.activity.center.DacheWebActivity;
import cn.obladex.travelsky.activity.center.LoginActivity;
import cn.obladex.travelsky.activity.center.MoreAndMoreActivity;
import cn.obladex.travelsky.activity.center.RegActivity;
import cn.obladex.travelsky.activity.center.TripNoDepartActivity;
import cn.obladex.travelsky.activity.center.WapClientActivity;
import cn.obladex.travelsky.activity.hotel.MainQueryActivity;
import cn.obladex.travelsky.activity.ticket.TicketMenuActivity;
import cn.obladex.travelsky.activity.ticket.airport.WeatherActivity;
import cn.obladex.travelsky.activity.train.TrainQueryActivity;
import cn.obladex.travelsky.beans.ActivityListVo;
import cn.obladex.travelsky.beans.ActivityVo;
import cn.obladex.travelsky.beans.BaseVo;
import cn.obladex.travelsky.beans.LocationVo;
import cn.obladex.travelsky.beans.flights.WeatherInfoModel;
import cn.obladex.travelsky.beans.flights.WeatherInfoVo;
import cn.obladex.travelsky.service.db.DbInitThread;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.CustomDialog;
import cn.obladex.travelsky.utils.ItktLog;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.NetWorkUtil;
import cn.obladex.travelsky.utils.SharedPreferenceUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.image.AsyncImageLoader;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 * 
 */
public class HomeActivity extends AdvertisementActivity implements
		View.OnClickListener {
	private ViewPager mViewPager;
	private List<ActivityVo> activityImageList;// 活动图片地址
	/**
	 * Value 1. onResume and onDestroy pass the literal 1 to mHandler, so they stay in step with
	 * this constant only while it remains 1.
	 */
	private static final int MSG_CHANGE_PHOTO = 1;// viewPager handler msg
	/**
	 * Delay between banner advances in milliseconds: 3 * 1000 = 3000 ms.
	 */
	private static final int PHOTO_CHANGE_TIME = 3 * 1000;
	/**
	 * Created in onCreate on the main looper; onResume, onPause and onDestroy all dereference it.
	 */
	protected Handler mHandler = null;
	/**
	 * One ImageView per entry of activityImageList, in the same order, so the adapter, the dots
	 * and the click tags share one position index.
	 */
	private List<ImageView> mHotgoosImageViews;
	/**
	 * Time of the last back press that showed the exit toast; 0 until the first press.
	 */
	private long exitTime = 0;
	/**
	 * Read from the "date" extra; 11 triggers the one-off mileage request in onCreate, after which
	 * it is reset to 0.
	 */
	private int wapFlag;
	/**
	 * Starts from the "isLoadFlag" extra and is set once validateGetConfiguration gets a non-null
	 * result; while true, connectivity broadcasts no longer reload configuration.
	 */
	private boolean IS_LOAD_FLAG;
	private Intent intent;
	/**
	 * Built on the first getTipByPop call and reused by later calls.
	 */
	private Dialog popDialog;
	/**
	 * Assigned in isShortcutDialog; addShortcut and the shortcut dialog's cancel button both call
	 * sp.edit(), so they depend on isShortcutDialog having run first.
	 */
	private SharedPreferences sp;
	/**
	 * Stays null until a location fix arrives; the DacheWebActivity tile passes it on as it is.
	 */
	private LocationVo locationVo;
	/** 如果定位不成功程序默认设置为"北京" **/
	private String locationCity = "北京";
	/**
	 * updateNumberText is the unpaid-order badge that onResume updates.
	 */
	private TextView memberTv, cityTv, dianQiTv, wenduTv, updateNumberText;
	private ImageView wenduIv;
	/*** 天气对象 **/
	private WeatherInfoVo weatherInfoVo;
	/** 记录前一个位置 **/
	private int previousPointEnale = 0;
	/**
	 * Holds one dot per banner; only the dot for the current page is enabled.
	 */
	private LinearLayout llPointGroup;

	/**
	 * Created only when there is no network at startup; otherwise null, which onDestroy checks
	 * before unregistering.
	 */
	private ListenerNetWorkStatusReceiver networkStatusBroadcast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_new);
		// Hides the title bar that the base class provides.
		titleRelativeLayout.setVisibility(View.GONE);

		// If the user is not logged in yet, tries the stored auto-login again.
		if (!ItktUtil.isLogin()) {
			ItktLog.w("==============再一次检验一次========================>>");
			validateAutoLogin();
		}

		IS_LOAD_FLAG = getIntent().getBooleanExtra("isLoadFlag", false);

		wapFlag = getIntent().getIntExtra("date", 0);

		findViewById(R.id.ticket_id).setOnClickListener(this);
		findViewById(R.id.hotel_id).setOnClickListener(this);
		findViewById(R.id.car_id).setOnClickListener(this);
		findViewById(R.id.train_id).setOnClickListener(this);
		findViewById(R.id.tel_id).setOnClickListener(this);
		findViewById(R.id.weather_id).setOnClickListener(this);
		findViewById(R.id.activity_id).setOnClickListener(this);
		findViewById(R.id.rl2).setOnClickListener(this);
		findViewById(R.id.no_trip).setOnClickListener(this);
		findViewById(R.id.member_rl).setOnClickListener(this);
		findViewById(R.id.dache_id).setOnClickListener(this);

		llPointGroup = (LinearLayout) findViewById(R.id.ll_point_group);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);

		memberTv = (TextView) findViewById(R.id.member_id);
		cityTv = (TextView) findViewById(R.id.city_id);
		dianQiTv = (TextView) findViewById(R.id.dianqi_id);
		wenduTv = (TextView) findViewById(R.id.wendu_id);
		wenduIv = (ImageView) findViewById(R.id.wendu_iv_id);
		updateNumberText = (TextView) findViewById(R.id.img_id);

		// Only a caller that passes 11 in "date" gets this: the stored "allMileage" value and the
		// user id go to the remote call, and the reply's message is shown as a toast. The empty
		// exception handler drops failures without a message.
		if (wapFlag == 11) {
			new ItktAsyncTask<Void, Void, BaseVo>() {
				@Override
				public BaseVo before(Void... params) throws Exception {
					String allMileage = SharedPreferenceUtil.getString(
							HomeActivity.this, "allMileage");
					return RemoteImpl.getInstance()
							.totalMileageReturnPayCoin(ItktApplication.USER_ID,
									allMileage);
				}

				@Override
				public void after(BaseVo result) {
					showShortToastMessage(result.getMessage());
				}

				@Override
				public void exception() {
				}
			}.execute();
			wapFlag = 0;
		}

		// 注册广播接收器
		if (NetWorkUtil.NO_NETWORK) {
			// Only when NetWorkUtil reports no network at launch: the receiver retries loading
			// configuration on every connectivity change, and settingTips offers to open the
			// system settings.
			networkStatusBroadcast = new ListenerNetWorkStatusReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(networkStatusBroadcast, filter);
			settingTips();
		}

		// activityPush is a base-class field; when the launch intent sets it, the news page opens
		// straight away.
		activityPush = getIntent().getBooleanExtra("activityPush",
				false);
		if (activityPush) {
			intentForwardActivity();
		}

		boolean isFirstUsed = SharedPreferenceUtil.getBoolean(
				HomeActivity.this, "first_used");

		// Records "first_used" just once, the first time the application reports first use and the
		// flag is not yet stored.
		if (ItktApplication.IS_FIRST && !isFirstUsed) {
			SharedPreferenceUtil.saveBoolean(HomeActivity.this, "first_used",
					true);
		}

		// 广告是否更新
		boolean flag = SharedPreferenceUtil.getBoolean(
				getApplicationContext(), "advertisement");
		// The stored flag is cleared before initAdvertisement runs, so each time the flag is set
		// the refresh happens only once.
		if (flag) {
			// 从APP获取数据
			SharedPreferenceUtil.saveBoolean(getApplicationContext(),
					"advertisement", false);
			initAdvertisement();
		}

		// 活动图片定时轮播
		mHandler = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MSG_CHANGE_PHOTO:
					// Wraps around at the last page. With 3 images, item 2 sets index to -1 and
					// the next item is 0; item 0 moves to 1. Re-sending the message keeps the loop
					// going until removeMessages cancels it.
					int index = mViewPager.getCurrentItem();
					if (index == activityImageList.size() - 1) {
						index = -1;
					}
					ItktLog.e("MSG_CHANGE_PHOTO ===index" + (index + 1));
					mViewPager.setCurrentItem(index + 1);
					mViewPager.invalidate();
					mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
							PHOTO_CHANGE_TIME);
					break;
				default:
					break;
				}
			}
		};

		// The callback is registered before startLocate, so it is already in place when the client
		// delivers results.
		settingLocate();
		startLocate();
	}

	/**
	 * Installs the application's location callback. A null result means the fix failed: the saved
	 * "cityName" is used if present, otherwise the default city stays. A successful fix is stored,
	 * marked as automatic, and its trimmed city name is saved. Either way, weather and banners are
	 * then reloaded, so every callback refreshes the whole top of the screen.
	 */
	private void settingLocate() {
		((ItktApplication) this.getApplication()).locationSuccessCallBack = new ItktApplication.LocationSuccessCallBack() {

			@Override
			public void locationSuccess(LocationVo locationVo) {
				if (locationVo == null) {// 定位不成功时，获取配置城市的名字
					String cityName = SharedPreferenceUtil.getString(
							HomeActivity.this, "cityName");
					if (TextUtil.stringIsNotNull(cityName)) {
						locationCity = cityName;
					}
				} else {// 定位成功
					HomeActivity.this.locationVo = locationVo;
					locationVo.setAutoLocation(true);
					String cityName = locationVo.getCityName();
					// Cuts the name at its first "市", so "上海市" becomes "上海". Names without that
					// character are kept whole.
					int index = cityName.indexOf("市");
					if (index != -1) {
						cityName = cityName.substring(0, index);
					}
					locationCity = cityName;
					SharedPreferenceUtil.saveString(HomeActivity.this,
							"cityName", cityName);

				}
				getWeatherInfo(); // 天气信息

			}
		};
	}

	/**
	 * Does nothing if the application has no location client. Otherwise it sets the options (GPS,
	 * address info, bd09ll coordinates), starts the client and asks for a fix.
	 */
	public void startLocate() {
		LocationClient mLocClient = ((ItktApplication) this.getApplication()).mLocationClient;
		if (mLocClient != null) {
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);// 打开gps
			option.setAddrType("all");// 返回的定位结果包含地址信息
			option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度,默认值gcj02
			mLocClient.setLocOption(option);
			mLocClient.start();
			mLocClient.requestLocation();
		}
	}

	/**
	 * 获取活动天气信息
	 */
	private void getWeatherInfo() {
		// One before step fetches both results. Weather is stored in weatherInfoVo because before
		// can return only the banner list.
		new ItktOtherAsyncTask<Void, Void, ActivityListVo>(false) {
			@Override
			public ActivityListVo before(Void... params) throws Exception {
				weatherInfoVo = RemoteImpl.getInstance().queryWeatherInfoVo(
						locationCity);
				return RemoteImpl.getInstance().getActivity();
			}

			@Override
			public void after(ActivityListVo result) {
				// 活动信息
				if (result.getStatusCode() == 0
						&& result.getActivityVos().size() > 0) {
					List<ActivityVo> activityList = result.getActivityVos();
					// 如果返回大于4张图片
					int size = activityList.size();
					// Keeps only the first four entries. With 6 entries, indices 5 and 4 are
					// removed. Removing from the end keeps the lower indices unchanged.
					if (size > 4) {
						for (int i = size - 1; i >= 4; i--) {
							activityList.remove(i);
						}
					}
					setJazzyViewPager(activityList);
				} else {
					// With no banners or a non-zero status only the dots are hidden; the pager
					// keeps whatever it showed before.
					llPointGroup.setVisibility(View.GONE);
				}
				// 天气信息
				if (weatherInfoVo == null || weatherInfoVo.getStatusCode() != 0) {
					// Missing or failed weather: the view shows the city, the unknown-weather
					// text, and no temperature or icon.
					cityTv.setText(locationCity);
					dianQiTv.setText("未知天气");
					wenduTv.setVisibility(View.GONE);
					wenduIv.setVisibility(View.GONE);
				} else {
					weatherInfoVo.setCityName(locationCity);
					// Only the first forecast entry is shown; the status-0 branch expects the list
					// to have at least one element.
					WeatherInfoModel weatherInfoModel = weatherInfoVo
							.getWeatherInfoList().get(0);
					if (weatherInfoModel != null) {
						// 显示出位置
						Drawable drawable = getResources().getDrawable(
								R.drawable.img_new_home_location);
						cityTv.setCompoundDrawablesWithIntrinsicBounds(
								drawable, null, null, null);
						cityTv.setText(locationCity);
						dianQiTv.setText(weatherInfoModel.getWeather());
						String wendu = weatherInfoModel.getTopTemperature();
						wenduTv.setText(wendu);
						// The weather icon arrives later; the callback sets it on wenduIv when the
						// bitmap has loaded.
						AsyncImageLoader.loadPNGBitmap(
								weatherInfoModel.getImageUrl(),
								new AsyncImageLoader.ImageCallback() {

									@Override
									public void imageLoaded(Bitmap bitmap) {
										wenduIv.setImageBitmap(bitmap);
									}
								});
					}
				}
			}

			@Override
			public void exception() {

			}
		}.execute();
	}

	/**
	 * Shows a full-screen tip dialog, built only on the first call. Tapping its content, or any
	 * key event, leads to the shortcut check.
	 */
	private void getTipByPop() {
		if (popDialog == null) {
			View view = getLayoutInflater().inflate(
					R.layout.regiest_popup_window_operation, null);
			popDialog = new Dialog(HomeActivity.this,
					R.style.dialog_windowFullscreen);
			popDialog.setContentView(view);
			WindowManager.LayoutParams params = popDialog.getWindow()
					.getAttributes();
			// Dims the window behind to 60%. Assigning flags replaces any flags already in the
			// attributes with just FLAG_DIM_BEHIND.
			params.dimAmount = 0.6f;
			params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (popDialog.isShowing()) {
						popDialog.dismiss();
					}
					isShortcutDialog();
				}
			});
			popDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					boolean flag = false;
					// Runs on every key event for any key, before the back-key test, so one back
					// press can run the check more than once.
					isShortcutDialog();
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						// Only the first, non-repeated back event closes the dialog and is
						// consumed; other keys are passed on.
						if (event.getRepeatCount() == 0) {
							if (popDialog.isShowing()) {
								popDialog.dismiss();
							}
							flag = true;
						}
						break;
					default:
						break;
					}
					return flag;
				}
			});
		}
		popDialog.show();
	}

	/**
	 * Sends the launcher's install-shortcut broadcast, using the app name, the activity icon as a
	 * bitmap and a launch intent for WelcomeActivity, with duplicates turned off. It then stores
	 * the current version code so the prompt stays quiet until the version goes up.
	 */
	private void addShortcut() {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

		// 快捷方式的名称
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources()
				.getString(R.string.app_name));
		// The icon extra set later with the same key replaces this resource value.
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.bad));
		BitmapDrawable iconBitmapDrawabel = null;
		try {
			iconBitmapDrawabel = (BitmapDrawable) getPackageManager()
					.getActivityIcon(getComponentName());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON,
				iconBitmapDrawabel.getBitmap());
		// 不允许重复创建
		shortcut.putExtra("duplicate", false);
		// 执行动作
		Intent launchIntent = new Intent(Intent.ACTION_MAIN);
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		launchIntent.setClass(this, WelcomeActivity.class);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);

		sendBroadcast(shortcut);

		// sp is the instance set in isShortcutDialog.
		SharedPreferences.Editor localEditor = sp.edit();
		localEditor.putInt("check_shortCut", getCurrentVersionCode());
		localEditor.commit();
	}

	/**
	 * 检测桌面图标是否创建
	 * @param cx
	 * @return
	 */
	private boolean hasShortcut(Context cx) {
		// Reads the app label and looks for launcher favorites whose title equals it. The result
		// is true only when the cursor has at least one row.
		boolean result = false;
		String title = null;

		// 获取当前应用名称
		try {
			final PackageManager pm = cx.getPackageManager();
			title = pm.getApplicationLabel(
					pm.getApplicationInfo(cx.getPackageName(),
							PackageManager.GET_META_DATA)).toString();
		} catch (Exception e) {
		}

		// 根据系统版本选择启动器地址
		String AUTHORITY = null;
		// SDK levels below 8 query the launcher favorites provider; level 8 and above query
		// launcher2's.
		if (Build.VERSION.SDK_INT < 8) { //8以下版本
			AUTHORITY = "content://com.android.launcher.settings/favorites?notify=true";
		} else { //8及以上版本
			AUTHORITY = "content://com.android.launcher2.settings/favorites?notify=true";
		}
		final Uri CONTENT_URI = Uri.parse(AUTHORITY);
		final Cursor c = cx.getContentResolver().query(CONTENT_URI, null,
				"title=?", new String[] { title }, null);

		if (c != null && c.getCount() > 0) {
			result = true;
		}
		// The cursor is closed whether or not it had rows.
		if (c != null) {
			c.close();
		}
		return result;
	}

	/**
	 * Asks only when the stored version is 0 (never asked) or lower than the installed one, and no
	 * shortcut exists. For example, stored 5 with installed 6 asks again; stored 6 does not.
	 */
	private void isShortcutDialog() {
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		int check_shortCut = sp.getInt("check_shortCut", 0);
		if (check_shortCut == 0 || check_shortCut < getCurrentVersionCode()) {
			if (!hasShortcut(this)) {
				showShortcutDialog();
			}
		}
	}

	/**
	 * Cancel stores the current version code so the prompt is not shown again before an upgrade;
	 * confirm calls addShortcut, which stores it as well.
	 */
	private void showShortcutDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage("是否创建桌面快捷方式");
		builder.setTitle("提示");
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						SharedPreferences.Editor localEditor = sp.edit();
						localEditor.putInt("check_shortCut",
								getCurrentVersionCode());
						localEditor.commit();
					}
				});

		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						addShortcut();
					}
				});

		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		// Each tile maps to one destination. Several of them add the same open-animation
		// transition after starting the screen.
		switch (v.getId()) {
		case R.id.rl2:
			Intent intent = new Intent();
			intent.putExtra("type", 809);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			ItktUtil.intentForward(HomeActivity.this, MoreAndMoreActivity.class,
					intent);
			break;
		case R.id.tel_id:
			makingCall(getString(R.string.prompt), getString(R.string.tel_info)
					+ "400-0000-000",
					"4000000000");
			break;
		case R.id.activity_id: // 新闻资讯
			intentForwardActivity();
			break;
		case R.id.ticket_id:// 预定机票
			ItktUtil.intentForward(this, TicketMenuActivity.class);
			overridePendingTransition(R.anim.anim_activity_open_in,R.anim.anim_activity_open_out);
			break;
		case R.id.hotel_id:
			ItktUtil.intentForward(this, MainQueryActivity.class);
			overridePendingTransition(R.anim.anim_activity_open_in,R.anim.anim_activity_open_out);
			break;
		case R.id.car_id:
			ItktUtil.intentForward(this, CarSelectActivity.class);
			overridePendingTransition(R.anim.anim_activity_open_in,R.anim.anim_activity_open_out);
			break;
		case R.id.train_id:
			ItktUtil.intentForward(this, TrainQueryActivity.class);
			overridePendingTransition(R.anim.anim_activity_open_in,R.anim.anim_activity_open_out);
			break;
		case R.id.member_rl:
			Intent supportIntent;
			// Mirrors the label that onResume shows: logged in goes to CenterActivity, first use
			// to RegActivity, otherwise LoginActivity. All three get "fromHome".
			if (ItktUtil.isLogin()) {
				supportIntent = new Intent(this, CenterActivity.class);
				supportIntent.putExtra("fromHome", true);
			} else {
				if (ItktApplication.IS_FIRST) {
					supportIntent = new Intent(this, RegActivity.class);
					supportIntent.putExtra("fromHome", true);
				} else {
					supportIntent = new Intent(this, LoginActivity.class);
					supportIntent.putExtra("fromHome", true);
				}
			}
			ItktUtil.intentForward(HomeActivity.this, supportIntent);
			overridePendingTransition(R.anim.anim_activity_open_in,R.anim.anim_activity_open_out);
			break;
		case R.id.no_trip:
			Intent intent1 = new Intent();
			intent1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			ItktUtil.intentForwardValidateLogin(this,
					TripNoDepartActivity.class, intent1);
			break;
		case R.id.weather_id: // 天气预报
			Intent intent2 = new Intent(this, WeatherActivity.class);
			intent2.putExtra("from", "HomeActivity");
			// weatherInfoVo is still null before the first weather fetch finishes; the city name
			// always has at least its default.
			intent2.putExtra("weatherInfoVo", weatherInfoVo);
			intent2.putExtra("cityName", locationCity);
			ItktUtil.intentFowardResultNetWork(this, intent2, 401);
			overridePendingTransition(R.anim.anim_activity_open_in,R.anim.anim_activity_open_out);
			break;
		case R.id.dache_id:
			Intent intent3 = new Intent();
			// locationVo is null until a fix has arrived.
			intent3.putExtra("location", locationVo);
			intent3.setClass(this, DacheWebActivity.class);
			ItktUtil.intentForwardNetWork(this, intent3);
			break;
		default:
			break;
		}
	}

	/**
	 * Opens WapClientActivity with type 1 through the network-checking forward. Both the news tile
	 * and a push launch use it.
	 */
	private void intentForwardActivity() {
		intent = new Intent();
		intent.putExtra("type", 1);
		intent.setClass(this, WapClientActivity.class);
		ItktUtil.intentForwardNetWork(this, intent);
	}

	/**
	 * Runs only while configuration is not loaded and the network flag shows a connection. The
	 * fetch runs on a new thread, which stores activation and any positive maxFlyNum in
	 * preferences. The application-wide flags are set in a Runnable posted to handler. An
	 * exception leaves IS_LOAD_FLAG false, so the next connectivity broadcast tries again.
	 */
	private void validateGetConfiguration() {
		if (!IS_LOAD_FLAG) {
			if (!NetWorkUtil.NO_NETWORK) {
				// The DbInitThread instance is used here only for its version code and is not
				// started.
				DbInitThread thread = new DbInitThread(this, new Handler(),
						3);
				ItktApplication.NOW_VERSION = thread.getCurrentVersionCode();
				new Thread() {
					public void run() {
						try {
							vo = RemoteImpl.getInstance().getConfiguration(
									ItktApplication.NOW_VERSION,
									ItktApplication.USER_ID);
							if (vo != null) {
								SharedPreferenceUtil.saveBoolean(
										getApplicationContext(), "activation",
										true);
								if (vo.getMaxFlyNum() > 0) {
									SharedPreferenceUtil.saveInt(
											getApplicationContext(),
											"maxFlyNum", vo.getMaxFlyNum());
								}
							}
							// handler and vo come from the base class; the flag and upgrade
							// updates are posted to handler rather than run on the worker thread.
							handler.post(new Runnable() {
								public void run() {
									if (vo != null) {
										IS_LOAD_FLAG = true;
										ItktApplication.INSURANCE = vo
												.getInsurance();
										ItktApplication.UNPAID_ORDERS = vo
												.getUnpaidOrders();
										ItktApplication.IS_FIRST = vo
												.isFirst();
										SharedPreferenceUtil.saveBoolean(
												getApplicationContext(),
												"isUmeng", vo.isUmeng());
										// Prompts for an upgrade only when the server's version
										// code is higher than the installed one and an upgrade URL
										// is present.
										if (vo.getVersion().getCode() > ItktApplication.NOW_VERSION
												&& TextUtil.stringIsNotNull(vo
														.getVersion().getUrl())) {
											updateClientInfo();
										}
									}
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					};
				}.start();
			}
		}
	}

	@Override
	protected void onResume() {
		// Restarts the rotation. Clearing pending messages first keeps the loop single, and the
		// immediate send advances one page at once.
		if (ItktUtil.listIsNotNull(activityImageList)) {
			mHandler.removeMessages(1);
			mHandler.sendEmptyMessage(1);
		}
		if (ItktApplication.IS_CLIENTUP_DATE) {
			updateClientInfo();
		}

		if (ItktUtil.isLogin()) {
			if (ItktApplication.UNPAID_ORDERS > 0) {
				updateNumberText.setVisibility(View.VISIBLE);
				// Counts above 9 show "N": 12 shows "N", 3 shows "3".
				if (ItktApplication.UNPAID_ORDERS > 9) {
					updateNumberText.setText("N");
				} else {
					updateNumberText.setText(String
							.valueOf(ItktApplication.UNPAID_ORDERS));
				}
			} else {
				updateNumberText.setVisibility(View.GONE);
			}
			memberTv.setText("会员");
		} else {

			// Logged-out users see the register or login label to match the member tile's
			// destination, and never the badge.
			if (ItktApplication.IS_FIRST) {
				memberTv.setText("注册");
				updateNumberText.setVisibility(View.GONE);
			} else {
				memberTv.setText("登录");
				updateNumberText.setVisibility(View.GONE);
			}

		}
		super.onResume();
	}

	/**
	 * A second press within 2000 ms exits. The first press shows a toast and stamps the time: a
	 * press at t+1500 exits, one at t+2500 shows the toast again.
	 */
	public void onBackPressed() {
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.exit_app), Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			ItktUtil.exitApp();
			// After ItktUtil.exitApp the process itself is killed.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * Uses the configuration fetched here, or else the application's SETTING_VO. It shows the
	 * upgrade prompt and saves the server's version code, then clears IS_CLIENTUP_DATE and
	 * SETTING_VO so onResume does not prompt again.
	 */
	private void updateClientInfo() {
		if (vo == null) {
			vo = ItktApplication.SETTING_VO;
		}
		clientUpgradePrompt(this, vo, ItktApplication.NOW_VERSION);
		SharedPreferenceUtil.saveInt(getApplicationContext(), "versionCode",
				vo.getVersion().getCode());
		ItktApplication.IS_CLIENTUP_DATE = false;
		ItktApplication.SETTING_VO = null;
	}

	private class ListenerNetWorkStatusReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Refreshes the stored network type first, so validateGetConfiguration sees the
			// current connection state.
			NetWorkUtil.getNetWorkInfoType(context);
			validateGetConfiguration();
		}

	}

	/**
	 * Offers to open the system settings screen; the negative button only closes the dialog.
	 */
	private void settingTips() {
		CustomDialog.Builder builder = new CustomDialog.Builder(HomeActivity.this);
		builder.setTitle(R.string.prompt);
		builder.setMessage(R.string.setnetwork);
		builder.setPositiveButton(R.string.setting_yes_mobile,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(Settings.ACTION_SETTINGS));
						dialog.dismiss();
					}
				});
		builder.setNegativeButton(R.string.setting_no,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.create().show();
	}

	@Override
	public int getCurrentVersionCode() {
		// Returns the installed versionCode, or 0 if the package lookup fails.
		int verCode = 0;
		PackageManager packageManager = getPackageManager();
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			verCode = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verCode;
	}

	protected void onDestroy() {
		// Stops the banner loop and unregisters the receiver only if onCreate registered it.
		mHandler.removeMessages(1);
		if (networkStatusBroadcast != null) {
			unregisterReceiver(networkStatusBroadcast);
		}
		super.onDestroy();
	}

	/**
	 * Serves one page per banner. Each page is the prebuilt ImageView itself, which is why
	 * isViewFromObject compares by identity.
	 */
	private class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mHotgoosImageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The modulo equals position whenever position is below the image count.
			container.removeView(mHotgoosImageViews.get(position
					% mHotgoosImageViews.size()));
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Starts an async image load; the callback fills the same ImageView that is added and
			// returned here.
			AsyncImageLoader.loadBitmap(
					activityImageList.get(position).getImageurl(), 104,
					new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Bitmap bitmap) {
							ImageView imageView = mHotgoosImageViews
									.get(position);
							imageView.setImageBitmap(bitmap);
						}
					});

			container.addView(mHotgoosImageViews.get(position));
			return mHotgoosImageViews.get(position);
		}
	}

	private class MyListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageSelected(int position) {
			// The modulo keeps the dot index within the dot count. The previously enabled dot is
			// turned off before the new one is turned on.
			position = position % activityImageList.size();
			llPointGroup.getChildAt(previousPointEnale).setEnabled(false);
			llPointGroup.getChildAt(position).setEnabled(true);
			previousPointEnale = position;
		}
	}

	/**
	 * Rebuilds the banner pager from list. Any previous dots, views and list are cleared and
	 * pending rotation messages are dropped. It then creates one clickable ImageView and one 10x10
	 * dot with 5-unit margins per entry, sets the adapter and listener, and schedules the first
	 * advance after PHOTO_CHANGE_TIME.
	 */
	private void setJazzyViewPager(List<ActivityVo> list) {
		if (ItktUtil.listIsNotNull(activityImageList)) {
			// 清空上次保存
			ItktLog.e("清除广告中的缓存数据，并更新广告列表数据");
			llPointGroup.removeAllViews();
			mHotgoosImageViews.clear();
			mHotgoosImageViews = null;
			activityImageList.clear();
			activityImageList = null;
			mHandler.removeMessages(MSG_CHANGE_PHOTO);
		}

		activityImageList = list;
		mHotgoosImageViews = new ArrayList<ImageView>();

		// A single banner hides the dots.
		if (activityImageList.size() <= 1) {
			llPointGroup.setVisibility(View.GONE);
		} else {
			llPointGroup.setVisibility(View.VISIBLE);
		}

		ImageView imageView;
		View pointView; // 一个个红点
		for (int i = 0; i < activityImageList.size(); i++) {
			imageView = new ImageView(this);
			imageView.setBackgroundResource(R.drawable.img_defout);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// The activity id travels in the view's tag and is read back when the banner is
			// tapped.
			imageView.setTag(activityImageList.get(i).getActivityId());
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					intent = new Intent();
					intent.putExtra("id", v.getTag().toString());
					intent.putExtra("type", 812);
					intent.setClass(HomeActivity.this, WapClientActivity.class);
					ItktUtil.intentForwardNetWork(HomeActivity.this, intent);
				}
			});
			mHotgoosImageViews.add(imageView);

			pointView = new View(this);
			pointView.setBackgroundResource(R.drawable.point_background);
			// 初始化LayoutParams
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					10, 10);
			params.leftMargin = 5;
			params.rightMargin = 5;
			pointView.setLayoutParams(params);
			pointView.setEnabled(false);
			llPointGroup.addView(pointView);
		}

		// 设置适配器
		mViewPager.setAdapter(new MyAdapter());
		// 开始时启用第一个红点
		llPointGroup.getChildAt(0).setEnabled(true);
		// 设置页面监听器
		mViewPager.setOnPageChangeListener(new MyListener());
		// 起始位置取 Integer.MAX_VALUE/2 向下对齐到图片数的整数倍
		int index = (Integer.MAX_VALUE / 2) - ((Integer.MAX_VALUE / 2)
				% mHotgoosImageViews.size());
		// With 4 images, Integer.MAX_VALUE / 2 is 1073741823, whose remainder mod 4 is 3, so index
		// is 1073741820. That is a multiple of the image count, so index % size is 0 and the pager
		// opens on the first image, matching the first enabled dot.
		mViewPager.setCurrentItem(index % mHotgoosImageViews.size());
		mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
	}

	@Override
	protected void onPause() {
		// Stops the rotation while the screen is not in the foreground; onResume starts it again.
		mHandler.removeMessages(MSG_CHANGE_PHOTO);
		super.onPause();
	}

}
