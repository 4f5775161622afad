/*
 * Holds one rental store as a serializable bean: a code, a display name, an address, opening and
 * closing hours as two separate strings, and a value named deptype. Every field is a plain String
 * that the paired accessors set and return with no parsing or validation, so any hour format, or
 * null, passes through unchanged.
 */
package cn.obladex.travelsky.beans.car;

import java.io.Serializable;

/**
 * 门店
 */
public class ShopsVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String storeCode;
	private String shopName;
	private String shopAddress;
	/**
	 * Hours stay text, so comparing or ordering them needs parsing first.
	 */
	private String startOpeningHours;
	private String endOpeningHours;
	private String deptype;

	public String getStoreCode() {
		return storeCode;
	}

	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	public String getStartOpeningHours() {
		return startOpeningHours;
	}

	public void setStartOpeningHours(String startOpeningHours) {
		this.startOpeningHours = startOpeningHours;
	}

	public String getEndOpeningHours() {
		return endOpeningHours;
	}

	public void setEndOpeningHours(String endOpeningHours) {
		this.endOpeningHours = endOpeningHours;
	}

	public String getDeptype() {
		return deptype;
	}

	public void setDeptype(String deptype) {
		this.deptype = deptype;
	}

}
