/*
 * An empty Serializable class with no fields besides serialVersionUID.
 */
package cn.obladex.travelsky.beans.train;

import java.io.Serializable;

/**
 * 车次经停站
 */
public class TrainDetail implements Serializable {

	private static final long serialVersionUID = 1L;


}
