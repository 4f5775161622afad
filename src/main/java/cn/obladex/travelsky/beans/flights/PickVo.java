/*
 * Holds one pick-up person or contact: an id, a name, a phone, a numeric type and a check flag
 * marking selection. All values pass through the accessors unchanged, and when unset the primitive
 * type reads 0 and check reads false.
 */
package cn.obladex.travelsky.beans.flights;

import java.io.Serializable;

/**
 * 接送人、联系人
 */
public class PickVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String phone;
	private int type;
	private boolean check;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

}
