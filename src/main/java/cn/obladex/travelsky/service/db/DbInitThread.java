/*
 * Brings the app's local city, airport, station and weather tables up to date from the server and
 * reports progress to the caller through a Handler. With a network, run either loads one fixed
 * table (types 4 and 5) or fetches the server configuration and hands it to initDB. initDB
 * compares each server table version with the copy stored in shared preferences, clears a boolean
 * flag for each table that needs loading, then calls updateDatabase once per cleared flag. Each
 * updateDatabase call downloads a list, inserts it through SkySysDbAgentImpl, sets its flag back
 * to true and calls complateDBInsert. complateDBInsert sends message 900 once all five flags are
 * true again, and run's catch falls back to the cached configuration.
 */
package cn.obladex.travelsky.service.db;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.beans.SettingVo;
import cn.obladex.travelsky.beans.flights.AirportCityModel;
import cn.obladex.travelsky.beans.flights.AirportCityVo;
import cn.obladex.travelsky.beans.flights.AirportVo;
import cn.obladex.travelsky.beans.train.StationVo;
import cn.obladex.travelsky.beans.train.TrainStationVo;
import cn.obladex.travelsky.beans.train.VersionResponse;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.service.parse.ParseJson;
import cn.obladex.travelsky.utils.FileLocalCache;
import cn.obladex.travelsky.utils.ItktLog;
import cn.obladex.travelsky.utils.NetWorkUtil;
import cn.obladex.travelsky.utils.SharedPreferenceUtil;
import cn.obladex.travelsky.utils.TextUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * <P>
 * Title:机票数据库初始化线程类
 * </p>
 * <p>
 * Description:用于数据库初始化以及信息获取
 * </p>
 */
public class DbInitThread implements Runnable {
	/**
	 * Used for shared preferences, string resources, the package manager and the database agent.
	 */
	private Context context;
	/**
	 * Receives message 600 before each table load, 700 when there is no network, 800 on any
	 * exception and 900 when loading is done.
	 */
	private Handler handler;
	/**
	 * 更新数据类型
	 */
	private int type;
	/**
	 * 机场、航站楼城市信息
	 */
	private final int TYPE_VERSION_AIRPORT_CITY = 0;
	/**
	 * 机场、航站楼信息
	 */
	private final int TYPE_VERSION_AIRPORT = 1;
	/**
	 * 酒店城市信息
	 */
	private final int TYPE_VERSION_HOTEL_CITY = 2;
	/**
	 * 租车城市信息
	 */
	private final int TYPE_VERSION_CAR_CITY = 3;
	/**
	 * 火车站信息
	 */
	private final int TYPE_VERSION_STATION = 4;
	/**
	 * 国际航班的城市信息
	 */
	private final int TYPE_VERSION_INTER = 5;
	/**
	 * 天气预报 的城市信息
	 */
	private final int TYPE_VERSION_WEATHER = 6;
	/**
	 * 机场、航站楼城市信息
	 */
	private boolean VERSION_AIRPORT_CITY = true;
	/**
	 * 机场、航站楼信息
	 */
	private boolean VERSION_AIRPORT = true;
	
	/**
	 * 天气城市
	 */
	private boolean VERSION_WEATHER_CITY = true;
	/**
	 * 酒店城市信息
	 */
	private boolean VERSION_HOTEL_CITY = true;
	/**
	 * 租车城市信息
	 */
	private boolean VERSION_CAR_CITY = true;
	/**
	 * 数据库初始化
	 */
	private boolean VERSION = true;
	/**
	 * Call counter that is only logged, once per complateDBInsert call.
	 */
	private int num = 1;

	/**
	 * <p>
	 * Title:构造DbInitThread
	 * </p>
	 * 
	 * @param context
	 * @param handler
	 * @param type
	 */
	public DbInitThread(Context context, Handler handler, int type) {
		this.context = context;
		this.handler = handler;
		// The type picks the branch in run and is also passed to validateData in initDB.
		this.type = type;
	}

	public void run() {
		try {
			// Without a network, nothing is loaded and only message 700 is sent.
			if (!NetWorkUtil.NO_NETWORK) {//有网络
				// A stored dbVersion below 56 blanks all six stored table versions. Any non-empty
				// server version then counts as newer: "" against "3" is shorter, so each table is
				// reloaded.
				int version = SharedPreferenceUtil.getInt(context, "dbVersion");
				//数据库版本号验证
				if (56 > version) {
					SharedPreferenceUtil.saveString(context, "versionAirportCity", "");
					SharedPreferenceUtil.saveString(context, "versionAirport", "");
					SharedPreferenceUtil.saveString(context, "versionHotelCity", "");
					SharedPreferenceUtil.saveString(context, "versionCarRental", "");
					SharedPreferenceUtil.saveString(context, "versionStation", "");
					SharedPreferenceUtil.saveString(context, "versionWeatherCity", "");
					ItktLog.w("需要更新数据库版本");
				}
				// Type 4 loads stations, saving "6" as their version. Type 5 loads international
				// cities, and its own branch writes that version key. No configuration is fetched
				// for either type.
				if(type==TYPE_VERSION_STATION){
					updateDatabase(4, "6");
				}else if(type==TYPE_VERSION_INTER){
					updateDatabase(5, "8");
				}else{
					 // NOW_VERSION is set first because getConfiguration receives it.
					 ItktApplication.NOW_VERSION = getCurrentVersionCode();
					 SettingVo settingVo = RemoteImpl.getInstance().getConfiguration(ItktApplication.NOW_VERSION,ItktApplication.USER_ID);
						// activation is saved only for a non-null configuration, and maxFlyNum
						// only when it is positive, so 0 keeps the stored value.
						if (settingVo != null) {
							SharedPreferenceUtil.saveBoolean(context,"activation", true);
								SharedPreferenceUtil.saveString(context, "advertisementNewImage", settingVo.getAdvertisingImgBig());
								if(settingVo.getMaxFlyNum()>0){
									SharedPreferenceUtil.saveInt(context, "maxFlyNum", settingVo.getMaxFlyNum());
								}
						}
						ItktApplication.IS_FIRST=settingVo.isFirst();
						// Cached under key "settingVo" in slot 20, which is where the catch block
						// reads it back.
						FileLocalCache.setSerializableData(20, settingVo, "settingVo");
						initDB(settingVo);
				}
			} else {//无网络
				Message message = handler.obtainMessage(700, context.getString(R.string.not_network));
				handler.sendMessage(message);
			}
		} catch (Exception e) {
			// Any exception from the configuration call or from a table load lands here. The
			// cached configuration is restored into the application fields, but no table is loaded
			// in this run.
			e.printStackTrace();
			//读取之前缓存的配置数据，本次应用不再加载数据库
			SettingVo settingVo = (SettingVo) FileLocalCache.getSerializableData(20, "settingVo");
			if(settingVo!=null){
				setUseCachObject(settingVo);
			}
			Message message = handler.obtainMessage(800, context.getString(R.string.error));
			handler.sendMessage(message);
		}

	}
	/**
	 * 赋值通用数据
	 * @return void
	 */
	private void setUseCachObject(SettingVo settingVo){
		// 商旅信息通用数据:保险、最新消息（验证手机号码）等
		ItktApplication.SETTING_VO = settingVo;
		// 加载保险数据
		ItktApplication.INSURANCE = settingVo.getInsurance();
		// 最后登入手机或最新消息的编号ID
		settingVo.setNews(settingVo.getNews());
		// 更新客户端信息
		if (settingVo.getVersion().getCode() > getCurrentVersionCode() && TextUtil.stringIsNotNull(settingVo.getVersion().getUrl())) {
			// Set only when the server's version code is above the installed one and a URL is
			// given: server 30 against installed 28 sets it. Nothing here sets it back to false.
			ItktApplication.IS_CLIENTUP_DATE = true;
		}
	}

	/**
	 * <P>
	 * Title:初始化数据库
	 * </P>
	 * 
	 * @return void
	 */
	private void initDB(SettingVo settingVo) throws Exception {
		if (settingVo != null) {
			
			// Copies per-user settings into preferences and application fields before any table is
			// compared.
			boolean islog = settingVo.isUmeng();
			SharedPreferenceUtil.saveBoolean(context, "isUmeng", islog);
			ItktApplication.IS_FIRST=settingVo.isFirst();
			ItktApplication.UNPAID_ORDERS = settingVo.getUnpaidOrders();
			// 商旅信息通用数据:保险、最新消息（验证手机号码）等
			setUseCachObject(settingVo);
			// 更新机场城市
			String versionAir = SharedPreferenceUtil.getString(context,
					"versionAirportCity");
			String versionAir2 = settingVo.getAirportCityVersion();
			// Versions are compared as numbers: a longer value is newer, and values of equal
			// length compare by character. A table is refreshed only when the server value is
			// non-empty and is newer than the stored one.
			if (TextUtil.stringIsNotNull(versionAir2) && isNewerVersion(versionAir2, versionAir)) {
				VERSION_AIRPORT_CITY = false;
				VERSION = false;
			}
			// 天气城市
			versionAir = SharedPreferenceUtil.getString(context,"versionWeatherCity");
			// The weather table is checked against the server's airport version, so weather and
			// airport share one server value but keep separate stored versions.
			versionAir2 = settingVo.getAirportVersion();
			if (TextUtil.stringIsNotNull(versionAir2) && isNewerVersion(versionAir2, versionAir)) {
				VERSION_WEATHER_CITY = false;
				VERSION = false;
			}
			// 更新机场
			String versionAir_2 = SharedPreferenceUtil.getString(context,"versionAirport");
			
			String airportVersion = settingVo.getAirportVersion();
			if (TextUtil.stringIsNotNull(airportVersion) && isNewerVersion(airportVersion, versionAir_2)) {
				VERSION_AIRPORT = false;
				VERSION = false;
			}
			// 更新酒店城市
			String versionHotelCity = SharedPreferenceUtil.getString(context,"versionHotelCity");
			String versionHotelCity_2 = settingVo.getHotelCityVersion();
			if (TextUtil.stringIsNotNull(versionHotelCity_2) && isNewerVersion(versionHotelCity_2, versionHotelCity)) {
				VERSION_HOTEL_CITY = false;
				VERSION = false;
			}
			// 更新租车城市
			String versionCarRental = SharedPreferenceUtil.getString(context,"versionCarRental");
			String carRentalVersion = settingVo.getCarRentalVersion();
			if (TextUtil.stringIsNotNull(carRentalVersion) && isNewerVersion(carRentalVersion, versionCarRental)) {
				VERSION_CAR_CITY = false;
				VERSION = false;
			}
			/* 验证用户切换城市、ID后，城市数据真实性 */
			boolean b = SkySysDbAgentImpl.getInstance(context).validateData(type);
			if (!b) {
				switch (type) {
				case 0:
					VERSION_HOTEL_CITY = false;
					VERSION = false;
					break;
				case 1:
					VERSION_CAR_CITY = false;
					VERSION = false;
					break;
				case 2:
					VERSION_AIRPORT = false;
					VERSION = false;
					break;
				case 3:
					VERSION_AIRPORT_CITY = false;
					VERSION = false;
					break;				
				case 6:
					VERSION_WEATHER_CITY=false;
					VERSION=false;
				default:
					break;
				}
			}
			
			// 城市
			if (!VERSION_AIRPORT_CITY) {
				updateDatabase(0, settingVo.getAirportCityVersion());
			}
			// 机场
			if (!VERSION_AIRPORT) {
				updateDatabase(1, settingVo.getAirportVersion());
			}
			// 酒店城市
			if (!VERSION_HOTEL_CITY) {
				updateDatabase(2, settingVo.getHotelCityVersion());
			}
			// 租车城市
			if (!VERSION_CAR_CITY) {
				updateDatabase(3, settingVo.getCarRentalVersion());
			}
			if (!VERSION_WEATHER_CITY) {
				updateDatabase(6, settingVo.getAirportVersion());
			}
			
			// VERSION stays true only when no table needed loading, so 900 is sent directly here
			// rather than by complateDBInsert.
			if (VERSION) {
				complateInit();
			}
		}
	}

	/**
	 * <p>
	 * Description:类型type，数据库插入操作
	 * </p>
	 * 
	 * @throws Exception
	 * @return void
	 */
	private synchronized void updateDatabase(int type, String VERSION) throws Exception {
		// The method is synchronized on this instance, so table loads never interleave.
		Message message = handler.obtainMessage(600, context.getString(R.string.update_base_info));
		handler.sendMessage(message);
		AirportCityVo airportCityVo = null;
		switch (type) {
		case TYPE_VERSION_AIRPORT:// 更新机场
			AirportVo airportVo = RemoteImpl.getInstance().updateAirportList();
			if (airportVo != null) {
				// An empty list skips both the insert and the version save, so the table is tried
				// again on the next run.
				if (airportVo.getAirportList().size() > 0) {
					boolean isFlag = SkySysDbAgentImpl.getInstance(context)
							.insertAirport(airportVo.getAirportList());
					airportVo.getAirportList().clear();
					if (isFlag) {
						// The version is saved only when the insert reports success. A failed
						// insert leaves the old version stored and forces a retry later.
						SharedPreferenceUtil.saveString(context,
								"versionAirport", VERSION);
					}
				}
			}
			// The flag is set back to true even when the load failed, so a failure never blocks
			// 900.
			VERSION_AIRPORT = true;
			break;
		case TYPE_VERSION_AIRPORT_CITY:// 更新机场城市
			airportCityVo = RemoteImpl.getInstance().updateAirportCityList();
			if (airportCityVo != null) {
				List<AirportCityModel> airportCity = airportCityVo
						.getAirportCityList();
				if (airportCity.size() > 0) {
					boolean isFlag = SkySysDbAgentImpl.getInstance(context)
							.insertCity(airportCity, 3);
					airportCity.clear();
					if (isFlag) {
						SharedPreferenceUtil.saveString(context,
								"versionAirportCity", VERSION);
					}
				}
			}
			VERSION_AIRPORT_CITY = true;
			break;
		case TYPE_VERSION_HOTEL_CITY:// 更新酒店城市
			airportCityVo = RemoteImpl.getInstance().updateHotelCityList();
			if (airportCityVo != null) {
				List<AirportCityModel> airportCity = airportCityVo
						.getAirportCityList();
				if (airportCity.size() > 0) {
					boolean isFlag = SkySysDbAgentImpl.getInstance(context)
							.insertCity(airportCity,
									0);
					airportCity.clear();
					if (isFlag) {
						SharedPreferenceUtil.saveString(context,	"versionHotelCity", VERSION);
					}
				}
			}
			VERSION_HOTEL_CITY = true;
			break;
		case TYPE_VERSION_CAR_CITY:// 更新租车城市
			airportCityVo = RemoteImpl.getInstance().updateRentCityList();
			if (airportCityVo != null) {
				List<AirportCityModel> airportCity = airportCityVo
						.getAirportCityList();
				if (airportCity.size() > 0) {
					boolean isFlag = SkySysDbAgentImpl.getInstance(context)
							.insertCity(airportCity,
									1);
					airportCity.clear();
					if (isFlag) {
						SharedPreferenceUtil.saveString(context,
								"versionCarRental", VERSION);
					}
				}
			}
			VERSION_CAR_CITY = true;
			break;
		case TYPE_VERSION_STATION:
			TrainStationVo trainstaion=RemoteImpl.getInstance().updateaTrainStationList();
			
			List<StationVo> stationlist=trainstaion.getStationInfos();
			for (StationVo t:stationlist) {
				System.out.println("站名==="+t.getStationName()+":::是否热门==="+t.getFlag());
			}
			AirportCityVo stationCityVo=new AirportCityVo();
			List<AirportCityModel> list = new ArrayList<AirportCityModel>();
            // Each station becomes an AirportCityModel, with the name trimmed, the first letter
            // taken from the simple name and isshow set to 1. The simple name must be non-empty,
            // because substring(0, 1) throws otherwise and run's catch takes over.
            for (StationVo stationVo : stationlist) {
                AirportCityModel airportCityModel = new AirportCityModel();
                airportCityModel.setName(stationVo.getStationName().trim());
                airportCityModel.setEname(stationVo.getNamFull());
                airportCityModel.setJianPin(stationVo.getNameSimple());
                airportCityModel.setFirstLetter(stationVo.getNameSimple().substring(0, 1));
                airportCityModel.setCode(stationVo.getStationCode());
                airportCityModel.setFlag(stationVo.getFlag());
                airportCityModel.setIsshow(1);
                list.add(airportCityModel);
            }
            stationCityVo.setAirportCityList(list);
			// Saves the version passed in, which is "6" when called from run.
			if (stationCityVo!= null) {
						List<AirportCityModel> airportCity = stationCityVo
								.getAirportCityList();
						if (airportCity.size() > 0) {
							boolean isFlag = SkySysDbAgentImpl.getInstance(context)
									.insertCity(airportCity,
											4);
							airportCity.clear();
							if (isFlag) {
								SharedPreferenceUtil.saveString(context,
										"versionStation", VERSION);
							}
						}
			}


			break;
		case TYPE_VERSION_INTER:
			  // The international city list is read through ParseJson under
			  // "international_flight_city" and parsed with fastjson; no server version is
			  // compared for it.
			  String airline_city = ParseJson.initaiRlineCodeList("international_flight_city");
			  AirportCityVo internationalirportList = JSON.parseObject(airline_city, AirportCityVo.class);
				if (internationalirportList != null) {
					List<AirportCityModel> airportCityList = internationalirportList.getAirportCityList();
					if (airportCityList.size() > 0) {
						boolean isFlag = SkySysDbAgentImpl.getInstance(context) .insertCity(airportCityList, 5);
						airportCityList.clear();
						if (isFlag) {
							// On success this sends 900 and returns before complateDBInsert runs.
							complateInit();
							SharedPreferenceUtil.saveString(context, "versionInternationCity", "8");
							return;
						}
					}
				}
			break;
			//天气城市
		case TYPE_VERSION_WEATHER:
			airportCityVo = RemoteImpl.getInstance().weatherCityList();
			if (airportCityVo != null) {
				List<AirportCityModel> airportCity = airportCityVo.getAirportCityList();
				if (airportCity.size() > 0) {
					boolean isFlag = SkySysDbAgentImpl.getInstance(context) .insertCity(airportCity, 6);
					airportCity.clear();
					if (isFlag) {
						SharedPreferenceUtil.saveString(context, "versionWeatherCity", VERSION);
					}
				}
			}
			VERSION_WEATHER_CITY = true;
			break;	
		default:
			break;
		}
		// Reached after every branch except a successful international load.
		complateDBInsert();

	}

	private void complateDBInsert() {
		ItktLog.w(num++);
		// Only the five flags here gate the 900 message. For types 4 and 5 all five flags are
		// still at their initial true, so every call sends 900.
		if (VERSION_AIRPORT_CITY && VERSION_AIRPORT && VERSION_HOTEL_CITY
				&& VERSION_CAR_CITY && VERSION_WEATHER_CITY) {	
			complateInit();
		}
	}

	private void complateInit() {
		// Message 900 carries no object.
		Message msg = handler.obtainMessage(900,null);
		handler.sendMessage(msg);
	}

	/**
	 * Compares by length first, then by character: "10" against "9" is newer, "12" against "12" is
	 * not, "05" against "04" is newer.
	 */
	private boolean isNewerVersion(String serverVersion, String localVersion) {
		if (serverVersion.length() != localVersion.length()) {
			return serverVersion.length() > localVersion.length();
		}
		return serverVersion.compareTo(localVersion) > 0;
	}

	/**
	 * 返回当前程序版本号
	 */
	public int getCurrentVersionCode() {
		// Stays 0 if the package lookup fails, so any positive server code then counts as newer.
		int versionCode = 0;
		PackageManager pm = context.getPackageManager();
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 初使化火车相关数据库
	 * 
	 * @throws Exception
	 */
	private void initTrainDB() throws Exception {
		// Compares with compareTo alone, so length plays no part: "7" counts as newer than "10"
		// here.
		VersionResponse stationVersionVo = RemoteImpl.getInstance().getStationCityVersion();
		String stationVersion = SharedPreferenceUtil.getString(context, "versionStation");
		String stationVersion2 = stationVersionVo.getVersionStation();
		if (TextUtil.stringIsNotNull(stationVersion2)
				&& stationVersion2.compareTo(stationVersion) > 0) {
			updateDatabase(4, stationVersion2);
		}
	}
}
