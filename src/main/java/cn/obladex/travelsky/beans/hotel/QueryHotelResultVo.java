/*
 * Carries a hotel search result as RootVo data: a count, the hotel list and several lcd and
 * special-offer strings. The count and the list are set separately, so nothing here keeps number
 * equal to the list size.
 */
package cn.obladex.travelsky.beans.hotel;

import cn.obladex.travelsky.beans.RootVo;

import java.io.Serializable;
import java.util.List;

public class QueryHotelResultVo extends RootVo implements Serializable {

    private static final long serialVersionUID = 5113770443647878570L;

    private int number;

    /**
     * These three start as empty strings, so readers get "" rather than null when they are unset;
     * lcdActivityId has no default and stays null.
     */
    private String lcdRate = "";
    private String lcdValue = "";
    private String specialOfferNumber = "";
    private String lcdActivityId;

    public String getLcdActivityId() {
        return lcdActivityId;
    }

    public void setLcdActivityId(String lcdActivityId) {
        this.lcdActivityId = lcdActivityId;
    }

    public String getSpecialOfferNumber() {
        return specialOfferNumber;
    }

    public void setSpecialOfferNumber(String specialOfferNumber) {
        this.specialOfferNumber = specialOfferNumber;
    }

    public String getLcdRate() {
        return lcdRate;
    }

    public void setLcdRate(String lcdRate) {
        this.lcdRate = lcdRate;
    }

    public String getLcdValue() {
        return lcdValue;
    }

    public void setLcdValue(String lcdValue) {
        this.lcdValue = lcdValue;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public List<HotelVo> getHotel() {
        return hotel;
    }

    public void setHotel(List<HotelVo> hotel) {
        this.hotel = hotel;
    }

    private List<HotelVo> hotel;

    /**
     * Static accessor that only returns the fixed serialVersionUID constant.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    @Override
    public String toString() {
        // Prints only number and hotel.
        return "QueryHotelResultVo [number=" + number + ", hotel=" + hotel + "]";
    }

}
