/*
 * Holds the hotel filter state for one city: each filter kind has a list of options with an int
 * selection index beside it, and metro also has a second-level sub index. Every index starts at
 * -1; clear resets the top-level ones and setMetroIndex resets the metro sub index, so code that
 * picks a metro option must set the metro index before the sub index.
 */
package cn.obladex.travelsky.beans.hotel;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

public class HotelFitelterVo extends RootVo implements Serializable {

	private static final long serialVersionUID = 1688237278384013985L;

	/** 城市编号 */
	private String departureCityCode;

	/**
	 * Resets the seven top-level indexes to -1 but keeps the option lists, the city code and
	 * metroSubInfoIndex; the sub index goes back to -1 only through setMetroIndex.
	 */
	public void clear() {
		administrativeAreaIndex = -1;
		businessAreaIndex = -1;
		chargesIndex = -1;
		levelIndex = -1;
		trafficIndex = -1;
		metroIndex = -1;
		brandIndex = -1;
	}

	/** 行政区过滤 */
	private List<String> administrativeArea;
	private int administrativeAreaIndex = -1;

	/** 商圈 */
	private List<String> businessArea;
	private int businessAreaIndex = -1;

	/** 价格区间 */
	private List<String> charges;
	private int chargesIndex = -1;

	/** 酒店等级 */
	private List<Integer> level;
	private int levelIndex = -1;

	/** 城市 交通信息 */
	private List<MetroInfoVo> traffic;
	private int trafficIndex = -1;

	/** 地铁 */
	private List<MetroVo> metro;
	private int metroIndex = -1;
	/**
	 * Second-level metro index; for example, with metroIndex 2 and this at 3, setMetroIndex(1)
	 * leaves metroIndex at 1 and this at -1.
	 */
	private int metroSubInfoIndex = -1;

	/** 品牌过滤 */
	private List<BrandVo> brand;
	private int brandIndex = -1;

	/** 行政区 */
	public List<String> getAdministrativeArea() {
		return administrativeArea;
	}

	public void setAdministrativeArea(List<String> administrativeArea) {
		this.administrativeArea = administrativeArea;
	}

	/** 地铁 */
	public List<MetroVo> getMetro() {
		return metro;
	}

	public void setMetro(List<MetroVo> metro) {
		this.metro = metro;
	}

	/** 商圈 */
	public List<String> getBusinessArea() {
		return businessArea;
	}

	public void setBusinessArea(List<String> businessArea) {
		this.businessArea = businessArea;
	}

	/** 价格区间 */
	public List<String> getCharges() {
		return charges;
	}

	public void setCharges(List<String> charges) {
		this.charges = charges;
	}

	/** 酒店等级列表 */
	public List<Integer> getLevel() {
		return level;
	}

	public void setLevel(List<Integer> level) {
		this.level = level;
	}

	/** 获取品牌列表 */
	public List<BrandVo> getBrand() {
		return brand;
	}

	public void setBrand(List<BrandVo> brand) {
		this.brand = brand;
	}

	/** 交通 */
	public List<MetroInfoVo> getTraffic() {
		return traffic;
	}

	public void setTraffic(List<MetroInfoVo> traffic) {
		this.traffic = traffic;
	}

	public int getAdministrativeAreaIndex() {
		return administrativeAreaIndex;
	}

	public void setAdministrativeAreaIndex(int administrativeAreaIndex) {
		this.administrativeAreaIndex = administrativeAreaIndex;
	}

	public int getBusinessAreaIndex() {
		return businessAreaIndex;
	}

	public void setBusinessAreaIndex(int businessAreaIndex) {
		this.businessAreaIndex = businessAreaIndex;
	}

	public int getChargesIndex() {
		return chargesIndex;
	}

	public void setChargesIndex(int chargesIndex) {
		this.chargesIndex = chargesIndex;
	}

	public int getLevelIndex() {
		return levelIndex;
	}

	public void setLevelIndex(int levelIndex) {
		this.levelIndex = levelIndex;
	}

	public int getTrafficIndex() {
		return trafficIndex;
	}

	public void setTrafficIndex(int trafficIndex) {
		this.trafficIndex = trafficIndex;
	}

	public int getMetroIndex() {
		return metroIndex;
	}

	public void setMetroIndex(int metroIndex) {
		// Changing the metro index always drops the sub index, so a sub selection made under the
		// old metro value cannot carry over; setting the same value again still resets it.
		this.metroIndex = metroIndex;
		this.metroSubInfoIndex = -1;
	}

	public int getBrandIndex() {
		return brandIndex;
	}

	public void setBrandIndex(int brandIndex) {
		this.brandIndex = brandIndex;
	}

	public int getMetroSubInfoIndex() {
		return metroSubInfoIndex;
	}

	/**
	 * Stores the value as given, with no check against any list size; call it after setMetroIndex,
	 * or the next setMetroIndex call erases it.
	 */
	public void setMetroSubInfoIndex(int metroSubInfoIndex) {
		this.metroSubInfoIndex = metroSubInfoIndex;
	}

	public String getDepartureCityCode() {
		return departureCityCode;
	}

	public void setDepartureCityCode(String departureCityCode) {
		this.departureCityCode = departureCityCode;
	}

	/**
	 * Prints every option list and the city code, plus four of the indexes: administrative area,
	 * business area, charges and level.
	 */
	@Override
	public String toString() {
		return "HotelFitelterVo [administrativeArea=" + administrativeArea + ", administrativeAreaIndex=" + administrativeAreaIndex
				+ ", businessArea=" + businessArea + ", businessAreaIndex=" + businessAreaIndex + ", charges=" + charges + ", chargesIndex="
				+ chargesIndex + ", level=" + level + ", levelIndex=" + levelIndex + ", traffic=" + traffic + ", metro=" + metro + ", brand="
				+ brand + ", departureCityCode=" + departureCityCode + "]";
	}

}
