/*
 * Every field has only a getter, so an instance is filled reflectively and then only read.
 * Identity, document images, validity notes, bank and Alipay details, audit results, GPS state and
 * counters sit side by side with no method linking them. The nested car is a UserCardResponse,
 * null when absent. ResourceResponse.CustomerBean extends this class, so a resource's poster
 * carries this same set of fields.
 */
package com.ralbera.banche.model;

/**
 * The user's profile, documents, car, payout accounts and audit state.
 */
public class UserInfoResponse extends BaseModel {

    private String username;
    private String nickname;
    private String photo;
    private String weixin;
    private String city;
    private String company;
    /**
     * trueName and idCardNo are stored next to their Encryption counterparts; the class neither
     * derives one from the other nor checks that they match.
     */
    private String trueName;
    private String idCardNo;
    private String idCardNoEncryption;
    private String trueNameEncryption;
    /**
     * Document fields are plain strings returned as stored; nothing here checks their content or
     * format.
     */
    private String idCardFront;
    private String idCardBack;
    private String driverLicense;
    private String drivingLicense;
    private String carInsurance;
    private String carInsuranceThree;
    private String cargoInsurance;
    private String jobCard;
    /**
     * The validity notes are free text, one per document, with no date parsing.
     */
    private String idCardValidDateNote;
    private String driverLicenseValidDateNote;
    private String drivingLicenseValidDateNote;
    private String carInsuranceValidDateNote;
    private String cargoInsuranceValidDateNote;
    /**
     * Bank and Alipay payout details are independent strings, and any of them may be null.
     */
    private String bankName;
    private String bankNo;
    private String bankUser;
    private String alipayId;
    private String alipayTruename;
    /**
     * auditState and finalAuditResult are separate strings, and no method combines them into one
     * verdict.
     */
    private String auditState;
    private String finalAuditResult;
    private boolean submit;
    private boolean degradeMatch;
    private boolean installGps;
    private String gpsRunStatus;
    private String currentLocation;
    private boolean hasPayPassword;
    /**
     * A boxed Boolean, unlike the other flags, so it can be null. Writing if
     * (getIsReleaseDesire()) on a null value throws a NullPointerException on unboxing.
     */
    private Boolean isReleaseDesire;
    private boolean realNameAuthentication;
    /**
     * orderNum and ratePercent are ints that default to 0; ratePercent is not clamped to any range
     * here.
     */
    private int orderNum;
    private int ratePercent;
    /**
     * The user's car, null when the answer has no car object.
     */
    private UserCardResponse car;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getCity() {
        return city;
    }

    public String getCompany() {
        return company;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getIdCardNoEncryption() {
        return idCardNoEncryption;
    }

    public String getTrueNameEncryption() {
        return trueNameEncryption;
    }

    public String getIdCardFront() {
        return idCardFront;
    }

    public String getIdCardBack() {
        return idCardBack;
    }

    public String getDriverLicense() {
        return driverLicense;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public String getCarInsurance() {
        return carInsurance;
    }

    public String getCarInsuranceThree() {
        return carInsuranceThree;
    }

    public String getCargoInsurance() {
        return cargoInsurance;
    }

    public String getJobCard() {
        return jobCard;
    }

    public String getIdCardValidDateNote() {
        return idCardValidDateNote;
    }

    public String getDriverLicenseValidDateNote() {
        return driverLicenseValidDateNote;
    }

    public String getDrivingLicenseValidDateNote() {
        return drivingLicenseValidDateNote;
    }

    public String getCarInsuranceValidDateNote() {
        return carInsuranceValidDateNote;
    }

    public String getCargoInsuranceValidDateNote() {
        return cargoInsuranceValidDateNote;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getBankUser() {
        return bankUser;
    }

    public String getAlipayId() {
        return alipayId;
    }

    public String getAlipayTruename() {
        return alipayTruename;
    }

    public String getAuditState() {
        return auditState;
    }

    public String getFinalAuditResult() {
        return finalAuditResult;
    }

    public boolean isSubmit() {
        return submit;
    }

    public boolean isDegradeMatch() {
        return degradeMatch;
    }

    public boolean isInstallGps() {
        return installGps;
    }

    public String getGpsRunStatus() {
        return gpsRunStatus;
    }

    public String getCurrentLocation() {
        return currentLocation;
    }

    public boolean isHasPayPassword() {
        return hasPayPassword;
    }

    public Boolean getIsReleaseDesire() {
        return isReleaseDesire;
    }

    public boolean isRealNameAuthentication() {
        return realNameAuthentication;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public int getRatePercent() {
        return ratePercent;
    }

    public UserCardResponse getCar() {
        return car;
    }
}
