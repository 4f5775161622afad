package cn.obladex.travelsky.beans.train;

import cn.obladex.travelsky.beans.RootVo;

/** 
 * 取消订单反回VO
 */
public class TrainOrderCancelVo extends RootVo{
	
}
