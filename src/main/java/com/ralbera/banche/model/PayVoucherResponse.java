/*
 * Payment voucher record with an id, a creation time, a pay type, a screenshot reference, an
 * amount, a note and an isImgFromDisk flag. The only constructor fills five of these and leaves
 * createTime at 0 and isImgFromDisk false until their setters run.
 */
package com.ralbera.banche.model;

public class PayVoucherResponse extends BaseModel {

    private long id;
    private long createTime;
    private String payType;
    private String payScreenshot;
    /**
     * The amount is held as a double, so decimal amounts are subject to binary floating-point
     * rounding.
     */
    private double money;
    private String transactNote;
    /**
     * Starts false because no constructor sets it; only setImgFromDisk changes it.
     */
    private boolean isImgFromDisk;

    public PayVoucherResponse(long id, String payType, String payScreenshot, double money, String transactNote) {
        this.id = id;
        this.payType = payType;
        this.payScreenshot = payScreenshot;
        this.money = money;
        this.transactNote = transactNote;
    }

    public boolean isImgFromDisk() {
        return isImgFromDisk;
    }

    public void setImgFromDisk(boolean imgFromDisk) {
        isImgFromDisk = imgFromDisk;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayScreenshot() {
        return payScreenshot;
    }

    public void setPayScreenshot(String payScreenshot) {
        this.payScreenshot = payScreenshot;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getTransactNote() {
        return transactNote;
    }

    public void setTransactNote(String transactNote) {
        this.transactNote = transactNote;
    }
}
