/*
 * Serializable bean for an extra rental service: its id, name, price and whether choosing it is
 * required.
 */
package cn.obladex.travelsky.beans.car;

import java.io.Serializable;

/**
 * 租车附加服务
 */
public class CarServiceVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String serviceId;
	private String serviceName;
	/**
	 * Price is text, not a number.
	 */
	private String servicePrice;
	/**
	 * Example: a service with chooseType 1 must be taken, while 3 lets the user decide; other
	 * values have no meaning defined here.
	 */
	private int chooseType; // 1必选，3可选

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getServicePrice() {
		return servicePrice;
	}

	public void setServicePrice(String servicePrice) {
		this.servicePrice = servicePrice;
	}

	public int getChooseType() {
		return chooseType;
	}

	public void setChooseType(int chooseType) {
		this.chooseType = chooseType;
	}

}
