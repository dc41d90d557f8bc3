/*
 * Holds an order's start address, end address, state and timestamp, each as a string.
 */
package com.ralbera.banche.model;

public class OrderModel extends BaseModel {
	public String startAddress;
	public String endAddress;
	public String state;
	public String timestamp;
}
