/*
 * Holds process-wide static state that other screens read and write, such as login, configuration,
 * cache paths and per-feature flags, and owns the Baidu LocationClient. onCreate runs before any
 * activity. It stores the application context, checks for a mounted external card to set
 * CACHE_DIR_SD, asks SkyUtils for the terminal id, then creates the location client and registers
 * one listener. onCreate does not start the client; code holding mLocationClient must start it,
 * and each result goes to whatever locationSuccessCallBack is set when it arrives.
 */
package cn.obladex.travelsky.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;

import cn.obladex.travelsky.beans.LocationVo;
import cn.obladex.travelsky.beans.SettingVo;
import cn.obladex.travelsky.beans.flights.ProvincesVo;
import cn.obladex.travelsky.beans.hotel.HotelFitelterVo;
import cn.obladex.travelsky.beans.myAirTravel.MemberInfoVo;
import cn.obladex.travelsky.utils.SkyUtils;
import cn.obladex.travelsky.utils.TextUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用：保存全局状态，创建百度定位客户端
 */
public class ItktApplication extends Application {

	/**
	 * This is the application context rather than an activity, so holding it statically keeps no
	 * screen alive.
	 */
	public static Context context;

	// ---------------------------------------------------------------------------------
	// 会员
	// ---------------------------------------------------------------------------------
	/** 登录用户ID，未登录为null或"" */
	public static String USER_ID;
	/**
	 * Null until some screen assigns it; these statics live only as long as the process, so a
	 * restarted process starts again from the defaults.
	 */
	public static MemberInfoVo USER;
	/** 未支付订单数 */
	public static int UNPAID_ORDERS;
	/** 是否首次使用（未注册），由配置信息下发 */
	public static boolean IS_FIRST;
	/** 是否自动登录 */
	public static boolean AUTO_LOGIN;
	/** 最近一次操作的时间，超过30分钟未操作自动退出登录 */
	public static long THE_LAST_TIME;
	/** 登录、注册流程中打开的页面，注册成功后关闭 */
	public static List<Activity> regPageList = new ArrayList<Activity>();
	/** 会员中心打开的页面，修改密码后关闭 */
	public static List<Activity> memeberList = new ArrayList<Activity>();

	// ---------------------------------------------------------------------------------
	// 配置、版本
	// ---------------------------------------------------------------------------------
	public static SettingVo SETTING_VO;
	/** 意外保险价格 */
	public static int INSURANCE;
	/** 当前客户端版本号 */
	public static int NOW_VERSION;
	/** 是否使用友盟统计 */
	public static boolean IS_UMENG;
	/** 是否需要提示升级客户端 */
	public static boolean IS_CLIENTUP_DATE;
	/** 终端编号，每个请求都带上 */
	public static String TERMINAL_ID;

	// ---------------------------------------------------------------------------------
	// 缓存、下载
	// ---------------------------------------------------------------------------------
	/** 是否有SD卡 */
	public static boolean IS_EXIST_SDCARD;
	/** SD卡上的缓存目录（以"/"结尾） */
	public static String CACHE_DIR_SD;
	/** 客户端安装包的下载路径 */
	public static String DOWNLOAD_CLIENT_PATH;
	/** 下载进度（%） */
	public static int LOADING_PROCESS;

	// ---------------------------------------------------------------------------------
	// 各业务共用的数据
	// ---------------------------------------------------------------------------------
	/** 酒店筛选条件 */
	public static HotelFitelterVo mHotelFitelterVo;
	/** 酒店入住城市 */
	public static String departureCity;
	/** 省市区数据 */
	public static ProvincesVo provincesVo;
	/** 机场资讯当前的机场 */
	public static String overallAirportCode = "PEK";
	/**
	 * Unlike the airport code above it has no default and stays null until a screen sets it.
	 */
	public static String overallAirPortName;
	/** 城市列表是否显示热门城市标题 */
	public static boolean IS_HOT;
	/** 是否正在进行抢机票活动 */
	public static boolean IS_ACTIVITY;
	/** 机票查询历史是否需要刷新 */
	public static boolean IS_UPDATE_TICKET_SELECT_HISTORY;
	/** 航班动态：关注、航班号历史、起降地历史是否需要刷新 */
	public static boolean isAttentionFlag;
	public static boolean isflightNoHisChangeFlag;
	public static boolean isflightPlaceHistoryFlag;
	/** 刚取消的租车订单ID */
	public static String CANCEL_ORDER_ID;

	// ---------------------------------------------------------------------------------
	// 定位
	// ---------------------------------------------------------------------------------
	public LocationClient mLocationClient;
	/**
	 * A single slot: setting it replaces the previous listener, and while it is null location
	 * results are dropped.
	 */
	public LocationSuccessCallBack locationSuccessCallBack;

	/**
	 * 定位结果回调，定位失败时locationVo为null
	 */
	public interface LocationSuccessCallBack {
		void locationSuccess(LocationVo locationVo);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		// Only the fully mounted state counts; a read-only or absent card leaves IS_EXIST_SDCARD
		// false and CACHE_DIR_SD null.
		IS_EXIST_SDCARD = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		if (IS_EXIST_SDCARD) {
			// The trailing slash lets callers append a file name directly.
			CACHE_DIR_SD = getExternalCacheDir().getAbsolutePath() + "/";
		}
		// The returned id is not used here.
		SkyUtils.getInstance(this).getTerminalID();

		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// The client is stopped on every result, success or not, so another fix needs it
				// started again.
				mLocationClient.stop();
				// Stays null for any other location type or an empty city, and callers receive
				// that null as a failure.
				LocationVo locationVo = null;
				// 只有GPS或网络定位成功且有城市名时才算定位成功
				if ((location.getLocType() == BDLocation.TypeGpsLocation
						|| location.getLocType() == BDLocation.TypeNetWorkLocation)
						&& TextUtil.stringIsNotNull(location.getCity())) {
					locationVo = new LocationVo();
					locationVo.setCityName(location.getCity());
					locationVo.setAddress(location.getAddrStr());
					locationVo.setLatitude(location.getLatitude());
					locationVo.setLongitude(location.getLongitude());
				}
				if (locationSuccessCallBack != null) {
					locationSuccessCallBack.locationSuccess(locationVo);
				}
			}
		});
	}
}
