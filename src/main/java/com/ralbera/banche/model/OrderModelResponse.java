/*
 * Carries two long identifiers, desireId and driverId, through plain getters and setters; each is
 * 0 until set.
 */
package com.ralbera.banche.model;

public class OrderModelResponse extends BaseModel {
	private long desireId;
	private long driverId;

	public long getDesireId() {
		return desireId;
	}

	public void setDesireId(long desireId) {
		this.desireId = desireId;
	}

	public long getDriverId() {
		return driverId;
	}

	public void setDriverId(long driverId) {
		this.driverId = driverId;
	}
}
