/*
 * Describes one city entry with a code, a name, a first letter and two int markers, in a
 * serializable bean with no logic beyond field access.
 */
package cn.obladex.travelsky.beans.hotel;

import java.io.Serializable;

/**
 * 城市基类
 */
public class BaseCityVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String name;
	private String firstLetter;
	/**
	 * Both int markers default to 0 when never set, so code reading flag or isshow sees 0 for any
	 * city the source left unmarked.
	 */
	private int flag; // 热门标识
	private int isshow;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getIsshow() {
		return isshow;
	}

	public void setIsshow(int isshow) {
		this.isshow = isshow;
	}

}
