/*
 * Turns JSON response text into the app's bean objects with fastjson. An eagerly built singleton,
 * reached through getInstance, has one method per response type, and each is a single
 * JSON.parseObject call into its bean class. Operations that only need the common result map to
 * BaseVo, so their bodies are identical to getBase. Static helpers cover list responses through
 * JSON.parseArray and loading JSON text from an asset file, which initaiRlineCodeList returns for
 * getAirLineCode to turn into airline code objects.
 */
package cn.obladex.travelsky.service.parse;

import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.beans.BaseVo;
import cn.obladex.travelsky.beans.SettingVo;
import cn.obladex.travelsky.beans.automaticReduction.AutomaticallyDroppedDetailVo;
import cn.obladex.travelsky.beans.automaticReduction.AutomaticallyDroppedVo;
import cn.obladex.travelsky.beans.flightDynamic.AirLineCodeVo;
import cn.obladex.travelsky.beans.flightDynamic.FlightDynamicByFlightNoVo;
import cn.obladex.travelsky.beans.flightDynamic.FlightDynamicByStartArrivalListVo;
import cn.obladex.travelsky.beans.flightDynamic.MyAttentionVo;
import cn.obladex.travelsky.beans.flights.AirportCityVo;
import cn.obladex.travelsky.beans.flights.AirportVo;
import cn.obladex.travelsky.beans.flights.BookingShowMessagesVo;
import cn.obladex.travelsky.beans.flights.FlightDetailInfoVo;
import cn.obladex.travelsky.beans.flights.FlightTicketVo;
import cn.obladex.travelsky.beans.flights.PassengerVo;
import cn.obladex.travelsky.beans.flights.PostAddressListVo;
import cn.obladex.travelsky.beans.flights.RuleVo;
import cn.obladex.travelsky.beans.flights.TicketReservationDetailVo;
import cn.obladex.travelsky.beans.flights.TicktReservationVo;
import cn.obladex.travelsky.beans.flights.WeatherInfoVo;
import cn.obladex.travelsky.beans.hotel.CreditCardBanks;
import cn.obladex.travelsky.beans.myAirTravel.MemberInfoVo;
import cn.obladex.travelsky.beans.myAirTravel.MyLCDCoinVo;
import cn.obladex.travelsky.utils.TextUtil;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Json解析类
 */
public class ParseJson {

    /**
     * Built when the class loads. With the private constructor below, getInstance always returns
     * this one object, which keeps no state between calls.
     */
    private static ParseJson parse = new ParseJson();


    private ParseJson() {
    }


    public static ParseJson getInstance() {
        return parse;
    }


    /**
     * 查询相关配置信息
     */
    public SettingVo configuration(String json) {
        // For every parseObject call in this class, fastjson returns null for null or empty text
        // and throws JSONException on malformed text, so callers must handle both.
        return JSON.parseObject(json, SettingVo.class);
    }


    /**
     * 获取基础返回结果
     */
    public BaseVo getBase(String json) {
        return JSON.parseObject(json, BaseVo.class);
    }

    /**
     * 获取会员个人信息
     */
    public MemberInfoVo getMemberInfo(String json) {
        return JSON.parseObject(json, MemberInfoVo.class);
    }

    /**
     * 城市列表解析
     */
    public AirportCityVo updateAirportCityList(String json) {
        return JSON.parseObject(json, AirportCityVo.class);
    }

    /**
     * 机场列表解析
     */
    public AirportVo updateAirportList(String json) {
        return JSON.parseObject(json, AirportVo.class);
    }

    /**
     * 我的关注列表解析
     */
    public MyAttentionVo getMyAttention(String json) {
        return JSON.parseObject(json, MyAttentionVo.class);
    }

    public FlightDynamicByStartArrivalListVo getFlightlList(String json) {
        return JSON.parseObject(json, FlightDynamicByStartArrivalListVo.class);
    }

    /**
     * 我的订票
     */
    public TicktReservationVo ticketReservation(String json) {
        return JSON.parseObject(json, TicktReservationVo.class);
    }

    /**
     * 查询航班信息列表
     */
    public FlightTicketVo queryFlightTicket(String json) {
        return JSON.parseObject(json, FlightTicketVo.class);
    }

    /**
     * 添加订单、改签订票、返程订票
     */
    public BaseVo addTicketReservation(String json) {
        return JSON.parseObject(json, BaseVo.class);
    }

    public MyLCDCoinVo myLCDCoin(String json) {
        return JSON.parseObject(json, MyLCDCoinVo.class);
    }

    /**
     * 查询自动降级运价详情
     */
    public AutomaticallyDroppedDetailVo queryAutomaticallyDroppedDetail(String json) {
        return JSON.parseObject(json, AutomaticallyDroppedDetailVo.class);
    }

    /**
     * 查询自动降级运价列表
     */
    public AutomaticallyDroppedVo queryAutomaticallyDroppedList(String json) {
        return JSON.parseObject(json, AutomaticallyDroppedVo.class);
    }

    public WeatherInfoVo queryWeatherInfoVo(String json) {
        return JSON.parseObject(json, WeatherInfoVo.class);
    }

    public PassengerVo getPassenger(String json) {
        return JSON.parseObject(json, PassengerVo.class);
    }

    /**
     * 获取航班具体信息
     */

    public FlightDetailInfoVo queryFlightTicketDetail(String json) {
        return JSON.parseObject(json, FlightDetailInfoVo.class);
    }

    /**
     * 預定人输实名制信息
     */
    public BookingShowMessagesVo queryBookingShowMessages(String json) {
        return JSON.parseObject(json, BookingShowMessagesVo.class);
    }

    /**
     * 舱位查询
     */
    public RuleVo searchRule(String json) {
        return JSON.parseObject(json, RuleVo.class);
    }


    /**
     * Returns the whole text of the named asset file, or null when it cannot be opened or read.
     * Pass the result to getAirLineCode to get the airline list.
     */
    public static String initaiRlineCodeList(String fileName) {
        String airline = null;
        try {
            airline = toJson(fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return airline;

    }

    // json转化为java对象
    public static List<AirLineCodeVo> getAirLineCode(String json) {
        // The text must be a JSON array; each element becomes one AirLineCodeVo, kept in array
        // order.
        return JSON.parseArray(json, AirLineCodeVo.class);
    }

    /**
     * Reads through the static ItktApplication.context, so it only works once the application has
     * set that context.
     */
    private static String toJson(String fileName) {
        InputStream is = null;
        try {
            is = ItktApplication.context.getAssets().open(fileName);
            return TextUtil.InputStreamToString(is);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 我的关注航班信息
     */
    public FlightDynamicByFlightNoVo getFlightByFlightNo(String json) {
        return JSON.parseObject(json, FlightDynamicByFlightNoVo.class);
    }

    /**
     * 修改乘机人信息
     */
    public BaseVo updatePassenger(String json) {
        // Updating, deleting and adding passengers all read the reply only as BaseVo, so each
        // gives the same result as getBase.
        return JSON.parseObject(json, BaseVo.class);
    }

    /**
     * 删除乘机人信息
     */
    public BaseVo deletePassenger(String json) {
        return JSON.parseObject(json, BaseVo.class);
    }


    /**
     * 添加乘机人信息
     */
    public BaseVo addPassenger(String json) {
        return JSON.parseObject(json, BaseVo.class);
    }

    /**
     * 添加关注
     */
    public BaseVo addAttention(String json) {
        return JSON.parseObject(json, BaseVo.class);
    }

    /**
     * 取消关注
     */
    public BaseVo cancelAttention(String json) {
        return JSON.parseObject(json, BaseVo.class);
    }

    /**
     * 获取地址列表
     * */
    public PostAddressListVo getPostAddressList(String json) {
        return JSON.parseObject(json, PostAddressListVo.class);
    }

    /**编辑地址*/
    public BaseVo editePostAddressInfo(String json) {
        return JSON.parseObject(json, BaseVo.class);
    }

    /**删除地址*/
    public BaseVo deletePostAddressInfo(String json) {
        return JSON.parseObject(json, BaseVo.class);
    }

    /**添加地址*/
    public BaseVo addPostAddressInfo(String json) {
        return JSON.parseObject(json, BaseVo.class);
    }

    /**获取我的订单详情*/
    public TicketReservationDetailVo getTicketReservationDetail(String json) {
        return JSON.parseObject(json, TicketReservationDetailVo.class);
    }

    /**删除机票我的订单*/
    public BaseVo deleteTicketReservation(String json) {
        return JSON.parseObject(json, BaseVo.class);
    }

    /**解析josn,返回类*/
    public static <T> T parseObject(String json,Class<T> objectClass) {

        // Generic entry for response types without their own method. The caller names the bean
        // class, so parseObject(json, BaseVo.class) gives the same result as getBase(json).
        return JSON.parseObject(json,objectClass);
    }

    /**
     * 信用卡与其限额信息
     */
    public static List<CreditCardBanks> parseCreditCardBanks(String json) {
        // Static like getAirLineCode, so it is called on the class rather than through
        // getInstance. The text must be a JSON array, with one CreditCardBanks object per element.
        return JSON.parseArray(json, CreditCardBanks.class);
    }
}
