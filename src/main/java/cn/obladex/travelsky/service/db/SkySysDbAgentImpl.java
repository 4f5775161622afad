/*
 * Stores and reads the app's system data in one local SQLite file: airport and city lists used for
 * search and letter index bars, plus two flight-query history tables. A single shared instance
 * owns one SkyDbOpenHelper, and openSQLiteDatabase hands out its writable or readable database.
 * Each public method wraps its SQL in an anonymous SqlTask whose doExecute works on mDatabase.
 * Every method that writes calls execute(true), and the list queries call execute(false). Bulk
 * fills replace a whole table, or one type's rows, inside a single transaction, and the history
 * updaters either refresh the date of a matching row or fall through to an insert method.
 */
package cn.obladex.travelsky.service.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.obladex.travelsky.beans.flightDynamic.DynamicFlightHistoryVo;
import cn.obladex.travelsky.beans.flightDynamic.DynamicFlightNoHistoryVo;
import cn.obladex.travelsky.beans.flights.AirportCityModel;
import cn.obladex.travelsky.beans.flights.CityVo;
import cn.obladex.travelsky.service.db.core.AbsDbAgent;
import cn.obladex.travelsky.service.db.core.SkyDbOpenHelper;
import cn.obladex.travelsky.service.db.core.Travels;
import cn.obladex.travelsky.utils.ItktLog;
import cn.obladex.travelsky.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统数据库连接处理类
 * 
 */
public class SkySysDbAgentImpl extends AbsDbAgent {
	/**
	 * Created lazily by getInstance and then reused. The Context given on the first call is the
	 * one kept; contexts passed on later calls are ignored.
	 */
	private static SkySysDbAgentImpl instanceSys = null;

	private final Context mContext;
	/**
	 * The only helper for the travel-sys.db file. openSQLiteDatabase asks it for a database handle
	 * on each request.
	 */
	private SkyDbOpenHelper mHelperSys;

	/**
	 * static synchronized locks on the class, so two threads racing on the first call cannot build
	 * two instances and two helpers for the same file.
	 */
	public synchronized static SkySysDbAgentImpl getInstance(Context context) {
		if (instanceSys == null) {
			instanceSys = new SkySysDbAgentImpl(context);
		}
		return instanceSys;
	}

	private SkySysDbAgentImpl(Context context) {
		mContext = context;
		mHelperSys = new SkyDbOpenHelper(mContext, "travel-sys.db", 56);
	}

	/** {@inheritDoc} */
	@Override
	protected SQLiteDatabase openSQLiteDatabase(boolean isWritable) {
		// true selects the helper's writable database and false its readable one.
		return isWritable ? mHelperSys.getWritableDatabase() : mHelperSys.getReadableDatabase();
	}

	// ---------------------------------------------------------------------------------
	// 机场城市
	// ---------------------------------------------------------------------------------
	
	/**
	 * 填充缓存
	 * @param list
	 */
	public boolean insertAirport(final List<CityVo> list) {
		return new SqlTask<Boolean>() {
			@Override
			protected Boolean doExecute() {
				boolean result = false;
				// The delete and all inserts share this transaction. If anything throws part way
				// through, endTransaction runs without the success mark and rolls back, so the
				// previous airport rows stay in place instead of a half-filled table.
				mDatabase.beginTransaction();
				try {
					// No where clause is passed, so the whole airport table is targeted before the
					// list is written back. An empty list therefore leaves the table empty but
					// still returns true.
					delete(Travels.AirportTable.TABLE_NAME, null, null);
					ItktLog.w("====>>创建表：" + Travels.AirportTable.TABLE_NAME);
					for (CityVo model : list) {
						ContentValues values = new ContentValues();
						values.put("code", model.getCode());
						values.put("name", model.getName());
						values.put("first_letter", model.getFirstLetter());
						values.put("city_eName", model.getEname());
						values.put("jian_pin", model.getJianPin());
						values.put("hot_flag", model.getFlag());
						// The returned row index is only logged and is not checked before moving
						// on to the next model.
						long index = insert(Travels.AirportTable.TABLE_NAME, null, values);
						ItktLog.i("--insert into :index ->>:" + index);
					}
					// Reached only after every row was inserted. If the loop throws, the catch
					// skips this line, endTransaction rolls back and the method returns false.
					mDatabase.setTransactionSuccessful();
					result = true;
				} catch (Throwable e) {
					e.printStackTrace();
				} finally {
					mDatabase.endTransaction();
				}
				return result;
			}
		}.execute(true);
	}
	/**
	 * 填充缓存
	 * @param list
	 * @param type
	 */
	public boolean insertCity(final List<AirportCityModel> list,final int type) {
		return new SqlTask<Boolean>() {
			@Override
			protected Boolean doExecute() {
				boolean result = false;
				mDatabase.beginTransaction();
				try {

					// Only rows with this type_flag are removed, so refilling one type leaves the
					// rows of the other types untouched.
					delete(Travels.CityTable.TABLE_NAME, "type_flag = ? ", new String[]{String.valueOf(type)});
					ItktLog.w("====>>创建表：" + Travels.CityTable.TABLE_NAME);
					for (AirportCityModel model : list) {
						ContentValues values = new ContentValues();
						values.put("code", model.getCode());
						// The name is trimmed before storage, so exact-name lookups such as
						// queryCityCodeByName compare against the trimmed text. A null name throws
						// here, which is caught and rolls the whole batch back.
						values.put("name", model.getName().trim());
						values.put("city_eName", model.getEname());
						values.put("first_letter", model.getFirstLetter());
						values.put("jian_pin", model.getJianPin());
						values.put("hot_flag", model.getFlag());
						values.put("type_flag", type);
						// Only type 4 keeps each model's own visibility value. Every other type is
						// stored with is_show 1, so the is_show = 1 filter in queryCity can only
						// drop rows of type 4.
						if (type == 4) {
							values.put("is_show", model.getIsshow());
						}else{
							values.put("is_show", 1);
						}
						insert(Travels.CityTable.TABLE_NAME, null, values);
					}
					mDatabase.setTransactionSuccessful();
					result = true;
				} catch (Throwable e) {
					e.printStackTrace();
				} finally {
					mDatabase.endTransaction();
				}
				return result;
			}
		}.execute(true);
	}
	
	/**
	 * 判断数据库中是否已经存在该类数据
	 */
	public boolean validateData(final int type) {
		return new SqlTask<Boolean>() {

			@Override
			protected Boolean doExecute() {
				// Reads just the code column. A single successful moveToNext is enough to prove
				// that at least one row of this type exists; a type with no stored rows gives
				// false.
				Cursor cursor = query(Travels.CityTable.TABLE_NAME,
						new String[] { "code" }, 
						"type_flag = ?", 
						new String[]{String.valueOf(type)}, 
						null, null, null);
				if (cursor.moveToNext()) {
					return true;
				}
				return false;
			}
		}.execute(true);
	}
	
	/**
	 * 查询所有的机场
	 */
	public List<CityVo>queryAllAirport(){
		return new SqlTask<List<CityVo>>() {
			@Override
			protected List<CityVo> doExecute() {
				// The full projection is read, but only code, name and first_letter are copied
				// into each CityVo; the other fields stay unset.
				Cursor cursor = query(Travels.AirportTable.TABLE_NAME, Travels.AirportTable.PROJECTION_ALL_COLUMNS, null, null, null,null,null);
				List<CityVo>tag_list = new ArrayList<CityVo>();
				CityVo model = null;
				String code = null;
				String name = null;
				String first_letter = null;
				while (cursor.moveToNext()) {
					model = new CityVo();
					code = cursor.getString(cursor.getColumnIndex("code"));
					model.setCode(code);
					name = cursor.getString(cursor.getColumnIndex("name"));
					model.setName(name);
					first_letter = cursor.getString(cursor.getColumnIndex("first_letter"));
					model.setFirstLetter(first_letter);
					tag_list.add(model);
				}
				return tag_list;
			}
		}.execute(false);
	}
	
	/**
	 * 通过名称、简拼、英文名或首字母模糊查询城市
	 */
	public List<CityVo>queryLikeCityIndex(final String content,final int type){
		// Appending % turns the input into a prefix match. For example, content "be" becomes
		// "be%", which matches values that begin with "be" in any of the four columns. SQLite's
		// LIKE ignores case for ASCII letters.
		final String query_content = content+"%";
		return new SqlTask<List<CityVo>>() {
			@Override
			protected List<CityVo> doExecute() {
				// The parentheses make the type_flag test apply to every alternative, and the rows
				// come back sorted by first_letter.
				Cursor cursor = query(Travels.CityTable.TABLE_NAME, Travels.CityTable.SELECT_CITY_INDEX_COLUMNS, 
						"type_flag = ? and (name like ? " +
								"or jian_pin like ? " +
								"or city_eName like ? " +
								"or first_letter like ? " +
								")", 
						new String[]{String.valueOf(type),query_content,query_content, query_content,query_content},
						null,null,"first_letter");
				List<CityVo>tag_list = new ArrayList<CityVo>();
				CityVo model = null;
				String code = null;
				String name = null;
				while (cursor.moveToNext()) {
					code = cursor.getString(cursor.getColumnIndex("code"));
					name = cursor.getString(cursor.getColumnIndex("name"));
					model = new CityVo();
					model.setCode(code);
					model.setName(name);
					tag_list.add(model);
				}
				return tag_list;
			}
		}.execute(false);
	}
	
	/**
	 * 通过name查询所有机场
	 */
	public List<CityVo>queryLikeOtherCityIndex(final String content){
		// Same prefix pattern as queryLikeCityIndex, but it searches the airport table, which is
		// not split by type_flag.
		final String query_content = content+"%";
		return new SqlTask<List<CityVo>>() {
			@Override
			protected List<CityVo> doExecute() {
				Cursor cursor = query(Travels.AirportTable.TABLE_NAME, Travels.AirportTable.PROJECTION_ALL_COLUMNS, 
						"name like ? " +
								"or (jian_pin like ? " +
								"or city_eName like ? " +
								"or first_letter like ? " +
								")", 
						new String[]{query_content,query_content, query_content,query_content},
						null,null,"first_letter");
				List<CityVo>tag_list = new ArrayList<CityVo>();
				CityVo model = null;
				String code = null;
				String name = null;
				while (cursor.moveToNext()) {
					code = cursor.getString(cursor.getColumnIndex("code"));
					name = cursor.getString(cursor.getColumnIndex("name"));
					model = new CityVo();
					model.setCode(code);
					model.setName(name);
					tag_list.add(model);
				}
				return tag_list;
			}
		}.execute(false);
	}
	
	/**
	 * 通过城市名称查询名称完全匹配的城市编码，没有匹配时返回null
	 * @param cityName
	 * @param type
	 */
	public String queryCityCodeOrderByCityName(final String cityName,final int type){
		String code = null;
		// Reuses the prefix search and then requires exact, case-sensitive equality. For example,
		// "Ab" may return rows named "Ab" and "Abc", and only the row named exactly "Ab" supplies
		// the code. The first equal row in first_letter order wins, and null is returned when none
		// is equal.
		List<CityVo>city_list = queryLikeCityIndex(cityName,type);
		if(city_list.size()>0){
			for(CityVo temp : city_list){
				if(cityName.equals(temp.getName())){
					code = temp.getCode();
					break;
				}
			}
		}
		return code;
	}
	
	/**
	 * 查询热点城市 或者 创建索引时所有城市列表
	 * @param addAll somd为true时 查询所有热点城市，否则查询所有的城市列表创建索引时
	 */
	public List<CityVo> queryCity(final boolean addAll,final int type) {
		return new SqlTask<List<CityVo>>() {

			@Override
			protected List<CityVo> doExecute() {
				Cursor cursor;
				// 优先查询热点城市
				if (addAll) {
					// hot_flag != 0 keeps hot rows only, ordered by ascending hot_flag. Rows whose
					// is_show is not 1 are left out.
					cursor = query(Travels.CityTable.TABLE_NAME,
							Travels.CityTable.SELECT_CITY_INDEX_COLUMNS,
							"hot_flag != ?  and type_flag = ? " +" and is_show = ? ",
							new String[] { "0", String.valueOf(type), "1"}, null, null,
							"hot_flag");
				// 所有城市 创建索引时使用
				} else {
					// Without addAll, every visible row of the type is returned, sorted by
					// first_letter for building the index.
					cursor = query(Travels.CityTable.TABLE_NAME,
							Travels.CityTable.SELECT_CITY_INDEX_COLUMNS, 
							"type_flag = ? " +" and is_show = ? ",
							new String[]{String.valueOf(type), "1"}, null, null,
							"first_letter");
				}
				List<CityVo> cityList = new ArrayList<CityVo>();
				CityVo model;
				String code;
				String name;
				String firstLetter;
				while (cursor.moveToNext()) {
					model = new CityVo();
					code = cursor.getString(cursor.getColumnIndex("code"));
					name = cursor.getString(cursor.getColumnIndex("name"));
					firstLetter = cursor.getString(cursor.getColumnIndex("first_letter"));
					model.setName(name);
					model.setCode(code);
					model.setFirstLetter(firstLetter);
					cityList.add(model);
				}
				return cityList;
			}
		}.execute(false);
	}
	
	/**
	 * 查询其他热点城市 或者 创建索引时所有城市列表
	 * @param addAll somd为true时 查询所有热点城市，否则查询所有的城市列表创建索引时
	 */
	public List<CityVo> queryOtherCity(final boolean addAll) {
		return new SqlTask<List<CityVo>>() {

			@Override
			protected List<CityVo> doExecute() {
				Cursor cursor;
				// 优先查询热点城市
				if (addAll) {
					// The airport table is filtered only on hot_flag here; there is no type or
					// visibility test, unlike queryCity.
					cursor = query(Travels.AirportTable.TABLE_NAME,
							Travels.AirportTable.PROJECTION_ALL_COLUMNS,
							"hot_flag != ? ",
							new String[] { "0" }, null, null,
							"hot_flag");
				// 所有城市 创建索引时使用
				} else {
					cursor = query(Travels.AirportTable.TABLE_NAME,
							Travels.AirportTable.PROJECTION_ALL_COLUMNS, 
							null,
							null, null, null,
							"first_letter");
				}
				List<CityVo> cityAll = new ArrayList<CityVo>();
				CityVo model;
				String code;
				String name;
				String firstLetter;
				while (cursor.moveToNext()) {
					code = cursor.getString(cursor.getColumnIndex("code"));
					name = cursor.getString(cursor.getColumnIndex("name"));
					firstLetter = cursor.getString(cursor.getColumnIndex("first_letter"));
					// When TextUtil.stringIsNull reports the letter as missing, it is replaced by
					// an empty string, so callers grouping by letter never receive null.
					if(TextUtil.stringIsNull(firstLetter)){
						firstLetter = "";
					}
					model = new CityVo();
					model.setCode(code);
					model.setName(name);
					model.setFirstLetter(firstLetter);
					cityAll.add(model);
				}
				return cityAll;
			}
		}.execute(false);
	}
	/**
	 * 查询侧边索引栏使用的首字母列表
	 */
	public List<String> queryBarNameList(final int type){
		return new SqlTask<List<String>>() {
			@Override
			protected List<String> doExecute() {
				Cursor cursor = null;
				// The request code picks the table and type: 401, 402, 403, 405 and 407 read city
				// rows with type_flag 3, 0, 1, 4 and 5. Both 404 and 410 read the airport table
				// without a filter.
				switch (type) {
				case 401:
					// Grouping by first_letter returns one row per distinct letter, so each letter
					// appears once in the resulting list.
					cursor = query(Travels.CityTable.TABLE_NAME,
							new String[]{"first_letter"},
							"type_flag = ? ",
							new String[]{String.valueOf(3)},
							"first_letter",null,null);
					break;
				case 402:
					cursor = query(Travels.CityTable.TABLE_NAME,
							new String[]{"first_letter"},
							"type_flag = ? ",
							new String[]{String.valueOf(0)},
							"first_letter",null,null);
					break;
				case 403:
					cursor = query(Travels.CityTable.TABLE_NAME,
							new String[]{"first_letter"},
							"type_flag = ? ",
							new String[]{String.valueOf(1)},
							"first_letter",null,null);
					break;
				case 404:
					cursor = query(Travels.AirportTable.TABLE_NAME,
							new String[]{"first_letter"},
							null,null,
							"first_letter",null,null);
					break;
				case 405:
					cursor = query(Travels.CityTable.TABLE_NAME,
							new String[]{"first_letter"},
							"type_flag = ? ",
							new String[]{String.valueOf(4)},
							"first_letter",null,null);
					break;
				case 407:
					cursor = query(Travels.CityTable.TABLE_NAME,
							new String[]{"first_letter"},
							"type_flag = ? ",
							new String[]{String.valueOf(5)},
							"first_letter",null,null);
					break;
				case 410:
					cursor = query(Travels.AirportTable.TABLE_NAME,
							new String[]{"first_letter"},
							null,null,
							"first_letter",null,null);
					break;
				default:
					break;
				}
				List<String>tag_list = new ArrayList<String>();
				String name = null;
				while (cursor.moveToNext()) {
					name = cursor.getString(cursor.getColumnIndex("first_letter"));
					// Missing letters become an empty string, as in queryOtherCity.
					if(TextUtil.stringIsNull(name)){
						name = "";
					}
					tag_list.add(name);
				}
				return tag_list;
			}
		}.execute(false);
	}
	
	/**
	 * 根据名称查询城市代码
	 * @param cityName 城市名称
	 * @param type 城市类型
	 */
	public String queryCityCodeByName(final String cityName,final int type){
		return new SqlTask<String>() {
			@Override
			protected String doExecute() {
				// The match is on the exact stored name, which insertCity trimmed, together with
				// type_flag.
				Cursor cursor = query(Travels.CityTable.TABLE_NAME, Travels.CityTable.PROJECTION_ALL_COLUMNS, 
						"name = ? " + " and type_flag = ?", 
						new String[]{cityName, String.valueOf(type)},null,null,"first_letter");
				String code = "";
				// Each row overwrites code, so when several rows share the name, the last one in
				// first_letter order wins. With no match the result is an empty string, not the
				// null that queryCityCodeOrderByCityName returns.
				while (cursor.moveToNext()) {
					code = cursor.getString(cursor.getColumnIndex("code"));
				}
				return code;
			}
		}.execute(false);
	}
	
	/**
	 * 插入航班动态查询历史记录
	 * @param dynamicFlightNoHistoryVo
	 */
	public boolean insertFlightNoHistory(final DynamicFlightNoHistoryVo dynamicFlightNoHistoryVo) {
		return new SqlTask<Boolean>() {
			@Override
			protected Boolean doExecute() {
				boolean result = false;
				// The single-row insert runs in its own transaction. Any exception is caught, the
				// transaction is not marked successful, and false is returned.
				mDatabase.beginTransaction();
				try {
					ContentValues values = new ContentValues();
					values.put("flight_no", dynamicFlightNoHistoryVo.getFlightNo());
					values.put("start_city", dynamicFlightNoHistoryVo.getStartingPoint());
					values.put("end_city", dynamicFlightNoHistoryVo.getArrivePoint());
					values.put("date", dynamicFlightNoHistoryVo.getDate());
					// FLAG is stored with the row because both the lookup in
					// updateDynamicFlightHistoryByFlightNo and the filter in
					// queryDynamicFlightNoHistory key on it.
					values.put("FLAG", dynamicFlightNoHistoryVo.getFLAG());
					long index = insert(Travels.FlightNoHistoryTable.TABLE_NAME, null, values);
					ItktLog.i("--insertFlightNoHistory --insert into :index ->>:" + index);
					mDatabase.setTransactionSuccessful();
					result = true;
				} catch (Throwable e) {
					e.printStackTrace();
				} finally {
					mDatabase.endTransaction();
				}
				return result;
			}
		}.execute(true);
	}
	
	/**
	 * 根据值 更新dynamicFlightHistoryVo
	 * @param dynamicFlightNoHistoryVo 
	 */
	public boolean updateDynamicFlightHistoryByFlightNo(final DynamicFlightNoHistoryVo dynamicFlightNoHistoryVo) {
		return new SqlTask<Boolean>() {

			@Override
			protected Boolean doExecute() {
				// 先查询是否存在同样数据的记录，如果存在就只更新时间，否则 新增
				Cursor cursor = query(Travels.FlightNoHistoryTable.TABLE_NAME,
						Travels.FlightNoHistoryTable.PROJECTION_ALL_COLUMNS,
						"flight_no=? and FLAG=?",
						new String[] { dynamicFlightNoHistoryVo.getFlightNo(), dynamicFlightNoHistoryVo.getFLAG()},
						null, null, null);
				// Only the first row that matches flight_no and FLAG is used. Its date is replaced
				// so that it moves to the front of the date-descending history instead of being
				// duplicated. No match, or an _id of 0 or less, falls back to
				// insertFlightNoHistory.
				if(cursor.moveToFirst()){
					Integer id = cursor.getInt(cursor.getColumnIndex("_id"));
					if(id>0){
						ContentValues values = new ContentValues();
						values.put("date", dynamicFlightNoHistoryVo.getDate());
						update(Travels.FlightNoHistoryTable.TABLE_NAME, values, "_id=?", new String[]{id.toString()});
					}else{
						insertFlightNoHistory(dynamicFlightNoHistoryVo);
					}
				}else{
					insertFlightNoHistory(dynamicFlightNoHistoryVo);
				}
				// true is returned whatever the update or the insert reported.
				return true;
			}
		}.execute(true);
	}
	
	/**
	 * 查询最近历史记录 查询指定逆排序条数
	 */
	public List<DynamicFlightNoHistoryVo> queryDynamicFlightNoHistory(final String flag,final int showNum) {
		return new SqlTask<List<DynamicFlightNoHistoryVo>>() {

			@Override
			protected List<DynamicFlightNoHistoryVo> doExecute() {
				Cursor cursor;
				// showNum is concatenated into the order clause. For example, showNum 5 gives
				// "date desc limit 0,5": the five newest rows for this FLAG.
				cursor = query(Travels.FlightNoHistoryTable.TABLE_NAME,
						Travels.FlightNoHistoryTable.PROJECTION_ALL_COLUMNS,
						"FLAG=?",
						new String[] { flag }, null, null,
						"date desc limit 0,"+showNum);
				List<DynamicFlightNoHistoryVo> dynamicFlightNoHistoryVoList = new ArrayList<DynamicFlightNoHistoryVo>();
				DynamicFlightNoHistoryVo model;
				String flightNo;
				String startCity;
				String endCity;
				long date;
				while (cursor.moveToNext()) {
					// The FLAG column is not copied into the model here, unlike in
					// queryDynamicFlightHistory.
					model = new DynamicFlightNoHistoryVo();
					flightNo = cursor.getString(cursor.getColumnIndex("flight_no"));
					startCity = cursor.getString(cursor.getColumnIndex("start_city"));
					endCity = cursor.getString(cursor.getColumnIndex("end_city"));
					date = cursor.getLong(cursor.getColumnIndex("date"));
					model.setFlightNo(flightNo);
					model.setStartingPoint(startCity);
					model.setArrivePoint(endCity);
					model.setDate(date);
					dynamicFlightNoHistoryVoList.add(model);
				}
				return dynamicFlightNoHistoryVoList;
			}
		}.execute(false);
	}
	
	/**
	 * 插入历史记录
	 * @param dynamicFlightHistoryVo
	 */
	private boolean insertFlightHistory(final DynamicFlightHistoryVo dynamicFlightHistoryVo) {
		// Reached only from updateDynamicFlightHistoryByPlace, when no row with the same start,
		// end and FLAG was found or the found _id was not positive.
		return new SqlTask<Boolean>() {
			@Override
			protected Boolean doExecute() {
				boolean result = false;
				mDatabase.beginTransaction();
				try {
					ContentValues values = new ContentValues();
					// Both city codes and city names are stored, but later matching in
					// updateDynamicFlightHistoryByPlace uses the names only.
					values.put("start_city_code", dynamicFlightHistoryVo.getStartCityCode());
					values.put("start_city", dynamicFlightHistoryVo.getStartCity());
					values.put("end_city_code", dynamicFlightHistoryVo.getEndCityCode());
					values.put("end_city", dynamicFlightHistoryVo.getEndCity());
					values.put("date", dynamicFlightHistoryVo.getDate());
					values.put("FLAG", dynamicFlightHistoryVo.getFLAG());
					long index = insert(Travels.FlightHistoryTable.TABLE_NAME, null, values);
					ItktLog.i("--FlightHistoryTable --insert into :index ->>:" + index);
					mDatabase.setTransactionSuccessful();
					result = true;
				} catch (Throwable e) {
					e.printStackTrace();
				} finally {
					mDatabase.endTransaction();
				}
				return result;
			}
		}.execute(true);
	}
	
	/**
	 * 根据值 更新dynamicFlightHistoryVo
	 * @param dynamicFlightHistoryVo 
	 */
	public boolean updateDynamicFlightHistoryByPlace(final DynamicFlightHistoryVo dynamicFlightHistoryVo) {
		return new SqlTask<Boolean>() {

			@Override
			protected Boolean doExecute() {
				// 先查询是否存在同样数据的记录，如果存在就只更新时间，否则 新增
				Cursor cursor = query(Travels.FlightHistoryTable.TABLE_NAME,
						Travels.FlightHistoryTable.PROJECTION_ALL_COLUMNS,
						"start_city=? and end_city=? and FLAG=?",
						new String[] {dynamicFlightHistoryVo.getStartCity(),dynamicFlightHistoryVo.getEndCity(),dynamicFlightHistoryVo.getFLAG()},
						null, null, null);
				// The match uses the city names and FLAG, not the codes. A repeat query with the
				// same names only refreshes the date of the first such row, and its stored codes
				// stay as they were.
				if(cursor.moveToFirst()){
					Integer id = cursor.getInt(cursor.getColumnIndex("_id"));
					if(id>0){
						ContentValues values = new ContentValues();
						values.put("date", dynamicFlightHistoryVo.getDate());
						update(Travels.FlightHistoryTable.TABLE_NAME, values, "_id=?", new String[]{id.toString()});
					}else{
						insertFlightHistory(dynamicFlightHistoryVo);
					}
				}else{
					insertFlightHistory(dynamicFlightHistoryVo);
				}
				// true is returned whatever the update or the insert reported.
				return true;
			}
		}.execute(true);
	}
	
	/**
	 * 查询最近历史记录 查询指定逆排序条数
	 */
	public List<DynamicFlightHistoryVo> queryDynamicFlightHistory(final String flag,final int showNum) {
		return new SqlTask<List<DynamicFlightHistoryVo>>() {

			@Override
			protected List<DynamicFlightHistoryVo> doExecute() {
				Cursor cursor;
				// As with the flight-number history, showNum 3 becomes "date desc limit 0,3",
				// giving the three newest rows for this FLAG.
				cursor = query(Travels.FlightHistoryTable.TABLE_NAME,
						Travels.FlightHistoryTable.PROJECTION_ALL_COLUMNS,
						"FLAG=?",
						new String[] { flag }, null, null,
						"date desc limit 0,"+showNum);
				List<DynamicFlightHistoryVo> dynamicFlightHistoryVoList = new ArrayList<DynamicFlightHistoryVo>();
				DynamicFlightHistoryVo model;
				String startCityCode;
				String startCity;
				String endCityCode;
				String endCity;
				long date;
				String flagValue;
				while (cursor.moveToNext()) {
					model = new DynamicFlightHistoryVo();
					startCityCode = cursor.getString(cursor.getColumnIndex("start_city_code"));
					startCity = cursor.getString(cursor.getColumnIndex("start_city"));
					endCityCode = cursor.getString(cursor.getColumnIndex("end_city_code"));
					endCity = cursor.getString(cursor.getColumnIndex("end_city"));
					date = cursor.getLong(cursor.getColumnIndex("date"));
					// FLAG is read back and set on each model, so callers can tell which flag a
					// row came from.
					flagValue = cursor.getString(cursor.getColumnIndex("FLAG"));
					model.setStartCityCode(startCityCode);
					model.setStartCity(startCity);
					model.setEndCityCode(endCityCode);
					model.setEndCity(endCity);
					model.setDate(date);
					model.setFLAG(flagValue);
					dynamicFlightHistoryVoList.add(model);
				}
				return dynamicFlightHistoryVoList;
			}
		}.execute(false);
	}
}
