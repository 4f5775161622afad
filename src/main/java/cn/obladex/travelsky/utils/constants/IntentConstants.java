/*
 * Collects the shared string keys and integer codes that other classes use to tag values handed
 * between screens and to tell returning results apart, plus four non-final static fields that act
 * as process-wide flags. No logic runs here: each string constant names a key, each int names a
 * code, and a value only matches when sender and receiver reference the same constant instead of
 * retyping the literal. Several constants share one value, so renaming a constant changes nothing
 * at runtime, but changing a value can silently merge or split cases elsewhere.
 */
package cn.obladex.travelsky.utils.constants;

/**
 * Holds only static members. Every final primitive and String field is a compile-time constant
 * that Java copies into each class that reads it, so a changed value takes effect only after those
 * classes are recompiled.
 */
public class IntentConstants {

    public final static String AIRPORT_NAME = "airportName";
    public final static String AIRPORT_CODE = "airportCode";
    /**
     * Zero is shared with CAR_STORE_RESULT and CAR_ADD_RENT_RESULT, so a handler that checks only
     * this number cannot tell those three cases apart.
     */
    public final static int AIRPORT_RESULT = 0;

    //启动activity
    //机票详情
    public final static int ACTIVITY_DETAIL = 812;
    //优惠详情
    public final static String ACTIVITY_PUSH = "activityPush";
    public final static String ACTIVITY_RETURN = "activityReturn";
    public final static String ACTIVITY_RETURN_RESULTCODE = "activityReturnResultcode";
    public final static String ACTIVITYURL = "activityUrl";
    public final static String ACTION_NAME_COUNT = "actionNameCount";

    /**
     * Codes 17 and 18 pair with TIMEPERIOD's 19 further down as one numbered run, so adding a code
     * here must skip those values to stay distinct.
     */
    public final static int SIFTREQUEST = 17;
    public final static int SIFTRESULT = 18;
    //支付方式选择 
    public final static int PAY_TYPE_CREDIT_CARD = 201;
    public final static int PAY_TYPE_HOTEL_GUARANTEE = 202;
    // 跳转到 insureFlightActivity
    public final static int SERVICE = 810;
    // 跳转到微信端的recommendActivity
    public final static int KEYWORDREQUESTCODE = 15;
    /**
     * Two unrelated numbers, 16 and 900, both sit on the keyword return path, so a handler has to
     * test for whichever of them the returning side sends.
     */
    public final static int KEYWORDRETURNCODE = 16;
    public final static int KEYWORD_RETURN = 900;
    public final static String KEYWORD = "keyword";
    // 跳转到 marketActivity
    public final static int FACILITY_SERVICE = 808;
    // 跳转到 useGuideActivity
    public final static int USE_HELP = 809;
    /**
     * Eight is also POST_ADDRESS_REQUEST, so a result handler comparing only this number treats
     * feedback and address requests as the same case.
     */
    public final static int FEED_BACK = 8;
    // 跳转到 adressAddActivity
    public final static int POST_ADDRESS_ADD = 3;
    public final static int POST_ADDRESS_REQUEST = 8;
    public final static int POST_ADDRESS_RESULT = 9;

    /**
     * Holds the same text as ORDER_ID, so the car flow and the generic order flow read and write
     * one shared key.
     */
    public static final String CAR_ORDER_ID = "orderId";
    public static final String CAR_PARAM = "carParam";
    public static final String CAR_LIST = "CarList";
    // 选择城市
    public static final int CITY_SELECT_TICKET = 401;
    public static final int CITY_SELECT_HOTEL = 402;
    public static final int CITY_SELECT_CAR = 403;
    public static final int CITY_SELECT_AIRPORT = 404;

    public static final int CITY_SELECT_WEATHER = 409;
    //天气用到 单独加个值
    public static final int  CITY_SELECT_WEATHER_HOME = 410;
    //选出发城市到达城市
    public static final int  CITY_SELECT_STATION = 405;
    /**
     * Equal to CITY_SELECT_STATION, both 405, so the station case and the train start case are one
     * number; only CITY_SELECT_TRAIN_END at 406 is separate.
     */
    public static final int  CITY_SELECT_TRAIN_START = 405;
    public static final int  CITY_SELECT_TRAIN_END = 406;
    
    /**
     * With this value the city codes run from 401 to 410, and 408 is not taken by any constant in
     * this class.
     */
    public static final int  INTER_CITY_SELECT_TICKET = 407;
    
    public static final String CITY_SELECT = "citySelect";
    public static final String CITY_NAME = "cityName";
    public static final String LCDACTIVITYID = "LcdActivityId";
    public static final String LCDRATE = "LcdRate";
    public static final String LCDVALUE = "lcdValue";
    public static final String TOTALLCDFEE = "totalLcdFee";
    public static final String RETURNLCDCURRENCY = "returnLcdCurrency";
    public static final String NEWRETURNLCDCURRENCY = "newReturnLcdCurrency";
    public static final String ID = "id";
    // 机票中转城市
    public final static String MAP_TITLE = "mapTitle";

    //机票
    //去哪儿
    public final static String CREDITCARDMODEL = "creditCardModel";
    public final static String QUERY_CREDIT_CARD_RESULT = "queryCreditCardResult";
    public final static String CALENDAR = "calendar";
    public final static String METRO = "metro";
    public final static String HOTELROOMVO = "hotelRoom";
    public final static String CAR_TYPE = "carType";
    public final static String CAR_RENT = "carRent";
    public static final String CAR_STORE = "carStore";
    public static final String CAR_CITY_CODE = "cityCode";
    public final static String FLIGHTNO = "flightNo";
    public final static String FLIGHTTICKETVO = "flightTicketVo";
    public static final String DEPARTUREDATE = "departureDate";
    public static final String SIFTTYPE = "siftType";
    public static final String FLIGHT_TICKET_RESULT = "FlightTicketResult";
    public final static String QUERYHOTELRESULTVO = "queryHotelResult";
    public final static String HOTELQUERYREQUESTARGSVO = "hotelQueryRequestArgsVo";
    public final static String WEATHERINFOVO = "weatherInfoVo";
    public final static String TIMEDUERY = "timeDuery";
    public final static String VALID_CODEVO = "validCodeVo";
    public static final String CHECKINDATE = "checkInDate";
    public static final String CHECKOUTDATE = "checkOutDate";
    public static final String ROOMCOUNT = "roomCount";
    public static final String CHECKINCITY = "checkInCity";
    public final static String FROM_TRAIN_ORDER_LIST = "fromtrainorderlist";
    public final static String IS_FROM_TRAIN = "isFromTrain";
    public final static String IS_FROM_TRAINLIST = "isFromTrainList";
    public static final String TRAINDETAILLIST = "trainDetailList";
    // 订单支付页面orderPayActivity
    public static final String CONTACTORPHONE = "contactorPhone";
    public static final String ISACCEPTSERVICE = "isAcceptService";
    public final static String CHECKINPERSON = "checkInperson";
    public static final String TRAIN = "train";
    public static final String TRAIN_ADULT = "trainadult";
    public static final String TRAIN_PASSENGER = "trainpassenger";
    public static final String TRAIN_PASSENGER_TYPE = "trainpassengertype";
    public static final String TRAINORDERDCONFIRM = "trainorderconfirm";
    public static final String TRAINORDERDETAIL = "trainorderdetail";
    public static final String TRAINSEAT = "trainseat";
    public static final String TRAINTICKETNUM = "trainticketnum";
    public final static String TRAINENDCITYCODE = "trainEndNameCode";
    public final static String TRAINSTARTCITYCODE = "trainStartNameCityCode";
    public final static String POSTINFO = "postInfo";
    public final static String POSTADDRESS = "postAddress";
    public static final String TICKET_PRICE_INFO_VO = "ticketPriceInfoVo";
    public static final String PAY_TYPE = "payType";
    /**
     * Keys are case-sensitive, so this lowercase startdate and START_DATE's startDate are two
     * different keys; a value stored under one is not found under the other.
     */
    public static final String STARTDATE = "startdate";
    public final static String TIME_FLAG = "flag";

    public static final String AIRLINECODE = "airlineCode";
    /**
     * DEPARTURECODE and DEPARTURE_CODE hold the same text, and so do ARRIVALCODE and ARRIVAL_CODE,
     * so either constant of a pair reaches the same stored value.
     */
    public static final String DEPARTURECODE = "departureCode";
    public static final String ARRIVALCODE = "arrivalCode";
    public static final String DEPARTURE = "departure";
    public static final String ARRIVAL = "arrival";

    public static final String DEPARTURE_CODE = "departureCode";
    public static final String ARRIVAL_CODE = "arrivalCode";
    /**
     * The key text departureCityCode is a string and has nothing to do with the int
     * DEPARTURE_CITY_CODE, whose value is 50.
     */
    public static final String Hotel_DEPARTURE_CITY_CODE = "departureCityCode";

    public static final String AIRPORT = "airport";
    public static final String FLIGHT_TYPE = "flightType";
    public static final String FLIGHT_TICKET = "flightTicket";
    //航班准点率
    public static final int WEATH_RESULT = 1;
    public static final String CALENDAR_TYPE = "calendarType";

    //用于判断什么类型返回
    //中转城市
    public static final int DEPARTURE_CITY_CODE = 50;
    /**
     * The transfer-city pair is 50 and 40, while the car pair below is 70 and 60, so a shared
     * result handler can keep the four cases apart.
     */
    public static final int ARRIVAL_CITY_CODE = 40;
    //租车时间
    public static final String GET_DATE = "getCarDate";
    public static final String START_DATE = "startDate";
    /**
     * RETURN_DATE and CAR_DATE_TYPE_RETURN_DATE both hold returnDate, so a value stored under one
     * is read back under the other.
     */
    public static final String RETURN_DATE = "returnDate";
    public static final String CAR_RENT_TYPE = "carRentType";
    public static final String CAR_EDIT_RENT_TYPE = "editRentType";
    public static final String CAR_STORE_TYPE = "storeType";
    public static final String CAR_DATE_TIP_MESSAGE = "carDateTipMessage";
    public static final String CAR_DATE_TYPE_GET_TIME = "getTime";
    public static final String CAR_DATE_TYPE_RETURN_TIME = "returnTime";
    public static final String CAR_DATE_TYPE_GET_DATE = "getDate";
    public static final String CAR_DATE_TYPE_RETURN_DATE = "returnDate";
    public static final String CAR_GET_SHOP_TIME = "getShopHours";
    public static final String CAR_RETURN_SHOP_TIME = "returnShopHours";

    //租车有偿无偿  0为无偿；1为有偿 
    public final static String CAR_CASH_PLEDGE = "cashPledge";
    /**
     * The arrival car code is 60 and the departure car code is 70, the opposite order from the
     * flight pair of 40 and 50.
     */
    public final static int ARRIVAL_CITY_CAR_CODE = 60;
    public final static int DEPARTURE_CITY_CAR_CODE = 70;
    //携程下载
    public final static int DOWNLOAD_PROCESS_LOADING = 501;
    /**
     * The download states are 501, 502, 505 and 506; 503 and 504 are not defined here, so a switch
     * over these states needs no case for them.
     */
    public final static int DOWNLOAD_PROCESS_COMPLETE = 502;
    public final static int DOWNLOAD_PROCESS_ERROR = 505;
    public final static int DOWNLOAD_PROCESS_NO = 506;
    public static final String DATE = "date";
    //用来标记是否带回前一个页面的值,
    //true:带回、false:不带回
    public final static String IS_FILTER = "isFilter";

    /**
     * Three is also the value of POST_ADDRESS_ADD, DELETE_PASSENGER_REQUEST and EDIT_TITICK_INFO,
     * so comparing against it alone does not show which flow set it.
     */
    public final static int FDFLIGHTNOCONTENT = 3;
    public final static String HOTEL_ID = "hotelId";
    //日历控件
    public final static int FROM_DATE = 1;
    /**
     * FROM_DATE is 1 and TO_DATE is 2, which lets one calendar code tell which end of a date range
     * is being picked.
     */
    public final static int TO_DATE = 2;
    public final static String FROM = "from";
    public final static String BACK = "back";
    public final static String IDS = "ids";


    //修改密码成功，重新登录
    public static String ISNOTVIP = "isNotVip";
    /**
     * ISNOTVIP and MESSAGE lack final, so they are ordinary static fields. Any code may reassign
     * them, every reader in the process sees the change, and they are not copied into other
     * classes at compile time. ISNOTVIP starts with the same text as NO_VIP.
     */
    public static String MESSAGE = "message";
    public final static String TIMEOUT_EXIT_VALIDATE_USER_LOGIN = "timeoutExitValidate";
    public final static String HOTEL_LIST = "hotelList";
    public final static String TRAINLIST = "trainList";
    public final static String HOTEL_PIC_LIST = "hotelPicList";
    public final static String HOTEL_PIC_LOCATION = "hotelPicLocatioin";
    public final static String IS_LOAD_FLAG = "isLoadFlag";
    public final static String TICKTRESERVATIONMODEL = "ticktReservationModel";
    public final static String PASSENGER = "passenger";
    public final static String PICK_VO = "pickVo";
    public final static String TYPE = "type";
    public final static String COUNT = "count";
    public final static String BEAN = "bean";
    public final static String POSITION = "position";
    public final static String STATE = "state";
    public final static String PHONE = "phone";
    public final static String ISEIDT = "isEidt";
    public final static String SHOW_VIP = "showVip";
    /**
     * Same text as CAR_ORDER_ID.
     */
    public final static String ORDER_ID = "orderId";
    public final static String TICKET_COUNT = "ticketCount";
    public static final String ATTENTIONFDID = "attentionFdId";
    public static final String PICK_VO_ID = "pickVoId";
    public static final String FROM_CAR_TYPE_SELECT = "fromCarTypeSelect";
    public static final String HANDLE_CREDITCARD_FLAG = "handleCreditCardFlag";
    public static final String CREDITCARD_ACTION = "creditCard_action";
    public static final String PAY_MONEY = "payMoney";
    public final static String LOCATION = "location";
    /**
     * Nineteen follows SIFTREQUEST 17 and SIFTRESULT 18 in one numbered run.
     */
    public static final int TIMEPERIOD = 19;
    public final static String ADDRESS = "address";
    public final static String TELPHONE = "telphone";
    public final static String STATE_FLAG = "stateFlag";
    public final static String HOTEL = "hotel";
    public final static String IS_FROM_CENTER = "isFromCenter";
    public final static String PASSENGER_LIST = "passengerlist";
    // 带入正在填写的页面
    //注册
    public static final int ADD_PASSENGER_REQUEST = 1;
    /**
     * In the passenger add and update pairs the result is the request times 100: 1 gives 100, 2
     * gives 200, and delete follows with 3 giving 300.
     */
    public static final int ADD_PASSENGER_RESULT = 100;
    //更新
    public static final int UPDATE_PASSENGER_REQUEST = 2;
    public static final int UPDATE_PASSENGER_RESULT = 200;
    //更新添加自提人
    public static final int UPDATE_PICKUP_RESULT = 200;
    /**
     * The pickup codes reuse the update passenger values, 2 for the request and 200 for the
     * result, so those two flows share numbers.
     */
    public static final int ADD_PICKUPPEOPER_REQUEST = 2;
    // 删除除乘机人、流程
    public static final int DELETE_PASSENGER_REQUEST = 3;              //删除之后
    public static final int DELETE_PASSENGER_RESULT = 300;
    public static final int DELETE_TICKET_RESERVATION_REQUEST = 7;              //删除之后
    /**
     * Here the result, 6, is one below the request, 7, which breaks the times-100 pattern of the
     * passenger codes.
     */
    public static final int DELETE_TICKET_RESERVATION_RESULT = 6;
    //订票预定
    public static final int RESERVATION_REQUEST = 10;              //订票预定
    /**
     * Eleven is also ADD_CHILD_REQUEST and ORDERPAY_RETURN, so reservation results, child requests
     * and order-pay returns share one number.
     */
    public static final int RESERVATION_RESULT = 11;
    //添加儿童
    public static final int ADD_CHILD_REQUEST = 11;              //添加儿童
    public static final int ADD_CHILD_RESULT = 101;
    //新增自提人
    public static final int ADD_PICKUPPEOPER_BACK_REQUEST = 31;
    //首次登录时的流程（自提人返回）
    public static final int NOVIP_ADD_PICKUPPEOPER_REQUEST = 4;
    /**
     * Five is also EIDT_PICKUP and FLIGHTNO_ATTENTION_GO_LOGIN, and 4 is also ATTENTION_GO_LOGIN.
     */
    public static final int BNOVIP_ADD_PICKUPPEOPER_REQUEST = 5;
    public static final int EDIT_TITICK_INFO = 3;
    public static final int EIDT_PICKUP = 5;
    //微信跳转页面
    public static final int ATTENTION_GO_LOGIN = 4;      //未登录，关注页面判定
    public static final int FLIGHTNO_ATTENTION_GO_LOGIN = 5;   //未登录，关注机票，判定
    public static final int MENU_RESERVATION = 13;
    public static final int MENU_PRICE = 14;
    public static final int PRICE_GO_LOGIN = 12;
    /**
     * One is also ADD_PASSENGER_REQUEST, FROM_DATE, WEATH_RESULT, CAR_DATE_RESULT and
     * CAR_EDIT_RENT_RESULT.
     */
    public static final int CENTER_ACTIVITY = 1;
    public static final int WAP_GO_LOGIN = 55;
    public final static int ORDERPAY_RETURN = 11;
    public static final String GETITINERARYTYPETEMP = "getItineraryTypeTemp";
    public final static int SELECT_CREDIT_CARDACTIVITY = 2;
    // 从订单详情进入，判定流程的业务
    public final static String ORDER_DETAIL = "orderDetail";
    /**
     * Same text as POSTINFO, so both constants name one key.
     */
    public final static String POST_INFO_ID = "postInfo";
    //新增流程中的参数的取值
    public static final String CHECKINPERSON_ACTION = "checkInPerson_action";
    public static final String PASSENGER_ACTION = "passenger_action";
    public static final String TRAIN_CONTACT_ID = "traincontactid";
    //处理常旅客的类型
    public static final String HANDLE_TYPE = "handleType";
    public static final String HANDLE_PASSENGER_FLAG = "handle_passenger_flag";
    public static final String FROM_PAGE = "fromPage";
    public static final String PAY_COIN = "payCoin";
    /**
     * Same text as ISNOTVIP. This one is final, so it is a fixed constant, while ISNOTVIP is a
     * mutable field.
     */
    public static final String NO_VIP = "isNotVip";
    public static final String FROM_PAGE_REFUND = "fromPagerefund";
    public static final String WECHAT_ACTION = "wechatAction";
    // 跳转修改车时间的页面
    public static final int CAR_DATE_RESULT = 1;
    // 返回首页 StartActivity
    public static final String FROM_HOME = "fromHome";
    // 返回 GuideActivity
    public static final String FROM_GUIDE = "fromGuide";
    // 跳转修改租车和还车门店信息的页面
    public final static int CAR_STORE_RESULT = 0;
    public final static int CAR_ADD_RENT_RESULT = 0;
    /**
     * Add is 0 and edit is 1, which lets one rental result code tell which action happened. Edit's
     * 1 is also CAR_DATE_RESULT.
     */
    public final static int CAR_EDIT_RENT_RESULT = 1;

    public static final String LOGIN_PHONE = "loginPhone";

    /**
     * The stored key text is validateDate, so readers must use this constant rather than a literal
     * built from its name.
     */
    public final static String VALIDATE_LOGIN = "validateDate";
    public final static String VALIDATE_INTENT_TARGET = "validateIntentTarget";
    public final static String RESP_ERRCODE = "respErrCode";
    public final static String RESP_ERRSTR = "respErrStr";
    //有偿租车的
    public static boolean START_BACK = false;
    /**
     * START_BACK and END_BACK are mutable shared booleans that begin false. Nothing in this class
     * resets them, so whatever sets one to true also has to clear it.
     */
    public static boolean END_BACK = false;
    //选定的日期在订票成功后跳转到常旅客管理页面时，其他日期同正在预定页面的日期一样
    public static final String HOTEL_PASSENGER_LIST = "hotelPassengerlist";
    public static final String TICKET_PASSENGER_LIST = "ticketPassengerlist";
    //去哪儿
    public final static String TRAINSTARTNAME = "trainstartname";
    public final static String TRAINENDNAME = "trainendname";
    public final static String TRAINENDDATE = "trainenddate";
    /**
     * Key for a mileage total. Its value is written and read by other classes.
     */
    public static final String ALL_MILEAGE="allMileage";
    //从里程重办未通过，前往里程充值页，来自flightFilterActivity
    public final static String  MILEAGE_GO_HOME ="mileagegoHome";
    
    /**
     * Each of the three ticket constants is a key holding its own text, and the three are distinct
     * from one another.
     */
    public static final String TICKET_STATE_PAY = "ticketStatePay";
    public static final String TICKET_FAILURE = "ticketFailure";
    public static final String TICKET_NUMBER = "ticketNumber";
}
