/*
 * Holds the details of one dispatch order and lets them travel between Android components as a
 * Parcelable. The details are the origin and destination (province, city, county, address,
 * coordinates), the due date and time, fees, vehicle data, and the receiver and shipper. Every
 * field is public and mutable, and most also have a plain getter/setter pair. Defaults come from
 * the field initializers. To copy an object, writeToParcel flattens it and CREATOR rebuilds it
 * through the protected Parcel constructor, so those two must stay in step.
 */
package com.ralbera.banche.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralbera.banche.common.constant.OrderConstants;

/**
 * 功能：派车订单参数
 */
public class ResourceParam implements Parcelable {
    // 始地/起运地
    public String from_province, from_city, from_county, from_address;
    /**
     * Origin longitude and latitude stay 0.0 until set, and they are parceled as two consecutive
     * doubles right after from_address.
     */
    public double from_lon, from_lat;
    // 目的/终点地
    public String to_province, to_city, to_county, to_address;
    /**
     * Destination coordinates work like the origin pair: they default to 0.0 and are written right
     * after to_address.
     */
    public double to_lon, to_lat;
    // 承运日期/时间
    public String dueDate, dueTime;
    // 备注
    public String note;
    // 线路类型
    public String routeType = OrderConstants.types[0];
    // 收货人姓名
    public String receiverName;
    // 收货人电话
    public String receiverPhone;
    // 距离
    public String distance;
    // 预估运费
    public String estimateFee;
    // 单价
    public String unitPrice;
    // 定金
    public float earnest;
    // 失效时间
    public String validHour;
    // 车型
    public String carModel;
    // 车架号
    public String carFrameFile;
    // 车险
    public double carInsurance;
    // 车主
    public String carOwner;
    // 特殊拖车费
    public String specialTrailerFee;
    // 是否需要拖车
    public boolean needSpecialTrailer = false;
    // 特殊拖车车型
    public String specialTrailerModel = "\u672a\u9009\u8f66\u578b";
    // 基础运费
    public String basicFreight;
    // 红包费
    public String redEnvelopesFee;
    /**
     * tradeId through csId have no field comments; in the parcel they sit between
     * specialTrailerModel and specialTrailerFee.
     */
    public String tradeId;
    public String company;
    public String shipperName;
    public String shipperPhone;
    public String assignTo;
    /**
     * csId defaults to 0 and is parceled as a long, between assignTo and specialTrailerFee.
     */
    public long csId;
    // 验车
    public boolean needCarChecking;

    /**
     * These getters and setters return and store fields directly, with no validation. Because
     * every field is also public, callers can bypass them. specialTrailerFee, basicFreight,
     * redEnvelopesFee and needCarChecking have no accessors here, so code reaches them through the
     * fields.
     */
    public String getFrom_province() {
        return from_province;
    }

    public void setFrom_province(String from_province) {
        this.from_province = from_province;
    }

    public String getFrom_city() {
        return from_city;
    }

    public void setFrom_city(String from_city) {
        this.from_city = from_city;
    }

    public String getFrom_county() {
        return from_county;
    }

    public void setFrom_county(String from_county) {
        this.from_county = from_county;
    }

    public String getFrom_address() {
        return from_address;
    }

    public void setFrom_address(String from_address) {
        this.from_address = from_address;
    }

    /**
     * Returns 0.0 when no coordinate was set, which is the same value as a real coordinate of
     * zero.
     */
    public double getFrom_lon() {
        return from_lon;
    }

    public void setFrom_lon(double from_lon) {
        this.from_lon = from_lon;
    }

    public double getFrom_lat() {
        return from_lat;
    }

    public void setFrom_lat(double from_lat) {
        this.from_lat = from_lat;
    }

    public String getTo_province() {
        return to_province;
    }

    public void setTo_province(String to_province) {
        this.to_province = to_province;
    }

    public String getTo_city() {
        return to_city;
    }

    public void setTo_city(String to_city) {
        this.to_city = to_city;
    }

    public String getTo_county() {
        return to_county;
    }

    public void setTo_county(String to_county) {
        this.to_county = to_county;
    }

    public String getTo_address() {
        return to_address;
    }

    public void setTo_address(String to_address) {
        this.to_address = to_address;
    }

    public double getTo_lon() {
        return to_lon;
    }

    public void setTo_lon(double to_lon) {
        this.to_lon = to_lon;
    }

    public double getTo_lat() {
        return to_lat;
    }

    public void setTo_lat(double to_lat) {
        this.to_lat = to_lat;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getDueTime() {
        return dueTime;
    }

    public void setDueTime(String dueTime) {
        this.dueTime = dueTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getRouteType() {
        return routeType;
    }

    /**
     * Replaces the default taken from the first entry of OrderConstants.types. Passing null stores
     * null, and null is then parceled as null.
     */
    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getEstimateFee() {
        return estimateFee;
    }

    public void setEstimateFee(String estimateFee) {
        this.estimateFee = estimateFee;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public float getEarnest() {
        return earnest;
    }

    /**
     * earnest is a float, unlike the string-typed fee fields, so it is parceled with writeFloat
     * and keeps only float precision.
     */
    public void setEarnest(float earnest) {
        this.earnest = earnest;
    }

    public String getValidHour() {
        return validHour;
    }

    public void setValidHour(String validHour) {
        this.validHour = validHour;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getCarFrameFile() {
        return carFrameFile;
    }

    public void setCarFrameFile(String carFrameFile) {
        this.carFrameFile = carFrameFile;
    }

    public double getCarInsurance() {
        return carInsurance;
    }

    /**
     * carInsurance is a double, while most other money values here are strings; it is written with
     * writeDouble.
     */
    public void setCarInsurance(double carInsurance) {
        this.carInsurance = carInsurance;
    }

    public String getCarOwner() {
        return carOwner;
    }

    public void setCarOwner(String carOwner) {
        this.carOwner = carOwner;
    }

    public boolean isNeedSpecialTrailer() {
        return needSpecialTrailer;
    }

    /**
     * needSpecialTrailer starts false and is written to the parcel as a single byte, 1 for true
     * and 0 for false.
     */
    public void setNeedSpecialTrailer(boolean needSpecialTrailer) {
        this.needSpecialTrailer = needSpecialTrailer;
    }

    public String getSpecialTrailerModel() {
        return specialTrailerModel;
    }

    /**
     * Replaces the fixed default label from the field initializer. Rebuilding from a parcel also
     * overwrites that default, even with null.
     */
    public void setSpecialTrailerModel(String specialTrailerModel) {
        this.specialTrailerModel = specialTrailerModel;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getShipperName() {
        return shipperName;
    }

    public void setShipperName(String shipperName) {
        this.shipperName = shipperName;
    }

    public String getShipperPhone() {
        return shipperPhone;
    }

    public void setShipperPhone(String shipperPhone) {
        this.shipperPhone = shipperPhone;
    }

    public String getAssignTo() {
        return assignTo;
    }

    public void setAssignTo(String assignTo) {
        this.assignTo = assignTo;
    }

    public long getCsId() {
        return csId;
    }

    /**
     * Accepts any long, including zero and negatives; no range is enforced.
     */
    public void setCsId(long csId) {
        this.csId = csId;
    }

    /**
     * Reads values in exactly the order and types that writeToParcel writes them: 39 entries,
     * starting with from_province and ending with needCarChecking. Adding, removing or reordering a field
     * must change both methods together, or every later value is read from the wrong position.
     * Field initializers run before this body, so the routeType and specialTrailerModel defaults
     * are overwritten by the parceled values, which may be null.
     */
    protected ResourceParam(Parcel in) {
        // A string written as null by writeString reads back as null here, so null fields survive
        // the round trip unchanged.
        from_province = in.readString();
        from_city = in.readString();
        from_county = in.readString();
        from_address = in.readString();
        from_lon = in.readDouble();
        from_lat = in.readDouble();
        to_province = in.readString();
        to_city = in.readString();
        to_county = in.readString();
        to_address = in.readString();
        to_lon = in.readDouble();
        to_lat = in.readDouble();
        dueDate = in.readString();
        dueTime = in.readString();
        note = in.readString();
        routeType = in.readString();
        receiverName = in.readString();
        receiverPhone = in.readString();
        distance = in.readString();
        estimateFee = in.readString();
        unitPrice = in.readString();
        // readFloat must match the writeFloat on the other side, because a double read here would
        // take a different number of bytes and shift every later entry.
        earnest = in.readFloat();
        validHour = in.readString();
        carModel = in.readString();
        carFrameFile = in.readString();
        carInsurance = in.readDouble();
        carOwner = in.readString();
        // A boolean comes back from one byte: any nonzero byte becomes true, which restores the 1
        // or 0 that writeToParcel wrote.
        needSpecialTrailer = in.readByte() != 0;
        specialTrailerModel = in.readString();
        tradeId = in.readString();
        company = in.readString();
        shipperName = in.readString();
        shipperPhone = in.readString();
        assignTo = in.readString();
        // csId is read with readLong at the same position where writeLong put it, after assignTo.
        csId = in.readLong();
        specialTrailerFee = in.readString();
        basicFreight = in.readString();
        redEnvelopesFee = in.readString();
        // needCarChecking is the final entry; anything written after it would be left unread by
        // this constructor.
        needCarChecking = in.readByte() != 0;
    }

    /**
     * Leaves strings null, numbers 0 and needCarChecking false. routeType, needSpecialTrailer and
     * specialTrailerModel take their initializer values instead.
     */
    public ResourceParam() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings, numbers and bytes, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(from_province);
        dest.writeString(from_city);
        dest.writeString(from_county);
        dest.writeString(from_address);
        dest.writeDouble(from_lon);
        dest.writeDouble(from_lat);
        dest.writeString(to_province);
        dest.writeString(to_city);
        dest.writeString(to_county);
        dest.writeString(to_address);
        dest.writeDouble(to_lon);
        dest.writeDouble(to_lat);
        dest.writeString(dueDate);
        dest.writeString(dueTime);
        dest.writeString(note);
        dest.writeString(routeType);
        dest.writeString(receiverName);
        dest.writeString(receiverPhone);
        dest.writeString(distance);
        dest.writeString(estimateFee);
        dest.writeString(unitPrice);
        dest.writeFloat(earnest);
        dest.writeString(validHour);
        dest.writeString(carModel);
        dest.writeString(carFrameFile);
        dest.writeDouble(carInsurance);
        dest.writeString(carOwner);
        // Maps true to 1 and false to 0, so the reader's nonzero test gives back the same value.
        dest.writeByte((byte) (needSpecialTrailer ? 1 : 0));
        dest.writeString(specialTrailerModel);
        dest.writeString(tradeId);
        dest.writeString(company);
        dest.writeString(shipperName);
        dest.writeString(shipperPhone);
        dest.writeString(assignTo);
        dest.writeLong(csId);
        dest.writeString(specialTrailerFee);
        dest.writeString(basicFreight);
        dest.writeString(redEnvelopesFee);
        // needCarChecking is written the same way as needSpecialTrailer and is the last value in
        // the parcel.
        dest.writeByte((byte) (needCarChecking ? 1 : 0));
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds a ResourceParam
     * from a Parcel, for example from an Intent extra or a Bundle.
     */
    public static final Creator<ResourceParam> CREATOR = new Creator<ResourceParam>() {
        @Override
        public ResourceParam createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which reads from the parcel's current
            // position, so it must start where writeToParcel began writing.
            return new ResourceParam(in);
        }

        @Override
        public ResourceParam[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Parcel fills in when it reads
            // arrays of ResourceParam.
            return new ResourceParam[size];
        }
    };

    @Override
    public String toString() {
        // Prints field names with their values: strings in single quotes, numbers and booleans
        // bare, and null strings as 'null'. specialTrailerFee, basicFreight and redEnvelopesFee
        // are not included, so they do not appear in output built from this method.
        return "ResourceParam{" +
                "from_province='" + from_province + '\'' +
                ", from_city='" + from_city + '\'' +
                ", from_county='" + from_county + '\'' +
                ", from_address='" + from_address + '\'' +
                ", from_lon=" + from_lon +
                ", from_lat=" + from_lat +
                ", to_province='" + to_province + '\'' +
                ", to_city='" + to_city + '\'' +
                ", to_county='" + to_county + '\'' +
                ", to_address='" + to_address + '\'' +
                ", to_lon=" + to_lon +
                ", to_lat=" + to_lat +
                ", dueDate='" + dueDate + '\'' +
                ", dueTime='" + dueTime + '\'' +
                ", note='" + note + '\'' +
                ", routeType='" + routeType + '\'' +
                ", receiverName='" + receiverName + '\'' +
                ", receiverPhone='" + receiverPhone + '\'' +
                ", distance='" + distance + '\'' +
                ", estimateFee='" + estimateFee + '\'' +
                ", unitPrice='" + unitPrice + '\'' +
                ", earnest=" + earnest +
                ", validHour='" + validHour + '\'' +
                ", carModel='" + carModel + '\'' +
                ", carFrameFile='" + carFrameFile + '\'' +
                ", carInsurance=" + carInsurance +
                ", carOwner='" + carOwner + '\'' +
                ", needSpecialTrailer=" + needSpecialTrailer +
                ", specialTrailerModel='" + specialTrailerModel + '\'' +
                ", tradeId='" + tradeId + '\'' +
                ", company='" + company + '\'' +
                ", shipperName='" + shipperName + '\'' +
                ", shipperPhone='" + shipperPhone + '\'' +
                ", assignTo='" + assignTo + '\'' +
                ", csId=" + csId +
                ", needCarChecking=" + needCarChecking +
                '}';
    }
}
