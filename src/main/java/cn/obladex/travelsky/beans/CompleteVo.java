/*
 * Serializable bundle that pairs a car model list, a hotel query result and a flight ticket, each
 * set and read on its own. It does not extend RootVo, so it carries no status code of its own, and
 * any of the three may stay null.
 */
package cn.obladex.travelsky.beans;

import cn.obladex.travelsky.beans.car.CarModelListVo;
import cn.obladex.travelsky.beans.flights.FlightTicketVo;
import cn.obladex.travelsky.beans.hotel.QueryHotelResultVo;

import java.io.Serializable;

public class CompleteVo implements Serializable {

    /**
     * Serializing this object also serializes the three nested objects, so each of their types
     * must be serializable or writeObject fails with NotSerializableException.
     */
    private static final long serialVersionUID = 1L;

    private CarModelListVo carModelListVo;

    private QueryHotelResultVo queryHotelResultVo;

    private FlightTicketVo flightTicketVo;

    public FlightTicketVo getFlightTicketVo() {
        return flightTicketVo;
    }

    public void setFlightTicketVo(FlightTicketVo flightTicketVo) {
        this.flightTicketVo = flightTicketVo;
    }

    public CarModelListVo getCarModelListVo() {
        return carModelListVo;
    }

    public void setCarModelListVo(CarModelListVo carModelListVo) {
        this.carModelListVo = carModelListVo;
    }

    public QueryHotelResultVo getQueryHotelResultVo() {
        return queryHotelResultVo;
    }

    public void setQueryHotelResultVo(QueryHotelResultVo queryHotelResultVo) {
        this.queryHotelResultVo = queryHotelResultVo;
    }

    /**
     * Concatenation prints each nested object through its own toString, or the word null for a
     * field never set.
     */
    @Override
    public String toString() {
        return "CompleteVo [carModelListVo=" + carModelListVo
                + ", queryHotelResultVo=" + queryHotelResultVo
                + ", flightTicketVo=" + flightTicketVo + "]";
    }

}
