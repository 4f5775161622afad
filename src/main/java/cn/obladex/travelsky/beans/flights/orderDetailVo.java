package cn.obladex.travelsky.beans.flights;

/**
 * 
 * @ClassName: orderDetailVo 
 * @Description: TODO(航班订单详细Vo) 
 *
 */
public class orderDetailVo {

}
