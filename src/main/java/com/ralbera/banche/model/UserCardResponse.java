/*
 * A read-only car description: number, brand, purchase date, model, shape and photo as text, plus
 * size and load figures and a cargo insurance coverage amount.
 */
package com.ralbera.banche.model;

import java.io.Serializable;

/**
 * The user's car.
 */
public class UserCardResponse implements Serializable {

    private String number;
    private String brand;
    private String buyDate;
    private String model;
    private String shape;
    private String photo;
    /**
     * Length, width and load weight are floats, good to about seven significant digits; buyDate
     * stays a string and is never parsed here.
     */
    private float length;
    private float width;
    private float loadWeight;
    private double cargoInsuranceCoverage;

    public String getNumber() {
        return number;
    }

    public String getBrand() {
        return brand;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public String getModel() {
        return model;
    }

    public String getShape() {
        return shape;
    }

    public String getPhoto() {
        return photo;
    }

    public float getLength() {
        return length;
    }

    public float getWidth() {
        return width;
    }

    public float getLoadWeight() {
        return loadWeight;
    }

    public double getCargoInsuranceCoverage() {
        return cargoInsuranceCoverage;
    }
}
