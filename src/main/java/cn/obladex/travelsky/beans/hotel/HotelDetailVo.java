/*
 * Holds the detail of one hotel as RootVo data: text sections, coordinates kept as strings,
 * picture and room lists, and a collection flag. Each field is a plain value set through its own
 * setter, and toString prints the coordinates, the text sections and both lists.
 */
package cn.obladex.travelsky.beans.hotel;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

public class HotelDetailVo extends RootVo implements Serializable {

	private static final long serialVersionUID = 8543081179738507072L;
	private String featureInfo;
	private String generalAmenities;
	private String trafficAndAroundInformations;
	/**
	 * Read by isCollection and written by setCollection, so bean tools see this as a property
	 * named collection; false until set.
	 */
	private boolean isCollection;

	public boolean isCollection() {
		return isCollection;
	}

	public void setCollection(boolean isCollection) {
		this.isCollection = isCollection;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * Coordinates are kept as the strings received, with no parsing or range check here; both are
	 * null until set.
	 */
	private String latitude;
	private String longitude;

	private List<HotelImageVo> picUrlList;

	/**
	 * Room offers as HotelRoomVo entries; null until setRoomType is called.
	 */
	private List<HotelRoomVo> roomType;

	public String getFeatureInfo() {
		return featureInfo;
	}

	public void setFeatureInfo(String featureInfo) {
		this.featureInfo = featureInfo;
	}

	public String getGeneralAmenities() {
		return generalAmenities;
	}

	public void setGeneralAmenities(String generalAmenities) {
		this.generalAmenities = generalAmenities;
	}

	public String getTrafficAndAroundInformations() {
		return trafficAndAroundInformations;
	}

	public void setTrafficAndAroundInformations(String trafficAndAroundInformations) {
		this.trafficAndAroundInformations = trafficAndAroundInformations;
	}

	public List<HotelImageVo> getPicUrlList() {
		return picUrlList;
	}

	public void setPicUrlList(List<HotelImageVo> picUrlList) {
		this.picUrlList = picUrlList;
	}

	public List<HotelRoomVo> getRoomType() {
		return roomType;
	}

	public void setRoomType(List<HotelRoomVo> roomType) {
		this.roomType = roomType;
	}

	@Override
	public String toString() {
		return "HotelDetailVo [longitude=" + longitude + ", latitude=" + latitude + ", featureInfo=" + featureInfo + ", generalAmenities="
				+ generalAmenities + ", trafficAndAroundInformations=" + trafficAndAroundInformations + ", picUrlList=" + picUrlList
				+ ", roomType=" + roomType + "]";
	}

}
