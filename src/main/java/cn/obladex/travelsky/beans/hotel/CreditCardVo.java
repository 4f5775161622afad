/*
 * Carries a list of credit card models on top of the RootVo fields; the list field has package
 * access, so code in the same package may read it directly.
 */
package cn.obladex.travelsky.beans.hotel;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

public class CreditCardVo extends RootVo implements Serializable{

	private static final long serialVersionUID = 5301690067082398216L;
	
	List<CreditCardModel> creditCardModel;

	public List<CreditCardModel> getCreditCardModel() {
		return creditCardModel;
	}

	public void setCreditCardModel(List<CreditCardModel> creditCardModel) {
		this.creditCardModel = creditCardModel;
	}

}
