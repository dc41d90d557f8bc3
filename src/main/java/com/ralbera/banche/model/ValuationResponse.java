/*
 * A plain mutable data holder for one vehicle-transport valuation and the order details that go
 * with it. It carries route data (cities, route type, route tips, crossing texts, distance), price
 * parts (single and return base prices, vehicle-type surcharges, preferential prices, red
 * envelope, inspection price, earnest), invoice choices and company data, recipient contacts, and
 * a list of insurance entries. Nothing is computed here: every getter returns the stored field,
 * and every setter overwrites one field and touches no other. Until a setter runs, each field
 * keeps its declared default: zero, false or null, or the few explicit defaults set in the
 * declarations.
 */
package com.ralbera.banche.model;

import com.ralbera.banche.common.constant.OrderConstants;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Only instance fields hold state and no method reads two fields together, so setters can be
 * called in any order without changing what another getter returns.
 */
public class ValuationResponse extends BaseModel {
    //是否选车了
    private String flag = "未选车型";
    //红包金额
    private double redenvelopes = 0;
    //是否验车了
    private boolean checkCar;
    //验车金额
    private long validateTheCarPrice = 0;
    //返程红包
    private long blueReturnBasicPrice = 0;

    //单程基础价格
    private long singleBasicPrice;
    //返程基础价格
    private long returnBasicPrice;
    //蓝牌车加价
    private long platformTypeExtraPrice;
    //路线描述
    private String routeType = OrderConstants.types[0];

    /**
     * Kept apart from mRouteTip: the two tips have their own accessor pairs, and setting one
     * leaves the other unchanged.
     */
    private String routeTip;

    /**
     * These four texts have no access modifier, so code in the same package can read or write them
     * directly as well as through their accessors; all start as null.
     */
    String yanTaiDaLianFerry;
    String zhouShanBridge;
    String haiNanFerry;
    String hangZhouWanBridge;

    /**
     * Its accessors are named getmRouteTip and setmRouteTip with a lowercase m, so callers and any
     * name-based mapping must use that exact spelling.
     */
    String mRouteTip;

    /**
     * Starts as true, unlike the other boolean fields, which default to false until set.
     */
    private boolean redenvelopesFromServer = true;

    /**
     * These amounts are held as double, while most base and extra prices below are long, so mixing
     * them in arithmetic widens the long values to double.
     */
    private double singleFiveBoxType;
    private double singleEightSpecial;
    private double returnFiveBoxType;

    /**
     * Stored as an int with no range check; zero until set, as are the two preferential prices and
     * selectSpecialPrice that follow.
     */
    private int preferentialDay;
    private long singlePreferentialPrice;
    private long returnPreferentialPrice;
    private long selectSpecialPrice;

    /**
     * Starts as null, not as an empty list, so readers must handle null until setCarInsuranceList
     * is called.
     */
    private ArrayList<CarInsuranceListBean> carInsuranceList;

    //出发地
    private String fromCity;
    //目的地
    private String toCity;

    //三人上手费用
    private long threeLandingExtraPrice;

    /**
     * Each surcharge is a whole-number long with default 0, and no setter enforces a sign or an
     * upper limit.
     */
    private long fiveTonPlateExtraPrice;
    private long threeTonsBoxTypeExtraPrice;
    private long fiveTonsBoxTypeExtraPrice;

    private long eightTonPlateExtraPrice;
    /**
     * Box-type and special amounts for the single and return legs are doubles, while the related
     * tonnage surcharges above are longs.
     */
    private double returnBoxType;
    private double singleBoxType;

    private double singleSpecial;
    private double singlePrice;
    private double returnPrice;

    //发票相关
    private boolean uploadMethod;
    /**
     * Two flags kept independently: nothing stops both from being true or both false at once.
     */
    private boolean mailingMethod;
    /**
     * Package-private like minPremium, so same-package code can change it without calling
     * setInvoiceRate; defaults to 0.0.
     */
    double invoiceRate;
    private boolean invoiceType;
    private boolean headType;
    private String companyName;
    private String personalName;
    private String dutyParagraph;
    private String companyAddress;
    private String companyOfficeNumber;
    private String bankOfDeposit;
    private String bankAccount;
    private String invoiceInNote;

    //定金
    private double earnest;

    //用户留下的信息
    //收件地址
    private String recipientAddress;
    //电话
    private String recipientPhone;
    //邮箱
    private String recipientMailBox;

    /**
     * Package-private long, zero until set, readable through getMinPremium.
     */
    long minPremium;

    //用户上传的发票抬头
    private String invoiceInformationImageFile;

    //快递单号
    private String courierNumber;
    /**
     * A free-text note, null until setNote is called, and separate from invoiceInNote.
     */
    private String note;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCourierNumber() {
        return courierNumber;
    }

    public void setCourierNumber(String courierNumber) {
        this.courierNumber = courierNumber;
    }

    public String getInvoiceInformationImageFile() {
        return invoiceInformationImageFile;
    }

    public void setInvoiceInformationImageFile(String invoiceInformationImageFile) {
        this.invoiceInformationImageFile = invoiceInformationImageFile;
    }

    public boolean isUploadMethod() {
        return uploadMethod;
    }

    public void setUploadMethod(boolean uploadMethod) {
        this.uploadMethod = uploadMethod;
    }

    public boolean isMailingMethod() {
        return mailingMethod;
    }

    public void setMailingMethod(boolean mailingMethod) {
        this.mailingMethod = mailingMethod;
    }

    public boolean isInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(boolean invoiceType) {
        this.invoiceType = invoiceType;
    }

    public boolean isHeadType() {
        return headType;
    }

    public void setHeadType(boolean headType) {
        this.headType = headType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPersonalName() {
        return personalName;
    }

    public void setPersonalName(String personalName) {
        this.personalName = personalName;
    }

    public String getDutyParagraph() {
        return dutyParagraph;
    }

    public void setDutyParagraph(String dutyParagraph) {
        this.dutyParagraph = dutyParagraph;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyOfficeNumber() {
        return companyOfficeNumber;
    }

    public void setCompanyOfficeNumber(String companyOfficeNumber) {
        this.companyOfficeNumber = companyOfficeNumber;
    }

    public String getBankOfDeposit() {
        return bankOfDeposit;
    }

    public void setBankOfDeposit(String bankOfDeposit) {
        this.bankOfDeposit = bankOfDeposit;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getInvoiceInNote() {
        return invoiceInNote;
    }

    public void setInvoiceInNote(String invoiceInNote) {
        this.invoiceInNote = invoiceInNote;
    }

    public double getEarnest() {
        return earnest;
    }

    public void setEarnest(double earnest) {
        this.earnest = earnest;
    }

    public String getRecipientAddress() {
        return recipientAddress;
    }

    public void setRecipientAddress(String recipientAddress) {
        this.recipientAddress = recipientAddress;
    }

    public String getRecipientPhone() {
        return recipientPhone;
    }

    public void setRecipientPhone(String recipientPhone) {
        this.recipientPhone = recipientPhone;
    }

    public String getRecipientMailBox() {
        return recipientMailBox;
    }

    public void setRecipientMailBox(String recipientMailBox) {
        this.recipientMailBox = recipientMailBox;
    }

    public long getPlatformTypeExtraPrice() {
        return platformTypeExtraPrice;
    }

    public void setPlatformTypeExtraPrice(long platformTypeExtraPrice) {
        this.platformTypeExtraPrice = platformTypeExtraPrice;
    }

    public long getBlueReturnBasicPrice() {
        return blueReturnBasicPrice;
    }

    public void setBlueReturnBasicPrice(long blueReturnBasicPrice) {
        this.blueReturnBasicPrice = blueReturnBasicPrice;
    }

    public double getInvoiceRate() {
        return invoiceRate;
    }

    public void setInvoiceRate(double invoiceRate) {
        this.invoiceRate = invoiceRate;
    }

    public long getMinPremium() {
        return minPremium;
    }

    public void setMinPremium(long minPremium) {
        this.minPremium = minPremium;
    }

    /**
     * Returns the stored tip as is, which may be null if it was never set.
     */
    public String getmRouteTip() {
        return mRouteTip;
    }

    public void setmRouteTip(String mRouteTip) {
        this.mRouteTip = mRouteTip;
    }

    public String getYanTaiDaLianFerry() {
        return yanTaiDaLianFerry;
    }

    public void setYanTaiDaLianFerry(String yanTaiDaLianFerry) {
        this.yanTaiDaLianFerry = yanTaiDaLianFerry;
    }

    public String getZhouShanBridge() {
        return zhouShanBridge;
    }

    public void setZhouShanBridge(String zhouShanBridge) {
        this.zhouShanBridge = zhouShanBridge;
    }

    public String getHaiNanFerry() {
        return haiNanFerry;
    }

    public void setHaiNanFerry(String haiNanFerry) {
        this.haiNanFerry = haiNanFerry;
    }

    public String getHangZhouWanBridge() {
        return hangZhouWanBridge;
    }

    public void setHangZhouWanBridge(String hangZhouWanBridge) {
        this.hangZhouWanBridge = hangZhouWanBridge;
    }

    public String getRouteTip() {
        return routeTip;
    }

    public void setRouteTip(String routeTip) {
        this.routeTip = routeTip;
    }

    public boolean isRedenvelopesFromServer() {
        return redenvelopesFromServer;
    }

    public void setRedenvelopesFromServer(boolean redenvelopesFromServer) {
        this.redenvelopesFromServer = redenvelopesFromServer;
    }

    public long getSinglePreferentialPrice() {
        return singlePreferentialPrice;
    }

    public void setSinglePreferentialPrice(long singlePreferentialPrice) {
        this.singlePreferentialPrice = singlePreferentialPrice;
    }

    public long getReturnPreferentialPrice() {
        return returnPreferentialPrice;
    }

    public void setReturnPreferentialPrice(long returnPreferentialPrice) {
        this.returnPreferentialPrice = returnPreferentialPrice;
    }

    public int getPreferentialDay() {
        return preferentialDay;
    }

    public void setPreferentialDay(int preferentialDay) {
        this.preferentialDay = preferentialDay;
    }

    public long getSelectSpecialPrice() {
        return selectSpecialPrice;
    }

    public void setSelectSpecialPrice(long selectSpecialPrice) {
        this.selectSpecialPrice = selectSpecialPrice;
    }

    public String getFromCity() {
        return fromCity;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    /**
     * The getter and setter for toCity are not placed next to each other; setToCity appears after
     * the three-landing accessors.
     */
    public String getToCity() {
        return toCity;
    }

    public long getThreeLandingExtraPrice() {
        return threeLandingExtraPrice;
    }

    public void setThreeLandingExtraPrice(long threeLandingExtraPrice) {
        this.threeLandingExtraPrice = threeLandingExtraPrice;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public String getRouteType() {
        return routeType;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public long getReturnBasicPrice() {
        return returnBasicPrice;
    }

    public void setReturnBasicPrice(long returnBasicPrice) {
        this.returnBasicPrice = returnBasicPrice;
    }

    public long getSingleBasicPrice() {
        return singleBasicPrice;
    }

    public void setSingleBasicPrice(long singleBasicPrice) {
        this.singleBasicPrice = singleBasicPrice;
    }

    public double getReturnFiveBoxType() {
        return returnFiveBoxType;
    }

    public void setReturnFiveBoxType(double returnFiveBoxType) {
        this.returnFiveBoxType = returnFiveBoxType;
    }

    public double getSingleFiveBoxType() {
        return singleFiveBoxType;
    }

    public void setSingleFiveBoxType(double singleFiveBoxType) {
        this.singleFiveBoxType = singleFiveBoxType;
    }

    /**
     * Reads returnEightSpecial, a double field declared further down the class, which Java allows
     * inside method bodies.
     */
    public double getReturnEightSpecial() {
        return returnEightSpecial;
    }

    /**
     * Takes a long and stores it in a double field, so the value is widened; for example 120L is
     * stored as 120.0 and read back as 120.0.
     */
    public void setReturnEightSpecial(long returnEightSpecial) {
        this.returnEightSpecial = returnEightSpecial;
    }

    public double getSingleEightSpecial() {
        return singleEightSpecial;
    }

    public void setSingleEightSpecial(double singleEightSpecial) {
        this.singleEightSpecial = singleEightSpecial;
    }

    /**
     * Declared between methods, like returnSpecial and returnEightSpecial; a double that stays 0.0
     * until setDistance is called.
     */
    private double distance;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public boolean isCheckCar() {
        return checkCar;
    }

    public void setCheckCar(boolean checkCar) {
        this.checkCar = checkCar;
    }

    public long getValidateTheCarPrice() {
        return validateTheCarPrice;
    }

    public void setValidateTheCarPrice(long validateTheCarPrice) {
        this.validateTheCarPrice = validateTheCarPrice;
    }

    /**
     * Returns the red-envelope amount as a double, 0 by default, whichever way
     * redenvelopesFromServer is set.
     */
    public double getRedenvelopes() {
        return redenvelopes;
    }

    public void setRedenvelopes(double redenvelopes) {
        this.redenvelopes = redenvelopes;
    }

    /**
     * Returns the marker text from the declaration until setFlag replaces it; the setter accepts
     * null as well.
     */
    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public long getFiveTonPlateExtraPrice() {
        return fiveTonPlateExtraPrice;
    }

    public void setFiveTonPlateExtraPrice(long fiveTonPlateExtraPrice) {
        this.fiveTonPlateExtraPrice = fiveTonPlateExtraPrice;
    }

    public long getThreeTonsBoxTypeExtraPrice() {
        return threeTonsBoxTypeExtraPrice;
    }

    public void setThreeTonsBoxTypeExtraPrice(long threeTonsBoxTypeExtraPrice) {
        this.threeTonsBoxTypeExtraPrice = threeTonsBoxTypeExtraPrice;
    }

    public long getFiveTonsBoxTypeExtraPrice() {
        return fiveTonsBoxTypeExtraPrice;
    }

    public void setFiveTonsBoxTypeExtraPrice(long fiveTonsBoxTypeExtraPrice) {
        this.fiveTonsBoxTypeExtraPrice = fiveTonsBoxTypeExtraPrice;
    }

    public long getEightTonPlateExtraPrice() {
        return eightTonPlateExtraPrice;
    }

    public void setEightTonPlateExtraPrice(long eightTonPlateExtraPrice) {
        this.eightTonPlateExtraPrice = eightTonPlateExtraPrice;
    }

    public double getReturnBoxType() {
        return returnBoxType;
    }

    public void setReturnBoxType(double returnBoxType) {
        this.returnBoxType = returnBoxType;
    }

    public double getSingleBoxType() {
        return singleBoxType;
    }

    public void setSingleBoxType(double singleBoxType) {
        this.singleBoxType = singleBoxType;
    }

    /**
     * Reads a field declared near the end of the class; defaults to 0.0.
     */
    public double getReturnSpecial() {
        return returnSpecial;
    }

    public void setReturnSpecial(double returnSpecial) {
        this.returnSpecial = returnSpecial;
    }

    public double getSingleSpecial() {
        return singleSpecial;
    }

    /**
     * Unlike the other double setters, this one takes a long, so fractional amounts cannot be
     * passed in; 88L is stored as 88.0.
     */
    public void setSingleSpecial(long singleSpecial) {
        this.singleSpecial = singleSpecial;
    }

    public double getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(double singlePrice) {
        this.singlePrice = singlePrice;
    }

    public double getReturnPrice() {
        return returnPrice;
    }

    public void setReturnPrice(double returnPrice) {
        this.returnPrice = returnPrice;
    }

    /**
     * Both are doubles backing the accessors above; the setter for returnSpecial takes a double,
     * while the one for returnEightSpecial takes a long.
     */
    private double returnSpecial;
    private double returnEightSpecial;

    /**
     * Returns the same list instance that is stored, so adding or removing entries through the
     * returned list changes this object's list as well.
     */
    public ArrayList<CarInsuranceListBean> getCarInsuranceList() {
        return carInsuranceList;
    }

    /**
     * Keeps the given reference with no copy and no null check, so later changes the caller makes
     * to that list show up here.
     */
    public void setCarInsuranceList(ArrayList<CarInsuranceListBean> carInsuranceList) {
        this.carInsuranceList = carInsuranceList;
    }

    /**
     * A static nested class, so it can be created without an outer instance; it implements
     * Serializable, which lets the insurance entries go through Java serialization.
     */
    public static class CarInsuranceListBean implements Serializable {

        /**
         * One string and two int values, each with a plain accessor pair; the ints default to 0
         * and the string to null, and no setter checks its input.
         */
        private String k;
        private int v;
        private int a;

        public String getK() {
            return k;
        }

        public void setK(String k) {
            this.k = k;
        }

        public int getV() {
            return v;
        }

        public void setV(int v) {
            this.v = v;
        }

        public int getA() {
            return a;
        }

        public void setA(int a) {
            this.a = a;
        }
    }
}
