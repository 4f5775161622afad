package cn.obladex.travelsky.service.api;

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
import cn.obladex.travelsky.beans.automaticReduction.AutomaticallyDroppedDetailVo;
import cn.obladex.travelsky.beans.automaticReduction.AutomaticallyDroppedVo;
import cn.obladex.travelsky.beans.car.CarModelListVo;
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
import cn.obladex.travelsky.beans.flights.AirportCityVo;
import cn.obladex.travelsky.beans.flights.AirportVo;
import cn.obladex.travelsky.beans.flights.BankInfoVo;
import cn.obladex.travelsky.beans.flights.BookingShowMessagesVo;
import cn.obladex.travelsky.beans.flights.FlightDetailInfoVo;
import cn.obladex.travelsky.beans.flights.FlightTicketVo;
import cn.obladex.travelsky.beans.flights.GelaysVo;
import cn.obladex.travelsky.beans.flights.PassengerVo;
import cn.obladex.travelsky.beans.flights.PickListVo;
import cn.obladex.travelsky.beans.flights.PostAddressListVo;
import cn.obladex.travelsky.beans.flights.ProvincesVo;
import cn.obladex.travelsky.beans.flights.RuleVo;
import cn.obladex.travelsky.beans.flights.ServiceListVo;
import cn.obladex.travelsky.beans.flights.TicketReservationDetailVo;
import cn.obladex.travelsky.beans.flights.TicktReservationVo;
import cn.obladex.travelsky.beans.flights.WeatherInfoVo;
import cn.obladex.travelsky.beans.hotel.CheckInPersonVo;
import cn.obladex.travelsky.beans.hotel.CreditCardBanks;
import cn.obladex.travelsky.beans.hotel.CreditCardModel;
import cn.obladex.travelsky.beans.hotel.CreditCardVo;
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
import cn.obladex.travelsky.beans.myAirTravel.BillListVo;
import cn.obladex.travelsky.beans.myAirTravel.FlightsOrderDetailsVo;
import cn.obladex.travelsky.beans.myAirTravel.FlightsOrderSituationInfoVo;
import cn.obladex.travelsky.beans.myAirTravel.MemberInfoVo;
import cn.obladex.travelsky.beans.myAirTravel.MyLCDCoinVo;
import cn.obladex.travelsky.beans.myAirTravel.TicketNumberInformationVo;
import cn.obladex.travelsky.beans.train.PreSalePeriodVo;
import cn.obladex.travelsky.beans.train.SearchTrainDetailResponse;
import cn.obladex.travelsky.beans.train.SearchTrainResponse;
import cn.obladex.travelsky.beans.train.TrainApplySeatVo;
import cn.obladex.travelsky.beans.train.TrainOrderBaseVo;
import cn.obladex.travelsky.beans.train.TrainOrderCancelVo;
import cn.obladex.travelsky.beans.train.TrainOrderDetailVo;
import cn.obladex.travelsky.beans.train.TrainOrderPayVo;
import cn.obladex.travelsky.beans.train.TrainPassengerInfoVo;
import cn.obladex.travelsky.beans.train.TrainPayStatusVo;
import cn.obladex.travelsky.beans.train.TrainStationVo;
import cn.obladex.travelsky.beans.train.VersionResponse;

import java.util.List;
import java.util.Map;

/**
 * 接口提供类，与服务器的交互
 */
public interface IRemote {

    /**
     * 查询城市列表
     *
     * @return {@code AirportCityVo} 机场城市列表
     * @throws Exception
     */
    public AirportCityVo updateAirportCityList() throws Exception;

    /**
     * 机票- 查询航班价格
     *
     * @param departureCity 出发地
     * @param arrivalCity   到达地
     * @param departureDate 去程时间
     * @param returnDate    返程时间
     * @param cabinType     舱位类型
     * @param adultCount    成人数
     * @param channel
     * @return FlightTicketVo 航班价格
     */
    public FlightTicketVo queryFlightTicket(String departureCity, String arrivalCity, String departureDate, String returnDate, String cabinType, int adultCount, String channel) throws Exception;

    /**
     * 航班详情
     *
     * @return FlightDetailInfoVo
     */
    public FlightDetailInfoVo queryFlightTicketDetail(String flightNo, String airlineCode, String cabinType, String departureDate, String departureCity, String arrivalCity, String channel, String price, boolean isReturn, boolean isInternational) throws Exception;

    /**
     * 推荐航班
     *
     * @return FlightTicketVo
     */
    public FlightTicketVo recommendFlight(String departureCity, String arrivalCity, String departureDate, String channel) throws Exception;

    /**
     * 预订提示信息
     *
     * @return BookingShowMessagesVo
     */
    public BookingShowMessagesVo queryBookingShowMessages(String param0, String param1, String param2, String param3, String param4, String param5, String param6,
                                                          String param7, String param8, String param9, String param10, String param11, String param12, String param13) throws Exception;

    /**
     * 城市气象
     *
     * @param cityCode 城市的编码
     * @return WeatherInfoVo 城市气象列表
     */
    public WeatherInfoVo queryWeatherInfoVo(String cityCode) throws Exception;


    /**
     * 航班动态
     *
     * @param city1
     * @param city2
     * @return FlightDynamicByStartArrivalListVo 航班动态和列表显示用的数据
     */
    public FlightDynamicByStartArrivalListVo getFlightlList(String city1, String city2) throws Exception;

    /**
     * 机票-退改签规则
     *
     * @param flightNo      航班号
     * @param airlineCode   航空公司代码
     * @param cabinType     舱等类型
     * @param departureDate 去程日期
     * @param channel
     * @return RuleVo 改签退票信息
     */
    public RuleVo searchRule(String flightNo, String airlineCode, String cabinType, String departureDate, String channel) throws Exception;

    /**
     * 行程单回寄返回地址信息
     *
     * @param memberId 会员的id
     * @return PostAddressListVo 行程单回寄返回地址列表
     */
    public PostAddressListVo getPostAddressList(String memberId) throws Exception;

    /**
     * 地区邮编
     *
     * @return ProvincesVo
     */
    public ProvincesVo areaPostcode() throws Exception;

    /**
     * 获取站点城市数据的版本
     *
     * @return VersionResponse
     */
    public VersionResponse getStationCityVersion() throws Exception;

    /**
     * 航站楼城市列表
     *
     * @return CityListVo 航站楼城市列表
     */
    public CityListVo getTerminalCityList() throws Exception;

    /**
     * 根据城市查询所有航站楼
     *
     * @param city 城市的编码
     * @return TerminalListVo 航站楼列表
     */
    public TerminalListVo getTerminalInfoByCity(String city) throws Exception;

    /**
     * 航班动态-关注航班
     *
     * @param memberId      会员的id
     * @param startCityCode 出发的城市代码
     * @param arrivalCode   到达的城市代码
     * @param flightDate    航班的日期
     * @return BaseVo
     */
    public BaseVo addAttention(String memberId, String startCityCode, String arrivalCode, String flightDate) throws Exception;

    /**
     * 航班动态-取消关注航班
     *
     * @param memberId        会员的id
     * @param flightAttentId  你所关注的航班的编号
     * @return BaseVo 取消关注方法获得的数据
     */
    public BaseVo cancelAttention(String memberId, String flightAttentId) throws Exception;

    /**
     * 航班动态-我的关注
     *
     * @param memberId 会员的id
     * @return MyAttentionVo 关注航班的方法需要的数据
     */
    public MyAttentionVo getMyAttentionList(String memberId) throws Exception;

    /**
     * 机票预约
     *
     * @param memberId        会员的id
     * @param takeCityName
     * @param sendCityName
     * @param takeTicketDate  取票的日期
     * @param takeTicketTime  取票的时间段
     * @param cardNo          身份证
     * @param deliveryAddress 送票地址
     * @return BaseVo
     */
    public BaseVo addTicketReservation(String memberId, int takeCityName, String sendCityName, String takeTicketDate, String takeTicketTime, String cardNo, String deliveryAddress, String contactName, String contactPhone, String remark) throws Exception;

    /**
     * 机票预约列表
     *
     * @param memberId 会员的id
     * @return TicktReservationVo
     */
    public TicktReservationVo getTicketReservationList(String memberId) throws Exception;

    /**
     * 机票预约详情
     *
     * @param reservationId
     * @return TicketReservationDetailVo
     */
    public TicketReservationDetailVo getTicketReservationDetail(String reservationId) throws Exception;

    /**
     * 删除机票预约
     *
     * @param reservationId
     * @return BaseVo
     */
    public BaseVo deleteTicketReservation(String reservationId) throws Exception;

    /**
     * 根据搜索条件搜索得到符合条件的酒店列表
     *
     * @param startCityCode city
     * @param towndCode     towns
     * @param hotelName     name
     * @param chekin        chekin
     * @param chekout       chekout
     * @param rate          levels
     * @param feature       features
     * @return QueryHotelResultVo 获得酒店预订需要的数据
     */
    public QueryHotelResultVo queryHotel(String startCityCode, String towndCode, String hotelName, String chekin, String chekout, String rate, int reqStar, String feature, String deptcd, String deliveryAddress, int reqEnd, String latKey, String lonKey, String du, String dv, boolean is) throws Exception;

    /**
     * 提交酒店订单
     *
     * @return HotelOrderResultVo 酒店订单提交后返回的数据
     */
    public HotelOrderResultVo submitOrderHotel(QueryCreditCardResultVo creditCardResult, CreditCardModel creditCard, HotelVo hotel, HotelRoomVo room,
                                               String memberId, String chekin, String chekout, String arrivalTime, int roomCount, String guestNames,
                                               String contactName, String contactPhone, String totalPrice, String currency, String payType, String remark, String channel) throws Exception;

    /**
     * 酒店订单列表
     *
     * @return HotelOrderListVo 酒店订单列表获得的数据
     */
    public HotelOrderListVo orderHotelList(String memberId, int fromType) throws Exception;

    /**
     * 未入住的酒店订单
     *
     * @return OrderNotStayingHotelList
     */
    public OrderNotStayingHotelList orderNotStayingHotelList(String memberId, String chekin, String chekout) throws Exception;

    /**
     * 取消机票订单
     *
     * @param memberId      会员id
     * @param orderNo       订单号
     * @return BaseVo 返回取消机票订单需要的数据
     */
    public BaseVo cancelTicketOrder(String memberId, String orderNo) throws Exception;

    /**
     * 用户登录接口
     *
     * @param cellphone    号码
     * @param password     密码
     * @return MemberInfoVo
     */
    public MemberInfoVo memberLogin(String cellphone, String password) throws Exception;

    /**
     * 用户注册接口
     *
     * @param cellphone        号码
     * @param pwd              密码
     * @param authenticodeCode
     * @param nickname
     * @return BaseVo
     */
    public BaseVo memberRegister(String cellphone, String pwd, String authenticodeCode, String nickname) throws Exception;

    /**
     *  获取验证码接口
     *
     * @param cellphone 号码
     * @param type
     * @return BaseVo
     */
    public BaseVo getVerificationCode(String cellphone, int type) throws Exception;

    /**
     * 忘记密码
     *
     * @param phone       电话
     * @param newPassword 新密码
     * @param validcode
     * @return BaseVo
     */
    public BaseVo forgetPassword(String phone, String newPassword, String validcode) throws Exception;

    /**
     * 获取版本更新
     *
     * @param appType    app类型
     * @param appVersion app版本
     * @return VersionVo
     */
    public VersionVo queryVersion(int appType, int appVersion) throws Exception;

    /**
     * 查询推荐软件
     *
     * @return RecommendSoftVo
     */
    public RecommendSoftVo recommendSoft(String chnaelid, int pageIndex) throws Exception;

    /**
     * 软件下载
     *
     * @param softId
     * @return RootVo
     */
    public RootVo softDownload(String softId) throws Exception;

    /**
     * 获取验证码
     *
     * @param mobile
     * @return ValidCodeVo
     */
    public ValidCodeVo getValidCode(String mobile) throws Exception;


    /**
     * 收藏酒店
     *
     * @param memberId 会员id
     * @param hotelId  酒店id
     * @return RootVo
     */
    public RootVo storeHotel(String memberId, String hotelId) throws Exception;

    /**
     * 取消收藏酒店
     *
     * @param memberId 会员id
     * @param hotelId  酒店id
     * @return RootVo
     */
    public RootVo deleteStoreHotel(String memberId, String hotelId) throws Exception;

    /**
     * 获取收藏的酒店
     *
     * @param memberId
     * @return HotelCollectionVo
     */
    public HotelCollectionVo getStoreHotel(String memberId, int pageindex) throws Exception;

    /**
     * 获取配置
     *
     * @param puTime
     * @return SettingVo
     */
    public SettingVo getConfiguration(int puTime, String siginal) throws Exception;


    /**
     * 租车城市列表
     *
     * @return AirportCityVo
     */
    public AirportCityVo updateRentCityList() throws Exception;

    /**
     * 站点城市列表
     *
     * @return AirportCityVo
     */
    public AirportCityVo updateStationList() throws Exception;

    /**
     * 城市列表 火车
     *
     * @return TrainStationVo
     */
    public TrainStationVo updateaTrainStationList() throws Exception;

    /**
     * 酒店城市列表
     *
     * @return AirportCityVo
     */
    public AirportCityVo updateHotelCityList() throws Exception;

    /**
     * 天气城市列表
     *
     * @return AirportCityVo
     */
    public AirportCityVo weatherCityList() throws Exception;

    /**
     * 获取乘机人
     *
     * @param memberId 会员id
     * @return PassengerVo
     */
    public PassengerVo getPassengerList(String memberId) throws Exception;

    /**
     * 获取入住人
     *
     * @param memberId 会员id
     * @return CheckInPersonVo
     */
    public CheckInPersonVo getCheckInPersonList(String memberId) throws Exception;

    /**
     * 编辑乘机人
     *
     * @param memberId       会员id
     * @param passengerId    passengerId
     * @param passengerName  passengerName
     * @param passengerType  passengerType
     * @param passengerWord
     * @param passengerPhone
     * @param passengerFace
     * @return RootVo
     */
    public RootVo modifyPassengerInfo(String memberId, String passengerId, String passengerName, String passengerType, String passengerWord, String passengerPhone, String passengerFace) throws Exception;

    /**
     * 添加乘机人
     *
     * @param memberId       会员id
     * @param passengerName
     * @param passengerType
     * @param passengerWord
     * @param passengerPhone
     * @param passengerFace
     * @param certType
     * @return BaseVo
     */
    public BaseVo addPassengerInfo(String memberId, String passengerName, int passengerType, int passengerWord, String passengerPhone, String passengerFace, int certType) throws Exception;

    /**
     * 更改乘机人
     *
     * @param memberId
     * @param passengerId
     * @param passengerName
     * @param passengerType
     * @param passengerWord
     * @param passengerPhone
     * @param passengerFace
     * @param certType
     * @return BaseVo
     */
    public BaseVo updatePassengerInfo(String memberId, String passengerId, String passengerName, int passengerType, int passengerWord, String passengerPhone, String passengerFace, int certType) throws Exception;

    /**
     * 更改乘机人姓名
     *
     * @param memberId
     * @param passengerId
     * @param passengerName
     * @return BaseVo
     */
    public BaseVo updatePassengersName(String memberId, String passengerId, String passengerName) throws Exception;

    /**
     * 删除乘机人
     *
     * @param memberId
     * @param passengerId
     * @return BaseVo
     */
    public BaseVo deletePassengerInfo(String memberId, String passengerId) throws Exception;

    /**
     * 添加入住人
     *
     * @param memberId
     * @return BaseVo
     */
    public BaseVo addCheckInPerson(String memberId, String memberName) throws Exception;

    /**
     * 删除入住人
     *
     * @param passengerId
     * @return BaseVo
     */
    public BaseVo deleteCheckInPerson(String passengerId) throws Exception;

    /**
     * get filter hotels
     *
     * @return HotelFitelterVo
     */
    public HotelFitelterVo getFilterHotel(String lanage) throws Exception;

    /**
     * 查询信用卡银行
     *
     * @return BankInfoVo
     */
    public BankInfoVo creditCardBanks() throws Exception;

    /**
     * 添加信用卡
     *
     * @param member_id   会员id
     * @param creditCard  CreditCardModel
     * @return BaseVo
     */
    public BaseVo addCreditCard(String member_id, CreditCardModel creditCard) throws Exception;

    /**
     * 更新信用卡
     *
     * @param memberId     会员id
     * @param creditCardId 需要编辑的信用卡id
     * @param cardNo       银行卡号
     * @param holder
     * @param cvv          CVV
     * @param expireDate   有效期
     * @param bankCode     银行编码
     * @param mobile       手机号
     * @return BaseVo
     */
    public BaseVo updateCreditCard(String memberId, String creditCardId, String cardNo, String holder, String cvv, String expireDate, String bankCode, String mobile) throws Exception;

    /**
     * 删除信用卡
     *
     * @param memberId     信用卡id
     * @return RootVo
     */
    public RootVo deleteCreditCard(String memberId) throws Exception;

    /**
     * 查询信用卡
     *
     * @param member_id 会员id
     * @return CreditCardVo
     */
    public CreditCardVo creditCardList(String member_id) throws Exception;

    /**
     * 订单查询
     *
     * @param memberId  会员id
     * @param type      订单类型
     * @return FlightsOrderSituationInfoVo
     */
    public FlightsOrderSituationInfoVo getFlightsOrdersList(String memberId, int type) throws Exception;

    /**
     * 机票订单详情
     *
     * @param orderId
     * @return FlightsOrderDetailsVo
     */
    public FlightsOrderDetailsVo getFlightsOrderDetailsVo(String orderId) throws Exception;

    /**
     * 票号信息
     *
     * @param orderId
     * @return TicketNumberInformationVo
     */
    public TicketNumberInformationVo queryTicketNumberInformation(String orderId) throws Exception;

    /**
     * 账单列表
     *
     * @param memberId 会员id
     * @return BillListVo
     */
    public BillListVo getBillList(String memberId) throws Exception;

    /**
     * 乐程币明细
     *
     * @param memberId
     * @param page
     * @return MyLCDCoinVo
     */
    public MyLCDCoinVo myLCDCoin(String memberId, String page) throws Exception;

    /**
     * 添加机票预定信息
     *
     * @param params    提交参数
     * @return BaseVo
     */
    public BaseVo submitOrder(Map<String, Object> params) throws Exception;

    /**
     * 申请座位
     *
     * @param params 提交参数
     * @return TrainApplySeatVo
     */
    public TrainApplySeatVo applyForSeat(Map<String, Object> params) throws Exception;

    /**
     * 提交支付码币
     *
     * @param orderId 订单id
     * @param memberId
     * @param coinAmount
     * @return BaseVo
     */
    public BaseVo paySecondReturnPayCoin(String orderId, String memberId, String coinAmount) throws Exception;

    /**
     * 乐程币支付
     *
     * @param orderId      订单id
     * @param memberId     会员id
     * @param coinNo
     * @return BaseVo
     */
    public BaseVo payLcdCoin(String orderId, String memberId, int coinNo) throws Exception;

    /**
     * 码币全返支付
     *
     * @param orderid
     * @param memberid
     * @return BaseVo
     */
    public BaseVo totalMileageReturnPayCoin(String orderid, String memberid) throws Exception;

    /**
     * 信用卡支付
     *
     * @param orderId     订单编号
     * @param memberId    会员号
     * @param amount      金额
     * @param currency    货币类型
     * @param creditCard  信用卡
     * @param payerName   付款人
     * @param verifyToken
     * @return BaseVo
     */
    public BaseVo creditCarardPay(String orderId, String memberId, String amount, String currency, CreditCardModel creditCard, String payerName, String verifyToken) throws Exception;


    /**
     * 删除非机票类型的订单
     *
     * @param orderId
     * @return
     * @throws Exception
     */
    public BaseVo deleteOrderCar(String orderId) throws Exception;

    /**
     * update
     *
     * @param orderId
     * @param memberid
     * @return
     * @throws Exception
     */
    public BaseVo updateOrder(String orderId, String memberid, int mark, int chn, boolean isCar) throws Exception;

    /**
     * 订单状态
     *
     * @param orderId
     * @param memberid
     * @return
     * @throws Exception
     */
    public BaseVo getOrdersState(String orderId, String memberid, int mark, int chn) throws Exception;


    /**
     * 修改密码
     *
     * @param memberid
     * @param pwd
     * @param newpwd
     * @return
     * @throws Exception
     */
    public BaseVo updatePassword(String memberid, String pwd, String newpwd) throws Exception;

    /**
     * 绑定推送
     *
     * @param deviceId
     * @return
     * @throws Exception
     */
    public BaseVo push(String deviceId) throws Exception;

    /**
     * 点击推送消息
     *
     * @param mark
     * @param type
     * @return
     * @throws Exception
     */
    public BaseVo getMessageState(String mark, int type, int code, int page, String orderId) throws Exception;

    /**
     * 修改个人信息
     *
     * @param memberId        会员编号
     * @param gende           性别
     * @param createdAt       注册时间
     * @param membe_card_type 认证类型
     * @param card_number     认证号码
     * @param phone           电话
     * @param nickname        名字
     * @param appid
     * @param deviceId
     * @return BaseVo
     */
    public BaseVo editPersonalInformation(String memberId, String gende, String createdAt, String membe_card_type, String card_number, String phone, String nickname, String appid, String deviceId) throws Exception;

    /**
     * 获取个人信息
     *
     * @param memberId 会员id
     * @return MemberInfoVo
     */
    public MemberInfoVo getPersonalInformation(String memberId) throws Exception;

    /**
     * 建议
     *
     * @param memberId       会员id
     * @param passengerPhone 电话
     * @param optionType     类型
     * @param content        内容
     * @return BaseVo
     */
    public BaseVo submitAdvise(String memberId, String passengerPhone, String optionType, String content) throws Exception;

    /**
     * 添加地址
     *
     * @param memberId     会员
     * @param address      地址
     * @param postcodeId   邮编
     * @param postcodename 邮编
     * @param office       站点名
     * @return BaseVo
     */
    public BaseVo addPostAddressInfo(String memberId, String address, String postcodeId, String postcodename, String office, String type, String phone, String name) throws Exception;

    /**
     * 更新地址
     *
     * @param memberId     会员
     * @param addressId    地址id
     * @param address      地址
     * @param postcodeId   邮编
     * @param postcodename 邮编
     * @param office       站点名
     * @param isDefault
     * @return BaseVo
     */
    public BaseVo editePostAddressInfo(String memberId, int addressId, String address, String postcodeId, String postcodename, String office, String isDefault, String phone, String name) throws Exception;


    /**
     * 删除地址
     *
     * @param memberId  会员
     * @param addressId addressId
     * @return BaseVo
     */
    public BaseVo deletePostAddressInfo(String memberId, String addressId) throws Exception;

    /**
     * 自动降价列表
     *
     * @param memberid 会员id
     * @return AutomaticallyDroppedVo
     */
    public AutomaticallyDroppedVo queryAutomaticallyDroppedList(String memberid, int pn) throws Exception;

    /**
     * 自动降价详情
     *
     * @param id 订单Id
     * @return AutomaticallyDroppedDetailVo
     */
    public AutomaticallyDroppedDetailVo queryAutomaticallyDroppedDetail(String id) throws Exception;

    /**
     * 乐程币,信用卡支付
     *
     * @param orderNo
     * @param merchantId
     * @param productType
     * @param amount
     * @return QueryCreditCardResultVo
     */
    public QueryCreditCardResultVo queryCreditCard(String orderNo,
                                                   String merchantId,
                                                   String productType,
                                                   String cardNo,
                                                   String holderName,
                                                   int amount,
                                                   double validDate,
                                                   int cardType,
                                                   int payType,
                                                   String signMac,
                                                   String otherParams,
                                                   String notifyUrl,
                                                   String returnUrl,
                                                   String notes,
                                                   String lang,
                                                   String minSysVer,
                                                   String sdkVer,
                                                   String ext) throws Exception;


    /**
     * 酒店详情
     *
     * @param startCityCode
     * @param towndCode
     * @param hotelName
     * @param chekin
     * @param chekout
     * @param rate
     * @return
     */
    public HotelDetailVo getHotelDetail(String startCityCode, String towndCode, String hotelName, String chekin, String chekout, String rate) throws Exception;

    /**
     * 酒店详情评论
     *
     * @param hotelName
     * @return
     */
    public HotelCommentVo queryHotelComment(String hotelName, int pageindex) throws Exception;

    /**
     * 获取酒店订单
     *
     * @param orderId
     * @return
     */
    public HotelOrderVo getHotelOrderById(String orderId) throws Exception;

    /**
     * 查询信用卡银行
     *
     * @return
     */
    public List<CreditCardBanks> ticketCreditCardBanks() throws Exception;

    /**
     * 退票
     *
     * @param orderNo
     * @return BaseVo
     */
    public BaseVo refundTicket(String orderNo, int type) throws Exception;

    /**
     * 活动
     *
     * @return
     * @throws Exception
     */
    public ActivityListVo getActivity() throws Exception;

    /**
     * 推荐车型
     *
     * @param cityCode
     * @param pickupDate
     * @param returnDate
     * @return
     * @throws Exception
     */
    public CarModelListVo recommendCar(String cityCode, String pickupDate, String returnDate) throws Exception;

    /**
     * 查询车型
     *
     * @param cityCode
     * @param pickupDate
     * @param returnDate
     * @param pickupTime
     * @param returnTime
     * @param pickupStore
     * @return
     * @throws Exception
     */
    public CarModelListVo queryCarModel(String cityCode, String pickupDate, String returnDate, String pickupTime, String returnTime, String pickupStore) throws Exception;

    /**
     * 查询租车服务
     *
     * @param cityCode
     * @param pickupDate
     * @param returnDate
     * @param pickupTime
     * @param returnTime
     * @param pickupStore
     * @param returnStore
     * @param channel
     * @param shipType
     * @param sheetType
     * @param returnCity
     * @return
     * @throws Exception
     */
    public CarServiceListVo queryCarService(String cityCode, String pickupDate, String returnDate, String pickupTime, String returnTime, String pickupStore,
                                            String returnStore, String channel, String shipType, String sheetType, String returnCity, String puTime, String siginal, String imsi) throws Exception;

    /**
     * 提交订单 车
     *
     * @return
     * @throws Exception
     */
    public SubmitOrderCarVo submitOrderCar(String carModelId, String pickupStore, String returnStore, String pickupDate, String pickupTime, String returnDate,
                                           String returnTime, String customerName, String customerMobile, String customerId, String idNumber,
                                           String flightNumber, String remark, String orderSource, String payType) throws Exception;

    /**
     * 租车订单
     *
     * @param memberid
     * @param page
     * @return
     */
    public CarOderListVo orderCarList(String memberid, String page, int type) throws Exception;

    /**
     * 租车订单详情
     *
     * @param orderId
     * @return
     * @throws Exception
     */
    public CarOrderDetailVo orderCarInformation(String orderId) throws Exception;

    /**
     * 获取租车门店
     *
     * @param cityCode
     * @return
     * @throws Exception
     */
    public CarStoreListVo queryCarStore(String cityCode) throws Exception;

    /**
     * 添加租车人
     *
     * @return
     * @throws Exception
     */
    public BaseVo addCarRental(String memberId, String name, String phone, String idNumber) throws Exception;

    /**
     * 租车人列表
     *
     * @param memberId
     * @return
     * @throws Exception
     */
    public CarRentListVo getCarRentalList(String memberId) throws Exception;

    /**
     * 更新租车人
     *
     * @return
     * @throws Exception
     */
    public BaseVo updateCarRental(String memberId, String rentalId, String name, String phone, String idNumber) throws Exception;

    /**
     * 删除租车人
     *
     * @return
     * @throws Exception
     */
    public BaseVo removeCarRental(String memberId, String rentalId) throws Exception;

    /**
     * 按航班号查询航班动态
     *
     * @param flightdate
     * @param flightNo
     * @return
     * @throws Exception
     */
    public FlightDynamicByFlightNoVo getFlightDynamicByFlightNo(String flightdate, String flightNo) throws Exception;

    /**
     * 机场延误状态
     *
     * @param airportCode
     * @return
     * @throws Exception
     */
    public GelaysVo getAirportDelayStatus(String airportCode) throws Exception;

    /**
     * 服务列表
     *
     * @param sign
     * @return
     * @throws Exception
     */
    public ServiceListVo queryServiceListVo(String sign) throws Exception;

    /**
     * 火车票预售期
     *
     * @return
     */
    public PreSalePeriodVo findPreSalePeriod() throws Exception;

    /**
     * 申请退票
     *
     * @param orderNumber
     * @return
     */
    public TrainOrderCancelVo cancelOrderInfo(String orderNumber) throws Exception;

    /**
     * 支付状态
     *
     * @param orderNumber    orderNumber
     * @return
     */
    public TrainPayStatusVo findOrderPayStatusInfo(String orderNumber) throws Exception;

    /**
     * 确认支付
     */
    public TrainOrderPayVo confirmPay(String orderNumber) throws Exception;

    /**
     * 订单详情
     */
    public TrainOrderDetailVo findOrderDetailList(String orderNumber, String memberId) throws Exception;

    /**
     * 查询车次
     */
    public SearchTrainResponse findTrainList(String fromStation, String toStation, String startDate) throws Exception;

    /**
     * 订单轮询
     */
    public TrainOrderDetailVo findOrderPollInfo(String orderNumber) throws Exception;

    /**
     * 订单列表
     */
    public TrainOrderBaseVo findOrderSimpleList(String cardNo, String memberId) throws Exception;

    /**
     * 机场列表
     */
    public AirportVo updateAirportList() throws Exception;

    /**
     * 车次详情
     */
    public SearchTrainDetailResponse queryTrainDetail(String trainNum) throws Exception;

    /**
     * 添加乘车人
     *
     * @return
     */
    public TrainPassengerInfoVo addPassenger(String memberId, String passengerName, String passengerType, String certType, String certNo, String phone) throws Exception;

    /**
     * 获取乘车人
     *
     * @param memberId
     * @return
     */
    public TrainPassengerVo getTrainPassengerList(String memberId) throws Exception;

    /**
     * 删除乘车人
     *
     * @param memberId
     * @param passengerId
     * @return
     */
    public RootVo deleteTrainPassengerInfo(String memberId, String passengerId) throws Exception;

    /**
     * 查询未起飞机票
     *
     * @param mark
     * @return
     */
    public NoTakeOffTicketListResponse searchNoTakeOffTicketList(String mark) throws Exception;

    /**
     * 提交租车订单
     *
     * @param memberId
     * @param carModelId
     * @param pickupStore
     * @param returnStore
     * @param pickupDate
     * @param pickupTime
     * @param return_date
     * @param return_time
     * @param customerName
     * @param customerMobile
     * @param customerId
     * @param idNumber
     * @param flightNumber
     * @param remark
     * @param orderSource
     * @return
     */
    public CarOderVo submitOrderCarInfo(String memberId, String carModelId, String pickupCityCode, String pickupStore,
                                        String pickupDate, String pickupTime, String returnCityCode, String returnStore,
                                        String return_date, String return_time, String customerName, String customerMobile, String customerId,
                                        String idNumber, String flightNumber, String remark, String orderSource, String payType,
                                        String insureType, String isViolation, String couponid, String couponNum) throws Exception;

    /**
     * 注册乐程卡
     *
     * @param memberId         会员id
     * @param cardNo
     * @param passengerName    乘机人
     * @param certType         证件类型
     * @param certNo           证件号码
     * @param memberMobilePhon 会员手机
     * @param birthday         出生日期
     * @param sex              性别
     * @param verification     校验码
     * @return
     */
    public BaseVo registeredForZhiYinCard(String memberId, String cardNo, String passengerName, String certType, String certNo, String
            memberMobilePhon, String birthday, String sex, String emailAddr, String address, String verification) throws Exception;

    /**
     * 我的发票
     *
     * @param memberId 会员
     * @return
     */
    public PickListVo getPickList(String memberId) throws Exception;

    /**
     * 添加发票
     *
     * @param memberId 会员
     * @param pickName 发票抬头
     * @param pickNo   企业发票税号
     * @return
     */
    public BaseVo addPick(String memberId, String pickName, String pickNo) throws Exception;

    /**
     * 更新发票
     *
     * @param memberId 会员
     * @param pickId
     * @param pickName 发票抬头
     * @param pickNo   企业发票税号
     * @return
     */
    public RootVo updatePick(String memberId, String pickId, String pickName, String pickNo) throws Exception;

    /**
     * 删除发票
     *
     * @param memberId 会员
     * @param pickId
     * @return
     */
    public RootVo deletePick(String memberId, String pickId) throws Exception;

    /**
     * 推荐酒店
     *
     * @param cityCode
     * @param arrivalDate
     * @return
     * @throws Exception
     */
    public QueryHotelResultVo recommendHotel(String cityCode, String arrivalDate) throws Exception;
}
