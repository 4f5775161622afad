/*
 * Holds a hotel's picture addresses in the single string field picUrls, which is stored and
 * returned without being split.
 */
package cn.obladex.travelsky.beans.hotel;

import java.io.Serializable;

/**
 * 酒店图片
 */
public class HotelImageVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String picUrls;

	public String getPicUrls() {
		return picUrls;
	}

	public void setPicUrls(String picUrls) {
		this.picUrls = picUrls;
	}

}
