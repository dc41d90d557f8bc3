/*
 * Holds one order as the server returns it, flat beside the BaseModel envelope fields. It covers
 * ids and status, the three parties, both ends as address parts and coordinates, dates, prices and
 * fees, payment and invoice state, the two inspections, and insurance data. Most fields have
 * getters only. routeType, total, and a few price and extra-service fields also have setters, and
 * each of those changes only its own field, so no amount is recomputed here. Two nested types
 * carry the driver's extra details and the car insurance entries.
 */
package com.ralbera.banche.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An order: the desire it was made from, the parties, prices, insurance and the checks.
 */
public class OrderResponse extends BaseModel {

    /**
     * id is the numeric order key, orderNo is a separate string number, and desireId links back,
     * as a string, to the desire the order was made from.
     */
    private long id;
    private String orderNo;
    private String desireId;
    /**
     * status and routeType are free strings that are not checked here, so comparisons elsewhere
     * must match the server's spelling exactly.
     */
    private String status;
    private String routeType;
    /**
     * The party ids are primitive longs, so an id that is never set reads 0, not null. The
     * customer, driver and manager fields below carry the fuller records, with driver as a
     * DriverBean holding contact and vehicle extras.
     */
    private long customerId;
    private long driverId;
    private long carrierId;
    private UserInfoResponse customer;
    private DriverBean driver;
    private UserInfoResponse manager;
    /**
     * These stars are Integer, so they can be null. Unboxing one, as in int s = getCustomerStar(),
     * throws NullPointerException when it is null.
     */
    private Integer customerStar;
    private Integer driverStar;
    private String contentForCustomer;
    private String contentForDriver;
    /**
     * Each end of the route is given twice: as four address strings, province down to street here,
     * and as coordinates below.
     */
    private String fromProvince;
    private String fromCity;
    private String fromCounty;
    private String fromAddress;
    private String toProvince;
    private String toCity;
    private String toCounty;
    private String toAddress;
    /**
     * The plain coordinates are primitive doubles and read 0 when never set. In the navigation
     * pair, the from side is a Double and can be null, while the to side is a double that falls
     * back to 0, so only the from side needs a null check.
     */
    private double fromLat;
    private double fromLon;
    private double toLat;
    private double toLon;
    private Double fromLatNavigation;
    private Double fromLonNavigation;
    private double toLatNavigation;
    private double toLonNavigation;
    /**
     * distance is a double, but distanceFromLngLat is a Double that can be null, so unboxing it
     * needs a check first.
     */
    private double distance;
    private Double distanceFromLngLat;
    /**
     * dueDate, dueTime and createdDate are raw longs, and any conversion to a calendar date is
     * left to the caller.
     */
    private long dueDate;
    private long dueTime;
    private long createdDate;
    private String carModel;
    private String note;
    private String csNote;
    /**
     * The shipper, receiver and issuer each have a name and a phone as plain strings, with no
     * format check here.
     */
    private String shipperName;
    private String shipperPhone;
    private String receiverName;
    private String receiverPhone;
    private String issuerName;
    private String issuerPhone;
    private String csNickname;
    private String csMobile;
    private String chatRoomId;
    private boolean openState;
    /**
     * Money fields are doubles, and their sums are not exact in binary floating point: 0.1 + 0.2
     * gives 0.30000000000000004. Round amounts before showing or comparing them.
     */
    private double total;
    private double earnest;
    private double basicFreight;
    private double redEnvelopesFee;
    /**
     * preferentialDay is an int count kept beside preferentialFee. Nothing in this class links the
     * two.
     */
    private int preferentialDay;
    private double preferentialFee;
    /**
     * Each optional service pairs a flag with a price: the special trailer with its model and fee,
     * and car checking with validateTheCarPrice. Setting a flag to false does not clear its fee,
     * because each setter touches only its own field.
     */
    private boolean needSpecialTrailer;
    private String specialTrailerModel;
    private double specialTrailerFee;
    private boolean needCarChecking;
    private double validateTheCarPrice;
    private double giveDriver;
    private double invoiceFee;
    private String invoiceStatus;
    /**
     * Payment routing is kept as strings. paySwitch is a primitive boolean that reads false when
     * unset, while payfee is a Boolean that can be null, so if (order.isPayfee()) throws
     * NullPointerException in that case.
     */
    private String payToDriverChannel;
    private String expectBalancePayWay;
    private boolean paySwitch;
    private Boolean payfee;
    private String realPayeeSpecial;
    private String otherchargenote;
    /**
     * orderCharges and both inspections are null when never set. departInspection holds the check
     * at loading and receiptInspection the one at delivery.
     */
    private List<PayVoucherResponse> orderCharges;
    private OrderInspectionResponse departInspection;
    private OrderInspectionResponse receiptInspection;
    /**
     * Cargo insurance (flag, premium, amount, entries, policy id and file) and the liability
     * insurance fields form separate groups. The int flags are only passed through by this class,
     * which never reads them.
     */
    private boolean buyInsurance;
    private double premium;
    private double carInsurance;
    /**
     * Declared as ArrayList rather than List, so getCarInsuranceList hands that concrete type to
     * callers.
     */
    private ArrayList<CarInsuranceListBean> carInsuranceList;
    private String carFrame;
    private String carFrameNo;
    private long carFrameTime;
    private long policyId;
    private String policyFilePath;
    private boolean successfulInsurance;
    private int countPingAn;
    private int insuranceFlag;
    private int liabilityInsuranceFlag;
    private double liabilityInsuranceDriver;
    private double liabilityInsurancePremium;
    private String liabilityInsurancePolicyFilePath;
    /**
     * advertisPhoto and advertisLinks pair a picture path with a link, the same pairing as photo
     * and adLinks in HomeADResponse.
     */
    private String advertisPhoto;
    private String advertisLinks;

    public long getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getDesireId() {
        return desireId;
    }

    public String getStatus() {
        return status;
    }

    public String getRouteType() {
        return routeType;
    }

    /**
     * Changes routeType on this object only and triggers nothing else.
     */
    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public long getCustomerId() {
        return customerId;
    }

    public long getDriverId() {
        return driverId;
    }

    public long getCarrierId() {
        return carrierId;
    }

    public UserInfoResponse getCustomer() {
        return customer;
    }

    public DriverBean getDriver() {
        return driver;
    }

    public UserInfoResponse getManager() {
        return manager;
    }

    public Integer getCustomerStar() {
        return customerStar;
    }

    public Integer getDriverStar() {
        return driverStar;
    }

    public String getContentForCustomer() {
        return contentForCustomer;
    }

    public String getContentForDriver() {
        return contentForDriver;
    }

    public String getFromProvince() {
        return fromProvince;
    }

    public String getFromCity() {
        return fromCity;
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

    public String getToCity() {
        return toCity;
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

    public Double getFromLatNavigation() {
        return fromLatNavigation;
    }

    public Double getFromLonNavigation() {
        return fromLonNavigation;
    }

    public double getToLatNavigation() {
        return toLatNavigation;
    }

    public double getToLonNavigation() {
        return toLonNavigation;
    }

    public double getDistance() {
        return distance;
    }

    public Double getDistanceFromLngLat() {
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

    public String getCsNote() {
        return csNote;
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

    public String getIssuerName() {
        return issuerName;
    }

    public String getIssuerPhone() {
        return issuerPhone;
    }

    public String getCsNickname() {
        return csNickname;
    }

    public String getCsMobile() {
        return csMobile;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public boolean isOpenState() {
        return openState;
    }

    public double getTotal() {
        return total;
    }

    public double getEarnest() {
        return earnest;
    }

    public double getBasicFreight() {
        return basicFreight;
    }

    /**
     * Changing the freight or any fee setter below leaves total as it was. If the total must
     * follow, work it out and pass it to setTotal.
     */
    public void setBasicFreight(double basicFreight) {
        this.basicFreight = basicFreight;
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

    public double getPreferentialFee() {
        return preferentialFee;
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

    public double getSpecialTrailerFee() {
        return specialTrailerFee;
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

    public double getGiveDriver() {
        return giveDriver;
    }

    public double getInvoiceFee() {
        return invoiceFee;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public String getPayToDriverChannel() {
        return payToDriverChannel;
    }

    public String getExpectBalancePayWay() {
        return expectBalancePayWay;
    }

    public boolean isPaySwitch() {
        return paySwitch;
    }

    public Boolean isPayfee() {
        return payfee;
    }

    public String getRealPayeeSpecial() {
        return realPayeeSpecial;
    }

    public String getOtherchargenote() {
        return otherchargenote;
    }

    public List<PayVoucherResponse> getOrderCharges() {
        return orderCharges;
    }

    public OrderInspectionResponse getDepartInspection() {
        return departInspection;
    }

    public OrderInspectionResponse getReceiptInspection() {
        return receiptInspection;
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

    public ArrayList<CarInsuranceListBean> getCarInsuranceList() {
        return carInsuranceList;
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

    public long getPolicyId() {
        return policyId;
    }

    public String getPolicyFilePath() {
        return policyFilePath;
    }

    public boolean isSuccessfulInsurance() {
        return successfulInsurance;
    }

    public int getCountPingAn() {
        return countPingAn;
    }

    public int getInsuranceFlag() {
        return insuranceFlag;
    }

    public int getLiabilityInsuranceFlag() {
        return liabilityInsuranceFlag;
    }

    public double getLiabilityInsuranceDriver() {
        return liabilityInsuranceDriver;
    }

    public double getLiabilityInsurancePremium() {
        return liabilityInsurancePremium;
    }

    public String getLiabilityInsurancePolicyFilePath() {
        return liabilityInsurancePolicyFilePath;
    }

    public String getAdvertisPhoto() {
        return advertisPhoto;
    }

    public String getAdvertisLinks() {
        return advertisLinks;
    }

    /**
     * Takes the total as text and parses it with Double.parseDouble. "1250.50" stores 1250.5 and
     * surrounding spaces are trimmed, while null throws NullPointerException and "abc" throws
     * NumberFormatException, leaving total unchanged in both cases.
     */
    public void setTotal(String total) {
        this.total = Double.parseDouble(total);
    }

    /**
     * Extends the common user record with the driver's mobile, trailer car number, shape, cargo
     * insurance coverage and latest location, so getDriver returns more than getCustomer or
     * getManager does.
     */
    public static class DriverBean extends UserInfoResponse {
        private String mobile;
        private String trailCarNumber;
        private String shape;
        private double cargoInsuranceCoverage;
        private LatestLocResponse latestLoc;

        public String getMobile() {
            return mobile;
        }

        public String getTrailCarNumber() {
            return trailCarNumber;
        }

        public String getShape() {
            return shape;
        }

        public double getCargoInsuranceCoverage() {
            return cargoInsuranceCoverage;
        }

        public LatestLocResponse getLatestLoc() {
            return latestLoc;
        }
    }

    /**
     * Adds nothing to ValuationResponse.CarInsuranceListBean. It only gives the list here a type
     * of its own, so each entry carries exactly the parent's fields.
     */
    public static class CarInsuranceListBean extends ValuationResponse.CarInsuranceListBean {
    }
}
