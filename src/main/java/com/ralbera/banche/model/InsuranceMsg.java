/*
 * Insurance data that can pass between Android components as a Parcelable. writeToParcel writes
 * the nine fields to a Parcel in a fixed order, and the protected Parcel constructor, which
 * CREATOR calls, reads them back in that same order. The shorter public constructor delegates to
 * the full one with id -1 and a null policyFilePath.
 */
package com.ralbera.banche.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 保险数据
 */

public class InsuranceMsg implements Parcelable {

    /***
     * coverage 保险覆盖金额
     * premium 保险总保费
     * carFrame 车架号图片
     * flag 是否物主当时选择填写信息
     * cargoInfo 保单数据
     * carFrameTime 车生产日期
     */
    private double coverage;
    private double premium;
    private String carFrame;
    private boolean flag;
    /**
     * The field comment above does not describe this flag; it is written to the parcel as one
     * byte, 1 for true and 0 for false.
     */
    private boolean imgFromNet;
    private String cargoInfo;
    private String policyFilePath;
    private long id;
    private long carFrameTime;

    public long getCarFrameTime() {
        return carFrameTime;
    }

    public void setCarFrameTime(long carFrameTime) {
        this.carFrameTime = carFrameTime;
    }

    /**
     * carFrameTime is a boxed Long that the full constructor unboxes, so passing null throws
     * NullPointerException.
     */
    public InsuranceMsg(double coverage,
                        double premium,
                        String carFrame,
                        boolean flag,
                        boolean imgFromNet,
                        String cargoInfo, Long carFrameTime) {
        // Supplies -1 as id and null as policyFilePath; callers must use setId and
        // setPolicyFilePath if they need real values.
        this(coverage, premium, carFrame, flag, imgFromNet,
                cargoInfo, -1, null, carFrameTime);
    }

    /**
     * Reads two doubles, one string, two flag bytes, two strings and then two longs, exactly as
     * writeToParcel writes them; changing one side without the other misaligns every later read.
     */
    protected InsuranceMsg(Parcel in) {
        coverage = in.readDouble();
        premium = in.readDouble();
        carFrame = in.readString();
        // Any nonzero byte counts as true, which matches the 1 or 0 written by writeToParcel.
        flag = in.readByte() != 0;
        imgFromNet = in.readByte() != 0;
        cargoInfo = in.readString();
        policyFilePath = in.readString();
        id = in.readLong();
        carFrameTime = in.readLong();
    }

    public InsuranceMsg(double coverage,
                        double premium,
                        String carFrame,
                        boolean flag,
                        boolean imgFromNet,
                        String cargoInfo, long id, String policyFilePath, Long carFrameTime) {
        this.coverage = coverage;
        this.premium = premium;
        this.carFrame = carFrame;
        this.flag = flag;
        this.imgFromNet = imgFromNet;
        this.cargoInfo = cargoInfo;
        this.id = id;
        this.policyFilePath = policyFilePath;
        this.carFrameTime = carFrameTime;
    }

    /**
     * This field order is the format the Parcel constructor reads back, so a new field must go in
     * the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(coverage);
        dest.writeDouble(premium);
        dest.writeString(carFrame);
        dest.writeByte((byte) (flag ? 1 : 0));
        dest.writeByte((byte) (imgFromNet ? 1 : 0));
        dest.writeString(cargoInfo);
        dest.writeString(policyFilePath);
        dest.writeLong(id);
        dest.writeLong(carFrameTime);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android uses this to rebuild instances: createFromParcel calls the protected Parcel
     * constructor, and newArray allocates a typed array of null slots.
     */
    public static final Creator<InsuranceMsg> CREATOR = new Creator<InsuranceMsg>() {
        @Override
        public InsuranceMsg createFromParcel(Parcel in) {
            return new InsuranceMsg(in);
        }

        @Override
        public InsuranceMsg[] newArray(int size) {
            return new InsuranceMsg[size];
        }
    };

    public double getCoverage() {
        return coverage;
    }

    public void setCoverage(double coverage) {
        this.coverage = coverage;
    }

    public double getPremium() {
        return premium;
    }

    public void setPremium(double premium) {
        this.premium = premium;
    }

    public String getCarFrame() {
        return carFrame;
    }

    public void setCarFrame(String carFrame) {
        this.carFrame = carFrame;
    }

    public String getCargoInfo() {
        return cargoInfo;
    }

    public void setCargoInfo(String cargoInfo) {
        this.cargoInfo = cargoInfo;
    }

    public String getPolicyFilePath() {
        return policyFilePath;
    }

    public void setPolicyFilePath(String policyFilePath) {
        this.policyFilePath = policyFilePath;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isImgFromNet() {
        return imgFromNet;
    }

    public void setImgFromNet(boolean imgFromNet) {
        this.imgFromNet = imgFromNet;
    }

}
