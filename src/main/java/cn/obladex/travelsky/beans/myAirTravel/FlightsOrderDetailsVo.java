/*
 * Carries the details of one flight order: price and payment strings, insurance and service flags,
 * postal delivery fields, integer codes, flight segments, passenger lists, pick entries, and
 * nested ticket and price objects. Every accessor just stores or returns the field, with no
 * parsing, validation or copying of lists. Amounts are mixed: ticketPrice and payment are strings,
 * while the two lcdCurrency figures are ints.
 */
package cn.obladex.travelsky.beans.myAirTravel;

import cn.obladex.travelsky.beans.RootVo;
import cn.obladex.travelsky.beans.flights.PickVo;
import cn.obladex.travelsky.beans.flights.TicketOrderVo;
import cn.obladex.travelsky.beans.flights.TicketPriceInfoVo;

import java.io.Serializable;
import java.util.List;

public class FlightsOrderDetailsVo extends RootVo implements Serializable{

	private static final long serialVersionUID = 3596993224918402756L;
	
	private String ticketPrice;//票价
	private boolean isBuyInsurance;//是否购买保险
    private String telephone;
    /**
     * The field name starts with "get", so its accessors become getGetItineraryType and
     * setGetItineraryType under the usual bean naming.
     */
    private int getItineraryType;
    private String postCode;
    private String postalAddress;
    private int autoPrint;
    private int returnLcdCurrency;//预计返L币
    private int flightType;
    private int state;
    private int availableLcdCurrency;//可用L币
    private String payment;//折合人民币
    private List<OrderFlightInfoVo> flightInfo;
    /**
     * This list has the same PassengersInfoVo element type as passengersInfo, but it is a separate
     * list, and setting one does not change the other.
     */
    private List<PassengersInfoVo> ticketNumber;
    private List<PassengersInfoVo> passengersInfo;
    private boolean isAcceptService;
    private TicketOrderVo ticket;
    private TicketPriceInfoVo ticketPriceInfoVo;
    private String paymentInfo;
    private List<PickVo> pickList;
    
    public List<PickVo> getPickList() {
		return pickList;
	}
	public void setPickList(List<PickVo> pickList) {
		this.pickList = pickList;
	}
	/**
	 * isBuyInsurance() exposes the boolean property buyInsurance, which this setter matches.
	 * setIsBuyInsurance below writes the same field, so whichever is called last wins.
	 */
	public void setBuyInsurance(boolean isBuyInsurance) {
		this.isBuyInsurance = isBuyInsurance;
	}
	/**
	 * This setter pairs with isAcceptService() in the same way, and setIsAcceptService also writes
	 * isAcceptService.
	 */
	public void setAcceptService(boolean isAcceptService) {
		this.isAcceptService = isAcceptService;
	}
	public String getPaymentInfo() {
		return paymentInfo;
	}
	public void setPaymentInfo(String paymentInfo) {
		this.paymentInfo = paymentInfo;
	}
	public List<PassengersInfoVo> getTicketNumber() {
		return ticketNumber;
	}
	public void setTicketNumber(List<PassengersInfoVo> ticketNumber) {
		this.ticketNumber = ticketNumber;
	}
	public TicketOrderVo getTicket() {
		return ticket;
	}
	public void setTicket(TicketOrderVo ticket) {
		this.ticket = ticket;
	}
	public TicketPriceInfoVo getTicketPriceInfoVo() {
		return ticketPriceInfoVo;
	}
	public void setTicketPriceInfoVo(TicketPriceInfoVo ticketPriceInfoVo) {
		this.ticketPriceInfoVo = ticketPriceInfoVo;
	}
	public int getReturnLcdCurrency() {
		return returnLcdCurrency;
	}
	public void setReturnLcdCurrency(int returnLcdCurrency) {
		this.returnLcdCurrency = returnLcdCurrency;
	}
	public int getAvailableLcdCurrency() {
		return availableLcdCurrency;
	}
	public void setAvailableLcdCurrency(int availableLcdCurrency) {
		this.availableLcdCurrency = availableLcdCurrency;
	}
	public int getFlightType() {
		return flightType;
	}
	public void setFlightType(int flightType) {
		this.flightType = flightType;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getPayment() {
		return payment;
	}
	public void setPayment(String payment) {
		this.payment = payment;
	}
	public String getTicketPrice() {
		return ticketPrice;
	}
	public void setTicketPrice(String ticketPrice) {
		this.ticketPrice = ticketPrice;
	}
	public boolean isBuyInsurance() {
		return isBuyInsurance;
	}
	public void setIsBuyInsurance(boolean isBuyInsurance) {
		this.isBuyInsurance = isBuyInsurance;
	}
	public boolean isAcceptService() {
		return isAcceptService;
	}
	public void setIsAcceptService(boolean isAcceptService) {
		this.isAcceptService = isAcceptService;
	}
	public String getTelephone() {
		return telephone;
	}
	public String getPostalAddress() {
		return postalAddress;
	}
	public void setPostalAddress(String postalAddress) {
		this.postalAddress = postalAddress;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public int getGetItineraryType() {
		return getItineraryType;
	}
	public void setGetItineraryType(int getItineraryType) {
		this.getItineraryType = getItineraryType;
	}
	public String getPostCode() {
		return postCode;
	}
	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}
	public int getAutoPrint() {
		return autoPrint;
	}
	public void setAutoPrint(int autoPrint) {
		this.autoPrint = autoPrint;
	}
	public List<OrderFlightInfoVo> getFlightInfo() {
		return flightInfo;
	}
	public void setFlightInfo(List<OrderFlightInfoVo> flightInfo) {
		this.flightInfo = flightInfo;
	}
	public List<PassengersInfoVo> getPassengersInfo() {
		return passengersInfo;
	}
	public void setPassengersInfo(List<PassengersInfoVo> passengersInfo) {
		this.passengersInfo = passengersInfo;
	}
	/**
	 * The text includes most fields but leaves out paymentInfo and pickList. Lists and nested
	 * objects appear through their own toString.
	 */
	@Override
	public String toString() {
		return "FlightsOrderDetailsVo [ticketPrice=" + ticketPrice
				+ ", isBuyInsurance=" + isBuyInsurance + ", telephone="
				+ telephone + ", getItineraryType=" + getItineraryType
				+ ", postCode=" + postCode + ", postalAddress=" + postalAddress
				+ ", autoPrint=" + autoPrint + ", isAcceptService="
				+ isAcceptService + ", returnLcdCurrency=" + returnLcdCurrency
				+ ", flightType=" + flightType + ", state=" + state
				+ ", availableLcdCurrency=" + availableLcdCurrency + ", payment="
				+ payment + ", flightInfo=" + flightInfo + ", ticketNumber="
				+ ticketNumber + ", passengersInfo=" + passengersInfo
				+ ", ticket=" + ticket + ", ticketPriceInfoVo="
				+ ticketPriceInfoVo + "]";
	}

}
