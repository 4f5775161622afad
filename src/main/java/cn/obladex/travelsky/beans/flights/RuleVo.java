/*
 * Carries the refund and change rule text as one string, plus the fields inherited from RootVo.
 */
package cn.obladex.travelsky.beans.flights;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;

/**
 * 退改签规则
 */
public class RuleVo extends RootVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String rule;

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

}
