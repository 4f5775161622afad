/*
 * Builds request URLs by appending a fixed path segment and the interface name to SERVER. Some
 * groups share a segment, so hotel and car calls give identical URLs for the same name.
 */
package cn.obladex.travelsky.utils.constants;

/**
 * 服务器请求地址：每个地址由同一个基础地址加上各自的路径和接口名组成。
 * 基础地址是一个设置（系统属性 travelsky.server），默认指向本机。
 */
public class RequestConstant {

	/** 基础地址，以 / 结尾 **/
	public static String SERVER = System.getProperty("travelsky.server", "http://127.0.0.1:8080/stsf/");

	/** 会员、机票等普通接口 **/
	public static String getMethod(String name) {
		// SERVER is read on every call, so reassigning it changes every later URL; a new value
		// must keep its trailing slash.
		return SERVER + "mvcGZip/mobile/" + name;
	}

	/** 配置、注册等认证接口 **/
	public static String getAuthMethod(String name) {
		return SERVER + "mvc/mobile/" + name;
	}

	/** 酒店接口 **/
	public static String getHotelMethod(String name) {
		return SERVER + "mvcGZip/" + name;
	}

	/** 火车票接口 **/
	public static String getTrainMethod(String name) {
		return SERVER + "train/" + name;
	}

	/** 租车接口 **/
	public static String getCarMethod(String name) {
		return SERVER + "mvcGZip/" + name;
	}

	/** 支付等安全接口 **/
	public static String getHttpsMethod(String name) {
		return SERVER + "mvc/" + name;
	}
}
