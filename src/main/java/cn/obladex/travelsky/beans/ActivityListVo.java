/*
 * Response bean holding the home page's hot activity list, with the status code and message
 * inherited from RootVo.
 */
package cn.obladex.travelsky.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 首页热门活动列表
 */
public class ActivityListVo extends RootVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ActivityVo> activityVos;

	public List<ActivityVo> getActivityVos() {
		return activityVos;
	}

	public void setActivityVos(List<ActivityVo> activityVos) {
		this.activityVos = activityVos;
	}

}
