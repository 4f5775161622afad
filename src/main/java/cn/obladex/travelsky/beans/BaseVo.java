/*
 * Serializable value object that adds fields to RootVo for an id, packets, currency amounts,
 * payment, user, itinerary type, print flag, order, payment message, child ticket price and push
 * info. Most methods are plain getters and setters. The status code accessors work directly on the
 * statusCode field inherited from RootVo, and toString also reads the inherited message field. Int
 * fields start at 0 and strings at null until set.
 */
package cn.obladex.travelsky.beans;

import java.io.Serializable;

public class BaseVo extends RootVo implements Serializable {

    /**
     * Fixed Java serialization version; changing it makes BaseVo data serialized earlier fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 3819638498570662771L;

    private String id;

    private String packets;

    private String shengPZ;

    private int availableLcdCurrency;

    private int returnLcdCurrency;

    private String payment;

    private String userId;

    // 取行程类型
    private int getItineraryType;

    private int autoPrint;

    private String orderId;

    private String paymentInfo; // 订单提交成功的提示信息

    private String ticketPriceForChild;

    private String pushInfo; // 客户端推送信息类型模板

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(String paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    /**
     * Returns the inherited statusCode field directly instead of calling the superclass accessor.
     */
    @Override
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getPackets() {
        return packets;
    }

    public void setPackets(String packets) {
        this.packets = packets;
    }

    public String getShengPZ() {
        return shengPZ;
    }

    public void setShengPZ(String shengPZ) {
        this.shengPZ = shengPZ;
    }

    public int getAvailableLcdCurrency() {
        return availableLcdCurrency;
    }

    public void setAvailableLcdCurrency(int availableLcdCurrency) {
        this.availableLcdCurrency = availableLcdCurrency;
    }

    public int getReturnLcdCurrency() {
        return returnLcdCurrency;
    }

    public void setReturnLcdCurrency(int returnLcdCurrency) {
        this.returnLcdCurrency = returnLcdCurrency;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Accessor names follow the field name getItineraryType, so the bean property pair is
     * getGetItineraryType and setGetItineraryType. Renaming either changes the property name that
     * reflection-based tools see.
     */
    public int getGetItineraryType() {
        return getItineraryType;
    }

    public void setGetItineraryType(int getItineraryType) {
        this.getItineraryType = getItineraryType;
    }

    public int getAutoPrint() {
        return autoPrint;
    }

    public void setAutoPrint(int autoPrint) {
        this.autoPrint = autoPrint;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTicketPriceForChild() {
        return ticketPriceForChild;
    }

    public void setTicketPriceForChild(String ticketPriceForChild) {
        this.ticketPriceForChild = ticketPriceForChild;
    }

    public String getPushInfo() {
        return pushInfo;
    }

    public void setPushInfo(String pushInfo) {
        this.pushInfo = pushInfo;
    }

    /**
     * Output covers the inherited statusCode and message and the fields up to autoPrint. orderId,
     * paymentInfo, ticketPriceForChild and pushInfo never appear in it.
     */
    @Override
    public String toString() {
        return "BaseVo [ statusCode=" + statusCode + ", message=" + message
                + ", id=" + id + ", packets=" + packets + ", shengPZ="
                + shengPZ + ", availableLcdCurrency=" + availableLcdCurrency
                + ", returnLcdCurrency=" + returnLcdCurrency + ", payment="
                + payment + ", userId=" + userId + ", getItineraryType="
                + getItineraryType + ", autoPrint=" + autoPrint + "]";
    }

}
