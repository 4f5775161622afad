/*
 * Serializable settings object extending RootVo that carries app-wide values: counters, flags,
 * version strings for data tables, a client VersionVo, news text and an advertising image string.
 * Most methods are plain getters and setters. setNews stores the text and then passes it to
 * setLoadingPromptList, which has an empty body in this class. Booleans start false, ints 0 and
 * references null until set.
 */
package cn.obladex.travelsky.beans;

import java.io.Serializable;

/**
 * app设置中的vo类
 */
public class SettingVo extends RootVo implements Serializable {

    /**
     * Fixed Java serialization version; changing it makes SettingVo data serialized earlier fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 8773446935511572705L;

    private int maxFlyNum;

    // 是否开启查看发送网络监测
    private boolean umeng;

    // 是否是第一次安装
    private boolean first;

    // 未付款的订单数
    private int unpaidOrders;

    // 是否开启保险功能
    private int insurance;

    // 机场列表版本号
    private String airportVersion;

    // 城市三字码与汉字对应关系表版本号
    private String airportCityVersion;

    // 酒店城市对应版本号
    private String hotelCityVersion;

    // 租车城市版本
    private String carRentalVersion;

    // 客户端版本
    private VersionVo version;

    // 新闻提示语
    private String news;

    // 广告图片
    private String advertisingImgBig;

    public int getMaxFlyNum() {
        return maxFlyNum;
    }

    public void setMaxFlyNum(int maxFlyNum) {
        this.maxFlyNum = maxFlyNum;
    }

    /**
     * Boolean accessors use the is prefix, so their bean property names are umeng and first.
     */
    public boolean isUmeng() {
        return umeng;
    }

    public void setUmeng(boolean umeng) {
        this.umeng = umeng;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public int getUnpaidOrders() {
        return unpaidOrders;
    }

    public void setUnpaidOrders(int unpaidOrders) {
        this.unpaidOrders = unpaidOrders;
    }

    public int getInsurance() {
        return insurance;
    }

    public void setInsurance(int insurance) {
        this.insurance = insurance;
    }

    public String getAirportVersion() {
        return airportVersion;
    }

    public void setAirportVersion(String airportVersion) {
        this.airportVersion = airportVersion;
    }

    public String getAirportCityVersion() {
        return airportCityVersion;
    }

    public void setAirportCityVersion(String airportCityVersion) {
        this.airportCityVersion = airportCityVersion;
    }

    public String getHotelCityVersion() {
        return hotelCityVersion;
    }

    public void setHotelCityVersion(String hotelCityVersion) {
        this.hotelCityVersion = hotelCityVersion;
    }

    public String getCarRentalVersion() {
        return carRentalVersion;
    }

    public void setCarRentalVersion(String carRentalVersion) {
        this.carRentalVersion = carRentalVersion;
    }

    public VersionVo getVersion() {
        return version;
    }

    public void setVersion(VersionVo version) {
        this.version = version;
    }

    /**
     * Stores the text first, then forwards the same value to setLoadingPromptList. Since that
     * method is public and not final, a subclass overriding it is called on every news change, and
     * the news field is already updated when it runs.
     */
    public void setNews(String news) {
        this.news = news;
        setLoadingPromptList(news);
    }

    public String getNews() {
        return news;
    }

    /**
     * Its body is empty here, so calling it changes no state; setNews calls it after each news
     * update.
     */
    public void setLoadingPromptList(String news) {
    }

    public String getAdvertisingImgBig() {
        return advertisingImgBig;
    }

    public void setAdvertisingImgBig(String advertisingImgBig) {
        this.advertisingImgBig = advertisingImgBig;
    }

    /**
     * The output leaves out maxFlyNum and advertisingImgBig, so those two values never appear in
     * it.
     */
    @Override
    public String toString() {
        return "SettingVo [umeng=" + umeng + ", first=" + first
                + ", unpaidOrders=" + unpaidOrders + ", insurance=" + insurance
                + ", airportVersion=" + airportVersion + ", airportCityVersion="
                + airportCityVersion + ", hotelCityVersion=" + hotelCityVersion
                + ", carRentalVersion=" + carRentalVersion + ", version="
                + version + ", news=" + news + "]";
    }

}
