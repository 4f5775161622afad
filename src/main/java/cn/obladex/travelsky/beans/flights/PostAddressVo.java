/*
 * Describes one mailing address: recipient name, mobile, postcode, street text, separate province,
 * city and area names, and a checked flag for selection. The province, city and area names are
 * free strings with no link to the ProvinceVo tree, so the caller must keep them consistent with
 * postalAddress.
 */
package cn.obladex.travelsky.beans.flights;

import java.io.Serializable;

/**
 * 邮寄地址
 */
public class PostAddressVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The id is numeric here, unlike the String ids of PickVo and PassengerModel, and an id that
	 * was never set reads as 0.
	 */
	private int id;
	private String name;
	private String mobile;
	private String postCode;
	private String postalAddress;
	private String provinceName;
	private String cityName;
	private String areaName;
	private boolean checked;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getPostalAddress() {
		return postalAddress;
	}

	public void setPostalAddress(String postalAddress) {
		this.postalAddress = postalAddress;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
