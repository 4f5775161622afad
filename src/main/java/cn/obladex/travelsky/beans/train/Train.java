/*
 * Describes one train in the search results: its number, its from and to stations, its times,
 * runTime and arriveDays, its lowest price, three boolean flags and its list of seat classes.
 * Times, prices and day counts are all kept as text, and the holder does no parsing or checking.
 */
package cn.obladex.travelsky.beans.train;

import java.io.Serializable;
import java.util.List;

/**
 * 车次
 */
public class Train implements Serializable {

	private static final long serialVersionUID = 1L;

	private String trainNumber;
	private String fromStationName;
	private String toStationName;
	private String startTime;
	private String arriveTime;
	private String runTime;
	private String arriveDays;
	/**
	 * Kept as text, like TrainSeat.price, so it has to be parsed before comparing or summing.
	 */
	private String bottomPrice;
	private boolean canBuyNow; // 是否在预售期内
	private boolean ifStart; // 是否始发
	private boolean ifEnd; // 是否终到
	/**
	 * Null until set, so check it before iterating.
	 */
	private List<TrainSeat> trainSeats;

	public String getTrainNumber() {
		return trainNumber;
	}

	public void setTrainNumber(String trainNumber) {
		this.trainNumber = trainNumber;
	}

	public String getFromStationName() {
		return fromStationName;
	}

	public void setFromStationName(String fromStationName) {
		this.fromStationName = fromStationName;
	}

	public String getToStationName() {
		return toStationName;
	}

	public void setToStationName(String toStationName) {
		this.toStationName = toStationName;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getArriveTime() {
		return arriveTime;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}

	public String getRunTime() {
		return runTime;
	}

	public void setRunTime(String runTime) {
		this.runTime = runTime;
	}

	public String getArriveDays() {
		return arriveDays;
	}

	public void setArriveDays(String arriveDays) {
		this.arriveDays = arriveDays;
	}

	public String getBottomPrice() {
		return bottomPrice;
	}

	public void setBottomPrice(String bottomPrice) {
		this.bottomPrice = bottomPrice;
	}

	/**
	 * These boolean getters use the get prefix rather than is; JavaBeans still reads them as the
	 * properties canBuyNow, ifStart and ifEnd. The fields default to false when absent.
	 */
	public boolean getCanBuyNow() {
		return canBuyNow;
	}

	public void setCanBuyNow(boolean canBuyNow) {
		this.canBuyNow = canBuyNow;
	}

	public boolean getIfStart() {
		return ifStart;
	}

	public void setIfStart(boolean ifStart) {
		this.ifStart = ifStart;
	}

	public boolean getIfEnd() {
		return ifEnd;
	}

	public void setIfEnd(boolean ifEnd) {
		this.ifEnd = ifEnd;
	}

	public List<TrainSeat> getTrainSeats() {
		return trainSeats;
	}

	public void setTrainSeats(List<TrainSeat> trainSeats) {
		this.trainSeats = trainSeats;
	}

}
