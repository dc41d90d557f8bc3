/*
 * Holds one resource posting's data as public fields. Origin and destination are each split into
 * province, city, county, address and coordinates. The rest covers vehicle, schedule, contacts,
 * fees and trailer needs. It is Serializable, so a whole instance can be put into an Intent or
 * Bundle.
 */
package com.ralbera.banche.data;

import java.io.Serializable;

public class ResourceParam implements Serializable {
	public String tradeId;
	public String from_province;
	public String from_city;
	public String from_county;
	public String from_address;
	public double from_lat;
	public double from_lon;
	public String carOwner;
	public String to_province;
	public String to_city;
	public String to_county;
	public String to_address;
	public String carModel;
	public String dueDate;
	public String dueTime;
	public String distance;
	public String routeType;
	public String receiverName;
	public String receiverPhone;
	public String shipperName;
	public String shipperPhone;
	public String carFrameFile;
	public String company;
	public String validHour;
	public boolean needSpecialTrailer;
	public String specialTrailerModel;
	public double carInsurance;
	public String estimateFee;
	public float earnest;
	public String note;
	public double to_lat;
	public double to_lon;
	public String unitPrice;

	public ResourceParam() {
	}
}
