/*
 * Describes one station by its name, full and short spellings, code and an int flag, as a plain
 * Serializable holder.
 */
package cn.obladex.travelsky.beans.train;

import java.io.Serializable;

/**
 * 车站
 */
public class StationVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String stationName;
	private String namFull; // 全拼
	private String nameSimple; // 简拼
	private String stationCode;
	/**
	 * Defaults to 0 when unset; this class gives its values no meaning.
	 */
	private int flag;

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	/**
	 * The accessors keep the field spelling namFull, so any code keyed on property names must use
	 * that spelling.
	 */
	public String getNamFull() {
		return namFull;
	}

	public void setNamFull(String namFull) {
		this.namFull = namFull;
	}

	public String getNameSimple() {
		return nameSimple;
	}

	public void setNameSimple(String nameSimple) {
		this.nameSimple = nameSimple;
	}

	public String getStationCode() {
		return stationCode;
	}

	public void setStationCode(String stationCode) {
		this.stationCode = stationCode;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

}
