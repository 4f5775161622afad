/*
 * Describes one rental car model: its code, picture, name, level, insurance, pre-authorization,
 * daily price and package fees. It can also nest further CarModelVo entries in detail. The only
 * behaviour beyond getters and setters is compareTo, which orders models by daily price so a sort
 * lists the cheapest first.
 */
package cn.obladex.travelsky.beans.car;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

public class CarModelVo extends RootVo implements Serializable ,Comparable<CarModelVo> {
	private static final long serialVersionUID = 7033237037737031546L;

	private String modeCode;//车型代码
	
	private String picUrl;//图片地址
	
	private String typeName;//车型名称
	
	private String typeDesc;//车型描述
	
	/**
	 * insurance, preAuthorization and dayPrice are ints and default to 0 when never set.
	 */
	private int insurance;//保险
	
	private int preAuthorization;//预授权
	
	private int dayPrice;//每天的价格
	
	private String modeLevel;//车的级别
	
	private String modeLevelName;//车的级别描述
	
	/**
	 * Nested models of the same type. toString prints them recursively.
	 */
	private List<CarModelVo> detail;
	
	private String levelType;//车型类型
	
	private String productType;//产品类型
	
	private String orderType;//订单类型
	
	private Packages packages;//打包费用集合
	
	/**
	 * The accessors are isChild and setChild, so bean-based tools see this as a property named
	 * "child", not "isChild".
	 */
	private boolean isChild;

	public boolean isChild() {
		return isChild;
	}

	public void setChild(boolean isChild) {
		this.isChild = isChild;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getModeCode() {
		return modeCode;
	}

	public void setModeCode(String modeCode) {
		this.modeCode = modeCode;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeDesc() {
		return typeDesc;
	}

	public void setTypeDesc(String typeDesc) {
		this.typeDesc = typeDesc;
	}

	public int getInsurance() {
		return insurance;
	}

	public void setInsurance(int insurance) {
		this.insurance = insurance;
	}

	public int getPreAuthorization() {
		return preAuthorization;
	}

	public void setPreAuthorization(int preAuthorization) {
		this.preAuthorization = preAuthorization;
	}

	public int getDayPrice() {
		return dayPrice;
	}

	public void setDayPrice(int dayPrice) {
		this.dayPrice = dayPrice;
	}

	public String getModeLevel() {
		return modeLevel;
	}

	public void setModeLevel(String modeLevel) {
		this.modeLevel = modeLevel;
	}

	public String getModeLevelName() {
		return modeLevelName;
	}

	public void setModeLevelName(String modeLevelName) {
		this.modeLevelName = modeLevelName;
	}

	public Packages getPackages() {
		return packages;
	}

	public void setPackages(Packages packages) {
		this.packages = packages;
	}

	public List<CarModelVo> getDetail() {
		return detail;
	}

	public void setDetail(List<CarModelVo> detail) {
		this.detail = detail;
	}
	
	public String getLevelType() {
		return levelType;
	}

	public void setLevelType(String levelType) {
		this.levelType = levelType;
	}

	/**
	 * Only modeCode through modeLevel and detail are printed. modeLevelName, levelType,
	 * productType, orderType, packages and isChild are left out.
	 */
	@Override
	public String toString() {
		return "CarModelVo [modeCode=" + modeCode + ", picUrl=" + picUrl
				+ ", typeName=" + typeName + ", typeDesc=" + typeDesc
				+ ", insurance=" + insurance + ", preAuthorization="
				+ preAuthorization + ", dayPrice=" + dayPrice + ", modeLevel="
				+ modeLevel + ", detail=" + detail + "]";
	}

	/**
	 * Ascending by dayPrice. For example, 300 against 200 gives 100, so the 300 model sorts after
	 * the 200 one, and equal prices give 0. A null argument throws NullPointerException.
	 */
	@Override
	public int compareTo(CarModelVo o) {
		return this.getDayPrice() - o.getDayPrice();
	}
	
}
