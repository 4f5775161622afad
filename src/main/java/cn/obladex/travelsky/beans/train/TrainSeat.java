/*
 * One seat class of a train: type code, display name, price and count, all as text.
 */
package cn.obladex.travelsky.beans.train;

import java.io.Serializable;

/**
 * 席位
 */
public class TrainSeat implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String name;
	private String price;
	/**
	 * Count as text, so a numeric check needs parsing first; a non-numeric value is kept as it is.
	 */
	private String count;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

}
