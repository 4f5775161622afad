/*
 * Implements the app's remote interface as one shared client for flights, hotels, car rental,
 * trains and member accounts. Most public calls pack their arguments into a map of request
 * parameters and build an endpoint address with one of RequestConstant's builders (general, auth,
 * HTTPS, hotel, car or train). They post that map with ConnectionUtil.post and turn the returned
 * JSON into a result bean through ParseJson, or through fastjson directly. Several calls reshape
 * the parsed data before returning it: they fold cabin drop fees into flights, group bill months,
 * adapt station, rental, hotel and weather city lists into AirportCityVo, and prepend a summary
 * entry to car model details. Flight order details go through a synchronized private chain that
 * shares the endDay and arrival fields on the singleton. A separate static helper reads canned
 * responses from app assets, keyed by the last segment of the endpoint address.
 */
package cn.obladex.travelsky.service.impl;

import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.adapter.TrainPassengerVo;
import cn.obladex.travelsky.beans.ActivityListVo;
import cn.obladex.travelsky.beans.BaseVo;
import cn.obladex.travelsky.beans.CityListVo;
import cn.obladex.travelsky.beans.NoTakeOffTicketListResponse;
import cn.obladex.travelsky.beans.OrderNotStayingHotelList;
import cn.obladex.travelsky.beans.RecommendSoftVo;
import cn.obladex.travelsky.beans.RootVo;
import cn.obladex.travelsky.beans.SettingVo;
import cn.obladex.travelsky.beans.TerminalListVo;
import cn.obladex.travelsky.beans.VersionVo;
import cn.obladex.travelsky.beans.WeatherVo;
import cn.obladex.travelsky.beans.automaticReduction.AutomaticallyDroppedDetailVo;
import cn.obladex.travelsky.beans.automaticReduction.AutomaticallyDroppedVo;
import cn.obladex.travelsky.beans.car.CarCityListVo;
import cn.obladex.travelsky.beans.car.CarModelListVo;
import cn.obladex.travelsky.beans.car.CarModelVo;
import cn.obladex.travelsky.beans.car.CarOderListVo;
import cn.obladex.travelsky.beans.car.CarOderVo;
import cn.obladex.travelsky.beans.car.CarOrderDetailVo;
import cn.obladex.travelsky.beans.car.CarRentListVo;
import cn.obladex.travelsky.beans.car.CarServiceListVo;
import cn.obladex.travelsky.beans.car.CarStoreListVo;
import cn.obladex.travelsky.beans.car.SubmitOrderCarVo;
import cn.obladex.travelsky.beans.car.ValidCodeVo;
import cn.obladex.travelsky.beans.flightDynamic.FlightDynamicByFlightNoVo;
import cn.obladex.travelsky.beans.flightDynamic.FlightDynamicByStartArrivalListVo;
import cn.obladex.travelsky.beans.flightDynamic.MyAttentionVo;
import cn.obladex.travelsky.beans.flights.AirportCityModel;
import cn.obladex.travelsky.beans.flights.AirportCityVo;
import cn.obladex.travelsky.beans.flights.AirportVo;
import cn.obladex.travelsky.beans.flights.BankInfoVo;
import cn.obladex.travelsky.beans.flights.BookingShowMessagesVo;
import cn.obladex.travelsky.beans.flights.CabinInfoVo;
import cn.obladex.travelsky.beans.flights.FlightDetailInfoVo;
import cn.obladex.travelsky.beans.flights.FlightInfoVo;
import cn.obladex.travelsky.beans.flights.FlightTicketVo;
import cn.obladex.travelsky.beans.flights.GelaysVo;
import cn.obladex.travelsky.beans.flights.PassengerModel;
import cn.obladex.travelsky.beans.flights.PassengerVo;
import cn.obladex.travelsky.beans.flights.PickListVo;
import cn.obladex.travelsky.beans.flights.PostAddressListVo;
import cn.obladex.travelsky.beans.flights.ProvincesVo;
import cn.obladex.travelsky.beans.flights.RuleVo;
import cn.obladex.travelsky.beans.flights.ServiceListVo;
import cn.obladex.travelsky.beans.flights.TicketOrderVo;
import cn.obladex.travelsky.beans.flights.TicketPriceInfoVo;
import cn.obladex.travelsky.beans.flights.TicketReservationDetailVo;
import cn.obladex.travelsky.beans.flights.TicketSubmitOrderVo;
import cn.obladex.travelsky.beans.flights.TicktReservationVo;
import cn.obladex.travelsky.beans.flights.WeatherInfoVo;
import cn.obladex.travelsky.beans.hotel.CheckInPersonVo;
import cn.obladex.travelsky.beans.hotel.CreditCardBanks;
import cn.obladex.travelsky.beans.hotel.CreditCardModel;
import cn.obladex.travelsky.beans.hotel.CreditCardVo;
import cn.obladex.travelsky.beans.hotel.HotelCityListVo;
import cn.obladex.travelsky.beans.hotel.HotelCollectionVo;
import cn.obladex.travelsky.beans.hotel.HotelCommentVo;
import cn.obladex.travelsky.beans.hotel.HotelDetailVo;
import cn.obladex.travelsky.beans.hotel.HotelFitelterVo;
import cn.obladex.travelsky.beans.hotel.HotelOrderListVo;
import cn.obladex.travelsky.beans.hotel.HotelOrderResultVo;
import cn.obladex.travelsky.beans.hotel.HotelOrderVo;
import cn.obladex.travelsky.beans.hotel.HotelRoomVo;
import cn.obladex.travelsky.beans.hotel.HotelVo;
import cn.obladex.travelsky.beans.hotel.QueryCreditCardResultVo;
import cn.obladex.travelsky.beans.hotel.QueryHotelResultVo;
import cn.obladex.travelsky.beans.myAirTravel.BillGroupVo;
import cn.obladex.travelsky.beans.myAirTravel.BillListVo;
import cn.obladex.travelsky.beans.myAirTravel.FlightsOrderDetailsVo;
import cn.obladex.travelsky.beans.myAirTravel.FlightsOrderSituationInfoVo;
import cn.obladex.travelsky.beans.myAirTravel.MemberInfoVo;
import cn.obladex.travelsky.beans.myAirTravel.MonthVo;
import cn.obladex.travelsky.beans.myAirTravel.MyLCDCoinVo;
import cn.obladex.travelsky.beans.myAirTravel.OrderFlightInfoVo;
import cn.obladex.travelsky.beans.myAirTravel.PassengersInfoVo;
import cn.obladex.travelsky.beans.myAirTravel.PeopleOrderInfoVo;
import cn.obladex.travelsky.beans.myAirTravel.TicketNumberInformationVo;
import cn.obladex.travelsky.beans.train.PreSalePeriodVo;
import cn.obladex.travelsky.beans.train.SearchTrainDetailResponse;
import cn.obladex.travelsky.beans.train.SearchTrainResponse;
import cn.obladex.travelsky.beans.train.Station;
import cn.obladex.travelsky.beans.train.StationListResponse;
import cn.obladex.travelsky.beans.train.TrainApplySeatVo;
import cn.obladex.travelsky.beans.train.TrainOrderBaseVo;
import cn.obladex.travelsky.beans.train.TrainOrderCancelVo;
import cn.obladex.travelsky.beans.train.TrainOrderDetailVo;
import cn.obladex.travelsky.beans.train.TrainOrderPayVo;
import cn.obladex.travelsky.beans.train.TrainPassengerInfoVo;
import cn.obladex.travelsky.beans.train.TrainPayStatusVo;
import cn.obladex.travelsky.beans.train.TrainStationVo;
import cn.obladex.travelsky.beans.train.VersionResponse;
import cn.obladex.travelsky.service.api.IRemote;
import cn.obladex.travelsky.service.parse.ParseJson;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.constants.RequestConstant;
import cn.obladex.travelsky.utils.http.ConnectionUtil;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no per-request state except endDay and arrival, which only the flight order detail chain
 * touches; all callers share the one instance held below.
 */
public class RemoteImpl implements IRemote {
	/**
	 * Created eagerly when the class loads, so getInstance always returns this same non-null
	 * object and needs no locking.
	 */
	private static IRemote remote = new RemoteImpl();
	/**
	 * Private so the static field holds the only instance; code outside the class reaches it
	 * through getInstance.
	 */
	private RemoteImpl() {
	}

	public static IRemote getInstance() {
		return remote;
	}

	/**
	 * Posts through the auth builder rather than the general one. The version goes into the map as
	 * a boxed Integer, and the deviceToken entry is always present with a fixed value rather than
	 * one from the caller.
	 */
	@Override
	public SettingVo getConfiguration(int version, String userId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("version", version);
		params.put("userId", userId);
		params.put("deviceToken", "");
		String url = RequestConstant.getAuthMethod("getConfiguration");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, SettingVo.class);
	}

	/**
	 * Takes no arguments and passes null instead of a parameter map, like the other list-refresh
	 * calls in this class. The reply is parsed into VersionResponse with the class-based
	 * parseObject.
	 */
	@Override
	public VersionResponse getStationCityVersion() throws Exception {
		String json = ConnectionUtil.post(RequestConstant.getTrainMethod("version"), null);
		return ParseJson.parseObject(json, VersionResponse.class);
	}

	/**
	 * Parsing is delegated to ParseJson's dedicated ticketReservation method rather than the
	 * class-based parseObject that most later calls use. The user id goes under the camel-case key
	 * userId even though the parameter is spelled userid.
	 */
	@Override
	public TicktReservationVo getTicketReservationList(String userid) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userid);
		String url = RequestConstant.getMethod("queryReservationList");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.getInstance().ticketReservation(json);
	}

	/**
	 * Sends telephone and password as plain map entries to the general builder. The reply goes
	 * through ParseJson's member-info parser, the same one getPersonalInformation uses, so both
	 * calls yield the same MemberInfoVo shape.
	 */
	@Override
	public MemberInfoVo memberLogin(String telephone, String password) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("telephone", telephone);
		params.put("password", password);
		String url = RequestConstant.getMethod("memberLogin");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.getInstance().getMemberInfo(json);
	}

	/**
	 * Unlike login, registration is routed through the auth builder. All four values are put as
	 * given, so a null recommendCode still occupies its key; how a null value is encoded is
	 * decided inside ConnectionUtil.post.
	 */
	@Override
	public BaseVo memberRegister(String telephone, String password, String checkCode, String recommendCode)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("telephone", telephone);
		params.put("password", password);
		params.put("checkCode", checkCode);
		params.put("recommendCode", recommendCode);
		String url = RequestConstant.getAuthMethod("memberRegister");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.getInstance().getBase(json);
	}

	/**
	 * The type is turned into its decimal string before posting (2 becomes "2"), whereas most
	 * other methods here put ints into the map boxed.
	 */
	@Override
	public BaseVo getVerificationCode(String telephone, int type) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("telephone", telephone);
		params.put("type", String.valueOf(type));
		String url = RequestConstant.getMethod("getVerificationCode");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.getInstance().getBase(json);
	}

	/**
	 * Identifies the account by telephone plus check code only; no userId is sent, and the new
	 * password is posted as given.
	 */
	@Override
	public BaseVo forgetPassword(String telephone, String password, String checkCode) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("telephone", telephone);
		params.put("password", password);
		params.put("checkCode", checkCode);
		String url = RequestConstant.getMethod("forgetPassword");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.getInstance().getBase(json);
	}

	/**
	 * Identifies the account by userId and sends old and new passwords side by side; no comparison
	 * between them happens on this side.
	 */
	@Override
	public BaseVo updatePassword(String userId, String oldPassword, String password) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("oldPassword", oldPassword);
		params.put("password", password);
		String url = RequestConstant.getMethod("updatePassword");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.getInstance().getBase(json);
	}

	/**
	 * Uses the same member-info parser as memberLogin, so the returned bean has the login reply's
	 * shape.
	 */
	@Override
	public MemberInfoVo getPersonalInformation(String userId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		String url = RequestConstant.getMethod("getPersonalInformation");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.getInstance().getMemberInfo(json);
	}

	/**
	 * Every profile field is sent on each call; none is skipped when null or unchanged, so callers
	 * must pass the full current profile.
	 */
	@Override
	public BaseVo editPersonalInformation(String userId, String name, String email, String sex, String birthday,
			String postalAddress, String postCode, String cardType, String cardNo) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("name", name);
		params.put("email", email);
		params.put("sex", sex);
		params.put("birthday", birthday);
		params.put("postalAddress", postalAddress);
		params.put("postCode", postCode);
		params.put("cardType", cardType);
		params.put("cardNo", cardNo);
		String url = RequestConstant.getMethod("editPersonalInformation");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.getInstance().getBase(json);
	}

	/**
	 * Takes no parameters (null map) and hands the raw JSON to ParseJson's updateAirportCityList
	 * for conversion.
	 */
	@Override
	public AirportCityVo updateAirportCityList() throws Exception {
		String json = ConnectionUtil.post(RequestConstant.getMethod("updateAirportCityList"), null);
		return ParseJson.getInstance().updateAirportCityList(json);
	}

	/**
	 * Same pattern as the city list refresh above, but for airports, with its own ParseJson
	 * method.
	 */
	@Override
	public AirportVo updateAirportList() throws Exception {
		String json = ConnectionUtil.post(RequestConstant.getMethod("updateAirportList"), null);
		return ParseJson.getInstance().updateAirportList(json);
	}

	/**
	 * Downloads the train station list and adapts it into the flight city type, so station pickers
	 * can reuse the AirportCityVo model. The reply is parsed with fastjson directly into
	 * StationListResponse, not through ParseJson.
	 */
	@Override
	public AirportCityVo updateStationList() throws Exception {
		String json = ConnectionUtil.post(RequestConstant.getTrainMethod("sys/mobile/trainMobileController/findStationList"), null);
		StationListResponse trainCityListVo = JSON.parseObject(json, StationListResponse.class);
		AirportCityVo airportCityVo = new AirportCityVo();
		List<AirportCityModel> list = new ArrayList<AirportCityModel>();
		// The reply must carry a station list, and each station a name, because the loop and the
		// trim dereference them directly. One AirportCityModel is built per station in server
		// order: quanPin becomes the English name, popular becomes the flag and the code is
		// cleared.
		for (Station stationVo : trainCityListVo.getStationList()) {
			AirportCityModel airportCityModel = new AirportCityModel();
			// Trimming removes leading and trailing whitespace from the station name, e.g. "
			// Beijing " is stored as "Beijing".
			airportCityModel.setName(stationVo.getStationName().trim());
			airportCityModel.setEname(stationVo.getQuanPin());
			airportCityModel.setJianPin(stationVo.getJianPin());
			airportCityModel.setFirstLetter(stationVo.getFirstLetter());
			airportCityModel.setFlag(stationVo.getPopular());
			airportCityModel.setCode("");
			airportCityModel.setIsshow(stationVo.getIsshow());
			list.add(airportCityModel); 
		}
		airportCityVo.setAirportCityList(list);
		return airportCityVo; 
	}
	
	
	/**
	 * Hits the same station-list endpoint as updateStationList but keeps the reply in its
	 * train-specific TrainStationVo shape, parsed by fastjson without any adaptation.
	 */
	@Override
	public TrainStationVo updateaTrainStationList() throws Exception {
		String json = ConnectionUtil.post(RequestConstant.getTrainMethod("sys/mobile/trainMobileController/findStationList"), null);
		return JSON.parseObject(json, TrainStationVo.class);
	}

	/**
	 * Parsed by ParseJson's getMyAttention method into the user's attention list.
	 */
	@Override
	public MyAttentionVo getMyAttentionList(String userId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		String url = RequestConstant.getMethod("getMyAttentionList");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.getInstance().getMyAttention(json);
	}

	/**
	 * The start and arrival codes go under the keys departure and arrival, matching the keys
	 * queryFlightTicket uses for the same codes.
	 */
	@Override
	public FlightDynamicByStartArrivalListVo getFlightlList(String fdStartingCode, String fdArrivalCode)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("departure", fdStartingCode);
		params.put("arrival", fdArrivalCode);
		String url = RequestConstant.getMethod("getFlightDynamicByStartArrival");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.getInstance().getFlightlList(json);
	}

	/**
	 * Searches flights and then raises each flight's drop fee to the largest drop fee found on
	 * that flight or any of its cabins. The versionName and the int flightType are posted as
	 * given.
	 */
	@Override
	public FlightTicketVo queryFlightTicket(String departureCode, String arrivalCode, String transitCity,
			String startDate, String returnDate, int flightType, String versionName) throws Exception {
		String url = RequestConstant.getMethod("queryFlightTicket");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("departure", departureCode);
		params.put("arrival", arrivalCode);
		params.put("transitCity", transitCity);
		params.put("startDate", startDate);
		params.put("returnDate", returnDate);
		params.put("flightType", flightType);
		params.put("versionName", versionName);
		String json = ConnectionUtil.post(url, params);
		// ParseJson's dedicated queryFlightTicket parser builds the result; the loops below mutate
		// the flights inside it in place before it is returned.
		FlightTicketVo flight = ParseJson.getInstance().queryFlightTicket(json);
		List<FlightInfoVo> oneList = flight.getFirstFlightInfo();
		// The outbound list is processed only when ItktUtil.listIsNotNull accepts it. Each
		// flight's cabin list must be non-null, since it is iterated without a check.
		if (ItktUtil.listIsNotNull(oneList)) {
			for (FlightInfoVo flightVo : oneList) {
				List<CabinInfoVo> cabinList = flightVo.getCabinInfo();
				int dropFee = flightVo.getDropFee();
				for (CabinInfoVo cabinVo : cabinList) {
					int cabinDropFee = cabinVo.getDropFee();
					// Keeps the running maximum. With a flight fee of 30 and cabin fees 10, 50 and
					// 20 the flight ends at 50; if every cabin is below 30 it keeps 30.
					if (cabinDropFee > dropFee)
						dropFee = cabinDropFee;
				}
				flightVo.setDropFee(dropFee);
			}
		}
		List<FlightInfoVo> secondList = flight.getSecondFlightInfo();
		// The second list gets the same maximum-fee pass as the first. The return inside this
		// branch and the one after it hand back the same object, so both paths give identical
		// results.
		if (ItktUtil.listIsNotNull(secondList)) {
			for (FlightInfoVo flightVo : secondList) {
				List<CabinInfoVo> cabinList = flightVo.getCabinInfo();
				int dropFee = flightVo.getDropFee();
				for (CabinInfoVo cabinVo : cabinList) {
					int cabinDropFee = cabinVo.getDropFee();
					if (cabinDropFee > dropFee)
						dropFee = cabinDropFee;
				}
				flightVo.setDropFee(dropFee);
			}
			return flight;
		}

		return flight;
	}

	/**
	 * Unlike queryFlightTicket, the reply is returned exactly as parsed by the class-based
	 * parseObject, with no drop-fee adjustment.
	 */
	@Override
	public FlightTicketVo recommendFlight(String departure, String arrival, String startDate, String versionName)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("departure", departure);
		params.put("arrival", arrival);
		params.put("startDate", startDate);
		params.put("versionName", versionName);
		String url = RequestConstant.getMethod("recommendFlight");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, FlightTicketVo.class);
	}

	/**
	 * Creates a fare watch from a cabin discount, date range, flight period and SMS time window.
	 * The start date travels under the key starteDate as written, and the reply goes through
	 * ParseJson's addTicketReservation parser.
	 */
	@Override
	public BaseVo addTicketReservation(String userId, int cabinDiscount, String departure, String arrival,
			String starteDate, String endDate, String flyPeriod, String endPeriod, String smsTime, String endSmsTime)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("cabinDiscount", cabinDiscount);
		params.put("departure", departure);
		params.put("arrival", arrival);
		params.put("starteDate", starteDate);
		params.put("endDate", endDate);
		params.put("flyPeriod", flyPeriod);
		params.put("endPeriod", endPeriod);
		params.put("smsTime", smsTime);
		params.put("endSmsTime", endSmsTime);
		String url = RequestConstant.getMethod("addReservation");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.getInstance().addTicketReservation(json);
	}

	/**
	 * The page number is a String here, while other paged calls in this class take an int
	 * pageIndex.
	 */
	@Override
	public MyLCDCoinVo myLCDCoin(String userId, String page) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("page", page);
		String url = RequestConstant.getMethod("myLCDCoin");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.getInstance().myLCDCoin(json);
	}

	/**
	 * Pages through the drop records by an int pageIndex; the endpoint name ending in 2 is passed
	 * to getMethod as written.
	 */
	@Override
	public AutomaticallyDroppedVo queryAutomaticallyDroppedList(String userId, int pageIndex) throws Exception {
		String url = RequestConstant.getMethod("queryAutomaticallyDroppedList2");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("pageIndex", pageIndex);
		String json = ConnectionUtil.post(url, params);
		return ParseJson.getInstance().queryAutomaticallyDroppedList(json);
	}

	/**
	 * The two boolean flags are posted as boxed Booleans; the remaining flight identifiers are
	 * strings taken as given.
	 */
	@Override
	public FlightDetailInfoVo queryFlightTicketDetail(String departure, String arrival, String startAirportCode,
			String endAirportCode, String flightNo, String departureDate, String airline, String planeType,
			boolean isStop, boolean isAdultTax) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("departure", departure);
		params.put("arrival", arrival);
		params.put("startAirportCode", startAirportCode);
		params.put("endAirportCode", endAirportCode);
		params.put("flightNo", flightNo);
		params.put("departureDate", departureDate);
		params.put("airline", airline);
		params.put("planeType", planeType);
		params.put("isStop", isStop);
		params.put("isAdultTax", isAdultTax);
		String url = RequestConstant.getMethod("queryFlightTicketDetail");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.getInstance().queryFlightTicketDetail(json);
	}

	/**
	 * A single userId lookup through the general builder, parsed with the class-based parseObject.
	 */
	@Override
	public NoTakeOffTicketListResponse searchNoTakeOffTicketList(String userId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		String url = RequestConstant.getMethod("searchNoTakeOffTicketList");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, NoTakeOffTicketListResponse.class);
	}

	/**
	 * Uses the hotel builder with an ehotel path. Both pageIndex and lcdStatusFlag are Strings,
	 * unlike the int page indexes used elsewhere.
	 */
	@Override
	public OrderNotStayingHotelList orderNotStayingHotelList(String userId,
			String pageIndex,String lcdStatusFlag) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("pageIndex", pageIndex);
		params.put("lcdStatusFlag", lcdStatusFlag);
		String url = RequestConstant.getHotelMethod("ehotel/orderNotStayingHotelList");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, OrderNotStayingHotelList.class);
	}

	/**
	 * Outbound and return legs are sent as parallel key sets. The return-leg keys are always put,
	 * so for a one-way trip they simply hold whatever the caller passed, null included.
	 */
	@Override
	public BookingShowMessagesVo queryBookingShowMessages(String flightNo, String cabin, String baseCabin,
			String departure, String arrival, String departureDate, String arrivalDate, String returnFlightNo,
			String returnCabin, String returnBaseCabin, String returnDeparture, String returnArrival,
			String returnDepartureDate, String returnArrivalDate) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("flightNo", flightNo);
		params.put("cabin", cabin);
		params.put("baseCabin", baseCabin);
		params.put("departure", departure);
		params.put("arrival", arrival);
		params.put("departureDate", departureDate);
		params.put("arrivalDate", arrivalDate);
		params.put("returnFlightNo", returnFlightNo);
		params.put("returnCabin", returnCabin);
		params.put("returnBaseCabin", returnBaseCabin);
		params.put("returnDeparture", returnDeparture);
		params.put("returnArrival", returnArrival);
		params.put("returnDepartureDate", returnDepartureDate);
		params.put("returnArrivalDate", returnArrivalDate);
		String url = RequestConstant.getMethod("bookingShowMessages");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.getInstance().queryBookingShowMessages(json);
	}

	/**
	 * The source value and the special flight number are posted unchanged; ParseJson's searchRule
	 * parser produces the result.
	 */
	@Override
	public RuleVo searchRule(String airCode, String cabin, String flightStartTime, String specialFlightNum,
			String source) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("airCode", airCode);
		params.put("cabin", cabin);
		params.put("flightStartTime", flightStartTime);
		params.put("specialFlightNum", specialFlightNum);
		params.put("source", source);
		String url = RequestConstant.getMethod("searchRule");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.getInstance().searchRule(json);
	}

	/**
	 * Looks up one drop record by ticket number rather than by user.
	 */
	@Override
	public AutomaticallyDroppedDetailVo queryAutomaticallyDroppedDetail(String ticketNo) throws Exception {
		String url = RequestConstant.getMethod("queryAutomaticallyDroppedDetail");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ticketNo", ticketNo);
		String json = ConnectionUtil.post(url, params);
		return ParseJson.getInstance().queryAutomaticallyDroppedDetail(json);
	}

	/**
	 * The list comes back through the generic class-based parser, while the add, update and delete
	 * calls below each use their own ParseJson method.
	 */
	@Override
	public PassengerVo getPassengerList(String userid) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userid);
		String url = RequestConstant.getMethod("getPassengerList");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, PassengerVo.class);
	}

	/**
	 * Sends the user id alongside the flight number, and the reply goes through ParseJson's
	 * getFlightByFlightNo parser.
	 */
	@Override
	public FlightDynamicByFlightNoVo getFlightDynamicByFlightNo(String flightNo, String userId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("flightNo", flightNo);
		params.put("userId", userId);
		String url = RequestConstant.getMethod("getFlightDynamicByFlightNo");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.getInstance().getFlightByFlightNo(json);
	}

	/**
	 * Same fields as addPassengerInfo plus the record id. Type, certificate type and gender are
	 * posted as boxed ints.
	 */
	@Override
	public BaseVo updatePassengerInfo(String userid, String id, String name, int type, int certType, String certNum,
			String birthday, int gender) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userid);
		params.put("id", id);
		params.put("name", name);
		params.put("type", type);
		params.put("certType", certType);
		params.put("certNum", certNum);
		params.put("birthday", birthday);
		params.put("gender", gender);
		String url = RequestConstant.getMethod("updatePassengers");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.getInstance().updatePassenger(json);
	}

	/**
	 * The single id is posted under the plural key ids, which is the key the endpoint receives for
	 * deletion.
	 */
	@Override
	public BaseVo deletePassengerInfo(String userid, String id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userid);
		params.put("ids", id);
		String url = RequestConstant.getMethod("deletePassengers");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.getInstance().deletePassenger(json);
	}

	/**
	 * Creates a passenger without an id; the type, certificate and gender codes are ints passed
	 * through unchanged.
	 */
	@Override
	public BaseVo addPassengerInfo(String userid, String name, int type, int certType, String certNum, String birthday,
			int gender) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userid);
		params.put("name", name);
		params.put("type", type);
		params.put("certType", certType);
		params.put("certNum", certNum);
		params.put("birthday", birthday);
		params.put("gender", gender);
		String url = RequestConstant.getMethod("addPassengers");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.getInstance().addPassenger(json);
	}

	/**
	 * Addresses are read through the getUserAddress endpoint, while the other calls use
	 * updateUserAddress, deleteUserAddress and addUserAddress.
	 */
	@Override
	public PostAddressListVo getPostAddressList(String userid) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userid);
		String url = RequestConstant.getMethod("getUserAddress");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.getInstance().getPostAddressList(json);
	}

	/**
	 * Unlike the passenger edit call, the address id here is an int and is posted boxed.
	 */
	@Override
	public BaseVo editePostAddressInfo(String userid, int id, String name, String postCode, String postalAddress,
			String mobile, String province, String city, String area) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userid);
		params.put("id", id);
		params.put("name", name);
		params.put("postCode", postCode);
		params.put("postalAddress", postalAddress);
		params.put("mobile", mobile);
		params.put("province", province);
		params.put("city", city);
		params.put("area", area);
		String url = RequestConstant.getMethod("updateUserAddress");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.getInstance().editePostAddressInfo(json);
	}

	/**
	 * The id goes under the key Ids with a capital I; map keys are case-sensitive, so this differs
	 * from the lowercase ids used when deleting passengers.
	 */
	@Override
	public BaseVo deletePostAddressInfo(String userid, String id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Ids", id);
		params.put("userId", userid);
		String url = RequestConstant.getMethod("deleteUserAddress");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.getInstance().deletePostAddressInfo(json);
	}

	/**
	 * Same field set as editePostAddressInfo but without an id.
	 */
	@Override
	public BaseVo addPostAddressInfo(String userid, String name, String postCode, String postalAddress, String mobile,
			String province, String city, String area) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userid);
		params.put("name", name);
		params.put("postCode", postCode);
		params.put("postalAddress", postalAddress);
		params.put("mobile", mobile);
		params.put("province", province);
		params.put("city", city);
		params.put("area", area);
		String url = RequestConstant.getMethod("addUserAddress");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.getInstance().addPostAddressInfo(json);
	}

	/**
	 * Weather is looked up per airport code, not per city.
	 */
	@Override
	public WeatherInfoVo queryWeatherInfoVo(String airportCode) throws Exception {
		String url = RequestConstant.getMethod("queryWeatherInfo");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("airportCode", airportCode);
		String json = ConnectionUtil.post(url, params);
		return ParseJson.getInstance().queryWeatherInfoVo(json);
	}

	/**
	 * Following a flight posts to the setAttentionState endpoint, and cancelAttention undoes it
	 * through cancelAttentionState.
	 */
	@Override
	public BaseVo addAttention(String userId, String flightNo, String departure, String arrival) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("flightNo", flightNo);
		params.put("departure", departure);
		params.put("arrival", arrival);
		String url = RequestConstant.getMethod("setAttentionState");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.getInstance().addAttention(json);
	}

	/**
	 * Parses the bill and then builds a display grouping: each month becomes its own group with
	 * exactly one child, the month itself.
	 */
	@Override
	public BillListVo getBillList(String userId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		String url = RequestConstant.getMethod("bill");
		String json = ConnectionUtil.post(url, params);
		BillListVo billListVo = ParseJson.parseObject(json, BillListVo.class);
		List<BillGroupVo> groupList = new ArrayList<BillGroupVo>();
		// The months list must be present, since it is iterated without a null check; groups keep
		// the server's month order.
		for (MonthVo monthVo : billListVo.getMonths()) {
			BillGroupVo groupVo = new BillGroupVo();
			groupVo.setLcdCurrency(monthVo.getLcdCurrency());
			groupVo.setMonth(monthVo.getMonth());
			// The group total is the sum of the three spend categories; for example flight 300,
			// car 100 and hotel 200 give a total of 600.
			groupVo.setTotal(monthVo.getFlight() + monthVo.getCar() + monthVo.getHotel());
			List<MonthVo> childList = new ArrayList<MonthVo>();
			childList.add(monthVo);
			groupVo.setChildList(childList);
			groupList.add(groupVo);
		}
		billListVo.setGroupList(groupList);
		return billListVo;
	}

	/**
	 * A lighter alternative to updatePassengerInfo that sends only the id and the new name.
	 */
	@Override
	public BaseVo updatePassengersName(String userId, String id, String name) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("id", id);
		params.put("name", name);
		String url = RequestConstant.getMethod("updatePassengersName");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, BaseVo.class);
	}

	/**
	 * Removes a followed flight by its attention record id.
	 */
	@Override
	public BaseVo cancelAttention(String userId, String id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("id", id);
		String url = RequestConstant.getMethod("cancelAttentionState");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.getInstance().cancelAttention(json);
	}

	/**
	 * Reservation detail and delete are keyed by the reservation id alone, with no userId.
	 */
	@Override
	public TicketReservationDetailVo getTicketReservationDetail(String id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		String url = RequestConstant.getMethod("queryReservationDetail");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.getInstance().getTicketReservationDetail(json);
	}

	@Override
	public BaseVo deleteTicketReservation(String id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		String url = RequestConstant.getMethod("deleteReservation");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.getInstance().deleteTicketReservation(json);
	}

	/**
	 * Posts the caller-built map unchanged to submitOrder; nothing is added, so every required key
	 * must already be in the map.
	 */
	@Override
	public BaseVo submitOrder(Map<String, Object> map) throws Exception {
		String url = RequestConstant.getMethod("submitOrder");
		String json = ConnectionUtil.post(url, map);
		return ParseJson.parseObject(json, BaseVo.class);
	}

	/**
	 * The userId is read from the static ItktApplication.USER_ID instead of a parameter, so it
	 * must be set before this call. The request goes through the HTTPS builder with an ssl/ path.
	 */
	@Override
	public BaseVo getMessageState(String orderId, int payMoney, int payCoin, int payType, String ip) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", ItktApplication.USER_ID);
		params.put("orderId", orderId);
		params.put("payMoney", payMoney);
		params.put("payCoin", payCoin);
		params.put("payType", payType);
		params.put("ip", ip);
		String url = RequestConstant.getHttpsMethod("ssl/getMessageState");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, BaseVo.class);
	}

	/**
	 * Also takes the user from ItktApplication.USER_ID. The packets string and the times counter
	 * are posted as given.
	 */
	@Override
	public BaseVo getOrdersState(String orderId, String packets, int payType, int times) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", ItktApplication.USER_ID);
		params.put("orderId", orderId);
		params.put("packets", packets);
		params.put("payType", payType);
		params.put("times", times);
		String url = RequestConstant.getHttpsMethod("ssl/getOrdersState");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, BaseVo.class);
	}

	/**
	 * Train order payment status is looked up by order id through the train builder's order
	 * controller path.
	 */
	@Override
	public TrainPayStatusVo findOrderPayStatusInfo(String orderId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderId", orderId);
		String url = RequestConstant.getTrainMethod("sys/mobile/orderMobileController/findOrderPayStatusInfo");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, TrainPayStatusVo.class);
	}

	/**
	 * Pages flight orders by an int pageIndex.
	 */
	@Override
	public FlightsOrderSituationInfoVo getFlightsOrdersList(String userId, int pageIndex) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("pageIndex", pageIndex);
		String url = RequestConstant.getMethod("flightsOrdersList");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, FlightsOrderSituationInfoVo.class);
	}

	/**
	 * No parameters; the terminal city list is parsed straight into CityListVo.
	 */
	@Override
	public CityListVo getTerminalCityList() throws Exception {
		String json = ConnectionUtil.post(RequestConstant.getMethod("getTerminalCityList"), null);
		return ParseJson.parseObject(json, CityListVo.class);
	}

	/**
	 * Returns terminals for one city code chosen from the list above.
	 */
	@Override
	public TerminalListVo getTerminalInfoByCity(String cityCode) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cityCode", cityCode);
		String url = RequestConstant.getMethod("getTerminalInfoByCity");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, TerminalListVo.class);
	}

	/**
	 * The delay status endpoint is named gelays and is looked up per airport code.
	 */
	@Override
	public GelaysVo getAirportDelayStatus(String airportCode) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("airportCode", airportCode);
		String url = RequestConstant.getMethod("gelays");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, GelaysVo.class);
	}

	/**
	 * Facility services are fetched per airport code.
	 */
	@Override
	public ServiceListVo queryServiceListVo(String airportCode) throws Exception {
		String url = RequestConstant.getMethod("queryFacilityService");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("airportCode", airportCode);
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, ServiceListVo.class);
	}

	/**
	 * Fetches one flight order and passes the raw JSON to parseFlightsOrderDetailsVo, which parses
	 * it and then derives the ticket and price views.
	 */
	@Override
	public FlightsOrderDetailsVo getFlightsOrderDetailsVo(String orderId) throws Exception {
		String url = RequestConstant.getMethod("flightsOrderDetails");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderId", orderId);
		String json = ConnectionUtil.post(url, params);
		return parseFlightsOrderDetailsVo(json, FlightsOrderDetailsVo.class);
	}

	/**
	 * Always parses into FlightsOrderDetailsVo and then runs setDate, which fills the derived
	 * ticket and price objects onto the parsed bean.
	 */
	private FlightsOrderDetailsVo parseFlightsOrderDetailsVo(String json, Class<?> clazz) {
		FlightsOrderDetailsVo  result =
		ParseJson.parseObject(json, FlightsOrderDetailsVo.class);
		return setDate(result);
	}

	/**
	 * Arrival date of the order's last leg; written by setDate while it builds the ticket view.
	 */
	String endDay;
	/**
	 * Arrival of the last leg processed by saveSelectFlightTicketInfo, which writes it as a side
	 * effect.
	 */
	String arrival;

	/**
	 * Turns a parsed order into a TicketOrderVo and a TicketPriceInfoVo and attaches both to the
	 * same bean, which is returned. It is synchronized because endDay and arrival live on the
	 * shared singleton; two concurrent calls would otherwise overwrite each other's values between
	 * legs.
	 */
	private synchronized FlightsOrderDetailsVo setDate(FlightsOrderDetailsVo result) {
		// Both fields are reset first so values left by a previous order never leak into this one,
		// e.g. an unknown flight type leaves them null.
		endDay = null;
		arrival = null;
		FlightsOrderDetailsVo detail = (FlightsOrderDetailsVo) result;
		String childPrice = "";
		int adultNumber = 0, childNumber = 0;
		TicketOrderVo ticket = new TicketOrderVo();
		TicketPriceInfoVo ticketPriceInfoVo =new TicketPriceInfoVo();
		// Local copy of the server's flight type. Cases 2 and 3 remap it to 4 and 5 for the ticket
		// view, while the bean keeps its original value.
		int flightType = detail.getFlightType();
		List<OrderFlightInfoVo> orderList = detail.getFlightInfo();
		if (ItktUtil.listIsNotNull(orderList)) {
			// Runs only when ItktUtil.listIsNotNull accepts the leg list. Cases 2 and 3 read two
			// legs, so a one-leg list there throws IndexOutOfBoundsException from get(1).
			switch (flightType) {
			// Type 1 uses a single leg: its arrival date becomes endDay, and a child fare is set
			// only when the leg has child pricing.
			case 1:
				OrderFlightInfoVo orderVo = orderList.get(0);
				endDay = orderVo.getArrivalDate();
				TicketSubmitOrderVo showOrder = saveSelectFlightTicketInfo(orderVo);
				ticket.setOneTicketOrder(showOrder);
				if (orderVo.getChild() != null)
					ticketPriceInfoVo
							.setTicketPriceForChild(String.valueOf(orderVo.getChild().getTicketPrice()));
				break;
			// Type 2 uses two legs and is shown as type 4. Child fares of both legs are joined
			// with an ampersand, and endDay comes from the second leg.
			case 2:
				flightType = 4;
				orderVo = orderList.get(0);
				showOrder = saveSelectFlightTicketInfo(orderVo);
				ticket.setOneTicketOrder(showOrder);
				if (orderVo.getChild() != null)
					childPrice = String.valueOf(orderVo.getChild().getTicketPrice());
				orderVo = orderList.get(1);
				endDay = orderVo.getArrivalDate();
				showOrder = saveSelectFlightTicketInfo(orderVo);
				ticket.setSecondTicketOrder(showOrder);
				if (orderVo.getChild() != null)
					childPrice += "&" + String.valueOf(orderVo.getChild().getTicketPrice());
				ticketPriceInfoVo.setTicketPriceForChild(childPrice);
				break;
			// Type 3 runs the same two-leg steps as type 2 but is shown as type 5.
			case 3:
				flightType = 5;
				orderVo = orderList.get(0);
				showOrder = saveSelectFlightTicketInfo(orderVo);
				ticket.setOneTicketOrder(showOrder);
				if (orderVo.getChild() != null)
					childPrice = String.valueOf(orderVo.getChild().getTicketPrice());
				orderVo = orderList.get(1);
				endDay = orderVo.getArrivalDate();
				showOrder = saveSelectFlightTicketInfo(orderVo);
				ticket.setSecondTicketOrder(showOrder);
				if (orderVo.getChild() != null)
					childPrice += "&" + String.valueOf(orderVo.getChild().getTicketPrice());
				ticketPriceInfoVo.setTicketPriceForChild(childPrice);
				break;
			// Any other type leaves the ticket with no leg orders and leaves endDay and arrival
			// null.
			default:
				break;
			}
		}
		// Type 0 counts as an adult and any other value as a child; for example types 0, 1, 0 give
		// two adults and one child.
		if (ItktUtil.listIsNotNull(detail.getPassengersInfo())) {
			for (PassengersInfoVo passager : detail.getPassengersInfo()) {
				if (passager.getType() == 0) {
					adultNumber++;
				} else {
					childNumber++;
				}
			}
		}
		// The arrival set here is the one saveSelectFlightTicketInfo left behind, i.e. the last
		// leg's, and flightType is the remapped value.
		ticket.setState(detail.getState());
		ticket.setArrival(arrival);
		ticket.setEndDay(endDay);
		ticket.setFlightType(flightType);
		// Builds the passenger rows; note that this clears the list returned by the order's
		// getTicketNumber.
		List<PassengerModel> modelList = setPassageInfo(detail);
		ticketPriceInfoVo.setPostData(modelList);
		ticketPriceInfoVo.setAdultNumber(adultNumber);
		ticketPriceInfoVo.setChildNumber(childNumber);
		ticketPriceInfoVo.setAvailableLcdCurrency(detail.getAvailableLcdCurrency());
		ticketPriceInfoVo.setReturnLcdCurrency(detail.getReturnLcdCurrency());
		ticketPriceInfoVo.setPayment(detail.getPayment());
		ticketPriceInfoVo.setPaymentInfo(detail.getPaymentInfo());
		ticketPriceInfoVo.setAcceptService(detail.isAcceptService());
		ticketPriceInfoVo.setAddress(detail.getPostalAddress());
		ticketPriceInfoVo.setPhone(detail.getTelephone());
		ticketPriceInfoVo.setGetItineraryType(detail.getGetItineraryType());
		ticketPriceInfoVo.setAutoPrint(detail.getAutoPrint());
		ticketPriceInfoVo.setBuyInsurance(detail.isBuyInsurance());
		detail.setTicketPriceInfoVo(ticketPriceInfoVo);
		detail.setTicket(ticket);
		return detail;
	}

	/**
	 * Builds one PassengerModel per ticketed passenger when ticket-number entries exist, otherwise
	 * one per booked passenger.
	 */
	private List<PassengerModel> setPassageInfo(FlightsOrderDetailsVo detail) {
		List<PassengersInfoVo> passagerList = detail.getPassengersInfo();
		List<PassengerModel> modelList = new ArrayList<PassengerModel>();
		List<PassengersInfoVo> ticketList = detail.getTicketNumber();
		if (ItktUtil.listIsNotNull(ticketList)) {
			for (PassengersInfoVo tickets : ticketList) {
				PassengerModel p = new PassengerModel();
				p.setBirthday(tickets.getBirthday());
				// Copies the order's own flight type, not the 4 or 5 that setDate remaps for the
				// ticket view.
				p.setFlightType(detail.getFlightType());
				p.setCertNum(tickets.getCertNum());
				p.setCertType(tickets.getCertType());
				p.setName(tickets.getName());
				p.setType(tickets.getType());
				p.setNumber(tickets.getNumber());
				// Only ticket-number entries carry a ticket number and state, so only rows built
				// in this branch have them.
				p.setState(tickets.getState());
				modelList.add(p);
			}

		} else {
			// Fallback rows come from the booked passengers and carry birthday, certificate, name
			// and type, but no ticket number or state.
			if (ItktUtil.listIsNotNull(passagerList)) {
				for (PassengersInfoVo passager : passagerList) {
					PassengerModel p = new PassengerModel();
					p.setFlightType(detail.getFlightType());
					p.setBirthday(passager.getBirthday());
					p.setCertNum(passager.getCertNum());
					p.setCertType(passager.getCertType());
					p.setName(passager.getName());
					p.setType(passager.getType());
					modelList.add(p);
				}
			}
		}
		// Clears the list returned by getTicketNumber after its entries have been copied into
		// models; the model list returned is separate.
		if (ItktUtil.listIsNotNull(ticketList)) {
			ticketList.clear();
		}
		return modelList;
	}

	/**
	 * Converts one order leg into the display form used for submitted tickets. It also writes the
	 * shared arrival field, so the last call within setDate decides the ticket's arrival.
	 */
	private TicketSubmitOrderVo saveSelectFlightTicketInfo(OrderFlightInfoVo orderVo) {
		TicketSubmitOrderVo vo = new TicketSubmitOrderVo();
		// The airline code is the first two characters of the flight number, e.g. "CA1234" gives
		// "CA"; a flight number shorter than two characters throws
		// StringIndexOutOfBoundsException.
		vo.setAirlineNo(orderVo.getFlightNo().substring(0, 2));
		vo.setFlightNo(orderVo.getFlightNo());
		vo.setPlaneType(orderVo.getPlaneType());
		vo.setCabinType(String.valueOf(orderVo.getCabinType()));
		vo.setCabinCode(orderVo.getCabinCode());
		PeopleOrderInfoVo adult = orderVo.getAdult();
		// Taxes and fares become strings. A missing adult or child price block yields "0" for each
		// of its three fields, so the price view never receives null.
		vo.setFuelTaxForAdult(adult != null ? String.valueOf(adult.getFuelTax()) : "0");
		vo.setAirportTaxForAdult(adult != null ? String.valueOf(adult.getAirportTax()) : "0");
		vo.setTicketPriceForAdult(adult != null ? String.valueOf(adult.getTicketPrice()) : "0");
		PeopleOrderInfoVo child = orderVo.getChild();
		vo.setFuelTaxForChild(child != null ? String.valueOf(child.getFuelTax()) : "0");
		vo.setAirportTaxForChild(child != null ? String.valueOf(child.getAirportTax()) : "0");
		vo.setTicketPriceForChild(child != null ? String.valueOf(child.getTicketPrice()) : "0");
		vo.setRule(orderVo.getRules());
		vo.setStartAirport(orderVo.getStartAirport());
		vo.setStartTerminal(orderVo.getStartTerminal());
		vo.setEndAirPort(orderVo.getEndAirport());
		vo.setEndTerminal(orderVo.getEndTerminal());
		vo.setDeparture(orderVo.getDeparture());
		// Assigns the field first so setDate can read the last leg's arrival after the loop of
		// legs finishes.
		arrival = orderVo.getArrival();
		vo.setArrival(arrival);
		vo.setStartDay(orderVo.getDepartureDate());
		vo.setStartTime(orderVo.getStartTime());
		vo.setEndTime(orderVo.getEndTime());
		// Display name is the cabin type followed by the cabin code in brackets, e.g. type 3 with
		// code Y gives "3(Y)".
		vo.setCabinTypeName(new StringBuilder(String.valueOf(orderVo.getCabinType())).append("(")
				.append(orderVo.getCabinCode()).append(")").toString());
		return vo;
	}

	/**
	 * The ehotel path is passed to the general builder here rather than to the hotel builder used
	 * by the other card calls.
	 */
	@Override
	public CreditCardVo creditCardList(String userId) throws Exception {
		String url = RequestConstant.getMethod("ehotel/creditCardList");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, CreditCardVo.class);
	}

	/**
	 * Copies six fields from the card model into the map; the holder's name goes under the key
	 * username. The ssl path goes through the hotel builder.
	 */
	@Override
	public BaseVo addCreditCard(String userId, CreditCardModel bean) throws Exception {
		String url = RequestConstant.getHotelMethod("ehotel/ssl/addCreditCard");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("username", bean.getUserName());
		params.put("idCard", bean.getIdCard());
		params.put("bank", bean.getBank());
		params.put("bankId", bean.getBankId());
		params.put("bankIdCard", bean.getBankIdCard());
		params.put("validityDate", bean.getValidityDate());
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, BaseVo.class);
	}

	/**
	 * The reply is parsed as CreditCardVo and returned through the RootVo return type, which
	 * compiles because CreditCardVo is assignable to RootVo.
	 */
	@Override
	public RootVo deleteCreditCard(String id) throws Exception {
		String url = RequestConstant.getHotelMethod("ehotel/ssl/deleteCreditCard");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, CreditCardVo.class);
	}

	/**
	 * Wraps the rental city list in an AirportCityVo so car pickers can reuse the flight city
	 * model; the parsed list is set as is, without conversion.
	 */
	@Override
	public AirportCityVo updateRentCityList() throws Exception {
		String json = ConnectionUtil.post(RequestConstant.getCarMethod("car/updateRentCityList"), null);
		CarCityListVo carCityListVo = ParseJson.parseObject(json, CarCityListVo.class);
		AirportCityVo airportCityVo = new AirportCityVo();
		airportCityVo.setAirportCityList(carCityListVo.getRentCity());
		return airportCityVo;
	}

	/**
	 * Same wrapping as for rental cities, using the hotel builder and the hotel city list.
	 */
	@Override
	public AirportCityVo updateHotelCityList() throws Exception {
		String json = ConnectionUtil.post(RequestConstant.getHotelMethod("ehotel/updateHotelCityList"), null);
		HotelCityListVo hotleCityListVo = ParseJson.parseObject(json, HotelCityListVo.class);
		AirportCityVo airportCityVo = new AirportCityVo();
		airportCityVo.setAirportCityList(hotleCityListVo.getHotelCity());
		return airportCityVo;

	}

	/**
	 * The city argument is posted under the key cityCode. Star, pageIndex and the special-offer
	 * flag are boxed, and the sort options byStar and byPrice are strings.
	 */
	@Override
	public QueryHotelResultVo queryHotel(String cityName, String checkInDate, String checkOutDate, String hotelName,
			String highestPrice, String lowestPrice, int star, String hotelBrandID, String longitude, String latitude,
			int pageIndex, String byStar, String byPrice, String administrativeArea, String businessArea,boolean isSpecialOffer)
			throws Exception {
		String url = RequestConstant.getHotelMethod("ehotel/queryhotel");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cityCode", cityName);
		params.put("checkInDate", checkInDate);
		params.put("checkOutDate", checkOutDate);
		params.put("hotelName", hotelName);
		params.put("highestPrice", highestPrice);
		params.put("lowestPrice", lowestPrice);
		params.put("star", star);
		params.put("hotelBrandID", hotelBrandID);
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("pageIndex", pageIndex);
		params.put("byStar", byStar);
		params.put("byPrice", byPrice);
		params.put("administrativeArea", administrativeArea);
		params.put("businessArea", businessArea);
		params.put("isSpecialOffer", isSpecialOffer);
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, QueryHotelResultVo.class);
	}

	/**
	 * Recommendations need only a city code and a check-in date.
	 */
	@Override
	public QueryHotelResultVo recommendHotel(String cityCode, String checkInDate) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cityCode", cityCode);
		params.put("checkInDate", checkInDate);
		String url = RequestConstant.getHotelMethod("ehotel/recommendHotel");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, QueryHotelResultVo.class);
	}

	/**
	 * Sends the room choice, dates, counts and price figures used to decide the guarantee. The
	 * total price is posted as a double under the key rotalPrice as written.
	 */
	@Override
	public QueryCreditCardResultVo queryCreditCard(String hotelId, String roomTypeId, String checkInDate,
			String checkOutDate, String arrivePeriod, int count, double rotalPrice, int totalLcdFee,
			int minCheckinRooms, String firstDayPrice, String isArriveTimeVouch, String isRoomCountVouch,
			String arriveEndTime, String arriveStartTime,String roomCount,String vouchMoneyType,
            String ratePlanId,String lcdActivityId)
			throws Exception {
		String url = RequestConstant.getHotelMethod("ehotel/queryCreditCard");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("hotelId", hotelId);
		params.put("roomTypeId", roomTypeId);
		params.put("checkInDate", checkInDate);
		params.put("checkOutDate", checkOutDate);
		params.put("arrivePeriod", arrivePeriod);
		params.put("count", count);
		params.put("rotalPrice", rotalPrice);
		params.put("totalLcdFee", totalLcdFee);
		params.put("minCheckinRooms", minCheckinRooms);
		params.put("firstDayPrice", firstDayPrice);
		params.put("isArriveTimeVouch", isArriveTimeVouch);
		params.put("isRoomCountVouch", isRoomCountVouch);
		params.put("arriveEndTime", arriveEndTime);
		params.put("arriveStartTime", arriveStartTime);
		params.put("roomCount", roomCount);
		params.put("vouchMoneyType", vouchMoneyType);
		params.put("ratePlanId",ratePlanId);
		params.put("lcdActivityId",lcdActivityId);
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, QueryCreditCardResultVo.class);
	}

	/**
	 * Same field set as addCreditCard plus the card record id.
	 */
	@Override
	public BaseVo updateCreditCard(String userId, String username, String idCard, String bank, String bankId,
			String bankIdCard, String id, String validityDate) throws Exception {
		String url = RequestConstant.getHotelMethod("ehotel/ssl/updateCreditCard");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("username", username);
		params.put("idCard", idCard);
		params.put("bank", bank);
		params.put("bankId", bankId);
		params.put("bankIdCard", bankIdCard);
		params.put("id", id);
		params.put("validityDate", validityDate);
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, BaseVo.class);
	}

	/**
	 * Returns the filter options for one city's hotel search.
	 */
	@Override
	public HotelFitelterVo getFilterHotel(String cityCode) throws Exception {
		String url = RequestConstant.getHotelMethod("ehotel/filterHotel");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cityCode", cityCode);
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, HotelFitelterVo.class);

	}

	/**
	 * Lists rental stores for a city code through the car builder.
	 */
	@Override
	public CarStoreListVo queryCarStore(String cityCode) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cityCode", cityCode);
		String url = RequestConstant.getCarMethod("car/queryCarStore");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, CarStoreListVo.class);
	}

	/**
	 * Fetches car models for a pickup and return pair and then makes each model's first detail
	 * entry a copy of the model itself.
	 */
	@Override
	public CarModelListVo queryCarModel(String cityCode, String storeCode, String fromDate, String toStoreCode,
			String toDate, String toCityCode) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cityCode", cityCode);
		params.put("storeCode", storeCode);
		params.put("fromDate", fromDate);
		params.put("toStoreCode", toStoreCode);
		params.put("toDate", toDate);
		params.put("toCityCode", toCityCode);
		String url = RequestConstant.getCarMethod("car/queryCarModel");
		String json = ConnectionUtil.post(url, params);
		CarModelListVo carModelListVo = ParseJson.parseObject(json, CarModelListVo.class);

		// 重新封装详情对象集合
		List<CarModelVo> carModel = carModelListVo.getCarModel();
		// Skipped when ItktUtil.listIsNull reports no models, so an empty reply is returned
		// unchanged.
		if(!ItktUtil.listIsNull(carModel)){
			for (int i = 0; i < carModel.size(); i++) {
				CarModelVo carModelVo = carModel.get(i);
				List<CarModelVo> detail = carModelVo.getDetail();
				// A model without a detail list gets a new empty one attached, so the summary
				// entry always has somewhere to go.
				if(detail==null){
					detail = new ArrayList<CarModelVo>();
					carModelVo.setDetail(detail);
				}
				CarModelVo carModelVo1 = new CarModelVo();
				setFirstDetail(carModelVo1,carModel.get(i));
				// Inserting at index 0 puts the summary first; a model with two details ends up
				// with three, the first being its own copy.
				detail.add(0, carModelVo1);
			}
		}
		return carModelListVo;
	}

	// 封装详情
	private void setFirstDetail(CarModelVo carModelVo, CarModelVo modelVo) {
		// Copies the listed price, insurance, level, package, picture and type fields from the
		// source model; the detail list is not copied.
		carModelVo.setChild(modelVo.isChild());
		carModelVo.setDayPrice(modelVo.getDayPrice());
		carModelVo.setInsurance(modelVo.getInsurance());
		carModelVo.setLevelType(modelVo.getLevelType());
		carModelVo.setModeCode(modelVo.getModeCode());
		carModelVo.setModeLevel(modelVo.getModeLevel());
		carModelVo.setModeLevelName(modelVo.getModeLevelName());
		carModelVo.setOrderType(modelVo.getOrderType());
		carModelVo.setPackages(modelVo.getPackages());
		carModelVo.setPicUrl(modelVo.getPicUrl());
		carModelVo.setPreAuthorization(modelVo.getPreAuthorization());
		carModelVo.setProductType(modelVo.getProductType());
		carModelVo.setTypeDesc(modelVo.getTypeDesc());
		carModelVo.setTypeName(modelVo.getTypeName());
	}
	
	
	/**
	 * Recommended cars are parsed into the same CarModelListVo as queryCarModel but without the
	 * detail-summary step.
	 */
	@Override
	public CarModelListVo recommendCar(String cityCode, String fromDate, String toDate) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cityCode", cityCode);
		params.put("fromDate", fromDate);
		params.put("toDate", toDate);
		String url = RequestConstant.getCarMethod("car/recommendCar");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, CarModelListVo.class);
	}

	/**
	 * Ticket information is looked up by ticket number alone.
	 */
	@Override
	public TicketNumberInformationVo queryTicketNumberInformation(String ticketNumber) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ticketNumber", ticketNumber);
		String url = RequestConstant.getMethod("queryTicketNumberInformation");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, TicketNumberInformationVo.class);
	}

	/**
	 * Hotel details are requested for a stay with the user's coin rate and value attached.
	 */
	@Override
	public HotelDetailVo getHotelDetail(String hotelId, String checkInDate, String checkOutDate, String lcdRate,
			String lcdValue, String userId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("hotelId", hotelId);
		params.put("checkInDate", checkInDate);
		params.put("checkOutDate", checkOutDate);
		params.put("lcdRate", lcdRate);
		params.put("lcdValue", lcdValue);
		params.put("userId", userId);
		String url = RequestConstant.getHotelMethod("ehotel/hotelInformation");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, HotelDetailVo.class);
	}

	/**
	 * Posts an empty map, not null, and parses the bank list into BankInfoVo.
	 */
	@Override
	public BankInfoVo creditCardBanks() throws Exception {
		String url = RequestConstant.getMethod("getBankList");
		Map<String, Object> params = new HashMap<String, Object>();
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, BankInfoVo.class);
	}

	@Override
	public List<CreditCardBanks> ticketCreditCardBanks() throws Exception {
		return null;
	}
	/**
	 * Hotel orders are paged by an int pageIndex.
	 */
	@Override
	public HotelOrderListVo orderHotelList(String userId, int pageIndex)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("pageIndex", pageIndex);
		String url = RequestConstant.getHotelMethod("ehotel/orderHotelList");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, HotelOrderListVo.class);
	}

	/**
	 * Sends the full rental request together with the driver's identity and a validation id and
	 * code, plus a uuid and order type posted as given.
	 */
	@Override
	public CarServiceListVo queryCarService(String cityCode, String storeCode, String fromDate, String toCityCode,
			String toStoreCode, String toDate, String modeCode, String name, String identityNumber, String mobileNumber,
			String validId, String validCode, String uuid,String orderType) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cityCode", cityCode);
		params.put("storeCode", storeCode);
		params.put("fromDate", fromDate);
		params.put("toCityCode", toCityCode);
		params.put("toStoreCode", toStoreCode);
		params.put("toDate", toDate);
		params.put("modeCode", modeCode);
		params.put("name", name);
		params.put("identityNumber", identityNumber);
		params.put("mobileNumber", mobileNumber);
		params.put("validId", validId);
		params.put("validCode", validCode);
		params.put("uuid", uuid);
		params.put("orderType", orderType);
		String url = RequestConstant.getCarMethod("car/queryCarService");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, CarServiceListVo.class);
	}

	/**
	 * Submits the rental choice, including service, activity and selected package; the reply is a
	 * SubmitOrderCarVo.
	 */
	@Override
	public SubmitOrderCarVo submitOrderCar(String cityCode, String storeCode, String toCityCode, String toStoreCode,
			String fromDate, String toDate, String modeCode, String vehicleLevel, String levelType, String serviceId,
			String activityId, String selectPackage, String uuid,String orderType,String productType)
					throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cityCode", cityCode);
		params.put("storeCode", storeCode);
		params.put("toCityCode", toCityCode);
		params.put("toStoreCode", toStoreCode);
		params.put("fromDate", fromDate);
		params.put("toDate", toDate);
		params.put("modeCode", modeCode);
		params.put("vehicleLevel", vehicleLevel);
		params.put("levelType", levelType);
		params.put("serviceId", serviceId);
		params.put("activityId", activityId);
		params.put("selectPackage", selectPackage);
		params.put("uuid", uuid);
		params.put("orderType", orderType);
		params.put("productType", productType);
		String url = RequestConstant.getCarMethod("car/submitOrderCar");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, SubmitOrderCarVo.class);
	}

	/**
	 * Completes the rental order with the driver's details, coin rate and value, and the same uuid
	 * and order type used by the earlier car steps.
	 */
	@Override
	public CarOderVo submitOrderCarInfo(String userId, String name, String identityNumber, String mobileNumber,
			String takeDate, String takeShopCode, String takeCity, String returnDate, String returnShopCode,
			String returnCity, String modeCode, String vehicleLevel, String levelType, String serviceId,
			String activityId, String deptype, String lcdRate, String lcdValue, String selectPackage, String uuid,
			String orderType,String productType) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("name", name);
		params.put("identityNumber", identityNumber);
		params.put("mobileNumber", mobileNumber);
		params.put("takeDate", takeDate);
		params.put("takeShopCode", takeShopCode);
		params.put("takeCity", takeCity);
		params.put("returnDate", returnDate);
		params.put("returnShopCode", returnShopCode);
		params.put("returnCity", returnCity);
		params.put("modeCode", modeCode);
		params.put("vehicleLevel", vehicleLevel);
		params.put("levelType", levelType);
		params.put("serviceId", serviceId);
		params.put("activityId", activityId);
		params.put("deptype", deptype);
		params.put("lcdRate", lcdRate);
		params.put("lcdValue", lcdValue);
		params.put("selectPackage", selectPackage);
		params.put("uuid", uuid);
		params.put("orderType", orderType);
		params.put("productType", productType);
		
		String url = RequestConstant.getCarMethod("car/submitOrderCarInfo");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, CarOderVo.class);
	}
	 /**
	  * Cancels a flight order by user and order id, parsed into a BaseVo.
	  */
	 @Override
    public BaseVo cancelTicketOrder(String userId, String orderId) throws Exception {
		 Map<String, Object> params = new HashMap<String, Object>();
         params.put("userId", userId);
         params.put("orderId", orderId);
         String url = RequestConstant.getMethod("cancelOrder");
         String json = ConnectionUtil.post(url, params);
         return ParseJson.parseObject(json, BaseVo.class);
    }

	/**
	 * The refund type is an int posted boxed; the endpoint name Refund is capitalised as passed to
	 * getMethod.
	 */
	@Override
	public BaseVo refundTicket(String ticketNumber,int refundType) throws Exception {
		 Map<String, Object> params = new HashMap<String, Object>();
        params.put("ticketNumber", ticketNumber);
        params.put("refundType",refundType);
        String url = RequestConstant.getMethod("Refund");
        String json = ConnectionUtil.post(url, params);
        return ParseJson.parseObject(json, BaseVo.class);
   }

	/**
	 * Check-in persons are stored per user under the hotel builder.
	 */
	@Override
	public CheckInPersonVo getCheckInPersonList(String userId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        String url = RequestConstant.getHotelMethod("ehotel/checkPersonnelList");
        String json = ConnectionUtil.post(url, params);
        return ParseJson.parseObject(json, CheckInPersonVo.class);
	}

	/**
	 * Adds a check-in person by name only.
	 */
	@Override
	public BaseVo addCheckInPerson(String userId, String name) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("name", name);
        String url = RequestConstant.getHotelMethod("ehotel/addCheckPersonnel");
        String json = ConnectionUtil.post(url, params);
        return ParseJson.parseObject(json, BaseVo.class);
	}

	/**
	 * The parameters are renamed on the wire: problem goes under message and mobilNumber under
	 * phone.
	 */
	@Override
	public BaseVo submitAdvise(String userId, String problem,
			String mobilNumber, String email) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("message", problem);
        params.put("phone", mobilNumber);
        params.put("email", email);
        String url = RequestConstant.getMethod("feedback");
        String json = ConnectionUtil.post(url, params);
        return ParseJson.parseObject(json, BaseVo.class);
	}

	/**
	 * Deletes one check-in person by id, with no userId sent.
	 */
	@Override
	public BaseVo deleteCheckInPerson(String id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        String url = RequestConstant.getHotelMethod("ehotel/deleteCheckPersonnel");
        String json = ConnectionUtil.post(url, params);
        return ParseJson.parseObject(json, BaseVo.class);
	}

	/**
	 * Car orders are filtered by a status string and paged by an int pageIndex.
	 */
	@Override
	public CarOderListVo orderCarList(String userId,String orderStatus ,int pageIndex) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("orderStatus", orderStatus);
		params.put("pageIndex", pageIndex);
		String url = RequestConstant.getCarMethod("car/orderCarList");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, CarOderListVo.class);
	}

	/**
	 * Car order detail is keyed by order id only.
	 */
	@Override
	public CarOrderDetailVo orderCarInformation(String orderId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderId", orderId);
		String url = RequestConstant.getCarMethod("car/orderCarInformation");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, CarOrderDetailVo.class);
	}

	/**
	 * Deletes one car order by id.
	 */
	@Override
	public BaseVo deleteOrderCar(String orderId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderId", orderId);
		String url = RequestConstant.getCarMethod("car/deleteOrderCar");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, BaseVo.class);
	}

	/**
	 * Hotel comments are paged by an int pageIndex.
	 */
	@Override
	public HotelCommentVo queryHotelComment(String hotelId,int pageIndex) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("hotelId", hotelId);
		params.put("pageIndex", pageIndex);
		String url = RequestConstant.getHotelMethod("ehotel/queryComment");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, HotelCommentVo.class);
	}

	/**
	 * Assembles the booking from four sources: the guarantee query result, the chosen card, the
	 * hotel and the room. The caller must pass all four non-null, since their getters are called
	 * directly.
	 */
	@Override
	public HotelOrderResultVo submitOrderHotel(QueryCreditCardResultVo queryCreditCardResult,
			CreditCardModel creditCardModel, HotelVo hotelVo,HotelRoomVo hotelRoomVo, String checkInDate,
			String checkOutDate,String guestNames,String connectorMobile,int roomCount,String userId,String cVV2Code,String arriveTimeEarly,String arriveTimeLate,String userType
			,String lcdRate,String lcdValue,String lcdActivityId) throws Exception {
		String url = RequestConstant.getHotelMethod("ehotel/ssl/submitOrderHotel");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("roomCount", roomCount);
		params.put("guestNames", guestNames);
		params.put("connectorMobile", connectorMobile);
		params.put("arriveTimeEarly", arriveTimeEarly);
		params.put("arriveTimeLate",arriveTimeLate);
		params.put("roomTypeId", hotelRoomVo.getRoomTypeId());
		params.put("hotelId", hotelVo.getHotelId());
		params.put("checkInDate", checkInDate);
		params.put("checkOutDate", checkOutDate);
		// The total price comes from the earlier queryCreditCard result, not from the room, so
		// that query must have run first.
		params.put("totalPrice", queryCreditCardResult.getTotalPrice());
		params.put("username", creditCardModel.getUserName());
		params.put("idCard", creditCardModel.getIdCard());
		params.put("bankIdCard", creditCardModel.getBankIdCard());
		params.put("bankId", creditCardModel.getBankId());
		params.put("validityDate",creditCardModel.getValidityDate());
		params.put("cVV2Code", cVV2Code);
		
		// The guarantee amount and type also come from the queryCreditCard result, while guest
		// type, rate plan and breakfast come from the room.
		params.put("vouchMoney", queryCreditCardResult.getMoney());
		params.put("vouchSetType", queryCreditCardResult.getVouchSetType());
		params.put("guestType", hotelRoomVo.getGuestType());
		params.put("ratePlanId",hotelRoomVo.getRatePlanId());
		params.put("breakfast",hotelRoomVo.getBreakfast());
		params.put("userType",userType);
		params.put("lcdRate",lcdRate);
		params.put("lcdValue",lcdValue);
		params.put("lcdCurrency",queryCreditCardResult.getLcdCurrency());
		params.put("lcdActivityId",lcdActivityId);
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, HotelOrderResultVo.class);
	}

	/**
	 * The itinerary type, post info and service flag are posted boxed alongside the contact phone.
	 */
	@Override
	public BaseVo updateOrder(String orderId, String contactorPhone,
			int getItineraryType, int postInfo, boolean isAcceptService) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderId", orderId);
		params.put("contactorPhone", contactorPhone);
		params.put("getItineraryType", getItineraryType);
		params.put("postInfo", postInfo);
		params.put("isAcceptService", isAcceptService);
		String url = RequestConstant.getMethod("updateOrder");
		String json = ConnectionUtil.post(url,params);
		return ParseJson.parseObject(json, BaseVo.class);
	}

	/**
	 * Coin payment uses the HTTPS builder with an ssl path; payCoin is an int.
	 */
	@Override
	public BaseVo payLcdCoin(String userId, String orderId,int payCoin) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("orderId", orderId);
		params.put("payCoin", payCoin);
		String url = RequestConstant.getHttpsMethod("ssl/payLcdCoin");
		String json = ConnectionUtil.post(url,params);
		return ParseJson.parseObject(json, BaseVo.class);
	}

	/**
	 * Card payment over the HTTPS builder. Amounts are strings here, and the card fields are
	 * copied from the model as in submitOrderHotel.
	 */
	@Override
	public BaseVo creditCarardPay(String userId, String orderId,
			String payMoney, String payCoin,CreditCardModel creditCardModel,String cVV2Code,String phone) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		// The phone key is added only when a phone is given, so a null phone leaves it out of the
		// request entirely.
		if (phone != null) {
			params.put("phone", phone);
		}
		params.put("userId", userId);
		params.put("orderId", orderId);
		params.put("payMoney", payMoney);
		params.put("payCoin", payCoin);
		params.put("username", creditCardModel.getUserName());
		params.put("idCard", creditCardModel.getIdCard());
		params.put("bankIdCard", creditCardModel.getBankIdCard());
		params.put("bankId", creditCardModel.getBankId());
		params.put("validityDate",creditCardModel.getValidityDate());
		params.put("cVV2Code", cVV2Code);
		String url = RequestConstant.getHttpsMethod("ssl/creditCarardPay");
		String json = ConnectionUtil.post(url,params);
		return ParseJson.parseObject(json, BaseVo.class);
	}
	/**
	 * Searches trains between two station codes for one date.
	 */
	@Override
	public SearchTrainResponse findTrainList(String fromStationCode,
			String toStationCode, String startDate) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("fromStationCode", fromStationCode);
		params.put("toStationCode", toStationCode);
		params.put("startDate", startDate);
		String url = RequestConstant.getTrainMethod("sys/mobile/trainMobileController/findTrainList");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, SearchTrainResponse.class);
	}
	

	/**
	 * Posts an empty map to read the pre-sale period.
	 */
	@Override
	public PreSalePeriodVo findPreSalePeriod() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		String url = RequestConstant.getTrainMethod("sys/mobile/trainMobileController/findPreSalePeriod");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, PreSalePeriodVo.class);
	}
	/**
	 * Uses the short endpoint name searchTrainDetail rather than the controller paths used by the
	 * other train calls.
	 */
	@Override
	public SearchTrainDetailResponse queryTrainDetail(String trainNumber)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("trainNumber", trainNumber);
		String url = RequestConstant.getTrainMethod("searchTrainDetail");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, SearchTrainDetailResponse.class);
	}

	/**
	 * Posts through the auth builder with the update time string.
	 */
	@Override
	public BaseVo push(String updateTime) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("updateTime", updateTime);
		String url = RequestConstant.getAuthMethod("ItktAndroidpush");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, BaseVo.class);
	}

	/**
	 * The app version code is sent under the key versionCode.
	 */
	@Override
	public VersionVo queryVersion(int type,int appVersionCode) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		params.put("versionCode", appVersionCode);
		String url = RequestConstant.getMethod("validateVersion");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, VersionVo.class);
	}
	/**
	 * Rental drivers are stored per user.
	 */
	@Override
	public CarRentListVo getCarRentalList(String userId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		String url = RequestConstant.getCarMethod("car/getCarRentalList");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, CarRentListVo.class);
	}

	/**
	 * Adds a driver with name, identity number and phone.
	 */
	@Override
	public BaseVo addCarRental(String userId, String name,
			String identityNumber, String tel) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("name", name);
		params.put("identityNumber", identityNumber);
		params.put("tel", tel);
		String url = RequestConstant.getCarMethod("car/addCarRental");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, BaseVo.class);
	}

	/**
	 * Same fields as addCarRental plus the driver record id.
	 */
	@Override
	public BaseVo updateCarRental(String userId, String id, String name,
			String identityNumber, String tel) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("id", id);
		params.put("name", name);
		params.put("identityNumber", identityNumber);
		params.put("tel", tel);
		String url = RequestConstant.getCarMethod("car/updateCarRental");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, BaseVo.class);
	}

	/**
	 * Removes one driver by id for the user.
	 */
	@Override
	public BaseVo removeCarRental(String userId, String id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("id", id);
		String url = RequestConstant.getCarMethod("car/removeCarRental");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, BaseVo.class);
	}

	/**
	 * Posts the member's details for the card registration; both telephone and tel are sent as
	 * separate keys.
	 */
	@Override
	public BaseVo registeredForZhiYinCard(String userId, String name,
			String sex, String type, String idCard, String birthday,
			String telephone, String tel, String email, String postCode,
			String postalAddress) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("name", name);
		params.put("sex", sex);
		params.put("type", type);
		params.put("idCard", idCard);
		params.put("birthday", birthday);
		params.put("telephone", telephone);
		params.put("tel", tel);
		params.put("email", email);
		params.put("postCode", postCode);
		params.put("postalAddress", postalAddress);
		String url = RequestConstant.getMethod("registeredForZhiYinCard");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, BaseVo.class);
	}

	/**
	 * Favouriting a hotel returns a RootVo.
	 */
	@Override
	public RootVo storeHotel(String userId, String hotelId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("hotelId", hotelId);
		String url = RequestConstant.getHotelMethod("ehotel/collection");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, RootVo.class);
	}

	/**
	 * Favourites are paged by an int pageIndex.
	 */
	@Override
	public HotelCollectionVo getStoreHotel(String userId, int pageIndex)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("pageIndex", pageIndex);
		String url = RequestConstant.getHotelMethod("ehotel/collectionList");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, HotelCollectionVo.class);
	}

	/**
	 * Removes a favourite by hotel id for the user.
	 */
	@Override
	public RootVo deleteStoreHotel(String userId, String hotelId)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("hotelId", hotelId);
		String url = RequestConstant.getHotelMethod("ehotel/cancelCollection");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, RootVo.class);
	}

	/**
	 * Recommended apps are paged per user.
	 */
	@Override
	public RecommendSoftVo recommendSoft(String userId, int pageIndex)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("pageIndex", pageIndex);
		String url = RequestConstant.getMethod("recommendSoft");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, RecommendSoftVo.class);
	}

	/**
	 * The order id is posted under the key orderNo.
	 */
	@Override
	public HotelOrderVo getHotelOrderById(String orderId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderNo", orderId);
		String url = RequestConstant.getHotelMethod("ehotel/getHotelOrderById");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, HotelOrderVo.class);
	}

	/**
	 * Records a download by app id.
	 */
	@Override
	public RootVo softDownload(String softId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("softId", softId);
		String url = RequestConstant.getMethod("softDownLoad");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, RootVo.class);
	}

	/**
	 * Pick-up contacts are stored per user.
	 */
	@Override
	public PickListVo getPickList(String userId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		String url = RequestConstant.getMethod("getPickList");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, PickListVo.class);
	}

	/**
	 * The version string travels with the user id for the train order list.
	 */
	@Override
	public TrainOrderBaseVo findOrderSimpleList(String userId, String version) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("version", version);
		String url = RequestConstant.getTrainMethod("sys/mobile/orderMobileController/findOrderSimpleList");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, TrainOrderBaseVo.class);
	}

	/**
	 * Train order detail is requested by order id plus the version string.
	 */
	@Override
	public TrainOrderDetailVo findOrderDetailList(String orderId, String version) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderId", orderId);
		params.put("version", version);
		String url = RequestConstant.getTrainMethod("sys/mobile/orderMobileController/findOrderDetailList");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, TrainOrderDetailVo.class);
	}

	/**
	 * Adds a pick-up contact with name and phone.
	 */
	@Override
	public BaseVo addPick(String userId, String name, String phone)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("name", name);
		params.put("phone", phone);
		String url = RequestConstant.getMethod("addPick");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, BaseVo.class);
	}

	/**
	 * The ids string is posted as given, so several ids can be sent in one call if the caller
	 * joins them.
	 */
	@Override
	public RootVo deletePick(String userId, String ids) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("ids", ids);
		String url = RequestConstant.getMethod("deletePick");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, RootVo.class);
	}

	/**
	 * Same fields as addPick plus the contact id.
	 */
	@Override
	public RootVo updatePick(String userId, String id, String name,
			String phone) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("id", id);
		params.put("name", name);
		params.put("phone", phone);
		String url = RequestConstant.getMethod("updatePick");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, RootVo.class);
	}

	/**
	 * Posts an empty map to fetch the province and postcode data.
	 */
	@Override
	public ProvincesVo areaPostcode() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		String url = RequestConstant.getMethod("areaPostcode");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, ProvincesVo.class);
	}

	/**
	 * The phone number goes under the key phoneNo through the car builder.
	 */
	@Override
	public ValidCodeVo getValidCode(String phoneNo) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("phoneNo", phoneNo);
		String url = RequestConstant.getCarMethod("car/getValidCode");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, ValidCodeVo.class);
	}

	/**
	 * No parameters (null map); activities are parsed into ActivityListVo.
	 */
	@Override
	public ActivityListVo getActivity() throws Exception {
		String json = ConnectionUtil.post(RequestConstant.getMethod("activityList"), null);
		return ParseJson.parseObject(json, ActivityListVo.class);
	}

	/**
	 * Mileage is posted as a string with the user id.
	 */
	@Override
	public BaseVo totalMileageReturnPayCoin(String userId, String mileage) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("mileage", mileage);
		String url = RequestConstant.getMethod("totalMileageReturnPayCoin");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, BaseVo.class);
	}

	/**
	 * Like submitOrder, the caller-built map is posted unchanged, so every seat request key must
	 * be supplied by the caller.
	 */
	@Override
	public TrainApplySeatVo applyForSeat(Map<String, Object> map) throws Exception {
		String url = RequestConstant.getTrainMethod("sys/mobile/orderMobileController/applyForSeat");
		String json = ConnectionUtil.post(url, map);
		return ParseJson.parseObject(json, TrainApplySeatVo.class);
	}

	/**
	 * Train passengers are read through the train builder's passenger controller path.
	 */
	@Override
	public TrainPassengerVo getTrainPassengerList(String userId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		String url = RequestConstant.getTrainMethod("sys/mobile/passengerMobileController/findPassengerList");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, TrainPassengerVo.class);
	}

	/**
	 * Adds a train passenger; the id type and gender are strings here, unlike the int codes used
	 * by flight passengers.
	 */
	@Override
	public TrainPassengerInfoVo addPassenger(String userId,
			String passengerName, String idType, String idNo, String birthday, String gender) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("passengerName", passengerName);
		params.put("idType", idType);
		params.put("idNo", idNo);
		params.put("birthday", birthday);
		params.put("gender", gender);
		String url = RequestConstant.getTrainMethod("sys/mobile/passengerMobileController/addPassengerInfo");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, TrainPassengerInfoVo.class);
	}

	/**
	 * Same fields as addPassenger plus passengerId.
	 */
	@Override
	public RootVo modifyPassengerInfo(String userId, String passengerId,
			String passengerName, String idType, String idNo, String birthday, String gender)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("passengerId", passengerId);
		params.put("passengerName", passengerName);
		params.put("idType", idType);
		params.put("idNo", idNo);
		params.put("birthday", birthday);
		params.put("gender", gender);
		String url = RequestConstant.getTrainMethod("sys/mobile/passengerMobileController/modifyPassengerInfo");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, RootVo.class);
	}

	/**
	 * The passenger id is posted under the plural key ids.
	 */
	@Override
	public RootVo deleteTrainPassengerInfo(String userId, String passengerId)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("ids", passengerId);
		String url = RequestConstant.getTrainMethod("sys/mobile/passengerMobileController/delPassengerInfo");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, RootVo.class);
	}

	/**
	 * The poll reply is parsed into the same TrainOrderDetailVo as findOrderDetailList.
	 */
	@Override
	public TrainOrderDetailVo findOrderPollInfo(String orderId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderId", orderId);
		String url = RequestConstant.getTrainMethod("sys/mobile/orderMobileController/findOrderPollInfo");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, TrainOrderDetailVo.class);
	}

	/**
	 * Payment confirmation is keyed by order id only.
	 */
	@Override
	public TrainOrderPayVo confirmPay(String orderId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderId", orderId);
		String url = RequestConstant.getTrainMethod("sys/mobile/orderMobileController/confirmPay");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, TrainOrderPayVo.class);
	}

	/**
	 * Cancellation is keyed by order id only.
	 */
	@Override
	public TrainOrderCancelVo cancelOrderInfo(String orderId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderId", orderId);
		String url = RequestConstant.getTrainMethod("sys/mobile/orderMobileController/cancelOrderInfo");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, TrainOrderCancelVo.class);
	}

	/**
	 * The pay-second value and order number are posted as strings.
	 */
	@Override
	public BaseVo paySecondReturnPayCoin(String userId, String paySecond,
			String orderNo) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("paySecond", paySecond);
		params.put("orderNo", orderNo);
		String url = RequestConstant.getMethod("paySecondReturnPayCoin");
		String json = ConnectionUtil.post(url, params);
		return ParseJson.parseObject(json, BaseVo.class);
	}

	/**
	 * Fetches weather cities and copies them into the AirportCityModel list on the same parsed
	 * object, which is returned with both lists set.
	 */
	@Override
	public AirportCityVo weatherCityList() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		String url = RequestConstant.getMethod("weatherCityList");
		String json = ConnectionUtil.post(url, params);
		AirportCityVo oldVo = ParseJson.parseObject(json, AirportCityVo.class);
		List<WeatherVo> oldList = oldVo.getWeatherCityList();
		List<AirportCityModel> cityList = new ArrayList<AirportCityModel>();
		// The weather city list must be present, since it is iterated without a check; order is
		// kept as received.
		for(WeatherVo oldModle : oldList){
			AirportCityModel cityVo = new AirportCityModel();
			cityVo.setCode(oldModle.getCityId());
			cityVo.setEname(oldModle.getEname());
			cityVo.setFirstLetter(oldModle.getFirstLetter());
			cityVo.setFlag(oldModle.getFlag());
			// Every weather city is marked shown with 1, whatever the server sent.
			cityVo.setIsshow(1);
			// Lowercases the short pinyin, e.g. "BJ" becomes "bj"; a null jianPin throws
			// NullPointerException here.
			cityVo.setJianPin(oldModle.getJianPin().toLowerCase());
			cityVo.setName(oldModle.getCityName());
			cityList.add(cityVo);
		}
		// Puts the converted list on the same object the reply was parsed into.
		oldVo.setAirportCityList(cityList);
		return oldVo;
	}
	
	
	
	
	 // Reads a canned response from the assets file named after the last path segment of the URL.
	 public static String postForTest(String url, Map<String, Object> params) throws Exception{
			// Only the last path segment is used, e.g. "base/car/queryCarStore" reads the asset
			// queryCarStore; params are not read.
			int lastIndex = url.lastIndexOf("/");
			String fileName =url.substring(lastIndex + 1, url.length());
			return getAssetsStr(fileName);
		}

	 /**
	  * Reads an asset through the static ItktApplication.context, which must be set before this is
	  * called.
	  */
	 private static String getAssetsStr(String fileName){
			try {
				InputStream is = ItktApplication.context.getAssets().open(fileName);
				return TextUtil.InputStreamToString(is);
			} catch (IOException e) {
				// A missing or unreadable asset is printed and falls through to the null return
				// below.
				e.printStackTrace();
			} catch (Exception e){
				// Any other failure, such as a missing context, is also printed rather than
				// thrown.
				e.printStackTrace();
			}
			
			// Callers get null on every failure, so they must handle a null response.
			return null;
		}
	
}
