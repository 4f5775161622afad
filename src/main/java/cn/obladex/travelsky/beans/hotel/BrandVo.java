/*
 * Pairs a hotel brand id with its name in a serializable bean, and the id is held as a string
 * rather than a number.
 */
package cn.obladex.travelsky.beans.hotel;

import java.io.Serializable;

/**
 * 酒店品牌
 */
public class BrandVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String brandName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

}
