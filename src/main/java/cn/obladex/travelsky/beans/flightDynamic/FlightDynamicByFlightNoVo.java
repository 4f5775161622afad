/*
 * Response bean for a query by flight number. It extends RootVo and adds the flight key, carrier,
 * carrier logo, a list of DynamicFlightVo entries, and the previous day's flight number and
 * description. All of these are stored and returned exactly as given.
 */
package cn.obladex.travelsky.beans.flightDynamic;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

public class FlightDynamicByFlightNoVo extends RootVo implements Serializable{

	/**
	 * Fixed serialization id; changing it stops instances serialized under the current id from
	 * being read back.
	 */
	private static final long serialVersionUID = -737986024513088592L;
	
	// 航班主键，做其他请求的参数
	private String attentionId;
	// 承运航司
	private String flightCompang;
	// 航班动态list
	private List<DynamicFlightVo> info;
	// 航公司logo
	private String flightLogo;
	// 前一天航班逻辑刷新使用的航班参数
	private String agoFlightNo;
	// 前一天航班逻辑刷新使用的航班描述参数
	private String agoFlightDesc;

	public String getFlightLogo() {
		return flightLogo;
	}

	public void setFlightLogo(String flightLogo) {
		this.flightLogo = flightLogo;
	}

	public String getAgoFlightNo() {
		return agoFlightNo;
	}

	public void setAgoFlightNo(String agoFlightNo) {
		this.agoFlightNo = agoFlightNo;
	}

	public String getAgoFlightDesc() {
		return agoFlightDesc;
	}

	public void setAgoFlightDesc(String agoFlightDesc) {
		this.agoFlightDesc = agoFlightDesc;
	}

	public String getAttentionId() {
		return attentionId;
	}

	public void setAttentionId(String attentionId) {
		this.attentionId = attentionId;
	}

	public String getFlightCompang() {
		return flightCompang;
	}

	public void setFlightCompang(String flightCompang) {
		this.flightCompang = flightCompang;
	}

	/**
	 * The stored list itself is returned, not a copy, so callers who modify it change this bean;
	 * the value is null until setInfo runs.
	 */
	public List<DynamicFlightVo> getInfo() {
		return info;
	}

	public void setInfo(List<DynamicFlightVo> info) {
		this.info = info;
	}

	@Override
	public String toString() {
		// Only attentionId, flightCompang and info are printed; flightLogo, agoFlightNo and
		// agoFlightDesc are left out.
		return "FlightDynamicByFlightNoVo [attentionId=" + attentionId
				+ ", flightCompang=" + flightCompang + ", info=" + info + "]";
	}
	
}
