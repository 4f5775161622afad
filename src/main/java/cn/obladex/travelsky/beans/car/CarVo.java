/*
 * Serializable bean that collects a user's rental choices as they are made: a city and store, a
 * second city and store under to-prefixed names, take and return times, deptype, renter name, card
 * number and phone, the chosen service and activity, two lcd values and whether a package is
 * chosen.
 */
package cn.obladex.travelsky.beans.car;

import java.io.Serializable;

/**
 * 租车的选择（城市、门店、时间、租车人、服务）
 */
public class CarVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Each city and store appears twice, as a code and a display name, and each pair is set
	 * separately, so the code and the name can disagree.
	 */
	private String cityCode;
	private String cityName;
	private String storeCode;
	private String storeName;
	/**
	 * The to-prefixed city and store fields mirror the first four as a separate pair.
	 */
	private String toCityCode;
	private String toCityName;
	private String toStoreCode;
	private String toStoreName;
	/**
	 * Both times are unparsed strings.
	 */
	private String getCarDate; // 取车时间
	private String returnCarDate; // 还车时间
	private String deptype;
	/**
	 * Renter details are copied in as three separate strings rather than as a CarRentVo.
	 */
	private String carUserName;
	private String carUserCardNo;
	private String carUserPhone;
	/**
	 * The chosen service and activity are each kept as one string.
	 */
	private String carService; // 选中的服务
	private String carActivity; // 选中的活动
	/**
	 * lcdRate and lcdValue are both text; nothing here relates the two.
	 */
	private String lcdRate;
	private String lcdValue;
	/**
	 * An int rather than a boolean, so only 1 and 0 are meaningful by the field's comment.
	 */
	private int selectPackage; // 1选套餐，0不选

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getStoreCode() {
		return storeCode;
	}

	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getToCityCode() {
		return toCityCode;
	}

	public void setToCityCode(String toCityCode) {
		this.toCityCode = toCityCode;
	}

	public String getToCityName() {
		return toCityName;
	}

	public void setToCityName(String toCityName) {
		this.toCityName = toCityName;
	}

	public String getToStoreCode() {
		return toStoreCode;
	}

	public void setToStoreCode(String toStoreCode) {
		this.toStoreCode = toStoreCode;
	}

	public String getToStoreName() {
		return toStoreName;
	}

	public void setToStoreName(String toStoreName) {
		this.toStoreName = toStoreName;
	}

	public String getGetCarDate() {
		return getCarDate;
	}

	public void setGetCarDate(String getCarDate) {
		this.getCarDate = getCarDate;
	}

	public String getReturnCarDate() {
		return returnCarDate;
	}

	public void setReturnCarDate(String returnCarDate) {
		this.returnCarDate = returnCarDate;
	}

	public String getDeptype() {
		return deptype;
	}

	public void setDeptype(String deptype) {
		this.deptype = deptype;
	}

	public String getCarUserName() {
		return carUserName;
	}

	public void setCarUserName(String carUserName) {
		this.carUserName = carUserName;
	}

	public String getCarUserCardNo() {
		return carUserCardNo;
	}

	public void setCarUserCardNo(String carUserCardNo) {
		this.carUserCardNo = carUserCardNo;
	}

	public String getCarUserPhone() {
		return carUserPhone;
	}

	public void setCarUserPhone(String carUserPhone) {
		this.carUserPhone = carUserPhone;
	}

	public String getCarService() {
		return carService;
	}

	public void setCarService(String carService) {
		this.carService = carService;
	}

	public String getCarActivity() {
		return carActivity;
	}

	public void setCarActivity(String carActivity) {
		this.carActivity = carActivity;
	}

	public String getLcdRate() {
		return lcdRate;
	}

	public void setLcdRate(String lcdRate) {
		this.lcdRate = lcdRate;
	}

	public String getLcdValue() {
		return lcdValue;
	}

	public void setLcdValue(String lcdValue) {
		this.lcdValue = lcdValue;
	}

	public int getSelectPackage() {
		return selectPackage;
	}

	public void setSelectPackage(int selectPackage) {
		this.selectPackage = selectPackage;
	}

}
