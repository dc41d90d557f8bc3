/*
 * Holds one month's recommendation figures: a month number, a count, a monthly bonus and an
 * isDefault flag. hasValue reports whether both the count and the bonus are positive. toString
 * prints the three numbers but leaves out isDefault.
 */
package com.ralbera.banche.model;

public class Recommended extends BaseModel {
    /* 月份份额 */
    private int month;
    /*单数 */
    private int singularNumber;
    /*月奖金 */
    private int monthBonus;
    private boolean isDefault;

    public Recommended(int month, int singularNumber, int monthBonus, boolean isDefault) {
        this.month = month;
        this.singularNumber = singularNumber;
        this.monthBonus = monthBonus;
        this.isDefault = isDefault;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getSingularNumber() {
        return singularNumber;
    }

    public void setSingularNumber(int singularNumber) {
        this.singularNumber = singularNumber;
    }

    public int getMonthBonus() {
        return monthBonus;
    }

    public void setMonthBonus(int monthBonus) {
        this.monthBonus = monthBonus;
    }

    /**
     * Both values must be above zero: a bonus of 50 with a count of 3 gives true, while a bonus of
     * 50 with a count of 0 gives false.
     */
    public boolean hasValue() {
        return getMonthBonus() > 0 && getSingularNumber() > 0;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * Overwrites the flag that the constructor set.
     */
    public void setDefault(boolean anDefault) {
        isDefault = anDefault;
    }

    @Override
    public String toString() {
        return "Recommended{" +
                "month=" + month +
                ", singularNumber=" + singularNumber +
                ", monthBonus=" + monthBonus +
                '}';
    }
}
