/*
 * Serializable bean for one home page activity: its id and the address of its image, both kept as
 * plain strings.
 */
package cn.obladex.travelsky.beans;

import java.io.Serializable;

/**
 * 首页热门活动
 */
public class ActivityVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String activityId; // 活动id
	private String imageurl; // 活动图片地址

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

}
