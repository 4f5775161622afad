package cn.obladex.travelsky.beans.flights;

import java.io.Serializable;
import java.util.List;

/**
 * Carries pricing and booking choices between the app and the server; "One" fields belong to the
 * outbound leg and "Two" fields to the return leg, per their field comments.
 */
public class TicketPriceInfoVo implements Serializable{

	private static final long serialVersionUID = 4790080683251769994L;
	
	/**
	 * 订单编号
	 */
	private String orderId;
	
	/**
	 * 成人人数
	 */
	private int adultNumber;
	
	/**
	 * 儿童人数
	 */
	private int childNumber;
	
	/**
	 * 去程返程全币可用舱等
	 */
	private int availableLcdCurrency;
	
	/**
	 * 返回退改签的币种标识
	 */
	private int returnLcdCurrency;
	
	/**
	 * 支付方式
	 */
	private String payment;
	
	/**
	 * 儿童价格
	 */
	private String ticketPriceForChild;
	
	/**
	 * 选中乘机人返给APP
	 */
	private List<PassengerModel> postData;
	
	/**
	 * APP已填写的数据返回后台
	 */
	private List<PickVo> pickList;
	/**
	 * 是否接受退改签标识
	 */
	private boolean isAcceptService;
	
	
	/**
	 * 是否选择行程单免费自取单选框
	 */
	private boolean isGetItineraryType;
	
	/**
	 * 获取自己编辑的信息
	 */
	private String paymentInfo;
	
	/**
	 * 是否显示自取行程单信息
	 */
	private int postInfo;
	
	
	/**
	 * 免费自取行程单
	 * 1，免费
	 * 2，快递
	 */
	private int getItineraryType;
	
	/**
	 * 保存收件人信息
	 * 当是快递是保存收件人的姓名
	 */
	private String address;

	/**
	 * 当为快递时，保存收件人手机信息
	 */
	private String phone;
	
	/**
	 * 是否出票
	 */
	private int autoPrint;
	
	/**
	 * 是否购买保险
	 */
	private boolean isBuyInsurance;
	
	/**
	 * 去程儿童单价
	 */
	private int childPriceOne;
	
	/**
	 * 返程儿童单价
	 */
	private int childPriceTwo;
	
	/**
	 *去程成人单价 
	 */
	private int adultPriceOne;
	
	/**
	 * 返程成人单价
	 */
	private int adultPriceTwo;
	
	/**
	 * 总价
	 */
	private int priceTotal;
	
	
	/**
	 * 去程成人机建费
	 */
	private int airportTaxForAdultOne;
	/**
	 * 去程儿童机建费
	 */
	private int airportTaxForChildOne;
	
	/**
	 * 返程成人机建费
	 */
	private int airportTaxForAdultTwo;
	/**
	 * 返程儿童机建费
	 */
	private int airportTaxForChildTwo;
	
	/**
	 * 行程类型
	 */
	private int flightType;
	

	
	/**
	 * @return the pickList
	 */
	public List<PickVo> getPickList() {
		return pickList;
	}

	/**
	 * @param pickList the pickList to set
	 */
	public void setPickList(List<PickVo> pickList) {
		this.pickList = pickList;
	}

	/**
	 * @return the paymentInfo
	 */
	public String getPaymentInfo() {
		return paymentInfo;
	}

	/**
	 * @param paymentInfo the paymentInfo to set
	 */
	public void setPaymentInfo(String paymentInfo) {
		this.paymentInfo = paymentInfo;
	}

	/**
	 * @return the postInfo
	 */
	public int getPostInfo() {
		return postInfo;
	}

	/**
	 * @param postInfo the postInfo to set
	 */
	public void setPostInfo(int postInfo) {
		// postInfo is an int, not a boolean, even though its field comment describes a show or
		// hide choice.
		this.postInfo = postInfo;
	}

	/**
	 * @return the autoPrint
	 */
	public int getAutoPrint() {
		return autoPrint;
	}

	/**
	 * @param autoPrint the autoPrint to set
	 */
	public void setAutoPrint(int autoPrint) {
		// autoPrint is an int flag for whether to issue the ticket; this class defines no values
		// for it.
		this.autoPrint = autoPrint;
	}

	/**
	 * @return the orderId
	 */
	public String getOrderId() {
		return orderId;
	}

	/**
	 * @param orderId the orderId to set
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * @return the adultNumber
	 */
	public int getAdultNumber() {
		return adultNumber;
	}

	/**
	 * @param adultNumber the adultNumber to set
	 */
	public void setAdultNumber(int adultNumber) {
		// Counts are plain ints with no bounds check, and childNumber is 0 when unset.
		this.adultNumber = adultNumber;
	}

	/**
	 * @return the childNumber
	 */
	public int getChildNumber() {
		return childNumber;
	}

	/**
	 * @param childNumber the childNumber to set
	 */
	public void setChildNumber(int childNumber) {
		this.childNumber = childNumber;
	}

	/**
	 * @return the availableLcdCurrency
	 */
	public int getAvailableLcdCurrency() {
		return availableLcdCurrency;
	}

	/**
	 * @param availableLcdCurrency the availableLcdCurrency to set
	 */
	public void setAvailableLcdCurrency(int availableLcdCurrency) {
		this.availableLcdCurrency = availableLcdCurrency;
	}

	/**
	 * @return the returnLcdCurrency
	 */
	public int getReturnLcdCurrency() {
		return returnLcdCurrency;
	}

	/**
	 * @param returnLcdCurrency the returnLcdCurrency to set
	 */
	public void setReturnLcdCurrency(int returnLcdCurrency) {
		this.returnLcdCurrency = returnLcdCurrency;
	}

	/**
	 * @return the payment
	 */
	public String getPayment() {
		return payment;
	}

	/**
	 * @param payment the payment to set
	 */
	public void setPayment(String payment) {
		this.payment = payment;
	}

	/**
	 * @return the ticketPriceForChild
	 */
	public String getTicketPriceForChild() {
		return ticketPriceForChild;
	}

	/**
	 * @param ticketPriceForChild the ticketPriceForChild to set
	 */
	public void setTicketPriceForChild(String ticketPriceForChild) {
		// ticketPriceForChild is a String while childPriceOne and childPriceTwo are ints; nothing
		// here keeps them in step.
		this.ticketPriceForChild = ticketPriceForChild;
	}

	/**
	 * @return the postData
	 */
	public List<PassengerModel> getPostData() {
		return postData;
	}

	/**
	 * @param postData the postData to set
	 */
	public void setPostData(List<PassengerModel> postData) {
		// Per the field comments, postData goes to the app and pickList comes back from it; both
		// setters keep the caller's list without copying.
		this.postData = postData;
	}

	/**
	 * @return the isAcceptService
	 */
	public boolean isAcceptService() {
		return isAcceptService;
	}

	/**
	 * @param isAcceptService the isAcceptService to set
	 */
	public void setAcceptService(boolean isAcceptService) {
		// By JavaBeans naming, isAcceptService() and setAcceptService() form a property called
		// acceptService, so getter-based mappers drop the "is" prefix.
		this.isAcceptService = isAcceptService;
	}

	/**
	 * @return the isGetItineraryType
	 */
	public boolean isGetItineraryType() {
		return isGetItineraryType;
	}

	/**
	 * @param isGetItineraryType the isGetItineraryType to set
	 */
	public void setGetItineraryType(boolean isGetItineraryType) {
		// setGetItineraryType is overloaded: this boolean form sets the checkbox flag
		// isGetItineraryType, while the int form sets getItineraryType; the argument type decides
		// which one runs.
		this.isGetItineraryType = isGetItineraryType;
	}

	/**
	 * @return the getItineraryType
	 */
	public int getGetItineraryType() {
		return getItineraryType;
	}

	/**
	 * @param getItineraryType the getItineraryType to set
	 */
	public void setGetItineraryType(int getItineraryType) {
		// Per the field comment, 1 means free self pick-up and 2 means courier; only in the
		// courier case do address hold the recipient's name and phone the mobile number.
		this.getItineraryType = getItineraryType;
	}

	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @param address the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @return the phone
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * @param phone the phone to set
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * @return the isBuyInsurance
	 */
	public boolean isBuyInsurance() {
		return isBuyInsurance;
	}

	/**
	 * @param isBuyInsurance the isBuyInsurance to set
	 */
	public void setBuyInsurance(boolean isBuyInsurance) {
		// Likewise isBuyInsurance() and setBuyInsurance() form the bean property buyInsurance.
		this.isBuyInsurance = isBuyInsurance;
	}

	/**
	 * @return the childPriceOne
	 */
	public int getChildPriceOne() {
		return childPriceOne;
	}

	/**
	 * @param childPriceOne the childPriceOne to set
	 */
	public void setChildPriceOne(int childPriceOne) {
		this.childPriceOne = childPriceOne;
	}

	/**
	 * @return the childPriceTwo
	 */
	public int getChildPriceTwo() {
		return childPriceTwo;
	}

	/**
	 * @param childPriceTwo the childPriceTwo to set
	 */
	public void setChildPriceTwo(int childPriceTwo) {
		this.childPriceTwo = childPriceTwo;
	}

	/**
	 * @return the adultPriceOne
	 */
	public int getAdultPriceOne() {
		return adultPriceOne;
	}

	/**
	 * @param adultPriceOne the adultPriceOne to set
	 */
	public void setAdultPriceOne(int adultPriceOne) {
		this.adultPriceOne = adultPriceOne;
	}

	/**
	 * @return the adultPriceTwo
	 */
	public int getAdultPriceTwo() {
		return adultPriceTwo;
	}

	/**
	 * @param adultPriceTwo the adultPriceTwo to set
	 */
	public void setAdultPriceTwo(int adultPriceTwo) {
		this.adultPriceTwo = adultPriceTwo;
	}

	/**
	 * @return the priceTotal
	 */
	public int getPriceTotal() {
		return priceTotal;
	}

	/**
	 * @param priceTotal the priceTotal to set
	 */
	public void setPriceTotal(int priceTotal) {
		// priceTotal is stored as given and is never recomputed from the unit prices, counts or
		// taxes, so changing any of those leaves it stale until it is set again.
		this.priceTotal = priceTotal;
	}

	/**
	 * @return the airportTaxForAdultOne
	 */
	public int getAirportTaxForAdultOne() {
		return airportTaxForAdultOne;
	}

	/**
	 * @param airportTaxForAdultOne the airportTaxForAdultOne to set
	 */
	public void setAirportTaxForAdultOne(int airportTaxForAdultOne) {
		this.airportTaxForAdultOne = airportTaxForAdultOne;
	}

	/**
	 * @return the airportTaxForChildOne
	 */
	public int getAirportTaxForChildOne() {
		return airportTaxForChildOne;
	}

	/**
	 * @param airportTaxForChildOne the airportTaxForChildOne to set
	 */
	public void setAirportTaxForChildOne(int airportTaxForChildOne) {
		this.airportTaxForChildOne = airportTaxForChildOne;
	}

	/**
	 * @return the airportTaxForAdultTwo
	 */
	public int getAirportTaxForAdultTwo() {
		return airportTaxForAdultTwo;
	}

	/**
	 * @param airportTaxForAdultTwo the airportTaxForAdultTwo to set
	 */
	public void setAirportTaxForAdultTwo(int airportTaxForAdultTwo) {
		this.airportTaxForAdultTwo = airportTaxForAdultTwo;
	}

	/**
	 * @return the airportTaxForChildTwo
	 */
	public int getAirportTaxForChildTwo() {
		return airportTaxForChildTwo;
	}

	/**
	 * @param airportTaxForChildTwo the airportTaxForChildTwo to set
	 */
	public void setAirportTaxForChildTwo(int airportTaxForChildTwo) {
		this.airportTaxForChildTwo = airportTaxForChildTwo;
	}

	/**
	 * @return the flightType
	 */
	public int getFlightType() {
		return flightType;
	}

	/**
	 * @param flightType the flightType to set
	 */
	public void setFlightType(int flightType) {
		// flightType is an int that stays 0 until set; its codes are not defined here.
		this.flightType = flightType;
	}

	
	

}
