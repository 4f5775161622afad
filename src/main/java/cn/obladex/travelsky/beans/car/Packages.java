/*
 * Serializable bean for one car model package: day, order type, package description, product type
 * and total, all kept as strings.
 */
package cn.obladex.travelsky.beans.car;

import java.io.Serializable;

/**
 * 车型套餐
 */
public class Packages implements Serializable {

	private static final long serialVersionUID = 1L;

	private String day;
	private String orderType;
	private String packageInfo;
	private String productType;
	/**
	 * The total is text, so arithmetic needs parsing first.
	 */
	private String total;

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getPackageInfo() {
		return packageInfo;
	}

	public void setPackageInfo(String packageInfo) {
		this.packageInfo = packageInfo;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

}
