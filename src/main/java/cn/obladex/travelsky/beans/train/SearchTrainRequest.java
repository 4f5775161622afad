/*
 * Holds the three train search criteria, the start and end station codes and the start date, all
 * as unchecked text passed on as given.
 */
package cn.obladex.travelsky.beans.train;

import java.io.Serializable;

/**
 * 车次查询条件
 */
public class SearchTrainRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String startStationCode;
	private String endStationCode;
	/**
	 * Kept as a String; no date format is enforced here.
	 */
	private String startDate;

	public String getStartStationCode() {
		return startStationCode;
	}

	public void setStartStationCode(String startStationCode) {
		this.startStationCode = startStationCode;
	}

	public String getEndStationCode() {
		return endStationCode;
	}

	public void setEndStationCode(String endStationCode) {
		this.endStationCode = endStationCode;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

}
