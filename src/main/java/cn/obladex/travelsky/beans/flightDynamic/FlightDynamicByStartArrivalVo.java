/*
 * Serializable bean for one flight found by departure and arrival airports. It holds carrier
 * details, airports, terminals, a status name and nested takeoff and arrival times. Setting the
 * takeoff time also derives a millisecond value from its planned time, which keeps time in step
 * with takeOffTime. Through compareTo, instances are ordered by flight number, ignoring case.
 */
package cn.obladex.travelsky.beans.flightDynamic;

import cn.obladex.travelsky.utils.TimeUtil;

import java.io.Serializable;

/**
 * 飞机动态By起飞地点到达地点
 */
public class FlightDynamicByStartArrivalVo implements Serializable, Comparable<FlightDynamicByStartArrivalVo>
{
    /**
     * Fixed serialization id; changing it stops instances serialized under the current id from
     * being read back.
     */
    private static final long serialVersionUID = -1061080214438088380L;

    // 承运航司logo
    private String flightLogo;
    
    // 由计划起飞时间解析出的毫秒数
    private long time;
    
    // 航公司名称
    private String flightCompang;

    // 航班号
    private String flightNo;

    // 出发机场code
    private String departure;

    // 达到机场code
    private String arrival;

    // 状态名称
    private String statusName;

    // 始发机场
    private String startAirport;

    // 始发航站楼
    private String startTerminal;

    // 终点机场
    private String endAirport;

    // 终点航站楼
    private String endTerminal;

    // 飞机动态起飞时间信息
    private DynamicFlightTimeVo takeOffTime;

    // 飞机动态降落时间信息
    private DynamicFlightTimeVo reachTime;
    
    // 是否展开航公司更多信息
    private boolean isVisibleAirLineGroupInfo = false;

    // 获取航公司logo
	public String getFlightLogo() {
		return flightLogo;
	}

	public void setFlightLogo(String flightLogo) {
		this.flightLogo = flightLogo;
	}

	// 获取计划起飞时间的毫秒数
	public long getTime() {
		// The value is 0 before any takeoff time is set, because a long field defaults to 0, and
		// also after setTakeOffTime(null).
		return time;
	}

	// 根据计划起飞时间设置毫秒数
	public void setTime() {
		// The planned takeoff time is parsed with the TimeUtil.dfHour format. takeOffTime must be
		// non-null when this runs, otherwise calling getPlan throws NullPointerException.
		this.time = TimeUtil.parseStringToLong(TimeUtil.dfHour, takeOffTime.getPlan());
	}

	public String getFlightCompang()
    {
        return flightCompang;
    }

    public void setFlightCompang(String flightCompang)
    {
        this.flightCompang = flightCompang;
    }

    public String getFlightNo()
    {
        return flightNo;
    }

    public void setFlightNo(String flightNo)
    {
        this.flightNo = flightNo;
    }

    public String getDeparture()
    {
        return departure;
    }

    public void setDeparture(String departure)
    {
        this.departure = departure;
    }

    public String getArrival()
    {
        return arrival;
    }

    public void setArrival(String arrival)
    {
        this.arrival = arrival;
    }

    public String getStartAirport()
    {
        return startAirport;
    }

    public void setStartAirport(String startAirport)
    {
        this.startAirport = startAirport;
    }

    public String getStartTerminal()
    {
        return startTerminal;
    }

    public void setStartTerminal(String startTerminal)
    {
        this.startTerminal = startTerminal;
    }

    public String getEndAirport()
    {
        return endAirport;
    }

    public void setEndAirport(String endAirport)
    {
        this.endAirport = endAirport;
    }

    public String getEndTerminal()
    {
        return endTerminal;
    }

    public void setEndTerminal(String endTerminal)
    {
        this.endTerminal = endTerminal;
    }

    public DynamicFlightTimeVo getTakeOffTime()
    {
        return takeOffTime;
    }

    public void setTakeOffTime(DynamicFlightTimeVo takeOffTime)
    {
        // The field is assigned before setTime runs because setTime reads takeOffTime. The null
        // branch resets time to 0, so clearing the takeoff time leaves no stale value from an
        // earlier call.
        this.takeOffTime = takeOffTime;
        if (takeOffTime != null) {
            setTime();
        } else {
            this.time = 0;
        }
    }

    public DynamicFlightTimeVo getReachTime()
    {
        return reachTime;
    }

    public void setReachTime(DynamicFlightTimeVo reachTime)
    {
        // Unlike setTakeOffTime, this setter derives nothing, because time depends only on the
        // takeoff plan.
        this.reachTime = reachTime;
    }

    public String getStatusName()
    {
        return statusName;
    }

    public void setStatusName(String statusName)
    {
        this.statusName = statusName;
    }
    
    /**
     * The flag starts false and changes only through setVisibleAirLineGroupInfo.
     */
    public boolean isVisibleAirLineGroupInfo() {
		return isVisibleAirLineGroupInfo;
	}

	public void setVisibleAirLineGroupInfo(boolean isVisibleAirLineGroupInfo) {
		this.isVisibleAirLineGroupInfo = isVisibleAirLineGroupInfo;
	}

	public String toString()
    {
        // flightLogo, time and the expand flag are not printed.
        return "FlightDynamicByStartArrivalVo [flightCompang=" + flightCompang + ", flightNo=" + flightNo + ", departure=" + departure
                + ", arrival=" + arrival + ", statusName=" + statusName + ", startAirport=" + startAirport + ", startTerminal=" + startTerminal
                + ", endAirport=" + endAirport + ", endTerminal=" + endTerminal + ", takeOffTime=" + takeOffTime + ", reachTime=" + reachTime + "]";
    }

	@Override
	public int compareTo(FlightDynamicByStartArrivalVo another) {
		// Flight numbers such as "ab12" and "AB12" compare equal, because the comparison ignores
		// case. Sorting gives flight-number order, not departure-time order. If flightNo is null
		// on either side, a NullPointerException is thrown.
		return getFlightNo().compareToIgnoreCase(another.getFlightNo());
	}
    
}
