/*
 * Holds one station's name, its first letter and two spellings as strings, plus two int flags for
 * display and popularity, with plain getters and setters.
 */
package cn.obladex.travelsky.beans.train;

import java.io.Serializable;

public class Station implements Serializable {
	private static final long serialVersionUID = 1018858578354808324L;
	private String stationName;//站名
	private String firstLetter;//首字母
	private String jianPin;//简拼
	private String quanPin;//全拼
	/**
	 * A primitive int, so a station whose flag was never set reads as 0 rather than null.
	 */
	private int isshow; // 是否显示
	/**
	 * Like isshow, this defaults to 0 when it is never set.
	 */
	private int popular; //热门站点
	public int getIsshow() {
		return isshow;
	}
	public void setIsshow(int isshow) {
		this.isshow = isshow;
	}
	public String getStationName() {
		return stationName;
	}
	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
	public String getFirstLetter() {
		return firstLetter;
	}
	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}
	public String getJianPin() {
		return jianPin;
	}
	public void setJianPin(String jianPin) {
		this.jianPin = jianPin;
	}
	public String getQuanPin() {
		return quanPin;
	}
	public void setQuanPin(String quanPin) {
		this.quanPin = quanPin;
	}
	public int getPopular() {
		return popular;
	}
	public void setPopular(int popular) {
		this.popular = popular;
	}
}
