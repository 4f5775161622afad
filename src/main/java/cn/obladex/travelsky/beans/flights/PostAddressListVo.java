/*
 * Carries a list of PostAddressVo entries on top of RootVo, exposed as userAddress. The setter
 * stores whatever list the caller passes.
 */
package cn.obladex.travelsky.beans.flights;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

public class PostAddressListVo extends RootVo implements Serializable {
	private static final long serialVersionUID = 3909843167867574517L;
	
	private List<PostAddressVo> userAddress;

	/**
	 * @return the userAddress
	 */
	public List<PostAddressVo> getUserAddress() {
		return userAddress;
	}

	/**
	 * @param userAddress the userAddress to set
	 */
	public void setUserAddress(List<PostAddressVo> userAddress) {
		this.userAddress = userAddress;
	}

	/**
	 * Only userAddress is printed; fields inherited from RootVo are not part of this text.
	 */
	@Override
	public String toString() {
		return "PostAddressListVo [userAddress=" + userAddress + "]";
	}
	
	

}
