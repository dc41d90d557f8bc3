/*
 * Remembers shipper and receiver contact details (names, phones and IDs), plus paging values and a
 * last sync time, as strings and longs under fixed keys. Contacts arrive either from the four
 * public fields of a ResourceParam or from a two-entry ContactModel list, and each field goes
 * through its own setter. The name and phone setters do no empty check, so an empty value replaces
 * the stored one, while their getters turn a missing or empty value into an empty string.
 */
package com.ralbera.banche.common.preference;

import android.content.Context;
import android.text.TextUtils;

import com.ralbera.banche.model.ContactModel;
import com.ralbera.banche.model.ResourceParam;

import java.util.ArrayList;

public class PubResourcePreference extends BasePreferences {
	private String PREF_NAME_PUBRESOURCE = "PubResource";
	private static final String PUB_SH_PHONE = "shipperphone";
	private static final String PUB_SH_NAME = "shippername";
	private static final String PUB_RE_PHONE = "receiverphone";
	private static final String PUB_RE_NAME = "receivername";
	private static final String PUB_SH_ID = "shid";
	private static final String PUB_RE_ID = "reid";
	// 页数和每页条数
	private static final String PAGE_NUM = "page_num";
	private static final String PAGE_SIZE = "page_size";
	private static final String LAST_SYN_TIME = "last_syn_time";
	private long shId;
	private long reId;

	public PubResourcePreference(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	protected String getPreferenceName() {
		return PREF_NAME_PUBRESOURCE;
	}

	private static PubResourcePreference mInstance;

	/**
	 * Returns the first instance created; the context given on later calls is not used.
	 */
	public static synchronized PubResourcePreference getInstance(Context mContext) {
		if (mInstance == null) {
			mInstance = new PubResourcePreference(mContext);
		}
		return mInstance;
	}

	/**
	 * A null param is ignored. IDs are not touched here, so the stored shipper and receiver IDs
	 * keep whatever the list form last wrote.
	 */
	public void setCustomerInfo(ResourceParam param) {
		if (null != param) {
			setReceiverName(param.receiverName);
			setReceiverPhone(param.receiverPhone);
			setShipperName(param.shipperName);
			setShipperPhone(param.shipperPhone);
		}
	}

	/**
	 * Entry 0 is taken as the shipper and entry 1 as the receiver, and names, phones and IDs are
	 * written for both. A null list or one with fewer than two entries changes nothing.
	 */
	public void setCustomerInfo(ArrayList<ContactModel> list) {
		if (null != list && list.size() > 1) {
			setShipperName(list.get(0).getName());
			setShipperPhone(list.get(0).getMobile());
			setShId(list.get(0).getId());

			setReceiverName(list.get(1).getName());
			setReceiverPhone(list.get(1).getMobile());
			setReId(list.get(1).getId());
		}
	}

	/**
	 * 报货人电话
	 */
	public void setShipperPhone(String shipperPhone) {
		setString(PUB_SH_PHONE, shipperPhone);
	}

	public String getShipperPhone() {
		// Null is passed as the fallback, so a missing value and an empty stored value both end up
		// as an empty string below.
		String value = getString(PUB_SH_PHONE, null);
		if (TextUtils.isEmpty(value)) {
			return "";
		}
		return value;
	}

	/**
	 * 报货人姓名
	 */
	public void setShipperName(String shipperName) {
		setString(PUB_SH_NAME, shipperName);
	}

	public String getShipperName() {
		String value = getString(PUB_SH_NAME, null);
		if (TextUtils.isEmpty(value)) {
			return "";
		}
		return value;

	}

	/**
	 * 收货人电话
	 */
	public void setReceiverPhone(String receiverPhone) {
		setString(PUB_RE_PHONE, receiverPhone);
	}

	public String getReceiverPhone() {
		String value = getString(PUB_RE_PHONE, null);
		if (TextUtils.isEmpty(value)) {
			return "";
		}
		return value;
	}

	/**
	 * 
	 * 收货人姓名
	 */
	public void setReceiverName(String receiverName) {
		setString(PUB_RE_NAME, receiverName);
	}

	public String getReceiverName() {
		String value = getString(PUB_RE_NAME, null);
		if (TextUtils.isEmpty(value)) {
			return "";
		}
		return value;
	}

	public void setShId(long shipperId) {
		setLong(PUB_SH_ID, shipperId);
	}

	/**
	 * Passes -1 as the fallback. setShId and setReId store any long without a check.
	 */
	public long getShId() {
		return getLong(PUB_SH_ID, -1L);
	}

	public void setReId(long receiverId) {
		setLong(PUB_RE_ID, receiverId);
	}

	public long getReId() {
		return getLong(PUB_RE_ID, -1L);
	}

	// 页数
	public void setPageNum(String pageNum) {
		setString(PAGE_NUM, pageNum);
	}

	public String getPageNum() {
		return getString(PAGE_NUM);
	}

	public void setPageSize(String pageSize) {
		setString(PAGE_SIZE, pageSize);
	}

	public String getPageSize() {
		return getString(PAGE_SIZE);
	}

	public void setLastSynTime(String lastSynTime) {
		setString(LAST_SYN_TIME, lastSynTime);
	}

	public String getLastSynTime() {
		return getString(LAST_SYN_TIME);
	}
}
