/*
 * Holds one resource as read from the server. It carries its id, status and type, the poster as a
 * CustomerBean, start and end points as text parts plus coordinates, times, contacts, and groups
 * of fee, trailer, inspection, invoice, insurance, car-frame and advert fields. Most fields are
 * read-only. The route names, routeType, the fee fields and the service-option fields also have
 * setters, so a screen can fill or change them on an instance it already holds. No method derives
 * one value from another: each getter returns its field as stored.
 */
package com.ralbera.banche.model;

/**
 * A desire (a car to transport) as the lists and the detail screens show it.
 */
public class ResourceResponse extends BaseModel {

    /**
     * A long id, so values beyond the int range are kept as they are.
     */
    private long id;
    private String status;
    private String type;
    /**
     * mineOrder and top are primitive booleans, so a value that was never set reads as false
     * rather than null.
     */
    private boolean mineOrder;
    private boolean top;
    private String routeType;
    /**
     * The poster of the resource, null when not filled. As a UserInfoResponse subclass it exposes
     * every profile getter plus isVip.
     */
    private CustomerBean customer;
    private String company;
    /**
     * Start point from province down to street address; province and city have setters, while
     * county and address do not.
     */
    private String fromProvince;
    private String fromCity;
    private String fromCounty;
    private String fromAddress;
    /**
     * Destination, split the same way as the start point; here too only province and city can be
     * changed after filling.
     */
    private String toProvince;
    private String toCity;
    private String toCounty;
    private String toAddress;
    /**
     * Coordinates are primitive doubles, so an unset one stays 0.0, which is also a real
     * coordinate; 0.0 alone cannot tell a missing point from an actual one.
     */
    private double fromLat;
    private double fromLon;
    private double toLat;
    private double toLon;
    /**
     * Two separate distance values kept side by side; neither is computed here, and each getter
     * returns its own field unchanged.
     */
    private double distance;
    private double distanceFromLngLat;
    /**
     * Due date, due time and creation time are long values returned unchanged; this class does not
     * fix or convert their unit.
     */
    private long dueDate;
    private long dueTime;
    private long createdDate;
    private String carModel;
    private String note;
    /**
     * Contact phone numbers are strings, so leading zeros and symbols survive, unlike the long
     * recipientPhone in SearchInVoicingBean.
     */
    private String shipperName;
    private String shipperPhone;
    private String receiverName;
    private String receiverPhone;
    private String csNickname;
    private String csMobile;
    /**
     * Money values are doubles except blueReturnBasicPrice, a long that holds whole values only;
     * no method here adds them up or checks that they agree.
     */
    private double estimateFee;
    private double basicFreight;
    private long blueReturnBasicPrice;
    private double redEnvelopesFee;
    /**
     * An int day count that sits beside preferentialFee; the class does not relate the two.
     */
    private int preferentialDay;
    private double preferentialFee;
    /**
     * needSpecialTrailer, specialTrailerModel and specialTrailerFee are set independently.
     * Clearing the flag leaves the model and fee exactly as they were, so a caller that turns the
     * option off must clear them itself.
     */
    private boolean needSpecialTrailer;
    private String specialTrailerModel;
    private double specialTrailerFee;
    /**
     * The car-checking flag and its price are likewise independent, so a price can remain while
     * the flag is false.
     */
    private boolean needCarChecking;
    private double validateTheCarPrice;
    private double earnest;
    private double invoiceFee;
    private String invoiceStatus;
    /**
     * buyInsurance sits apart from premium and carInsurance; the amounts are kept even when the
     * flag is false.
     */
    private boolean buyInsurance;
    private double premium;
    private double carInsurance;
    private String carFrame;
    private String carFrameNo;
    private long carFrameTime;
    /**
     * Advert photo and links are read-only, while bshowguanggao can be changed after filling.
     */
    private String advertisPhoto;
    private String advertisLinks;
    private boolean bshowguanggao;

    public long getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public boolean isMineOrder() {
        return mineOrder;
    }

    public boolean isTop() {
        return top;
    }

    public String getRouteType() {
        return routeType;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public CustomerBean getCustomer() {
        return customer;
    }

    public String getCompany() {
        return company;
    }

    public String getFromProvince() {
        return fromProvince;
    }

    public void setFromProvince(String fromProvince) {
        this.fromProvince = fromProvince;
    }

    public String getFromCity() {
        return fromCity;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public String getFromCounty() {
        return fromCounty;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public String getToProvince() {
        return toProvince;
    }

    public void setToProvince(String toProvince) {
        this.toProvince = toProvince;
    }

    public String getToCity() {
        return toCity;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public String getToCounty() {
        return toCounty;
    }

    public String getToAddress() {
        return toAddress;
    }

    public double getFromLat() {
        return fromLat;
    }

    public double getFromLon() {
        return fromLon;
    }

    public double getToLat() {
        return toLat;
    }

    public double getToLon() {
        return toLon;
    }

    public double getDistance() {
        return distance;
    }

    public double getDistanceFromLngLat() {
        return distanceFromLngLat;
    }

    public long getDueDate() {
        return dueDate;
    }

    public long getDueTime() {
        return dueTime;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getNote() {
        return note;
    }

    public String getShipperName() {
        return shipperName;
    }

    public String getShipperPhone() {
        return shipperPhone;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getCsNickname() {
        return csNickname;
    }

    public String getCsMobile() {
        return csMobile;
    }

    public double getEstimateFee() {
        return estimateFee;
    }

    public void setEstimateFee(double estimateFee) {
        this.estimateFee = estimateFee;
    }

    public double getBasicFreight() {
        return basicFreight;
    }

    public void setBasicFreight(double basicFreight) {
        this.basicFreight = basicFreight;
    }

    public long getBlueReturnBasicPrice() {
        return blueReturnBasicPrice;
    }

    public void setBlueReturnBasicPrice(long blueReturnBasicPrice) {
        this.blueReturnBasicPrice = blueReturnBasicPrice;
    }

    public double getRedEnvelopesFee() {
        return redEnvelopesFee;
    }

    public void setRedEnvelopesFee(double redEnvelopesFee) {
        this.redEnvelopesFee = redEnvelopesFee;
    }

    public int getPreferentialDay() {
        return preferentialDay;
    }

    public void setPreferentialDay(int preferentialDay) {
        this.preferentialDay = preferentialDay;
    }

    public void setPreferentialFee(double preferentialFee) {
        this.preferentialFee = preferentialFee;
    }

    public boolean isNeedSpecialTrailer() {
        return needSpecialTrailer;
    }

    public void setNeedSpecialTrailer(boolean needSpecialTrailer) {
        this.needSpecialTrailer = needSpecialTrailer;
    }

    public String getSpecialTrailerModel() {
        return specialTrailerModel;
    }

    public void setSpecialTrailerModel(String specialTrailerModel) {
        this.specialTrailerModel = specialTrailerModel;
    }

    public void setSpecialTrailerFee(double specialTrailerFee) {
        this.specialTrailerFee = specialTrailerFee;
    }

    public boolean isNeedCarChecking() {
        return needCarChecking;
    }

    public void setNeedCarChecking(boolean needCarChecking) {
        this.needCarChecking = needCarChecking;
    }

    public double getValidateTheCarPrice() {
        return validateTheCarPrice;
    }

    public void setValidateTheCarPrice(double validateTheCarPrice) {
        this.validateTheCarPrice = validateTheCarPrice;
    }

    public double getEarnest() {
        return earnest;
    }

    public double getInvoiceFee() {
        return invoiceFee;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public boolean isBuyInsurance() {
        return buyInsurance;
    }

    public double getPremium() {
        return premium;
    }

    public double getCarInsurance() {
        return carInsurance;
    }

    public String getCarFrame() {
        return carFrame;
    }

    public String getCarFrameNo() {
        return carFrameNo;
    }

    public long getCarFrameTime() {
        return carFrameTime;
    }

    public String getAdvertisPhoto() {
        return advertisPhoto;
    }

    public String getAdvertisLinks() {
        return advertisLinks;
    }

    public boolean isBshowguanggao() {
        return bshowguanggao;
    }

    public void setBshowguanggao(boolean bshowguanggao) {
        this.bshowguanggao = bshowguanggao;
    }

    /**
     * Adds only a vip flag to the full profile. Being a static nested class, it needs no enclosing
     * ResourceResponse instance to be created.
     */
    public static class CustomerBean extends UserInfoResponse {
        private boolean vip;

        public boolean isVip() {
            return vip;
        }
    }
}
