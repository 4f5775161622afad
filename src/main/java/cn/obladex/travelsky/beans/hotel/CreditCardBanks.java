/*
 * Declares a serializable type that has no fields or methods beyond its serialVersionUID.
 */
package cn.obladex.travelsky.beans.hotel;

import java.io.Serializable;

/**
 * 信用卡银行
 */
public class CreditCardBanks implements Serializable {

	private static final long serialVersionUID = 1L;


}
