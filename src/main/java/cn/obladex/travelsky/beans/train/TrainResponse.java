/*
 * Describes one train service: its train number initial, start and end stations with their types,
 * departure and arrival times, running time, days, mileage, air conditioning, and a fare for each
 * seat or berth class, plus a nested list of Train entries. Every value is kept as a string,
 * prices and times included, so callers parse numbers themselves, and an absent value shows as
 * null. The class adds no logic beyond plain getters and setters over RootVo.
 */
package cn.obladex.travelsky.beans.train;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

public class TrainResponse  extends RootVo implements Serializable{
	private static final long serialVersionUID = 8485581564112003713L;
	private String trainNumberInitial;//车次首字母
	private String originatingStation;//始发站
	private String terminalStation;//终到站
	/**
	 * The seat fares from here to hardSeatPric are strings, not numbers, so ordering or summing
	 * them needs parsing, and an empty or missing fare stays as given.
	 */
	private String firstSeat;//一等座
	private String secondSeat;//二等座
	private String specialSeat;//特等座
	/**
	 * Sleeper fares are split by berth position, and the middle berth field sits further down as
	 * hardSleeperMidPrice, apart from the others.
	 */
	private String hardSleeperDownPrice;//硬卧下铺
	private String softSleeperDownPrice;//软卧下铺
	private String hardSleeperUpPrice;//硬卧上铺
	private String softSleeperUpPrice;//软卧上铺
	private String hardSeatPric;//硬座
	/**
	 * Nested Train entries; the getter hands back the list itself, so any change a caller makes to
	 * it shows up in this response.
	 */
	private List<Train> trainInfos;
	/**
	 * Times come as strings, and no format is enforced here.
	 */
	private String departureTime;
	private String arrivalTime;
	private String runningTime;//运行时间
	private String mileage;//里程
	/**
	 * Type fields for the originating and terminal stations, and their allowed values are not
	 * checked here.
	 */
	private String originatingType;
	private String terminalType;
	/**
	 * A string rather than a Boolean, so it holds whatever value the source supplies.
	 */
	private String isAirConditioning;//是否有空调
	/**
	 * Kept apart from runningTime; both are strings, and neither is derived here from the other or
	 * from the departure and arrival times.
	 */
	private String days;//运行时长
	private String softSeatPric;//软座
	private String hardSleeperMidPrice;//硬卧中铺
	
	public String getDepartureTime() {
		return departureTime;
	}
	public void setDepartureTime(String departureTime) {
		this.departureTime = departureTime;
	}
	public String getArrivalTime() {
		return arrivalTime;
	}
	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}
	public String getOriginatingStation() {
		return originatingStation;
	}
	public void setOriginatingStation(String originatingStation) {
		this.originatingStation = originatingStation;
	}
	public String getTerminalStation() {
		return terminalStation;
	}
	public void setTerminalStation(String terminalStation) {
		this.terminalStation = terminalStation;
	}
	public String getRunningTime() {
		return runningTime;
	}
	public void setRunningTime(String runningTime) {
		this.runningTime = runningTime;
	}
	public String getMileage() {
		return mileage;
	}
	public void setMileage(String mileage) {
		this.mileage = mileage;
	}
	public String getOriginatingType() {
		return originatingType;
	}
	public void setOriginatingType(String originatingType) {
		this.originatingType = originatingType;
	}
	public String getTerminalType() {
		return terminalType;
	}
	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}
	public String getIsAirConditioning() {
		return isAirConditioning;
	}
	public void setIsAirConditioning(String isAirConditioning) {
		this.isAirConditioning = isAirConditioning;
	}
	public String getDays() {
		return days;
	}
	public void setDays(String days) {
		this.days = days;
	}
	public String getHardSeatPric() {
		return hardSeatPric;
	}
	public void setHardSeatPric(String hardSeatPric) {
		this.hardSeatPric = hardSeatPric;
	}
	public String getSoftSeatPric() {
		return softSeatPric;
	}
	public void setSoftSeatPric(String softSeatPric) {
		this.softSeatPric = softSeatPric;
	}
	public String getHardSleeperUpPrice() {
		return hardSleeperUpPrice;
	}
	public void setHardSleeperUpPrice(String hardSleeperUpPrice) {
		this.hardSleeperUpPrice = hardSleeperUpPrice;
	}
	public String getHardSleeperMidPrice() {
		return hardSleeperMidPrice;
	}
	public void setHardSleeperMidPrice(String hardSleeperMidPrice) {
		this.hardSleeperMidPrice = hardSleeperMidPrice;
	}
	public String getHardSleeperDownPrice() {
		return hardSleeperDownPrice;
	}
	public void setHardSleeperDownPrice(String hardSleeperDownPrice) {
		this.hardSleeperDownPrice = hardSleeperDownPrice;
	}
	public String getSoftSleeperUpPrice() {
		return softSleeperUpPrice;
	}
	public void setSoftSleeperUpPrice(String softSleeperUpPrice) {
		this.softSleeperUpPrice = softSleeperUpPrice;
	}
	public String getSoftSleeperDownPrice() {
		return softSleeperDownPrice;
	}
	public void setSoftSleeperDownPrice(String softSleeperDownPrice) {
		this.softSleeperDownPrice = softSleeperDownPrice;
	}
	public String getFirstSeat() {
		return firstSeat;
	}
	public void setFirstSeat(String firstSeat) {
		this.firstSeat = firstSeat;
	}
	public String getSecondSeat() {
		return secondSeat;
	}
	public void setSecondSeat(String secondSeat) {
		this.secondSeat = secondSeat;
	}
	public String getSpecialSeat() {
		return specialSeat;
	}
	public void setSpecialSeat(String specialSeat) {
		this.specialSeat = specialSeat;
	}
	public String getTrainNumberInitial() {
		return trainNumberInitial;
	}
	public void setTrainNumberInitial(String trainNumberInitial) {
		this.trainNumberInitial = trainNumberInitial;
	}
	/**
	 * Returns the stored list without copying it, or null if none was set.
	 */
	public List<Train> getTrainInfos() {
		return trainInfos;
	}
	public void setTrainInfos(List<Train> trainInfos) {
		this.trainInfos = trainInfos;
	}
}
