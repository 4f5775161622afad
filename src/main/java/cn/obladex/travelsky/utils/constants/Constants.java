package cn.obladex.travelsky.utils.constants;

/**
 * 公共常量
 */
public class Constants {

	/**
	 * 微信回调后跳转到哪个页面：1 活动页 2 首页 3 首页并返还里程币
	 */
	public static int WEIXIN_TO_WHICH_ACITITY = 0;

	/**
	 * 酒店保留时间段
	 */
	public static final String[] LIST = { "14:00-17:00", "15:00-18:00",
			"16:00-19:00", "17:00-20:00", "18:00-21:00", "19:00-22:00",
			"20:00-23:00", "21:00-23:59", "22:00-次日1:00", "23:00-次日2:00",
			"次日0:00-次日3:00", "次日1:00-次日4:00", "次日2:00-次日5:00" };
}
