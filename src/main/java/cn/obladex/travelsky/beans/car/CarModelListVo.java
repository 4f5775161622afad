/*
 * Response bean returning rental car models together with the shop they belong to: its name,
 * address, store code and deptype.
 */
package cn.obladex.travelsky.beans.car;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

/**
 * 车型列表及门店
 */
public class CarModelListVo extends RootVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A model list for the single shop described by the fields below.
	 */
	private List<CarModelVo> carModel;
	private String shopName;
	private String shopAddress;
	private String storeCode;
	/**
	 * deptype is kept as text with no meaning defined here.
	 */
	private String deptype;

	public List<CarModelVo> getCarModel() {
		return carModel;
	}

	public void setCarModel(List<CarModelVo> carModel) {
		this.carModel = carModel;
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

	public String getStoreCode() {
		return storeCode;
	}

	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}

	public String getDeptype() {
		return deptype;
	}

	public void setDeptype(String deptype) {
		this.deptype = deptype;
	}

}
