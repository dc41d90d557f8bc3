/*
 * Carries a list of NearbyDriverResponse items with a driver count, a customer count and a
 * latest-order tip, behind plain getters and setters. Until they are set, the list and tip are
 * null and both counts are 0.
 */
package com.ralbera.banche.model;

import java.util.List;

public class NearbyDriversResponse extends BaseModel {
	private List<NearbyDriverResponse> list;
	private int driverNum;
	private int customerNum;
	private String latestOrderTip;

	public List<NearbyDriverResponse> getList() {
		return list;
	}

	public void setList(List<NearbyDriverResponse> list) {
		this.list = list;
	}

	public int getDriverNum() {
		return driverNum;
	}

	public void setDriverNum(int driverNum) {
		this.driverNum = driverNum;
	}

	public int getCustomerNum() {
		return customerNum;
	}

	public void setCustomerNum(int customerNum) {
		this.customerNum = customerNum;
	}

	public String getLatestOrderTip() {
		return latestOrderTip;
	}

	public void setLatestOrderTip(String latestOrderTip) {
		this.latestOrderTip = latestOrderTip;
	}
}
